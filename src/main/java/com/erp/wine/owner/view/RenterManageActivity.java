/*
 * Shows the current user's renters in a list and opens a detail screen for the one tapped.
 * onCreate inflates the layout and creates the BzOwnerRenter, then findComponent starts the
 * background load before the listeners are wired. The load runs on GlobalApp.threadPool, fetches
 * rows for the current user id, and posts adapter creation back to the UI thread. Tapping a row
 * copies its map values, plus optional estate info, into an EnUserInfo, hands it to MyInfoActivity
 * with a title, and closes this screen.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.entity.EnEstateInfo;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.owner.bz.BzOwnerRenter;
import com.erp.wine.owner.view.adapter.NDCustomListAdapter;
import com.erp.wine.view.MyInfoActivity;

import java.util.List;
import java.util.Map;

/**
 * 租客管理
 */
public class RenterManageActivity extends Activity {
	private static String TAG = "RenterManageActivity";

	private ImageButton btnBack;
	private ListView selectList;

	/**
	 * Created in onCreate before findComponent, because the background task started from
	 * findComponent calls it.
	 */
	private BzOwnerRenter bzOwnerRenter;
	/**
	 * Written on the pool thread and read by the runnable posted to the UI thread; it holds one
	 * map per renter row.
	 */
	private List<Map<String, Object>> listData;

	private String userId;
	
	/**
	 * Rebuilt from scratch on every tap, so no values carry over from an earlier selection.
	 */
	private EnUserInfo selectUserInfo;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renter_manage);
		// Must come before findComponent, since setListAdapter's worker uses bzOwnerRenter.
		bzOwnerRenter = new BzOwnerRenter();
		findComponent();
		initComponentListener();
	}

	/**
	 * 加载组件
	 */
	private void findComponent() {
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		selectList = (ListView) findViewById(R.id.renter_list);
		// The list stays empty until the fetch finishes, because setAdapter only runs later on the
		// UI thread.
		setListAdapter();
	}

	/**
	 * 初始化组件监听
	 */
	private void initComponentListener() {
		btnBack.setOnClickListener(btnBack_OnClickListener);
		selectList.setOnItemClickListener(selectList_OnItemClickListener);
	}

	private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RenterManageActivity.this.finish();
		}
	};
	
	/**
	 * 选中租客
	 */
	private ListView.OnItemClickListener selectList_OnItemClickListener = new ListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each row must carry non-null personCode, personName and personPhone. A missing value
			// throws NullPointerException here.
			Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
			if (map != null) {
				selectUserInfo = new EnUserInfo();
				selectUserInfo.setUserID(map.get("personCode").toString());
				selectUserInfo.setUserName(map.get("personName").toString());
				selectUserInfo.setTelephone(map.get("personPhone").toString());
				// Estate fields are copied only when the row carries a liveEstInfo; otherwise the
				// EnUserInfo holds just id, name and phone. Numeric ids are turned into strings
				// with String.valueOf.
				EnEstateInfo liveEstInfo = (EnEstateInfo)map.get("liveEstInfo");
				if(liveEstInfo != null){
				selectUserInfo.setComID(String.valueOf(liveEstInfo.getComId()));
				selectUserInfo.setComName(liveEstInfo.getSComName());
				selectUserInfo.setEstateID(String.valueOf(liveEstInfo.getEstateId()));
				selectUserInfo.setCommunityID(String.valueOf(liveEstInfo.getCommunityId()));
				selectUserInfo.setCommunityName(liveEstInfo.getSCommunityName());
				selectUserInfo.setPartitionID(String.valueOf(liveEstInfo.getPartitionId()));
				selectUserInfo.setPartitionName(liveEstInfo.getSPartitionName());
				selectUserInfo.setBuildID(String.valueOf(liveEstInfo.getBuildId()));
				selectUserInfo.setBuildName(liveEstInfo.getSBuildName());
				selectUserInfo.setLayerID(String.valueOf(liveEstInfo.getLayerId()));
				selectUserInfo.setLayerName(liveEstInfo.getSLayerName());
				selectUserInfo.setDoorCode(liveEstInfo.getSDoorCode());
				selectUserInfo.setEncryptComID(liveEstInfo.getSEncryptComId());
				}
				
				intent = new Intent(getBaseContext(), MyInfoActivity.class);
				// putExtra with an object accepts only Serializable or Parcelable values, so
				// EnUserInfo must be one of them.
				intent.putExtra("userInfo", selectUserInfo);
				intent.putExtra("title", "租客资料");
				RenterManageActivity.this.startActivity(intent);
				// Finishing after the start means Back from MyInfoActivity does not return to this
				// list.
				RenterManageActivity.this.finish();
			}

		}
		
	};
	
	/**
	 * 设置列表listview Adapter
	 */
	private void setListAdapter() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread; getCurrentUser must return a user here, or getUserID
				// throws.
				userId = AppVariable.INSTANCE.getCurrentUser().getUserID();
				// A blocking fetch, kept off the UI thread.
				listData = bzOwnerRenter.getRenterMapList(userId);
				// Views may only be touched on the UI thread, so the adapter is created and
				// attached there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						NDCustomListAdapter adapter = new NDCustomListAdapter(
								getBaseContext(), listData);
						adapter.setCountVisibile(true);
						selectList
								.setAdapter(adapter);
					}
				});
			}
		});
	}

}
