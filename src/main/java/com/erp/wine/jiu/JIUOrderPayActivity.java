/*
 * Shows the payment screen for one order and hands the payment to the UnionPay plugin. The order
 * id comes from the launching intent; half a second after creation the order is fetched on the
 * shared thread pool, and its number, item count and total are shown on the UI thread. Tapping the
 * pay button, when a user is logged in, asks the backend to set the order's pay method and return
 * a serial number, which is passed to the plugin. The plugin's outcome and the login screen's
 * outcome both return through onActivityResult. mOrder is shared: it is written on pool threads
 * and read in runOnUiThread blocks.
 */
package com.erp.wine.jiu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUOrder;
import com.erp.wine.jiu.entity.EnJIUOrderDetail;
import com.erp.wine.view.LoginActivity;
import com.unionpay.UPPayAssistEx;

import java.util.Comparator;
import java.util.Date;

import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.XListView;

public class JIUOrderPayActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
                                                                 
	private ImageView imgBack, imgRefresh;
	private TextView txtOrderNO, txtNum, txtMoney, txtDeviceWay;
	private TextView txtShopName, txtGetTime, txtGetAddress, txtPayWay;
	private TextView txtOrder, txtSucess;
	
	private String driverWay = "1";
	
	private XListView lstProductList;
	private ProgressDialog loadingUpload;
    /**
     * Replaced by each load or pay-method call; null means the last call returned nothing.
     */
    private EnJIUOrder mOrder = null;
    /**
     * Set once in onCreate; the intent must carry extras, since getExtras() returns null without
     * them and the lookup would throw.
     */
    private String mOrderID = "";
    private RelativeLayout lytPayWay;
	private bzJIUHelper JIUHelper = new bzJIUHelper();
	/**
	 * Every message falls through to break, so posted messages have no effect.
	 */
	private final Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            switch(m.what){
                case 1:
                default:
                    break;
            }
        }//handleMessage(Message)
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_order_pay);
		mOrderID = this.getIntent().getExtras().getString("orderid");
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
		txtOrderNO = (TextView) findViewById(R.id.txtOrderNO);
		txtNum = (TextView) findViewById(R.id.txtNum);
		txtMoney = (TextView) findViewById(R.id.txtMoney);
		txtDeviceWay = (TextView) findViewById(R.id.txtDeviceWay);
		txtShopName = (TextView) findViewById(R.id.txtShopName);
		txtGetTime = (TextView) findViewById(R.id.txtGetTime);
		txtGetAddress = (TextView) findViewById(R.id.txtGetAddress);
		txtPayWay = (TextView) findViewById(R.id.txtPayWay);
		txtOrder = (TextView) findViewById(R.id.txtOrder);
		txtSucess = (TextView) findViewById(R.id.txtSucess);
		lytPayWay = (RelativeLayout) findViewById(R.id.lytPayWay);
	}

	private void initComponents() {
		imgBack.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		txtOrder.setOnClickListener(this);
		
		// Creates loadingUpload, which onClick shows; it runs inside onCreate, so the dialog
		// exists before any click can arrive.
		initEvents();
		
		// Posted on a Handler made on the main thread, so loadData starts 500 ms later from the UI
		// thread and then moves its fetch to the pool.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
	}

	private void loadData(){
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				mOrder = JIUHelper.ordreIdGetUserOrder(mOrderID,AppVariable.INSTANCE.getJIUUserInfo().getID());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On a null result the labels keep their previous text.
						if(mOrder != null){
							int iCount =0;
							double dTotalFee = 0.0;
							// Count is the sum of quantities and total the sum of quantity times
							// price: details (2, 19.9) and (1, 10) give 3 items and 49.8. A
							// non-numeric quantity or price throws NumberFormatException inside
							// this UI runnable.
							if(mOrder.getOrderDetailList()!=null && mOrder.getOrderDetailList().size() >0){
		    	            	for(EnJIUOrderDetail order:mOrder.getOrderDetailList()){
		    	            		int  ic = Integer.valueOf(order.getNum());
		    	            		double  dc = Double.valueOf(order.getPrice());
		    	            		iCount = iCount + Integer.valueOf(ic);
		    	            		dTotalFee = dTotalFee + ic*dc;
		    	            	}
	    	            	}
							txtOrderNO.setText("订单编号：" + mOrder.getOrderNo());
							txtNum.setText("商品数：" + String.valueOf(iCount));
							// The sum is rounded to cents, so three items at 19.9 give 59.7, not
							// 59.699999999999996; a whole amount still reads "40.0".
							txtMoney.setText("需支付金额：" + String.valueOf(Math.round(dTotalFee * 100) / 100.0));
						}
					}
				});
			}
		});

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBack){
			finish();
		}
		if (id == R.id.txtOrder){
			// A user counts as logged in only when user info exists and carries no errorNo.
			if(AppVariable.INSTANCE.getJIUUserInfo()!=null && AppVariable.INSTANCE.getJIUUserInfo().geterrorNo() == null){
				loadingUpload.setMessage("正在生成支付订单，请稍后...");
				loadingUpload.show();
				GlobalApp.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						
						// Pay method code "2" is sent as is; the returned order replaces mOrder.
						mOrder = JIUHelper.UpdateOrderPayMethod(mOrderID,AppVariable.INSTANCE.getJIUUserInfo().getID(),"2");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only a non-empty serial number starts payment; when startPay
								// returns -1 the plugin installer is offered instead.
								if(mOrder !=null && mOrder.getSerialNumber() !=null && mOrder.getSerialNumber().length() >0){
									if (UPPayAssistEx.startPay(JIUOrderPayActivity.this, null, null, mOrder.getSerialNumber(), AppConfig.JIU_UNION_PAY_MODE) == -1) {
										UPPayAssistEx.installUPPayPlugin(JIUOrderPayActivity.this);
									}
								}else{
									String sMessage = "";
							    	// Detail text is added only when the returned order has an
							    	// errorNo; otherwise the toast has none.
							    	if(mOrder !=null && mOrder.geterrorNo() !=null){
							    		sMessage = mOrder.geterrorContent();
							    	}
									ToastHelper.displayToastLong(getBaseContext(),"订单生成失败 " + sMessage);
								}
								// Dismissed on both branches, because the dialog is not cancelable
								// and would otherwise stay up.
								if(loadingUpload.isShowing())
									loadingUpload.dismiss();
							}
						});
					}
				});
			}else{
				ToastHelper.displayToastLong(getBaseContext(),"请先登录后继续操作");
				// Request code 300 is the one onActivityResult checks to retry payment.
				startActivityForResult(new Intent(this,LoginActivity.class),300);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login reports success with resultCode 1; performClick reruns the whole pay path.
		if(requestCode == 300 && resultCode ==1) {
			txtOrder.performClick();
		} else if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				// After success the pay button and pay-way row are hidden so this screen offers no
				// second payment.
				txtSucess.setVisibility(View.VISIBLE);
				
				txtOrder.setVisibility(View.GONE);
				lytPayWay.setVisibility(View.GONE);
			} else if (str.equalsIgnoreCase("fail")) {
				ToastHelper.displayToastLong(getBaseContext(),"支付失败");
				txtOrder.setText("继续支付");
			} else if (str.equalsIgnoreCase("cancel")) {
				ToastHelper.displayToastLong(getBaseContext(),"您取消了本次支付");
				txtOrder.setText("继续支付");
			}
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Stops both list indicators and stamps the current time as the last refresh.
	 */
	private void lstNews_onLoaded() {
		lstProductList.stopRefresh();
		lstProductList.stopLoadMore();
		lstProductList.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}


	private void initEvents() {
		// Not cancelable, so the user cannot close it while a request runs.
		loadingUpload = new ProgressDialog(this);
		loadingUpload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingUpload.setCancelable(false);
		loadingUpload.setTitle("提示");
		loadingUpload.setMessage("");
		loadingUpload.setMax(100);
	}
    
	class MsgSorter implements Comparator<EnBaseNews> {
        @Override
        public int compare(EnBaseNews msg1, EnBaseNews msg2) {
            return 1;
        }
    }
	
	/**
	 * Orders newer dates first; it never returns 0, so equal dates compare as 1.
	 */
	class NewsOfDaySorter implements Comparator<EnNewsOfDay> {
        @Override
        public int compare(EnNewsOfDay nod1, EnNewsOfDay nod2) {
        	Date d1 = DateHelper.buildDate(nod1.getDate());
        	Date d2 = DateHelper.buildDate(nod2.getDate());
        	
        	return (d1.after(d2))?-1:1;
        }
    }
}
