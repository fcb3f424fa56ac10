/*
 * Shows the detail of one news item whose id arrives as the "NewsId" intent extra. onCreate binds
 * the views in findComponents, then initComponents wires the back button and calls fillNewsData.
 * fillNewsData loads the item on GlobalApp.threadPool and posts the view updates back with
 * runOnUiThread. The picture pager gets an adapter holding only a placeholder drawable, and its
 * surrounding layout is hidden. When the load returns null, only the pager itself is hidden.
 */
package com.erp.wine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNews;
import com.erp.wine.view.adapter.NewsPicsAdapter;

import java.util.ArrayList;

import nd.erp.android.util.DateHelper;

public class ExBaseNewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtNewsTitle;
	private TextView txtAuthorAndTime;
	private TextView txtPicTitle;
	private TextView txtPagerCollect;
	private TextView txtNewsContent;
	private ViewPager scrollPic;
	private ImageView btnBack;
	private ImageView imgRefresh;
	private RelativeLayout lytNewsPager;
	private int myPraiseNum = 0;
	private EnNews msgInfo = new EnNews();
	private NewsPicsAdapter picAdapter = null;
	private String NewsId = "";
	private DaNews daNews = new DaNews();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_news_detail);
		// The id must be read before initComponents, because the background task started from
		// fillNewsData reads NewsId.
		NewsId = this.getIntent().getExtras().getString("NewsId");
		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		// Only the back image has this activity as its listener, so this is the single click
		// handled.
		if (nId == R.id.imgBack) {
			finish();
		}
	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);		
		imgRefresh=(ImageView) findViewById(R.id.imgRefresh);
		txtNewsTitle = (TextView) findViewById(R.id.txtNewsTitle);
		txtAuthorAndTime = (TextView) findViewById(R.id.txtAuthorAndTime);
		txtPicTitle = (TextView) findViewById(R.id.txtPicTitle);
		txtPagerCollect = (TextView) findViewById(R.id.txtPagerCollect);
		txtNewsContent = (TextView) findViewById(R.id.txtNewsContent);		
		lytNewsPager =(RelativeLayout) findViewById(R.id.lytNewsPager);
		scrollPic=(ViewPager)findViewById(R.id.scrollPic);
	}

	private void initComponents() {
		btnBack.setOnClickListener(this);
		fillNewsData();
	}

	private void fillNewsData() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				// Runs on a pool thread; the result is final so the inner UI runnable can capture
				// it.
				final EnBaseNews NewsInfo = daNews.getNewsDetail(NewsId);
				// View changes must happen on the UI thread, so the loaded item is handed back
				// here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (NewsInfo != null) {
							// The adapter gets null for URLs and a one-element resource list, so
							// the pager can show only the nopic drawable.
							ArrayList<Integer> imgSource=new ArrayList<Integer>();
							imgSource.add( R.drawable.nopic);
							picAdapter = new NewsPicsAdapter(
										getBaseContext(), null,imgSource, eventHandler);
							
							scrollPic.setAdapter(picAdapter);
							lytNewsPager.setVisibility(View.GONE);		
							txtNewsTitle.setText(NewsInfo.getIntroduction());
							String sSubmitInfo=NewsInfo.getCreateUserName();
							// Without a create date only the creator name is shown; otherwise the
							// line is the name, a space, then the formatted date.
							if(NewsInfo.getCreateDate()!=null){
								sSubmitInfo=sSubmitInfo+" "+DateHelper.DateFormat(NewsInfo.getCreateDate());
							}
							txtAuthorAndTime
									.setText(sSubmitInfo);
							
							txtPicTitle.setText("");
							
							txtNewsContent.setText(NewsInfo.getContents());
						}
						else{
							// On a failed or empty load, the title, author and content views keep
							// their layout defaults.
							scrollPic.setVisibility(View.GONE);
						}
					}

				});
			}
		});
	}

	// 事件处理函数
	private final Handler eventHandler = new Handler() {
		// Handed to NewsPicsAdapter; every message it receives is discarded.
		@Override
		public void handleMessage(Message msg) {
		}
	};
}
