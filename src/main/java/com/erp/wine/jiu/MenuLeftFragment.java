/*
 * Builds the home screen's left slide-out menu. It inflates the layout and binds the header
 * (avatar, nickname, signature) to the user stored in AppVariable.INSTANCE. It then fills an
 * XListView with nine fixed entries through JIULeftMenuAdapter. Tapping the avatar opens
 * JIUMyCenterActivity when a user is stored; otherwise it starts LoginActivity with request code
 * 100, and onActivityResult re-reads the user when that request returns with result code 1.
 * findControls must run before initControls, because initControls and initUserInfo use the view
 * fields it sets.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.jiu.adapter.JIULeftMenuAdapter;
import com.erp.wine.repairs.view.NDRoundImageView;
import com.erp.wine.view.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.widget.XListView;

/*
 * JIU项目  首页左侧跳出来的菜单界面
 */
public class MenuLeftFragment extends Fragment{

	private RelativeLayout lytMain;
	private Intent intent= null ;
	private View thisView= null;
	private XListView listLeftMenu= null;
	private JIULeftMenuAdapter adapter;
	private NDRoundImageView imgUserHead= null;
	private TextView txtUserNickName= null;
	private TextView txtSign= null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		thisView = inflater.inflate(R.layout.jiu_main_left_menu, container, false);
		findControls(thisView);
		intent= this.getActivity().getIntent();
		initControls();
		return thisView;
	}

	/**
	 * 从系统跳出来的界面返回后，对登陆成功的状态进行确认
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 pairs with the startActivityForResult call in the avatar listener; any
		// other request code, or a result code other than 1, leaves the header untouched.
		super.onActivityResult(requestCode, resultCode, data);
		//从登录界面返回后
		if (requestCode==100 && resultCode==1) 
			initUserInfo();
	}
	
	
	/**
	 * Caches the header and list views from the inflated layout; the casts assume the layout
	 * declares these ids with these view types.
	 */
	private void findControls(View v){
		listLeftMenu= (XListView) v.findViewById(R.id.lstLeftMenu);
		this.lytMain= (RelativeLayout) v.findViewById(R.id.lytMain);
		this.imgUserHead= (NDRoundImageView) v.findViewById(R.id.imgUserHeader);
		this.txtUserNickName= (TextView) v.findViewById(R.id.txtUserNickName);
		this.txtSign= (TextView) v.findViewById(R.id.txtSign);
	}
	
	
	/*
	 * 初始化用户信息即登录用户信息
	 */
	private void initUserInfo(){
		//从系统全局变量里获取用户信息
		if(AppVariable.INSTANCE.getJIUUserInfo()!=null){
					
			// The nickname and signature views both show the user name, and the avatar image is
			// not changed in this branch.
			txtUserNickName.setText(AppVariable.INSTANCE.getJIUUserInfo().getUserName());
			txtSign.setText(AppVariable.INSTANCE.getJIUUserInfo().getUserName());
		}else{
			// With no stored user the header falls back to the placeholder picture and the
			// not-logged-in label, so values left by an earlier login are replaced.
			imgUserHead.setImageResource(R.drawable.nopic);
			txtUserNickName.setText("用户未登录");
			txtSign.setText("");
		}
	}
	
	
	/**
	 * 初始化控件  
	 */
	private void initControls(){
		// 0x000000 has a zero alpha byte, so this sets a fully transparent background rather than
		// opaque black.
		lytMain.setBackgroundColor(0x000000);
		imgUserHead.setRectAdius(60);
		//初始化用户信息即登录用户信息
		initUserInfo();
		
		//点击头像后，如果已经登录 则切换到我的中心界面
		imgUserHead.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The login state is checked when the tap happens, not when the listener is built,
				// so logging in later changes what the same tap does.
				if(AppVariable.INSTANCE.getJIUUserInfo()!=null)
				{
					startActivity(new Intent(MenuLeftFragment.this.getActivity(),JIUMyCenterActivity.class));
				}
				else//如果未登录则弹出登录界面
				{
					startActivityForResult(new Intent(MenuLeftFragment.this.getActivity(),
							LoginActivity.class), 100);
				}
			}});
		
		// Each entry carries the keys JIULeftMenuAdapter reads: picresid for the unselected icon,
		// picresid1 for the selected icon (here the same drawable), title, and showline. showline
		// is "0" for all nine entries, so no separator is drawn.
		List<Map<String, Object>> adapterData= new ArrayList<Map<String, Object>>();
		Map<String, Object> map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_yuejiu);
		map.put("picresid1", R.drawable.jiu_left_yuejiu);
		map.put("title", "约酒");
		map.put("showline", "0");
		adapterData.add(map);
		
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_fuyue);
		map.put("picresid1", R.drawable.jiu_left_fuyue);
		map.put("title", "赴约");
		map.put("showline", "0");
		adapterData.add(map);
		
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_saiyue);
		map.put("picresid1", R.drawable.jiu_left_saiyue);
		map.put("title", "晒约");
		map.put("showline", "0");
		adapterData.add(map);
		
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_xiaoxi);
		map.put("picresid1", R.drawable.jiu_left_xiaoxi);
		map.put("title", "消息");
		map.put("showline", "0");
		adapterData.add(map);
		
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_dingdan);
		map.put("picresid1", R.drawable.jiu_left_dingdan);
		map.put("title", "订单");
		map.put("showline", "0");
		adapterData.add(map);
	
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_share);
		map.put("picresid1", R.drawable.jiu_left_share);
		map.put("title", "我的分享");
		map.put("showline", "0");
		adapterData.add(map);


		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_shoucang);
		map.put("picresid1", R.drawable.jiu_left_shoucang);
		map.put("title", "我的收藏");
		map.put("showline", "0");
		adapterData.add(map);
		
	
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_jifen);
		map.put("picresid1", R.drawable.jiu_left_jifen);
		map.put("title", "积分");
		map.put("showline", "0");
		adapterData.add(map);
		
		
		map= new HashMap<String, Object>();
		map.put("picresid", R.drawable.jiu_left_quan);
		map.put("picresid1", R.drawable.jiu_left_quan);
		map.put("title", "优惠券");
		map.put("showline", "0");
		adapterData.add(map);
		
	
		
		// This fragment never calls setSelectPosition, so the adapter keeps -1 and every row is
		// drawn in the unselected style.
		adapter= new JIULeftMenuAdapter(getActivity(), adapterData);
		listLeftMenu.setAdapter(adapter);
	
		listLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JIULeftMenuAdapter adp= adapter;
				// getItem returns the same map that was placed in adapterData at this index; a
				// missing title becomes the empty string.
				Map<String,Object> mapInfo= (Map<String,Object>)adp.getItem(position);
				String title=mapInfo.get("title")==null?"":mapInfo.get("title").toString();
				if(title=="")
				{
					
				}
			}});
	}
}
