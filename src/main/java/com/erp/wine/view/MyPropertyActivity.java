/*
 * Lists property-type messages for the current user in a pull-to-refresh XListView. Local database
 * pages of preCount rows load first; when a page comes back empty, older history is fetched from
 * the server using the create time of the last message seen. The newest messages are fetched from
 * the server 500 ms after start, and again on pull-to-refresh or the refresh icon; they are marked
 * read, stored locally and merged in. Both paths merge into the shared list through attachList,
 * which drops IDs already present and sorts newest first, then refresh the adapter on the UI
 * thread. Tapping a row opens ActRepairsHandleProcess with that message's raw ID.
 */
package com.erp.wine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaBaseMsg;
import com.erp.wine.entity.EnBaseMsg;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.entity.EnumMsgType;
import com.erp.wine.repairs.view.ActRepairsHandleProcess;
import com.erp.wine.view.adapter.MyPropertyListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

/**
 * 我的物业页面
 * 
 */
public class MyPropertyActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener{
	
	/** layout控件 -- 返回 */
	private ImageView imgBack;
	/** layout控件 - 刷新 */
	private ImageView imgRefresh;
	/** layout控件 -- 物业信息列表 */
	private XListView lvMyPropertyList;
	/** layout控件 -- 没有数据 */
	private TextView txtNoData;
	/** listview适配器 */
	private MyPropertyListAdapter adapter;
	/** 信息实体 集合 */
	private ArrayList<EnBaseMsg> list;
	/** 每次获取条数 */
	private final int preCount = 10;
	/** 获取历史信息参数lastTime */
	private String localLastDate;
	private final String TAG = MyPropertyActivity.class.getSimpleName();
	/** 当前获取的页码数 */
	private int pageNum = 1;
	/** 本地数据不够时，自动获取历史信息 */
	private boolean loadingFromService = true;
	/** 是否可以加载更多 */
	private boolean isShowMore = true;
	
	/**
	 * 重写OnCreate方法
	 * @param savedInstanceState Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myproperty_list);
		findComponents();
		initComponents();
	}

	/**
	 * 获取控件
	 */
	private void findComponents() {
		imgBack 	 = (ImageView) findViewById(R.id.imgBack);
		imgRefresh   = (ImageView) findViewById(R.id.imgRefresh);
		lvMyPropertyList  = (XListView) findViewById(R.id.lvMyPropertyList);
		txtNoData = (TextView)findViewById(R.id.txtNoData);
	}
	
