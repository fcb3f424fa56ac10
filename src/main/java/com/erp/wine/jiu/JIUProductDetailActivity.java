/*
 * Shows one product's details and lets the user buy it, add it to the cart, call the seller or
 * mark it as followed. The product id comes from the launching intent; creation wires click
 * listeners and loads the product on the shared thread pool, filling labels and a one-image pager
 * on the UI thread. Buy-now and add-to-cart both call the same cart-insert service for the product
 * and current user; on success buy-now opens the order confirmation and add-to-cart opens the cart
 * list, each closing this screen. Both require login: otherwise they open the login screen with
 * request codes 300 and 200, and onActivityResult repeats the matching click when login returns
 * resultCode 1. goods is written by the background load and read by click handlers.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseFile;
import com.erp.wine.entity.EnNews;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUProductInfo;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;
import com.erp.wine.view.LoginActivity;
import com.erp.wine.view.adapter.NewsPicsAdapter;

import java.util.ArrayList;

import nd.erp.android.util.ToastHelper;

public class JIUProductDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btnBack, imgMyAttdance, imgRefresh;
	private ImageButton imgbtnDail;
	private ViewPager scrollPic;
	
	private TextView txtGoodsTitle,txtSName,  txtSPhone, 
						txtGoodsPrice, txtAddress,
						 txtMyAttendance, txtGoodsDetail,
						 txtNewsContent, txtGoodsParams;
	private TextView txtBuyNow,txtShoucang,txtPingpai,txtXiangxing,txtYear,txtChandi,txtOPrice;
	private TextView txtShangjia;
	private int myPraiseNum = 0;
	/**
	 * Created here and never reassigned in this class, so the check in initComponents always
	 * passes.
	 */
	private EnNews msgInfo = new EnNews();

	private NewsPicsAdapter picAdapter = null;
	/**
	 * Local follow state, starting false; it only drives the star icon and label and is not sent
	 * to any service here.
	 */
	private boolean bAttendance = false;
	private String GoodsId="";
	private DaNews dsNews = new DaNews();
	/**
	 * Null until the load returns; a non-null value with an errorNo marks a failed load, and both
	 * cases are treated as no data.
	 */
	private EnJIUProductInfo goods = null;
    private ArrayList<EnBaseFile> baseFiles = new ArrayList<EnBaseFile>();
    private bzJIUHelper JIUHelper = new bzJIUHelper();
    /**
     * Taken from the "productid" extra; used by the load and both cart calls.
     */
    private String productId = null;
	/**Handler class instance*/
    private final Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // Every message falls through to break, so the adapter's messages have no effect.
            switch(m.what){
                case 1:
                default:
                    break;
            }
        }//handleMessage(Message)
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_product_detail);
		// The intent must carry extras; getExtras() returns null without them and this line would
		// throw.
		productId =  this.getIntent().getExtras().getString("productid");
		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBack) {
			this.finish();
		}
		if (id == R.id.imgMyAttdance) {
			// Flips the state first, then shows it: true becomes "1".
			bAttendance = !bAttendance;
			setAttendance((bAttendance) ? "1" : "0");
		}
		// Both tabs are cleared and the tapped one highlighted; only the detail tab rewrites the
		// content, and only once goods loaded without error, so the params tab changes the
		// highlight alone.
		if (id == R.id.txtGoodsDetail || id == R.id.txtGoodsParams) {
			txtGoodsDetail.setBackgroundColor(Color.TRANSPARENT);
			txtGoodsParams.setBackgroundColor(Color.TRANSPARENT);
			TextView txtSel = (TextView) v;
			txtSel.setBackgroundColor(Color.parseColor("#f5d5ab"));
			if (id == R.id.txtGoodsDetail && goods != null && goods.geterrorNo() == null)
				txtNewsContent.setText(Html.fromHtml(goods.getProductDetails()));
		}
		//立即购买
		if (id == R.id.txtBuyNow) {
			// Same login test as the cart button; the return stops the purchase until login
			// finishes.
			if(AppVariable.INSTANCE.getJIUUserInfo()==null  || AppVariable.INSTANCE.getJIUUserInfo().geterrorNo() != null){
				ToastHelper.displayToastLong(getBaseContext(),"请先登录后再继续操作");
				startActivityForResult(new Intent(this,LoginActivity.class),300);
				return;
			}
			GlobalApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread; buy-now uses the same cart insert as add-to-cart
					// and differs only in where success leads.
					EnJIUReturnMsg returnMsg =JIUHelper.InsertShoppingCar(productId,AppVariable.INSTANCE.getJIUUserInfo().getID());
					runOnUiThread(new Runnable() {
						public void run() {
							// Success needs successNo equal to "1"; any other value, including a
							// present successNo, is a failure.
							if(returnMsg !=null && returnMsg.getsuccessNo()!=null && returnMsg.getsuccessNo().equals("1")){
								Intent intent = new Intent(getBaseContext(),JIUOrderComfirmActivity.class);
								startActivity(intent);
								finish();
							}else{
								String sMessage = "";
								// Message precedence: successContent when successNo is present,
								// else errorContent, else empty text.
								if(returnMsg !=null && returnMsg.getsuccessNo()!=null){
									sMessage = returnMsg.getsuccessContent();
								}else if(returnMsg !=null && returnMsg.geterrorNo()!=null){
									sMessage = returnMsg.geterrorContent();
								}
								ToastHelper.displayToastLong(getBaseContext(),"操作失败 " + sMessage);
							}
						}
					});
				}
			});
		}
		if (id == R.id.imgbtnDail) {
			// With no loaded product the number is empty and the toast shows; ACTION_CALL dials
			// directly and needs the CALL_PHONE permission.
			String telPhone = (goods==null)?"":goods.getTel();
			if(telPhone !=null && telPhone.length() >0){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + telPhone));
				startActivity(intent);
			}else
				ToastHelper.displayToastLong(JIUProductDetailActivity.this,"对不起，该商家不支持电话下单");
		}
		//加入购物车
		if (id == R.id.txtShoucang) {
			if(AppVariable.INSTANCE.getJIUUserInfo()==null  || AppVariable.INSTANCE.getJIUUserInfo().geterrorNo() !=null){
				ToastHelper.displayToastLong(getBaseContext(),"请先登录后再继续操作");
				// Request code 200 routes the login result back to this button.
				startActivityForResult(new Intent(this,LoginActivity.class),200);
			} else{
				GlobalApp.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						EnJIUReturnMsg returnMsg =JIUHelper.InsertShoppingCar(productId,AppVariable.INSTANCE.getJIUUserInfo().getID());
						runOnUiThread(new Runnable() {
							public void run() {
								if(returnMsg !=null && returnMsg.getsuccessNo()!=null && returnMsg.getsuccessNo().equals("1")){
									ToastHelper.displayToastLong(getBaseContext(),"商品已成功加入购物车");
									Intent intent = new Intent(JIUProductDetailActivity.this,JIUShopCarListActivity.class);
									startActivity(intent);
									finish();
								}else{
									String sMessage = "";
									if(returnMsg !=null && returnMsg.getsuccessNo()!=null){
										sMessage = returnMsg.getsuccessContent();
									}else if(returnMsg !=null && returnMsg.geterrorNo()!=null){
										sMessage = returnMsg.geterrorContent();
									}
									ToastHelper.displayToastLong(getBaseContext(),"操作失败 " + sMessage);
								}
							}
						});
					}
				});
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 retries; 200 repeats add-to-cart and 300 repeats buy-now, and other
		// results are ignored.
		if(requestCode == 200){
			if(resultCode == 1)
				txtShoucang.performClick();
		}else if(requestCode == 300 && resultCode ==1){
			txtBuyNow.performClick();
		}
	}
	
	private void setAttendance(String isAttendance) {
		// Compared by reference: it matches because onClick passes the literal "1", which Java
		// interns; an equal string built at runtime would take the else branch.
		if (isAttendance == "1") {
			imgMyAttdance
					.setImageResource(R.drawable.common_ratingstar_select);
			txtMyAttendance.setTextColor(Color.parseColor("#ff9800"));
			txtMyAttendance.setText("取消关注");
		} else {
			imgMyAttdance
					.setImageResource(R.drawable.common_ratingstar_unselect);
			txtMyAttendance.setTextColor(Color.parseColor("#949294"));
			txtMyAttendance.setText("关注");
		}
	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		imgMyAttdance = (ImageView) findViewById(R.id.imgMyAttdance);
		imgbtnDail = (ImageButton) findViewById(R.id.imgbtnDail);
		imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
		scrollPic = (ViewPager) findViewById(R.id.scrollPic);
		txtGoodsTitle = (TextView) findViewById(R.id.txtGoodsTitle);
		txtSName = (TextView) findViewById(R.id.txtSName);
		txtSPhone = (TextView) findViewById(R.id.txtSPhone);
		txtGoodsPrice = (TextView) findViewById(R.id.txtGoodsPrice);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtMyAttendance = (TextView) findViewById(R.id.txtMyAttendance);
		txtGoodsDetail = (TextView) findViewById(R.id.txtGoodsDetail);
		txtGoodsParams = (TextView) findViewById(R.id.txtGoodsParams);
		txtNewsContent = (TextView) findViewById(R.id.txtNewsContent);
		txtBuyNow = (TextView) findViewById(R.id.txtBuyNow);
		txtShoucang = (TextView) findViewById(R.id.txtShoucang);
		
		txtPingpai = (TextView) findViewById(R.id.txtPingpai);
		txtXiangxing = (TextView) findViewById(R.id.txtXiangxing);
		txtYear = (TextView) findViewById(R.id.txtYear);
		txtChandi = (TextView) findViewById(R.id.txtChandi);
		txtOPrice = (TextView) findViewById(R.id.txtOPrice);
		txtShangjia = (TextView) findViewById(R.id.txtShangjia);
	}

	private void fillNewsData() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				goods = JIUHelper.getJIUProductInfo(productId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure only a toast shows; labels and pager keep their previous
						// state.
						if (goods != null && goods.geterrorNo()==null) {
							txtGoodsTitle.setText(goods.getProductName());
							txtGoodsPrice.setText("￥" +goods.getPrice() );
							txtOPrice.setText("￥" + goods.getMarketPrice());
							// Draws the market price struck through next to the selling price.
							txtOPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							txtAddress.setText("");
							txtNewsContent.setText(Html.fromHtml(goods.getProductDetails()));
							txtChandi.setText(goods.getPlaceName());
							txtXiangxing.setText(goods.getFlavorName());
							txtPingpai.setText(goods.getBrandName());
							txtYear.setText(goods.getParticularYear());
							txtShangjia.setText(goods.getStoreName());
							
							// The pager gets at most one image, built from FilePath2 into a full
							// URL; with no path it gets an empty list.
							ArrayList<String> imgUrls = new ArrayList<String>();
							if(goods.getFilePath2()!=null)
								imgUrls.add(bzJIUHelper.getFileFullUrl(goods.getFilePath2()));
							
							picAdapter = new NewsPicsAdapter(getBaseContext(),
									imgUrls, null, eventHandler);
							scrollPic.setAdapter(picAdapter);
						}else{
							ToastHelper.displayToastLong(getBaseContext(),"获取商品数据失败，请重试");
						}
					}
				});
			}
		});
	}

	private void initComponents() {
		btnBack.setOnClickListener(this);
		imgMyAttdance.setOnClickListener(this);
		txtGoodsDetail.setOnClickListener(this);
		txtGoodsParams.setOnClickListener(this);
		txtBuyNow.setOnClickListener(this);
		imgbtnDail.setOnClickListener(this);
		txtShoucang.setOnClickListener(this);
		if (msgInfo != null)
			fillNewsData();
	}
}
