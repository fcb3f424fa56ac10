/*
 * Lists the current user's family members and opens the details of the one tapped. onCreate builds
 * a BzOwnerFamily, binds the views and starts loading. The user id is read and the server is
 * queried on the shared thread pool, then the returned maps are put into a list adapter on the UI
 * thread. A tap converts the chosen row's map into an EnUserInfo, hands it to MyInfoActivity and
 * closes this screen.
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
import com.erp.wine.owner.bz.BzOwnerFamily;
import com.erp.wine.owner.view.adapter.NDCustomListAdapter;
import com.erp.wine.view.MyInfoActivity;

import java.util.List;
import java.util.Map;

public class FamilyManageActivity extends Activity {

	private static String TAG = "FamilyManageActivity";
	private ListView selectList;
	private ImageButton btnBack;
	private Intent intent;
	private List<Map<String, Object>> listData;
	private EnUserInfo selectUserInfo;
	private BzOwnerFamily bzOwnerFamily;
	private String userId;
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_manage);
        
        // Must be created before findComponent, because findComponent starts the background load
        // that calls bzOwnerFamily.
        bzOwnerFamily = new BzOwnerFamily();
        findComponent();
        initComponentListener();
    }
    
    private void findComponent(){
    	this.btnBack = (ImageButton) findViewById(R.id.btnBack);
    	this.selectList = (ListView) findViewById(R.id.family_list);
    	setListAdapter();
    }
    
    private void initComponentListener(){
    	this.btnBack.setOnClickListener(btnBack_OnClickListener);
    	this.selectList.setOnItemClickListener(selectList_OnItemClickListener);
    }
    
    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		finish();
    	}
    };
    
    private AdapterView.OnItemClickListener selectList_OnItemClickListener = new AdapterView.OnItemClickListener(){
    	@SuppressWarnings("unchecked")
		@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    		// The item is one of the maps built by BzOwnerFamily.getFamilyMapList, so the keys
    		// read below must match the ones it writes.
    		Map<String, Object> map = (Map<String, Object>)parent.getItemAtPosition(position);
    		if(map != null){
    			selectUserInfo = new EnUserInfo();
    			// personCode already holds the user id as a String, so toString only changes the
    			// static type.
    			selectUserInfo.setUserID(map.get("personCode").toString());
    			selectUserInfo.setUserName(map.get("personName").toString());
    			selectUserInfo.setTelephone(map.get("personPhone").toString());
    			
    			// A member may have no live estate; in that case only the personal fields are
    			// filled and the estate fields of selectUserInfo stay unset.
    			EnEstateInfo liveEstInfo  = (EnEstateInfo)map.get("liveEstInfo");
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
    			intent.putExtra("userInfo", selectUserInfo);
    			intent.putExtra("title", "家属资料");
    			startActivity(intent);
    			// Finishing here removes the list from the back stack once the details screen
    			// opens.
    			finish();
    		}
    	}
    };
    
    private void setListAdapter(){
    	GlobalApp.threadPool.submit(new Runnable(){
            @Override
            public void run(){
    	    	// Runs off the UI thread because getFamilyMapList blocks on a network request.
    	    	userId = AppVariable.INSTANCE.getCurrentUser().getUserID();
    	    	listData = bzOwnerFamily.getFamilyMapList(userId);
    	  
                // Views may only be touched on the UI thread, so the adapter is attached there;
                // listData is already set because this runs after the request returns.
                FamilyManageActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                    	NDCustomListAdapter adapter = new NDCustomListAdapter(getBaseContext(), listData);
                     	adapter.setCountVisibile(true);
                    	selectList.setAdapter(adapter);
                    }
                });
            }
        });
    }
    
}
