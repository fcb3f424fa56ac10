/*
 * Shows one community article: the intent's serialized "EnNews" extra fills the title, date and
 * author, and its HTML body goes into a WebView. Network calls run on GlobalApp.threadPool and
 * hand their results back through runOnUiThread, so views change only on the UI thread. The
 * current article in msgInfo and the praise flag myPraiseNum are shared between those worker tasks
 * and the click handlers. Previous/next navigation replaces msgInfo and re-runs fillNewsData,
 * which refetches praise for the new article.
 */
package com.erp.wine.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

/**
 * desc   :微社区文章详情页
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvNewsTitle;
	private TextView tvNewsDate;
	private TextView tvNewsAuthor;
	private TextView tvNewsPraiseNum;
	private TextView tvNewsPraiseImg;
	private WebView wbvNewsContent;
	private ImageView ivNewsPrev;
	private ImageView ivNewsNext;
	private ImageView btnBack;
	private ColorStateList praiseImgColors;
	private ColorStateList praiseNumColors;
	/**
	 * Nonzero once this user has praised the shown article or a praise request is in flight. It is
	 * set from element 1 of the GetUserPraised reply and by setNewsPraise.
	 */
	private int myPraiseNum = 0;
	private EnNews msgInfo = new EnNews();
	private ArrayList<EnNews> prevList = new ArrayList<EnNews>();
	private ArrayList<EnNews> nextList = new ArrayList<EnNews>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);

		Bundle bundle = this.getIntent().getExtras();
		// 获取新闻实体
		if (bundle != null) {
			// getSerializable returns null when the key is absent, which is why initComponents
			// checks msgInfo for null before filling.
			msgInfo = (EnNews) bundle.getSerializable("EnNews");
		}

		findComponents();
		initComponents();
	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
		tvNewsDate = (TextView) findViewById(R.id.tvNewsDate);
		tvNewsAuthor = (TextView) findViewById(R.id.tvNewsAuthor);
		tvNewsPraiseNum = (TextView) findViewById(R.id.tvNewsPraiseNum);
		tvNewsPraiseImg = (TextView) findViewById(R.id.tvNewsPraiseImg);
		// The original text colors are kept so getNewsPraise can restore them after
		// changePraiseState has greyed the views out.
		praiseImgColors = tvNewsPraiseImg.getTextColors();
		praiseNumColors = tvNewsPraiseNum.getTextColors();
		wbvNewsContent = (WebView) findViewById(R.id.wbvNewsContent);
		ivNewsPrev = (ImageView) findViewById(R.id.ivNewsPrev);
		ivNewsNext = (ImageView) findViewById(R.id.ivNewsNext);
	}

	@SuppressWarnings("deprecation")
	private void initComponents() {
		btnBack.setOnClickListener(this);
		ivNewsPrev.setOnClickListener(this);
		ivNewsNext.setOnClickListener(this);
		// 填充新闻
		if (msgInfo != null) {
			// 点赞
			Drawable drawable = this.getResources().getDrawable(R.drawable.praise_normal);
			// setCompoundDrawables uses the drawable's bounds as given, so they must be set first;
			// here they are 30x30 pixels.
			drawable.setBounds(0, 0, 30, 30);
			tvNewsPraiseImg.setCompoundDrawablePadding(5);
			tvNewsPraiseImg.setCompoundDrawables(drawable, null, null, null);
			tvNewsPraiseImg.setOnClickListener(this);

			fillNewsData();
		}
	}

	// 填充新闻
	private void fillNewsData() {
		String title = msgInfo.getTitle();
		tvNewsTitle.setText(title);
		tvNewsDate.setText(DateHelper.DateFormat(msgInfo.getAddTime()));
		tvNewsAuthor.setText(msgInfo.getCommunityName());

		// Picks an image variant by screen width in pixels. Under 480 keeps "thum.jpg", 480–639
		// gives "thum480,0.jpg", 640–959 gives "thum640,0.jpg", and 960 and up gives
		// "thum960,0.jpg". A 720-pixel screen, for example, falls in the 640 bucket.
		String newThumb = "thum.jpg";
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		if (width >= 480 && width < 640) {
			newThumb = "thum480,0.jpg";
		} else if (width >= 640 && width < 960) {
			newThumb = "thum640,0.jpg";
		} else if (width >= 960) {
			newThumb = "thum960,0.jpg";
		}

		// Every occurrence in the article HTML is rewritten to the chosen variant before the page
		// is loaded.
		String htmlCode = msgInfo.getContent().replaceAll("thum.jpg", newThumb);
		wbvNewsContent.loadData(htmlCode, "text/html;charset=UTF-8", "UTF-8");

		getNewsPraise();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.tvNewsPraiseImg:	// 点赞
			setNewsPraise();
			break;
		case R.id.ivNewsPrev:	// 上一篇
			getPrevOrNextNews("p");
			break;
		case R.id.ivNewsNext:	// 下一篇
			getPrevOrNextNews("n");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取新闻点赞数
	 */
	private void getNewsPraise() {
		// The reply is parsed as a JSON array. Element 0 is the article's total praise count,
		// shown as text; element 1 is this user's own praise count, which decides the icon state.
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				HTTPRequestParam params = new HTTPRequestParam(HTTPMethod.GET, 
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "MessageApi", "GetUserPraised"));
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", AppVariable.INSTANCE.getCurrentUser().getUserID());
				map.put("msgRecordId", String.valueOf(msgInfo.getId()));
				
				params.setParams(map);
				
				String result = sendRequest(params, String.class);
				final JSONArray count = JSON.parseArray(result);
				// This is written on the worker thread before the UI update, so a praise tap after
				// this point sees whether the user has already praised.
				myPraiseNum = count.getIntValue(1);
				
				runOnUiThread(new Runnable() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						tvNewsPraiseNum.setText(count.getString(0));
						
						// Greater than zero means this user has praised, and the icon is greyed
						// out. Otherwise the normal icon and the saved colors are restored, which
						// matters when moving from a praised article to an unpraised one.
						if (count.getIntValue(1) > 0) {
							changePraiseState();
						} else {
							Drawable drawable = getResources().getDrawable(R.drawable.praise_normal);
							drawable.setBounds(0, 0, 30, 30);
							tvNewsPraiseImg.setCompoundDrawables(drawable, null, null, null);
							tvNewsPraiseImg.setTextColor(praiseImgColors);
							tvNewsPraiseNum.setTextColor(praiseNumColors);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 新闻点赞
	 */
	private void setNewsPraise() {
		// A user who has already praised, or whose praise is pending, sends no second request.
		if (myPraiseNum > 0) {
			return;
		}
		// This is set before the request is sent, so repeated taps while it is pending return
		// early.
		myPraiseNum = 1;
		
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				HTTPRequestParam params = new HTTPRequestParam(HTTPMethod.GET, 
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "MessageApi", "SetMsgPraise"));
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", AppVariable.INSTANCE.getCurrentUser().getUserID());
				map.put("msgRecordId", String.valueOf(msgInfo.getId()));
				
				params.setParams(map);
				
				final EnMessageNotice result = sendRequest(params, EnMessageNotice.class);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (result.getCode() == 1) {	// 点赞成功
							// The new count comes from the displayed text, so "12" becomes 13;
							// this relies on getNewsPraise having shown a numeric count.
							int praiseNum = Integer.parseInt(String.valueOf(tvNewsPraiseNum.getText())) + 1;
							tvNewsPraiseNum.setText(String.valueOf(praiseNum));
							myPraiseNum = 1;
							changePraiseState();
						} else {
							// The flag is cleared on failure so the user may tap again, and the
							// server message is appended to the toast.
							myPraiseNum = 0;
							ToastHelper.displayToastShort(NewsDetailActivity.this, "点赞失败，" + result.getMessage());
						}
					}
				});
			}
		});
	}
	
	/**
	 * Marks the article as already praised: it swaps in the disabled icon at 30x30 and sets both
	 * texts to opaque grey 0xffaaaaaa.
	 */
	private void changePraiseState() {
		Drawable drawable = this.getResources().getDrawable(R.drawable.praise_disabled);
		drawable.setBounds(0, 0, 30, 30);
		tvNewsPraiseImg.setCompoundDrawablePadding(5);
		tvNewsPraiseImg.setCompoundDrawables(drawable, null, null, null);
		tvNewsPraiseImg.setTextColor(0xffaaaaaa);
		tvNewsPraiseNum.setTextColor(0xffaaaaaa);
	}
	
	/**
	 * 获取上一篇或下一篇新闻
	 */
	private void getPrevOrNextNews(final String direction) {
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				// Asks for the neighbouring article in direction "p" (previous) or "n" (next)
				// relative to msgInfo, within the user's community and category 0.
				HTTPRequestParam params = new HTTPRequestParam(HTTPMethod.GET, 
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "MessageApi", "GetDirectionThreadByCate"));
				
				Map<String,String> map = new HashMap<String,String>();
				map.put("communityId", AppVariable.INSTANCE.getCurrentUser().getCommunityID());
				map.put("id", String.valueOf(msgInfo.getId()));
				map.put("cate", String.valueOf(0));
				map.put("direction", direction);
				
				params.setParams(map);
				
				@SuppressWarnings("unchecked")
				ArrayList<EnNews> list = (ArrayList<EnNews>) sendRequestForList(params, EnNews.class);
				// With a null or empty reply, msgInfo stays as it is and the UI step below just
				// redraws the current article. Otherwise the first item becomes the shown article.
				if (list != null && list.size() > 0) {
					if (direction.equals("p")) {
						prevList = list;
					} else {
						nextList = list;
					}
					
					msgInfo = list.get(0);
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// 填充新闻
						fillNewsData();
					}
				});
			}
		});
	}
}
