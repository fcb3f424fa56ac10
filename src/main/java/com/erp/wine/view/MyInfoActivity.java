/*
 * Shows the user's profile (name, phone and an address assembled from community, partition,
 * building and door fields) and saves edits in the background. The user comes from the "userInfo"
 * intent extra, or from the session user if that extra is absent. The name field is editable and
 * is sent to the server when the user leaves via the back button or the address field. The address
 * field opens SetAddressActivity. Every request runs on GlobalApp.threadPool, and UI updates are
 * posted back with runOnUiThread. showAddressList and saveMyAddress share estateInfoList and
 * selectedIndex: the dialog sets the index, and the save step reads the same entry again after the
 * server confirms.
 */
package com.erp.wine.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnEstateInfo;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnUserInfo;

import java.util.HashMap;
import java.util.List;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{
	
	/** 返回 */
	private ImageView imgBack;
	/** 标题 */
	private TextView tvPageName;
	/** 头像 */
	private ImageView ivMyHeadImg;
	/** 用户名 */
	private EditText tvMyName;
	/** 手机号码 */
	private TextView tvMyTelePhone;
	/** 地址信息 */
	private TextView tvMyAddress;

	/** 小区地址列表 */
	private List<EnEstateInfo> estateInfoList;
	/** 当前用户 */
	private EnUserInfo userInfo;
	/** 小区地址弹框 选择 索引 */
	private int selectedIndex = 0;
	/**
	 * Set back to false by both dialog buttons in showAddressList.
	 */
	private boolean isClick = false;
	/**
	 * Lets onResume skip its first call, because onCreate has already filled the views through
	 * initComponents.
	 */
	private boolean isFirstLoad = true;// 是否第一次加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info); 
		// Must run before initComponents, because showUserInfo uses the view fields assigned here.
		findComponents();
		initComponents();
		
	}

	private void findComponents(){
		imgBack = (ImageView)findViewById(R.id.imgBack);
		tvPageName = (TextView)findViewById(R.id.tvPageName);
		ivMyHeadImg = (ImageView)findViewById(R.id.ivMyHeadImg);
		tvMyName = (EditText)findViewById(R.id.tvMyName);
		tvMyTelePhone = (TextView)findViewById(R.id.tvMyTelePhone);
		tvMyAddress = (TextView)findViewById(R.id.tvMyAddress);
	}
	
	private void initComponents(){
		showUserInfo();
		tvMyAddress.setOnClickListener(this);
		tvMyName.setSelectAllOnFocus(true);//获取焦点后全选已存在文本
	}
	
	/**
	 * 显示用户信息
	 */
	private void showUserInfo(){
		Intent intent = getIntent();
		// The passed-in user takes precedence; the session user is used only when this extra is
		// missing.
		userInfo = (EnUserInfo) intent.getSerializableExtra("userInfo");
		Bundle bundle = intent.getExtras();
        // Without extras the title keeps whatever the layout gives it.
        if (bundle != null) {
        	String title = bundle.getString("title");
        	tvPageName.setText(title);
        }
	        if(userInfo == null){
	        	userInfo = AppVariable.INSTANCE.getCurrentUser();
	        }
        imgBack.setOnClickListener(this);
        
        ivMyHeadImg.setImageResource(R.drawable.common_nophoto);
		tvMyName.setText(userInfo.getUserName());
		tvMyTelePhone.setText(userInfo.getTelephone());
		// DoorNumber wins over DoorCode; if both are null the door part is empty.
		String doorNum = "";
		if(userInfo.getDoorNumber()!=null){
			doorNum = userInfo.getDoorNumber();
		}
		else if(userInfo.getDoorCode() != null){
			doorNum = userInfo.getDoorCode();
		}
		// Parts are joined with no separator and null parts are dropped, e.g. community "A",
		// partition null, building "B", door "101" gives "AB101"; if every part is empty the
		// placeholder text is shown instead.
		String myAddress = (userInfo.getCommunityName() == null ? "" : userInfo.getCommunityName()) 
				+ (userInfo.getPartitionName() == null ? "" : userInfo.getPartitionName())
				+ (userInfo.getBuildName() == null ? "" : userInfo.getBuildName()) 
				+ doorNum;
		if(myAddress.isEmpty()){
			myAddress = "点击设置";
		}
		tvMyAddress.setText(myAddress);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On returning from SetAddressActivity this re-reads the user, so address changes made
		// there can appear.
		if(!isFirstLoad)
			showUserInfo();
		isFirstLoad = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			// The save is only submitted to the pool; finish does not wait for it, so a failure
			// toast may come after the screen has closed.
			this.updateUserName();
			this.finish();
			break;
		case R.id.tvMyAddress:
			this.updateUserName();
			// The name is saved first, so an edit is not dropped when the address screen opens.
			startActivity(new Intent(MyInfoActivity.this, SetAddressActivity.class));
			break;
		}
	}
	
	/**
	 * 获取地址列表
	 */
	private void showAddressList() {
		// Fetches this user's estates off the UI thread; the picker dialog is then built on the UI
		// thread.
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST,
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "UserApi", "GetEstInfoByUserId"));
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("userId", userInfo.getUserID());
				param.setParams(p);
				estateInfoList = sendRequestForList(param, EnEstateInfo.class);
				
				// A null or empty result shows the "no data" toast instead of a dialog.
				if (estateInfoList != null && estateInfoList.size() != 0) {
					String[] tempList = new String[estateInfoList.size()];
					for (int i = 0; i < estateInfoList.size(); i++) {
						EnEstateInfo e = estateInfoList.get(i);
						tempList[i] = e.getSCommunityName()
								+ e.getSPartitionName() + e.getSBuildName()
								+ e.getSDoorCode();
					}
					final String[] addList = tempList;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
							builder.setTitle("请选择生活小区")
									.setSingleChoiceItems(
											addList,0,//addList必须是final类型
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Records the tapped row; the positive button and
													// saveMyAddress both read this index.
													selectedIndex = which;
												}
											})
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													isClick = false;
													// The label is shown at once, before the server
													// confirms; a failed save only shows a toast and
													// does not restore the old text.
													tvMyAddress.setText(addList[selectedIndex]);
													saveMyAddress(estateInfoList.get(selectedIndex)
															.getEstateId());
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													isClick = false;
												}
											}).create();
							builder.show();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyInfoActivity.this, "暂无数据", 1500).show();
						}
					});
				}
			}
		});
	}

	/** 保存地址信息 */
	private void saveMyAddress(final long estateId) {
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST,
				GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "UserApi", "SetUserLiveEstate"));
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("userId", userInfo.getUserID());
				p.put("estateId", String.valueOf(estateId));
				param.setParams(p);
				final EnMessageNotice result = sendRequest(param, EnMessageNotice.class);
				
				// For this call, code 1 counts as success. Only then is the local database updated
				// and the chosen estate's fields copied into the session user, so later screens
				// see the new address.
				if (result != null&&result.getCode() == 1) {
					// Reads the list and index again on the worker thread, so it relies on both
					// staying unchanged since the dialog was confirmed.
					final EnEstateInfo info = estateInfoList.get(selectedIndex);
					DaUser dal = new DaUser();
					dal.updateUserAddress(userInfo.getUserID(), info);
					
					//将最新的用户设置信息同步到当前用户中。
					AppVariable.INSTANCE.getCurrentUser().setBuildID(String.valueOf(info.getBuildId()));
					AppVariable.INSTANCE.getCurrentUser().setBuildName(info.getSBuildName());
					AppVariable.INSTANCE.getCurrentUser().setComID(String.valueOf(info.getComId()));
					AppVariable.INSTANCE.getCurrentUser().setCommunityID(String.valueOf(info.getCommunityId()));
					AppVariable.INSTANCE.getCurrentUser().setEstateID(String.valueOf(info.getEstateId()));
					AppVariable.INSTANCE.getCurrentUser().setPartitionID(String.valueOf(info.getPartitionId()));
					AppVariable.INSTANCE.getCurrentUser().setPartitionName(info.getSPartitionName());
					AppVariable.INSTANCE.getCurrentUser().setDoorCode(info.getSDoorCode());
					AppVariable.INSTANCE.getCurrentUser().setCommunityName(info.getSCommunityName());
					AppVariable.INSTANCE.getCurrentUser().setEncryptComID(info.getSEncryptComId());
					AppVariable.INSTANCE.getCurrentUser().setComName(info.getSComName());
					AppVariable.INSTANCE.getCurrentUser().setLayerID(String.valueOf(info.getLayerId()));
					AppVariable.INSTANCE.getCurrentUser().setLayerName(info.getSLayerName());
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Only failure is reported; a successful save gives no message.
						if (result == null || result.getCode() != 1) {
							ToastHelper.displayToastLong(MyInfoActivity.this,"设置失败，请重试");
						}
					}
				});
			}
		});
	}
	
	/**
	 * 保存用户基本信息
	 */
	private void updateUserName() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// 用户名发生更改时进行该处理
				final String newName = tvMyName.getText().toString();
				// Compared with the cached name, so an unchanged name sends no request.
				if (!userInfo.getUserName().equals(newName)) {
					HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.GET,
							GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "UserApi", "ResetUserName"));
					HashMap<String, String> p = new HashMap<String, String>();
					p.put("userId", userInfo.getUserID());
					p.put("userName", newName);
					param.setParams(p);
					EnMessageNotice result = sendRequest(param, EnMessageNotice.class);
					// Unlike saveMyAddress, any code of 0 or more counts as success here.
					if (result != null && result.getCode() >= 0) {
						// Updating the cached name stops a later back or address click from
						// sending the same name again.
						userInfo.setUserName(newName);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastHelper.displayToastLong(MyInfoActivity.this,"保存失败，请重试");
							}
						});
					}
				}
			}
		});
	}
}
