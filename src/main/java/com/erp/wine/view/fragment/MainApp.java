/*
 * Builds a home screen with a grid of shortcut icons and a pager of top news. onCreateView
 * inflates the layout and finds the views, and every onStart rebuilds the grid, refetches the news
 * and rewires the settings button. Grid clicks are routed by the item's label text: some switch
 * the hosting activity's tab host, others open activities, and a few of those need a logged-in
 * user. News is fetched on GlobalApp.threadPool and applied on the UI thread. Page clicks come
 * back through eventHandler, which opens the news detail screen.
 */
package com.erp.wine.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseFragment;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.ExBaseNewsDetailActivity;
import com.erp.wine.view.ExSuggestActivity;
import com.erp.wine.view.LoginActivity;
import com.erp.wine.view.adapter.ExBaseNewsAdapter;
import com.erp.wine.view.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainApp extends BaseFragment implements OnClickListener{
	private View rootView;
	private GridView gdvMainView=null;
	/**
	 * Assigned once, when the fragment object is constructed, and never reassigned here.
	 */
	private EnUserInfo info=AppVariable.INSTANCE.getCurrentUser();
	private ProgressDialog dialog;
	
	private ViewPager scrollNews;
	private TextView txtScrollTitle;
	private ArrayList<EnMsgCard> msgList;
	private TabHost menuHost;
	private ImageButton ibtn_mySetting;
	
	private ExBaseNewsAdapter adapter=null;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.ex_appmain, container,false);
		findComponents();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();	
		initComponents();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void findComponents(){
		
		gdvMainView=(GridView)rootView.findViewById(R.id.gdvMainView);
		// The tab host belongs to the hosting activity, not to rootView, so it is looked up there;
		// it can be null, which is why each grid branch checks it.
		menuHost = (TabHost) getActivity().findViewById(android.R.id.tabhost);
		scrollNews=(ViewPager)rootView.findViewById(R.id.scrollPic);
		txtScrollTitle=(TextView)rootView.findViewById(R.id.txtScrollTitle);
		ibtn_mySetting=(ImageButton)rootView.findViewById(R.id.ibtn_mySetting);
	}
	private void initComponents() {
		initGridView();
		getScrollNewsMsgFromLocal();
		UserCenterHelp.checkUserLogin(ibtn_mySetting);
		ibtn_mySetting.setOnClickListener(
				new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the user is not logged in, the login flow runs instead of opening
					// MyCenterActivity.
					if(!UserCenterHelp.checkUserLogin()){
						UserCenterHelp.checkAndLogin(getActivity());
					}else{
						startActivity(new Intent(getActivity(), MyCenterActivity.class));
					}
				}
			});
		
	}
	
	private void getScrollNewsMsgFromLocal(){
		GlobalApp.threadPool.submit(new Runnable() {			
			@Override
			public void run() {
				// The fetch runs on a pool thread so the UI thread is not blocked while it waits.
				ArrayList<EnBaseNews> news =new  DaNews().getNewsFromServer("3","","","","","");
				// A null or empty result becomes a one-element list holding a blank EnBaseNews, so
				// the pager always has a page and get(0) below cannot fail.
				if(news==null||news.size()==0){
					if(news==null)
						news=new ArrayList<EnBaseNews>();
					EnBaseNews en=new EnBaseNews();
					news.add(en);
				
				}
				final ArrayList<EnBaseNews> adapterData=news;
				final Activity activity=getActivity();
				// getActivity() is null once the fragment is detached, so a fetch that finishes
				// late changes nothing.
				if(activity==null)
					return;
				// Views may only be touched on the UI thread, so the result is posted there.
				activity.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						scrollNews.setAdapter(new TopNewsAdapter(activity, adapterData,eventHandler));
						scrollNews.setOnPageChangeListener(scrollNews_onPageChagne);
						String title=adapterData.get(0).getIntroduction();
						txtScrollTitle.setText(title);
					}
				});
			}
		});		
	}
	private OnPageChangeListener scrollNews_onPageChagne=new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reads the page's item from whichever adapter is currently set, so the title
				// follows the newest news list.
				TopNewsAdapter adapter=(TopNewsAdapter)scrollNews.getAdapter();
				EnBaseNews en=adapter.getItem(position);
				String title=en.getIntroduction();
				txtScrollTitle.setText(title);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {				
			}
		};

	private void initGridView() {
		

		List<Map<String, Object>> listImageItem = new ArrayList<Map<String, Object>>();
		
		// The icons and labels are parallel arrays matched by index i; getResourceId(i, 0) yields
		// 0 when the icon entry is missing, for example when the icon array is shorter than the
		// label array.
		TypedArray icons =getResources().obtainTypedArray(R.array.main_fav_value); 
		String[] array_fav=getResources().getStringArray(R.array.main_fav);
		for (int i = 0; i < array_fav.length; i++) 
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", icons.getResourceId(i, 0));
			map.put("ItemText", array_fav[i]);
			
			
			
			listImageItem.add(map);
		}
		// The TypedArray is released once all ids have been copied into the maps.
		icons.recycle();
		
		// Each map's "ItemImage" value goes to mainitem_image and its "ItemText" value goes to
		// mainitem_txv.
		SimpleAdapter saImageItems = new SimpleAdapter(getActivity()
				.getBaseContext(),
				listImageItem,
				R.layout.repairs_main_gridview_item,
				new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.mainitem_image, R.id.mainitem_txv });
		
		
		gdvMainView.setAdapter(saImageItems);
		gdvMainView.setOnItemClickListener(gdvMainView_onItemClick);
	}
	private OnItemClickListener gdvMainView_onItemClick=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			@SuppressWarnings("unchecked")
			HashMap<String,Object> map=(HashMap<String, Object>)parent.getItemAtPosition(position);
			String infoName=(String)map.get("ItemText");
			// Each label is compared separately; because the labels differ, at most one branch
			// runs per click. The four tab-switching labels map to tab indexes 1, 3, 4 and 2.
			if(infoName.equals("综合资讯")){
				if(menuHost!=null)
					menuHost.setCurrentTab(1);
			}
			if(infoName.equals("绝当商城")){
				if(menuHost!=null) 					
					menuHost.setCurrentTab(3);
			}
			if(infoName.equals("贷金网")){
				if(menuHost!=null) 					
					menuHost.setCurrentTab(4);
			}
			if(infoName.equals("随手拍拍")){
				if(menuHost!=null) 					
					menuHost.setCurrentTab(2);
			}
			
			if(infoName.equals("个人中心")){	
				// Without EC user info, the login screen opens instead and the target screen is
				// skipped.
				if(AppVariable.INSTANCE.getECUserInfo()==null) 
				{
					startLoginActivity();
					return;
				}
				Intent intent=new Intent(rootView.getContext(),MyCenterActivity.class);
				startActivity(intent);

			}
			
			if(infoName.equals("意见反馈")){	
				if(AppVariable.INSTANCE.getECUserInfo()==null) 
				{
					startLoginActivity();
					return;
				}
				Intent intent=new Intent(rootView.getContext(),ExSuggestActivity.class);
				startActivity(intent);

			}
			
			// This entry opens its activity with no login check.
			if(infoName.equals("项目众筹")){	
				Intent intent=new Intent(rootView.getContext(),ProjectCollectionActivity.class);
				startActivity(intent);

			}

		}

	}
;
	  @Override
	  public void onClick(View v) {
	  	   if(v.getId()==R.id.imgRefresh) {
	  	   }
	    }	
	  
	  
	  private void startLoginActivity(){
			// Started for a result with request code 1.
			Intent intent = new Intent(getActivity().getBaseContext(),LoginActivity.class);			
			startActivityForResult(intent, 1);
		}     
	  
	  /**
	   * The no-argument Handler binds to the looper of the thread that constructs the fragment,
	   * and handleMessage runs on that thread.
	   */
	  private final Handler eventHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				// The message's data bundle carries the clicked item's "NewsId", which is passed
				// on to the detail screen; other message codes are ignored.
				case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:
					Intent intent = new Intent(getActivity(),ExBaseNewsDetailActivity.class);
					intent.putExtra("NewsId", msg.getData().getString("NewsId"));
					startActivity(intent);
					break;
				}		
			}
		};
}
