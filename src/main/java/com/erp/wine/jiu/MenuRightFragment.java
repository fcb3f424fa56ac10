/*
 * Builds the right slide-out menu: six fixed entries, each with an icon resource under resid and a
 * label under title, are handed to JIURightMenuAdapter and shown in an XListView. A tap on list
 * positions 1 to 4 opens JIUProductListActivity with a fixed category code, name and source value,
 * and position 5 opens JIUWebBrowerActivity on AppConfig.JIU_DAIJIA_URL. Every tap then moves the
 * adapter's selection to the position minus one. onCreateView calls findControl, initControl and
 * initMenuItem in that order because the latter two use the list view found first.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.erp.wine.AppConfig;
import com.erp.wine.R;
import com.erp.wine.jiu.adapter.JIURightMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.widget.XListView;

/*
 * JIU项目  首页右侧跳出来的菜单界面
 */
public class MenuRightFragment extends Fragment{
	private View rootView;
	private XListView xListView;
	private JIURightMenuAdapter adapter=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.jiu_main_right_menu, container,false);
		findControl();
		initControl();
		initMenuItem();
		return rootView;
	}
	

	
	/*
	 * 获取页面上的控件对象
	 */ 
	private void findControl()
	{
		xListView= (XListView) rootView.findViewById(R.id.lstRightMenu);
	}
	
	private void initControl()
	{
		xListView.setPullLoadEnable(false);
	}
	
	private void initMenuItem()
	{
		// The order of this list matters because click position p is matched to entry p - 1; for
		// example, position 1 launches with typename 送酒, the label of entry 0.
		List<Map<String,Object>> maps= new ArrayList<Map<String,Object>>();
		
		Map<String,Object> map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_songjiu);
		map.put("title", "送酒");
		maps.add(map);
		
		map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_xiuxian);
		map.put("title", "休闲");
		maps.add(map);
		
		map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_canyin);
		map.put("title", "餐饮");
		maps.add(map);
		
		map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_yule);
		map.put("title", "娱乐");
		maps.add(map);
		
		map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_daijia);
		map.put("title", "代驾");
		maps.add(map);
				
		map= new HashMap<String,Object>();
		map.put("resid", R.drawable.jiu_right_share);
		map.put("title", "分享");
		maps.add(map);
			
		adapter= new JIURightMenuAdapter(this.getActivity(), maps);
		// Entry 0 starts out selected before any tap.
		adapter.setSelectPosition(0);
		
		xListView.setAdapter(adapter);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// These if blocks test different positions, so at most one activity starts per
				// tap. Position 6 (分享) starts nothing and only moves the selection, and position 0
				// stores a selection of -1.
				if(position==1){
					Intent intent=new Intent(MenuRightFragment.this.getActivity(),JIUProductListActivity.class);
					intent.putExtra("typecode", "ab561f9d-292a-4c8e-b9a4-99ec5b8bb0b6");
					intent.putExtra("typename", "送酒");
					intent.putExtra("source", "2");
					startActivity(intent);
				}
				if(position==2){
					Intent intent=new Intent(MenuRightFragment.this.getActivity(),JIUProductListActivity.class);
					intent.putExtra("typecode", "e34cd996-1938-4d68-ae16-a5265d2a0836");
					intent.putExtra("typename", "休闲");
					intent.putExtra("source", "3");
					startActivity(intent);
				}
				if(position==3){
					Intent intent=new Intent(MenuRightFragment.this.getActivity(),JIUProductListActivity.class);
					intent.putExtra("typecode", "43c35a58-616d-49f3-b691-1e9cc77f576b");
					intent.putExtra("typename", "餐饮");
					intent.putExtra("source", "1");
					startActivity(intent);
				}
				if(position==4){
					Intent intent=new Intent(MenuRightFragment.this.getActivity(),JIUProductListActivity.class);
					intent.putExtra("typecode", "71881dc3-ff26-404c-8897-582bd9953c0d");
					intent.putExtra("typename", "娱乐");
					intent.putExtra("source", "4");
					startActivity(intent);
				}
				if(position==5)
				{
					Intent intent = new Intent(MenuRightFragment.this.getActivity(), JIUWebBrowerActivity.class);
					// Position 5 corresponds to entry 4, 代驾, which is opened as a web page rather
					// than as a product list.
					intent.putExtra("pageurl", AppConfig.JIU_DAIJIA_URL);
					startActivity(intent);				
				}
				//设置下选择项
				adapter.setSelectPosition(position-1);
				// The shift by one turns click position 3 into selection 2, the 餐饮 entry;
				// notifyDataSetChanged makes the list rebind its rows so the new selection is
				// drawn.
				adapter.notifyDataSetChanged();
			}
		});
	}

}
