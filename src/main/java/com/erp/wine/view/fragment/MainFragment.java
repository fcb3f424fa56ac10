/*
 * Shows a news home tab made of a horizontal category strip, a pager of top news and a
 * pull-to-refresh news list, with the pager and the list filtered by the shared typeCode. Every
 * onStart resets typeCode, wires the views and starts three pool-thread loads: the categories, the
 * pager news and the list news. Tapping a category sets typeCode and reloads the pager and the
 * list. Each result is applied on the UI thread only if its load is still the newest, checked
 * against pagerRequest or listRequest. Pager page clicks arrive through eventHandler, and list row
 * clicks open ExBaseNewsDetailActivity directly.
 */
package com.erp.wine.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseFragment;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnItemDetails;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.ExBaseNewsDetailActivity;
import com.erp.wine.view.adapter.ExBaseNewsAdapter;
import com.erp.wine.view.adapter.ExNewsTypesAdapter;
import com.erp.wine.view.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.control.NDHorizontalListView;
import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;
import nd.erp.sdk.widget.XListView.IXListViewListener;

public class MainFragment extends BaseFragment  implements  OnClickListener,IXListViewListener{
	private View rootView;

	/**
	 * Assigned once, at construction, and never reassigned here.
	 */
	private EnUserInfo info=AppVariable.INSTANCE.getCurrentUser();
	private ProgressDialog dialog;
	private ListView lstMsgs;
	private ViewPager scrollNews;
	private TextView txtScrollTitle;
	private ImageView imgRefresh;
	private ArrayList<EnMsgCard> msgList;
	private TextView txtNoData;
	private XListView lstNews;
	private ImageButton ibtn_mySetting;
	private NDHorizontalListView horList;
	private RelativeLayout lytNewsPager;
	private ExBaseNewsAdapter adapter=null;
	private ArrayList<EnItemDetails> itemLists=null;
	/**
	 * An empty string matches the synthetic "全部" category added at strip position 0.
	 */
	private String typeCode="";
	/**
	 * Each load increments its counter when it starts and keeps that value; when its result
	 * reaches the UI thread, a different counter value means a newer load has begun, so the result
	 * is dropped.
	 */
	private int pagerRequest=0;
	private int listRequest=0;
	private TextView txtCommunityName;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.tab_main, container,false);
		findComponents();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();	
		// Runs on every onStart: the category strip is rebuilt with position 0 highlighted, so
		// typeCode is reset to match it.
		typeCode="";
		initComponents();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void findComponents(){
		txtCommunityName=(TextView)rootView.findViewById(R.id.txtCommunityName);
		imgRefresh=(ImageView)rootView.findViewById(R.id.imgRefresh);
		scrollNews=(ViewPager)rootView.findViewById(R.id.scrollPic);
		txtScrollTitle=(TextView)rootView.findViewById(R.id.txtScrollTitle);
		lstMsgs=(ListView)rootView.findViewById(R.id.lstMsgs);
		lstNews=(XListView)rootView.findViewById(R.id.lstNews);
		txtNoData=(TextView)rootView.findViewById(R.id.txtNoData);
		ibtn_mySetting=(ImageButton)rootView.findViewById(R.id.ibtn_mySetting);
		horList=(NDHorizontalListView)rootView.findViewById(R.id.horList);
		lytNewsPager=(RelativeLayout)rootView.findViewById(R.id.lytNewsPager);
	}
	private void initComponents() {
		imgRefresh.setOnClickListener(this);
		// Only pull-to-refresh is used: pull-load is off and onLoadMore is empty.
		lstNews.setPullLoadEnable(false);
		lstNews.setXListViewListener(this);
			
		getScrollNewsMsgFromLocal();
		getLastestNewsList();	
	

		UserCenterHelp.checkUserLogin(ibtn_mySetting);
		ibtn_mySetting.setOnClickListener(
				new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!UserCenterHelp.checkUserLogin()){
						UserCenterHelp.checkAndLogin(getActivity());
					}else{
						startActivity(new Intent(getActivity(), MyCenterActivity.class));
					}
				}
			});

		
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				 // itemLists is set on the pool thread and then read on the UI thread, inside the
				 // posted runnable and the strip's click listener.
				 itemLists=new DaNews().getNewsTypes();
				final Activity activity=getActivity();
				if(activity==null)return;
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// If the category fetch returns null, the strip gets no adapter or
						// listener.
						if (itemLists!=null) {
							// A synthetic first entry with an empty id is inserted, so position 0
							// gives typeCode "" and matches the reset in onStart. Every server
							// category shifts up by one, keeping itemLists and listItems aligned
							// by index.
							EnItemDetails details=new EnItemDetails();
							details.setItemCode("");
							details.setItemDetailsId("");
							details.setItemName("全部");
							itemLists.add(0, details);
							ArrayList<String> listItems=new ArrayList<String>();
							for(int i=0;i<itemLists.size();i++){
								listItems.add(itemLists.get(i).getItemName());
							}
							final ExNewsTypesAdapter typesAdapter=new ExNewsTypesAdapter(activity.getBaseContext(),listItems);
							typesAdapter.setSelectPosition(0);
							horList.setAdapter(typesAdapter);
							horList.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									typesAdapter.setSelectPosition(arg2);
									typesAdapter.notifyDataSetChanged();
									// The filter uses the item details id, not the item code.
									typeCode=itemLists.get(arg2).getItemDetailsId();
									getScrollNewsMsgFromLocal();
									getLastestNewsList();
								}
							});
						}
					}
				});
			}
		});		
		
	}
	private void getScrollNewsMsgFromLocal(){
		// Only the latest load fills the pager, so an earlier type's answer cannot land over it.
		final int requestId=++pagerRequest;
		GlobalApp.threadPool.submit(new Runnable() {			
			@Override
			public void run() {
				DaNews dal=new DaNews();
				// typeCode is read when this task runs on the pool thread, not when requestId is
				// taken.
				ArrayList<EnBaseNews> news =dal.getNewsFromServer("3","","","","",typeCode);
				final ArrayList<EnBaseNews> adapterData=news;
				final Activity activity=getActivity();
				if(activity==null)return;
				activity.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						if(requestId!=pagerRequest)return;
						// Unlike the placeholder page in MainApp, an empty or null result hides
						// the whole pager area: pager, title and container.
						if (adapterData!=null&&adapterData.size()>0) {
							scrollNews.setVisibility(View.VISIBLE);
							txtScrollTitle.setVisibility(View.VISIBLE);
							lytNewsPager.setVisibility(View.VISIBLE);
							scrollNews.setAdapter(new TopNewsAdapter(activity, adapterData,eventHandler));
							scrollNews.setOnPageChangeListener(scrollNews_onPageChagne);
							String title=adapterData.get(0).getIntroduction();
							txtScrollTitle.setText(title);
						} else {
							scrollNews.setVisibility(View.GONE);
							txtScrollTitle.setVisibility(View.GONE);
							lytNewsPager.setVisibility(View.GONE);
						}
					
					}
				});
			}
		});
		
	}
	

	private OnPageChangeListener scrollNews_onPageChagne=new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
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

	private final Handler eventHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:
				Intent intent = new Intent(getActivity(),ExBaseNewsDetailActivity.class);
				intent.putExtra("NewsId", msg.getData().getString("NewsId"));
				startActivity(intent);
				break;
			}
		}
	};

	  @Override
	  public void onClick(View v) {
	  	   if(v.getId()==R.id.imgRefresh) {
	  	   }
	    }	 
	
	private void getLastestNewsList(){
		// Only the latest load fills the list, so an earlier type's answer cannot land over it.
		final int requestId=++listRequest;
		GlobalApp.threadPool.submit(new Runnable() {			
		
			@Override
			public void run() {				
				DaNews dal=new DaNews();
				final ArrayList<EnBaseNews> list =dal.getNewsFromServer("3","","","","",typeCode);
				

				final Activity activity=getActivity();
				if(activity==null)return;
				activity.runOnUiThread(new Runnable() {				
					@Override
					public void run() {						
						if(requestId!=listRequest)return;
						// The progress dialog is dismissed only if one exists.
						if(dialog!=null)dialog.dismiss();
						lstNews_onLoaded();
						// A null or empty result swaps the list for the no-data text.
						if(list==null||list.size()==0){
							lstNews.setVisibility(View.GONE);
							txtNoData.setVisibility(View.VISIBLE);
						}else{
							txtNoData.setVisibility(View.GONE);
							lstNews.setVisibility(View.VISIBLE);
							// Each news item becomes a map keyed NewsId, title, content, pic and
							// keyword, the shape ExBaseNewsAdapter is given.
							List<Map<String,Object>> adapterData=new ArrayList<Map<String,Object>>();
							for(EnBaseNews news:list){
								Map<String,Object> map=new HashMap<String, Object>();
								map.put("NewsId", news.getNewsId());
								map.put("title", news.getIntroduction());
								map.put("content", news.getContents());
								map.put("pic",news.getPicPath());
								map.put("keyword",news.getKeywords());
								adapterData.add(map);
							}
							
							
							// A new adapter is built for every load and stored in the field, so
							// the click listener always reads from the latest data.
							adapter=new ExBaseNewsAdapter(activity, adapterData);
							lstNews.setAdapter(adapter);
							lstNews.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view, int pos,
										long id) {
									ExBaseNewsAdapter adapter=MainFragment.this.adapter;
									@SuppressWarnings({ "unchecked" })
									Map<String,Object> mapInfo=(Map<String,Object>)adapter.getItem(pos-1);
									// A missing NewsId is sent to the detail screen as an empty
									// string.
									String newsId=mapInfo.get("NewsId")==null?"":mapInfo.get("NewsId").toString();
									Intent intent = new Intent(getActivity(),ExBaseNewsDetailActivity.class);
									intent.putExtra("NewsId", newsId);
									startActivity(intent);		
									}
							});
							

						}					
						
						lstNews.stopRefresh();
					}
				});
				
			}
		});	
		
	}

	@Override
	public void onRefresh() {		
		// A pull reloads only the list, with the current typeCode; the pager is left as it is.
		getLastestNewsList();
	}
	@Override
	public void onLoadMore() {
		
	}

	  /**
	   * Ends both the refresh and load-more indicators and stamps the refresh time with the
	   * current time, formatted by DateHelper.
	   */
	  private void lstNews_onLoaded() {
			lstNews.stopRefresh();
			lstNews.stopLoadMore();
			lstNews.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
		}

}
