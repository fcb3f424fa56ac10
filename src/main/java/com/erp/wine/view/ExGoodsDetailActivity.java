/*
 * Shows one goods item, identified by the "GoodsId" intent extra. The user can toggle a follow
 * marker, switch the lower text between description and parameters, and open
 * ExOrderConfirmActivity to order the item. fillNewsData fetches the goods and its files on
 * GlobalApp.threadPool into the goods and baseFiles fields, then fills the views on the UI thread.
 * onClick reads goods, so the tab text switch and the buy action only take effect once that load
 * has set it. The follow state lives in the local bAttendance flag and only changes the star and
 * label, through setAttendance.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseFile;
import com.erp.wine.entity.EnECGoods;
import com.erp.wine.entity.EnNews;
import com.erp.wine.view.adapter.NewsPicsAdapter;

import java.util.ArrayList;

public class ExGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtGoodsTitle;
	private TextView txtSName;
	private TextView txtSPhone;
	private TextView txtGoodsPrice;
	private TextView txtAddress;
	private TextView txtMyAttendance;
	private TextView txtGoodsDetail;
	private TextView txtGoodsParams;
	private TextView txtNewsContent;
	private TextView txtBuyNow;
	
	private ViewPager scrollPic;
	private ImageView btnBack;
	private ImageView imgRefresh;
	private ImageView imgMyAttdance;
	private ImageButton imgbtnDail;
	private int myPraiseNum = 0;
	private EnNews msgInfo = new EnNews();
	private NewsPicsAdapter picAdapter = null;
	private boolean bAttendance=false;
	private String GoodsId = "";
	private DaNews dsNews = new DaNews();
	private EnECGoods goods=null;
	private ArrayList<EnBaseFile> baseFiles =new ArrayList<EnBaseFile>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_goods_detail);
		// Read before initComponents, because the background load started there uses GoodsId.
		GoodsId = this.getIntent().getExtras().getString("GoodsId");
		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (nId == R.id.imgBack) {
			finish();
		}
		if(nId==R.id.imgMyAttdance){
			// Each tap flips the local flag, which setAttendance receives as "1" for true or "0"
			// for false.
			bAttendance=!bAttendance;
			setAttendance(bAttendance==true?"1":"0");
		}
		// Both tabs are cleared before the tapped one is highlighted, so exactly one stays marked.
		// The highlight changes even before goods has loaded, but the text changes only after.
		if(nId==R.id.txtGoodsDetail||nId==R.id.txtGoodsParams){
			txtGoodsDetail.setBackgroundColor(Color.TRANSPARENT);
			txtGoodsParams.setBackgroundColor(Color.TRANSPARENT);
			TextView textView=(TextView) v;
			textView.setBackgroundColor(Color.parseColor("#f5d5ab"));		
			if(goods==null){
				return;
			}
			if(nId==R.id.txtGoodsDetail){
				txtNewsContent.setText(goods.getDescribe());
			}
			else{
				txtNewsContent.setText(goods.getParams());
			}
		}
		// Ignored until goods is loaded; the goods' own id is passed on under the same "GoodsId"
		// key.
		if(nId==R.id.txtBuyNow&&goods!=null){
			Intent intent = new Intent(getBaseContext(), ExOrderConfirmActivity.class);
			//传递参数给下一个activity
			intent.putExtra("GoodsId", goods.getGoodsId());
			startActivity(intent);
		}
	}
	/**
	 * Any value other than "1", including null, draws the unselected star and the plain follow
	 * label.
	 */
	private void setAttendance(String isAttendance){
		if("1".equals(isAttendance)){
			imgMyAttdance.setImageResource(R.drawable.common_ratingstar_select);
			txtMyAttendance.setTextColor(Color.parseColor("#ff9800"));
			txtMyAttendance.setText("取消关注");
			
		}
		else{
			imgMyAttdance.setImageResource(R.drawable.common_ratingstar_unselect);	
			txtMyAttendance.setTextColor(Color.parseColor("#949294"));		
			txtMyAttendance.setText("关注");		
			
		}
	}
	
	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);		
		imgMyAttdance=(ImageView)findViewById(R.id.imgMyAttdance);
		imgbtnDail=(ImageButton)findViewById(R.id.imgbtnDail);
		imgRefresh=(ImageView) findViewById(R.id.imgRefresh);
		scrollPic=(ViewPager)findViewById(R.id.scrollPic);
		txtGoodsTitle=(TextView)findViewById(R.id.txtGoodsTitle);
		txtSName=(TextView)findViewById(R.id.txtSName);
		txtSPhone=(TextView)findViewById(R.id.txtSPhone);
		txtGoodsPrice=(TextView)findViewById(R.id.txtGoodsPrice);
		txtAddress=(TextView)findViewById(R.id.txtAddress);
		txtMyAttendance=(TextView)findViewById(R.id.txtMyAttendance);
		txtGoodsDetail=(TextView)findViewById(R.id.txtGoodsDetail);
		txtGoodsParams=(TextView)findViewById(R.id.txtGoodsParams);
		txtNewsContent = (TextView) findViewById(R.id.txtNewsContent);		
		txtBuyNow=(TextView)findViewById(R.id.txtBuyNow);
	}

	
	private void fillNewsData() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				// goods is written on the pool thread and later read on the UI thread, both in the
				// posted runnable and in onClick.
				goods = dsNews.getGoodsInfo(GoodsId);
				// Files are fetched only when goods and its id are present; otherwise baseFiles
				// keeps its earlier value, which starts as an empty list.
				if(goods!=null&&goods.getGoodsId()!=null){
					baseFiles=dsNews.getFiles(goods.getGoodsId());
				}
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (goods != null) {
							txtGoodsTitle.setText(goods.getGoodsName());
							txtSName.setText(goods.getUserName());
							txtSPhone.setText(goods.getUserPhone());
							txtGoodsPrice.setText(goods.getSoldPrice().toString());
							// The address is set only when a city exists, as province, a space,
							// then city; otherwise the view keeps its layout text.
							if(goods.getAreaCity()!=null){
								txtAddress.setText(goods.getAreaPro()+" "+goods.getAreaCity());
							}
							// Applies the loaded follow value to the star and label; bAttendance
							// itself is not changed here.
							setAttendance(goods.getIsMyAttend());
							txtNewsContent.setText(goods.getDescribe());
							
							// Each file contributes its path as one URL. With no files the adapter
							// receives an empty URL list and a null resource list.
							ArrayList<String> imgUrls=new ArrayList<String>();
							if(baseFiles!=null&&baseFiles.size()>0){
								for(int i=0;i<baseFiles.size();i++){
									imgUrls.add(baseFiles.get(i).getFilePath());
								}								
							}	
							picAdapter = new NewsPicsAdapter(
									getBaseContext(), imgUrls,null, eventHandler);
							scrollPic.setAdapter(picAdapter);					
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

	
	private void initComponents() {
		btnBack.setOnClickListener(this);	
		imgMyAttdance.setOnClickListener(this);
		txtGoodsDetail.setOnClickListener(this);
		txtGoodsParams.setOnClickListener(this);
		txtBuyNow.setOnClickListener(this);
		imgbtnDail.setOnClickListener(this);
		// msgInfo is assigned at its declaration and never cleared in this class, so this check
		// passes and the load starts on every onCreate.
		if (msgInfo != null) {
			fillNewsData();
		}
	}

	
}