	/**
	 * 自定义初始化 事件
	 */
	private void initComponents(){
		imgBack.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		
		lvMyPropertyList.setXListViewListener(this);
		// Load-more stays on until server history runs out, which switches it off in
		// getLocalPropertyMsg.
		lvMyPropertyList.setPullLoadEnable(true);		
		// 单击某一项物业信息
 		lvMyPropertyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 			@Override
 			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
 				EnBaseMsg myProperty = (EnBaseMsg)adapter.getAdapter().getItem(position);
 				Intent intent = new Intent(getBaseContext(), ActRepairsHandleProcess.class);
 				intent.putExtra("RepairBillID", myProperty.getRawID());
 				startActivity(intent);
 			}
 		});
 		
 		list = new ArrayList<EnBaseMsg>();
 		// The local page and the delayed server fetch both run on the pool, so their results can
 		// arrive in either order; attachList merges both by ID.
 		getLocalPropertyMsg(pageNum);
		// Created on the UI thread, so the delayed call is posted to the main looper.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getLastestPropertyMsgList();
			}
		}, 500);
	}

	/**
	 * 从本地数据库获取信息列表
	 * @param page 页码
	 */
	private void getLocalPropertyMsg(final int page){
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				DaBaseMsg dal = new DaBaseMsg();
				EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
				final ArrayList<EnBaseMsg> loaded = new ArrayList<EnBaseMsg>();
				// Pages start at 1, with preCount rows per page.
				ArrayList<EnBaseMsg> datas = dal.getMsgList(info.getUserID(), info.getCommunityID(),
						EnumMsgType.PROPERTY.value, preCount, page);
				if(datas != null && datas.size() > 0){
					loaded.addAll(datas);
					// The last returned row's create time becomes the cursor for the server
					// history request.
					localLastDate = datas.get(datas.size()-1).getCreatetime();
				}
				else{
					// With no cursor, for example an empty local database on page 1, no history
					// request is made and the flags stay unchanged.
					if(loadingFromService && localLastDate!= null){
						ArrayList<EnBaseMsg> msgs = dal.getHistoryMsgsFromServer(String.valueOf(EnumMsgType.PROPERTY.value), localLastDate);
						if(msgs.size() > 0){
							loaded.addAll(msgs);
							localLastDate = msgs.get(msgs.size()-1).getCreatetime();
						}
						else{
							// An empty history reply ends paging; both flags stay false for the
							// life of the activity.
							isShowMore = false;
							loadingFromService = false;
						}
					}
				}
				runOnUiThread(new Runnable() {
					public void run() {
						// attachList changes list in place, so its return value is not needed
						// here.
						attachList(list, loaded);
						lst_onLoaded();
						if(!isShowMore){
							lvMyPropertyList.stopLoadMore();
							lvMyPropertyList.setPullLoadEnable(false);
						}
						
						if (list!=null && list.size() > 0) {
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}else{
								adapter = new MyPropertyListAdapter(MyPropertyActivity.this, list);
								lvMyPropertyList.setAdapter(adapter);
							}
						}else {
							// The no-data view is shown here but never hidden here; only
							// getLastestPropertyMsgList hides it.
							txtNoData.setVisibility(TextView.VISIBLE);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 从服务端获取最新物业信息
	 */
	private void getLastestPropertyMsgList(){
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				DaBaseMsg dal = new DaBaseMsg();
				final ArrayList<EnBaseMsg> datas = dal.getMsgsFromServer(String.valueOf(EnumMsgType.PROPERTY.value), AppVariable.INSTANCE.propertyLastTime , "propertyLastTime");
				if(datas!=null && datas.size() > 0){
					int len = datas.size();
					for(int i=0;i<len;i++){
						// New messages are saved as already read, because they are shown on this
						// screen.
						datas.get(i).setIsRead(1);
					}
					dal.addMsgs(AppVariable.INSTANCE.getCurrentUser().getCommunityID(), datas);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if(datas!=null && datas.size() > 0){
							list = attachList(list, datas);
						}
						lst_onLoaded();
						if (list!=null && list.size() > 0) {
							txtNoData.setVisibility(TextView.GONE);
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}else{
								adapter = new MyPropertyListAdapter(MyPropertyActivity.this, list);
								lvMyPropertyList.setAdapter(adapter);
							}
						}else {
							txtNoData.setVisibility(TextView.VISIBLE);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 功能：界面单击事件监听;包含：返回,刷新
	 * 参数：View v
	 * 返回：无
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBack :
				this.finish();
				break;
			case R.id.imgRefresh:
				getLastestPropertyMsgList();
				break;
		}
	}
	
	/**
	 * 功能：重写onRefresh方法，刷新
	 * 参数：无
	 * 返回：无
	 */
	@Override
	public void onRefresh() {
		getLastestPropertyMsgList();
		
	}

	/**
	 *  功能：重写onLoadMore方法，加载更多
	 * 参数：无
	 * 返回：无
	 */
	@Override
	public void onLoadMore() {
		// The page number increases on every load-more, including ones served from server history,
		// so later local queries ask for pages past those already read.
		pageNum++;
		getLocalPropertyMsg(pageNum);
	}
	
	/**
	 * 通知停止刷新工作
	 */
	private void lst_onLoaded(){
		// Stops both indicators whichever action started the load, then stamps the header with the
		// current time.
		lvMyPropertyList.stopRefresh();
		lvMyPropertyList.stopLoadMore();
		lvMyPropertyList.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}
	
	/**
	 * 功能：合并原消息列表和新增消息列表
	 * 参数：原消息列表、新增消息列表
	 * 返回：合并并排序后的列表
	 */
	private ArrayList<EnBaseMsg> attachList(ArrayList<EnBaseMsg> notices,ArrayList<EnBaseMsg> list){
		// Each incoming message is checked only against the existing list, not against the others
		// being added. So two incoming messages with the same ID are both added, while one whose
		// ID is already listed is skipped. This is a nested scan costing existing × incoming
		// comparisons.
		ArrayList<EnBaseMsg> addList = new ArrayList<EnBaseMsg>();
		for(EnBaseMsg msg:list){
			boolean flag = false;
			for(EnBaseMsg en:notices){
				if(en.getID().equals(msg.getID())){
					flag = true;
					break;
				}
			}
			if(!flag){
				addList.add(msg);
			}
		}
		
		notices.addAll(addList);
		Collections.sort(notices,new MsgSorter());
		return notices;
	}
	
	/**
	 * 功能：对数据按创建时间排序，降序排列
	 * 参数：EnBaseMsg msg1, EnBaseMsg msg2
	 * 返回：比较结果
	 */
	class MsgSorter implements Comparator<EnBaseMsg> {
		@Override
		public int compare(EnBaseMsg msg1, EnBaseMsg msg2) {
			// Comparing msg2 to msg1 reverses the natural order, e.g. 10:00:00.500 sorts before
			// 09:59:59.999; create times must parse with millisecond precision in this pattern.
			return DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msg2.getCreatetime())
				.compareTo(DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msg1.getCreatetime()));//降序
		}
	}
}
