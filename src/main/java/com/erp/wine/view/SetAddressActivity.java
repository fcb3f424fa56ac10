/*
 * Lets the user pick which of their registered houses is their current address. On creation it
 * fetches the user's estates from the property server on the thread pool. Each estate is shown as
 * one row built from its community, partition, building and door number. Tapping a row posts that
 * estate's ID; on success, the estate is written to the local user table and copied onto the
 * in-memory current user, and the screen closes. On failure a toast asks the user to retry, and
 * the add button opens NewAddressActivity.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.HashMap;
import java.util.List;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class SetAddressActivity extends BaseActivity implements View.OnClickListener {
	ImageView imgBack;
	ListView lvMyAddressList;
	TextView tvNewAddress;
	// 房屋信息列表
	List<EnEstateInfo> estateInfoList;
	// 当前选中的房屋下标
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setaddress);
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		lvMyAddressList = (ListView) findViewById(R.id.lvMyAddressList);
		tvNewAddress = (TextView) findViewById(R.id.tvNewAddress);
	}

	private void initComponents() {
		showAddressList();
		imgBack.setOnClickListener(this);
		tvNewAddress.setOnClickListener(this);
		lvMyAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The success branch of saveMyAddress reads estateInfoList at selectedIndex rather
				// than using the ID argument, so this index must point at the same row whose ID is
				// sent.
				selectedIndex = position;
				saveMyAddress(estateInfoList.get(position).getEstateId());
			}
		});

	}

	/**
	 * 显示房屋列表
	 */
	private void showAddressList() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST,
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
								"UserApi", "GetEstInfoByUserId"));
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("userId", AppVariable.INSTANCE.getCurrentUser()
						.getUserID());
				param.setParams(p);
				// Assigned on the worker thread; row positions in the list view match indexes in
				// this list, which the item click relies on.
				estateInfoList = sendRequestForList(param, EnEstateInfo.class);
				// With no estates, only a toast appears and the list view gets no adapter, so
				// there are no rows to tap.
				if (estateInfoList == null || estateInfoList.size() == 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SetAddressActivity.this,
									"暂无数据", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					String[] temp = new String[estateInfoList.size()];
					for (int i = 0; i < estateInfoList.size(); i++) {
						EnEstateInfo e = estateInfoList.get(i);
						// Parts are joined with no separator; for example, community "A",
						// partition "B", building "C" and door "101" display as "ABC101".
						temp[i] = e.getSCommunityName() + e.getSPartitionName()
								+ e.getSBuildName() + e.getSDoorNumber();
					}
					// Final copy so the UI-thread runnable can capture the labels.
					final String[] addList = temp;
					runOnUiThread(new Runnable() {
						public void run() {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									SetAddressActivity.this,
									R.layout.address_item, addList);
							lvMyAddressList.setAdapter(adapter);
						}
					});

				}
			}
		});

	}

	/**
	 * 推送需要更新的地址信息及 地址id给服务端接口
	 * 
	 * @param estateId
	 */
	private void saveMyAddress(final long estateId) {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST,
						GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,
								"UserApi", "SetUserLiveEstate"));

				HashMap<String, String> p = new HashMap<String, String>();
				p.put("userId", AppVariable.INSTANCE.getCurrentUser()
						.getUserID());
				// The numeric estate ID is sent as its decimal string.
				p.put("estateId", String.valueOf(estateId));
				param.setParams(p);
				param.setBodyData("");
				final EnMessageNotice result = sendRequest(
						param, EnMessageNotice.class);
				// 更新本地数据库
				if (result != null && result.getCode() >= 0) {
					EnEstateInfo info = estateInfoList.get(selectedIndex);
					// update address SQLite
					DaUser dal = new DaUser();
					// Persists the chosen estate for the current user before the in-memory copy is
					// changed.
					dal.updateUserAddress(AppVariable.INSTANCE
							.getCurrentUser().getUserID(), info);
					// update address value in AppVariable
					AppVariable.INSTANCE.getCurrentUser().setBuildID(
							String.valueOf(info.getBuildId()));
					AppVariable.INSTANCE.getCurrentUser().setBuildName(
							info.getSBuildName());
					AppVariable.INSTANCE.getCurrentUser().setComID(
							String.valueOf(info.getComId()));
					AppVariable.INSTANCE.getCurrentUser().setCommunityID(
							String.valueOf(info.getCommunityId()));
					AppVariable.INSTANCE.getCurrentUser().setEstateID(
							String.valueOf(info.getEstateId()));
					AppVariable.INSTANCE.getCurrentUser().setPartitionID(
							String.valueOf(info.getPartitionId()));
					AppVariable.INSTANCE.getCurrentUser().setPartitionName(
							info.getSPartitionName());
					AppVariable.INSTANCE.getCurrentUser().setDoorCode(
							info.getSDoorCode());
					AppVariable.INSTANCE.getCurrentUser().setDoorNumber(
							info.getSDoorNumber());
					AppVariable.INSTANCE.getCurrentUser().setCommunityName(
							info.getSCommunityName());
					AppVariable.INSTANCE.getCurrentUser().setEncryptComID(
							info.getSEncryptComId());
					AppVariable.INSTANCE.getCurrentUser().setComName(
							info.getSComName());
					AppVariable.INSTANCE.getCurrentUser().setLayerID(
							String.valueOf(info.getLayerId()));
					AppVariable.INSTANCE.getCurrentUser().setLayerName(
							info.getSLayerName());
				}
				runOnUiThread(new Runnable() {
					public void run() {
						// Repeats the success test on the UI thread, so the screen closes exactly
						// when the local update above has run.
						if (result == null || result.getCode() < 0) {
							ToastHelper.displayToastLong(
									SetAddressActivity.this, "设置失败，请重试");
						} else {
							SetAddressActivity.this.finish();
						}
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.tvNewAddress:
			// The address list is loaded only from initComponents, so a house added on that screen
			// appears only when this activity is created again.
			Intent intent = new Intent(this, NewAddressActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
