/*
 * Confirms and pays for a single goods order whose ID comes from the "GoodsId" intent extra. On
 * start it fills in the buyer's name, phone and address if a user is logged in, or opens the login
 * page otherwise, and loads the goods details on the thread pool. Tapping buy-now submits the
 * order in the background; when the result code is positive, a dialog offers to pay straight away.
 * Paying fetches a prepay model for the order ID returned in the notice message, builds a signed
 * PayReq from it and hands it to the payment API created in initComponents.
 */
package com.erp.wine.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.da.WXInterface;
import com.erp.wine.entity.EnECGoods;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.WXPrepayModel;
import com.erp.wine.repairs.view.NDRepairsImageArrayAdapter;
import com.erp.wine.view.fragment.UserCenterHelp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nd.erp.android.util.ToastHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExOrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView btnBack;
	private ImageView imgSubmit;
	private TextView txtAddress;
	private ImageView imgLocation;
	private TextView txtWay;
	private ImageView imgSelectWay;
	private TextView txtGoodsTitle;
	private TextView txtGoodsDetaill;
	private TextView txtGoodsPrice;
	private ImageView imgGoods;
	private TextView txtBuyNow;
	private EditText txtOtherMessage;
	private TextView txtSPhone;
	private TextView txtUserInfo;

	private String goodsId = "";

	private EnECGoods goodsInfo = null;
	private ArrayList<String> imageUriList = new ArrayList<String>();
	private NDRepairsImageArrayAdapter adapterList = null;
	private DaNews dsNews = new DaNews();
	private String payWay = "";
	private ProgressDialog loadingDialog;
	private IWXAPI WX_API;
	/**
	 * Seconds since the epoch, taken once when the activity object is created and used as the
	 * payment timestamp in both the request and its signature.
	 */
	private long timeStamp = System.currentTimeMillis()/1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_goods_order);
		// Needs an intent with extras; it is read before initComponents because fillNewsData
		// queries the goods with this ID.
		this.goodsId = this.getIntent().getExtras().getString("GoodsId");
		findComponents();
		initComponents();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBack) {
			this.finish();
		} else if (v.getId() == R.id.imgSubmit ) {

		} else if (v.getId() == R.id.imgLocation || v.getId() == R.id.txtWay
				|| v.getId() == R.id.imgSelectWay) {

		} else if (v.getId() == R.id.txtBuyNow) {

			GlobalApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					// The submit call receives the logged-in user's ID, this goods ID, an empty
					// third argument, the remark text and payWay.
					final EnMessageNotice notice = dsNews.submitOrder(AppVariable.INSTANCE.getECUserInfo().getUserId(),goodsId,"",txtOtherMessage.getText().toString(),payWay);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A positive code means the order was created, and the notice message
							// then carries the order ID used for payment; otherwise the message is
							// shown as a toast, and a null notice shows nothing.
							if(notice!=null && notice.getCode()>0){
						        new AlertDialog.Builder(ExOrderConfirmActivity.this) 
						                    .setTitle("确认") 
						                    .setMessage("订单提交成功，是否马上支付？") 
						                    .setPositiveButton("是", new DialogInterface.OnClickListener() { 

						                        @Override 
						                        public void onClick(DialogInterface dialog, int which) { 
						                        	PayForOrder(notice.getMessage());
						                        } 
						                    }) 
						                    .setNegativeButton("否", new DialogInterface.OnClickListener() { 

						                        @Override 
						                        public void onClick(DialogInterface dialog, int which) { 
						                            ToastHelper.displayToastLong(getBaseContext(), "您可以进入个人中心继续操作订单");
						                            finish();
						                        } 
						                    }).show(); 
							}
							else if (notice != null) {
								ToastHelper.displayToastLong(getBaseContext(), notice.getMessage());
							}
						}
					});
				}
			});
		} else if (v.getId() == R.id.imgGoods) {

		}

	}

	/**
	 * Fetches the prepay data for the order off the UI thread; if the model comes back null, no
	 * payment request is sent.
	 */
	private void PayForOrder(final String OrderId){
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				final WXPrepayModel model = new WXInterface().getPrepayModel(OrderId);			
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(model!=null){
							sendPayReq(model.getPrepayId(),model.getAppKey(),model.getNoticeStr());
						}
					}
				});
			}
		});
	}
	
	/**
	 * The third argument is used as the request nonce; appKey only goes into the signature and is
	 * not set on the request itself.
	 */
	private void sendPayReq(String prepayId, String appKey, String noticeUrl) {
		PayReq req = new PayReq();
		req.appId = AppConfig.WX_APP_ID;
		req.partnerId = AppConfig.WX_PARTNTER_ID;
		req.prepayId = prepayId;
		req.nonceStr = noticeUrl;
		req.timeStamp = String.valueOf(this.timeStamp);
		req.packageValue = "Sign=PropertyClient";

		// Pairs are added in alphabetical key order and genSign joins them in list order, so this
		// order is exactly the order of the signed string.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("appkey", appKey));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genSign(signParams);
		Log.d("d","调起支付的package串："+req.packageValue);
		// 启动微信支付
		boolean bPaySucess = WX_API.sendReq(req);
		// The toast and finish depend only on sendReq returning true; on false the screen stays
		// open with no message.
		if (bPaySucess) {
			ToastHelper.displayToastLong(getBaseContext(),"结算成功");
			this.finish();
		}
	}
	
	
	/**
	 * Joins the pairs as name=value with '&' between them and none at the end, so
	 * ("a","1"),("b","2") gives "a=1&b=2", then hashes the result. The list must hold at least one
	 * pair, because the last pair is read outside the loop.
	 */
	private String genSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (; i < params.size() - 1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(i).getName());
		sb.append('=');
		sb.append(params.get(i).getValue());
		// 使用 getSha1 得到 sign
		String sha1 = getSha1String(sb.toString());
		return sha1;
	}

	
	/**
	 * Returns the lowercase hex SHA-1 of the string's bytes in the platform default charset: 20
	 * digest bytes give 40 characters. Null or empty input, and any exception, give null.
	 */
	public static String getSha1String(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
			mdTemp.update(str.getBytes());

			byte[] md = mdTemp.digest();
			int j = md.length;
			char buf[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is promoted to a sign-extended int before the shift, so the mask keeps
				// only the high nibble: byte 0xA5 becomes 0xFFFFFFA5, >>>4 gives 0x0FFFFFFA, &0xf
				// gives 0xA, written 'a', and the next line writes '5'.
				buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
				buf[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(buf);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		imgLocation = (ImageView) findViewById(R.id.imgLocation);
		imgSelectWay = (ImageView) findViewById(R.id.imgSelectWay);
		imgGoods = (ImageView) findViewById(R.id.imgGoods);
		txtGoodsTitle = (TextView) findViewById(R.id.txtGoodsTitle);
		txtGoodsDetaill = (TextView) findViewById(R.id.txtGoodsDetaill);
		txtGoodsPrice = (TextView) findViewById(R.id.txtGoodsPrice);
		txtWay = (TextView) findViewById(R.id.txtWay);
		txtBuyNow = (TextView) findViewById(R.id.txtBuyNow);
		txtOtherMessage = (EditText) findViewById(R.id.txtOtherMessage);
		txtSPhone = (TextView) findViewById(R.id.txtSPhone);
		txtUserInfo = (TextView) findViewById(R.id.txtUserInfo);
		
	}

	private void initComponents() {
		btnBack.setOnClickListener(this);
		imgSubmit.setOnClickListener(this);
		imgLocation.setOnClickListener(this);
		txtWay.setOnClickListener(this);
		imgSelectWay.setOnClickListener(this);
		txtBuyNow.setOnClickListener(this);
		imgGoods.setOnClickListener(this);

		fillNewsData();
		
		// Must exist before any payment, since sendPayReq calls WX_API.sendReq without a null
		// check.
		WX_API = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
	}
	
	

	private void SubmitBill() {
		this.finish();
	}

	private void fillNewsData() {
		// When no user is logged in, the buyer fields keep their layout text, but the goods are
		// still loaded below.
		if (UserCenterHelp.checkUserLogin()) {
			txtUserInfo.setText("收货人："+AppVariable.INSTANCE.getECUserInfo().getUserName()+"    "+AppVariable.INSTANCE.getECUserInfo().getUserPhone());	
			txtAddress.setText("收货地址："+AppVariable.INSTANCE.getECUserInfo().getAddress());

		} else {
			UserCenterHelp.openLoginUserPage(this);
		}
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				goodsInfo = dsNews.getGoodsInfo(goodsId);
				
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If the goods lookup fails, the goods views keep their layout text and no
						// image is requested.
						if (goodsInfo == null) {
							return;
						}
						txtGoodsTitle.setText(goodsInfo.getGoodsName());
						txtGoodsDetaill.setText(goodsInfo.getDescribe());
						txtGoodsPrice.setText(goodsInfo.getSoldPrice());
						// The total is the single goods' sold price with the currency unit
						// appended, because the order covers one item.
						txtSPhone.setText("合计："+goodsInfo.getSoldPrice()+"元");
						ImageLoader.getInstance().displayImage(goodsInfo.getPicPath(),
								imgGoods, AppVariable.INSTANCE.getImgLoaderOptions());
					}
				});
			}
		});
	}

	private final Handler eventHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {

			}
		};
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			return;
		}
	};

}
