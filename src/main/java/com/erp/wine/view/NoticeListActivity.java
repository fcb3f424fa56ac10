/*
 * Shows notices in a pull-to-refresh list that merges locally stored pages with notices fetched
 * from the server. On start it reads the first local page, then after half a second asks the
 * server for the latest notices, passing AppVariable.INSTANCE.noticeLastTime. Load-more reads the
 * next local page; once a local page comes back empty, it asks the server for history, using the
 * creation time of the last item seen. Every load runs on the shared thread pool and hands its
 * batch to the UI thread. There, attachList merges the batch into the single notices list by ID
 * and sorts it newest first before the adapter is created or notified.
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
import com.erp.wine.view.adapter.NoticeListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

/**
 * 公告列表页
 *
 */
public class NoticeListActivity extends Activity implements View.OnClickListener
																,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private final String TAG = NoticeListActivity.class.getSimpleName();
	/**
	 * Page size passed to getMsgList for every local page.
	 */
	private final int preCount = 10;
	private ImageView imgBack,imgRefresh;
	private TextView txtNoData;
	private XListView lstNotice;
	private NoticeListAdapter adapter;
	/**
	 * Creation time of the last item in the most recent local or server batch, written on a worker
	 * thread and used as the cursor for server history; while it is still null, an empty local
	 * page triggers no server call.
	 */
	private String localLastDate;
	private ArrayList<EnBaseMsg> notices;
	/**
	 * One-based local page index; onLoadMore increments it even when the previous page returned
	 * nothing.
	 */
	private int pageNum = 1;
	/**
	 * Cleared together with isShowMore when server history comes back empty; after that, empty
	 * local pages no longer reach the server and load-more is switched off.
	 */
	private boolean loadingFromService = true;
	private boolean isShowMore = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.notice_list);		
		findComponents();		
		initComponents();
	}	
	private void findComponents()
	{
		imgBack = (ImageView)findViewById(R.id.imgBack);
		imgRefresh = (ImageView)findViewById(R.id.imgRefresh);
		lstNotice = (XListView)findViewById(R.id.lstNotice);
		txtNoData = (TextView)findViewById(R.id.txtNoData);
	}

	private void initComponents()
	{
		imgBack.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		lstNotice.setOnItemClickListener(this);
		lstNotice.setXListViewListener(this);
		lstNotice.setPullLoadEnable(true);
		// Created before any load starts, so attachList and the adapter always work on a non-null
		// list.
		notices = new ArrayList<EnBaseMsg>();
		//第一次获取存储在本地的信息，如果为空，再去服务器加载
		getLocalNotices(pageNum);
		//延迟获取最新的消息
		new Handler().postDelayed(new Runnable() {	
			@Override
			public void run() {
				//加载最新消息
				getLastestNoticeList();
			}
		},500);
	}
	/**
	 * 加载本地公告列表，本地没有时从服务端加载历史公告
	 * 
	 */
	private void getLocalNotices(final int pageNum){
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				DaBaseMsg dal = new DaBaseMsg();
				EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
				ArrayList<EnBaseMsg> datas = dal.getMsgList(
						info.getUserID(),
						info.getCommunityID(),
						EnumMsgType.NOTICE.value,
						preCount,
						pageNum);
				final ArrayList<EnBaseMsg> loaded = new ArrayList<EnBaseMsg>();
				if(datas != null && datas.size() > 0)
				{
					loaded.addAll(datas);
					// The list is ordered by the query, so its last element supplies the cursor
					// for the next server history request.
					localLastDate = datas.get(datas.size() - 1).getCreatetime();
				}
				else if(loadingFromService)
				{
					//本地搜索不到，去服务器加载
					if(localLastDate != null)
					{
						ArrayList<EnBaseMsg> msgs = dal.
														getHistoryMsgsFromServer(String.valueOf(EnumMsgType.NOTICE.value)
																					,localLastDate);
						if(msgs.size() > 0)
						{
							loaded.addAll(msgs);
							localLastDate = msgs.get(msgs.size() - 1).getCreatetime();
						}
						else{
							// An empty history batch is treated as the end of all notices.
							isShowMore = false;
							loadingFromService = false;
						}
					}
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Stops both the refresh and load-more spinners before the new batch is
						// merged.
						lstNotice_onLoaded();	
						// The return value is not needed because attachList adds to and sorts
						// notices in place.
						attachList(notices, loaded);
						//加载到最后一页，停止
						if(!isShowMore)
						{
							lstNotice.stopLoadMore();
							lstNotice.setPullLoadEnable(false);
						}
						if(notices != null && notices.size() > 0)
						{
							if(adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
							else{
								// The adapter shares the notices list, so it is created only once
								// and later merges just call notifyDataSetChanged.
								adapter = new NoticeListAdapter(NoticeListActivity.this, notices);
								lstNotice.setAdapter(adapter);
							}
						}
						else{
							txtNoData.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 服务端加载消息列表
	 * 
	 */
	private void getLastestNoticeList(){
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				DaBaseMsg dal = new DaBaseMsg();
				// Passes the stored last-fetch time together with the key name "noticeLastTime".
				final ArrayList<EnBaseMsg> datas = dal.getMsgsFromServer(String.valueOf(EnumMsgType.NOTICE.value)
																,AppVariable.INSTANCE.noticeLastTime
																,"noticeLastTime");
				if(datas != null && datas.size() > 0)
				{
					//更新最后加载的消息，设置为已读（因为已经加载到了公告页面）
					int len = datas.size();
					for(int i= 0;i < len;i++)
					{
						// Notices fetched while this page is open count as read before they are
						// stored.
						datas.get(i).setIsRead(1);
					}
					//添加到表
					dal.addMsgs(AppVariable.INSTANCE.getCurrentUser().getCommunityID(),datas);
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						lstNotice_onLoaded();					
						if(datas != null && datas.size() > 0)
						{
							// attachList returns the same list it was given, so this assignment
							// keeps the adapter's list reference unchanged.
							notices = attachList(notices,datas);
						}
						//当存在数据的时候，显示数据
						if(notices != null && notices.size() > 0)
						{
							// Hides the empty-state text that getLocalNotices may have shown
							// before this fetch arrived.
							txtNoData.setVisibility(View.GONE);
							if(adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
							else{
								adapter = new NoticeListAdapter(NoticeListActivity.this, notices);
								lstNotice.setAdapter(adapter);
							}
						}else
							{
								//显示无记录
								txtNoData.setVisibility(View.VISIBLE);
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
		case R.id.imgRefresh:
			getLastestNoticeList();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 获取列表项信息，并跳转到详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the row from the list's own adapter rather than indexing notices by position.
		EnBaseMsg en =(EnBaseMsg)parent.getAdapter().getItem(position);
		if(en != null)
		{
			Intent intent = new Intent(this,NoticeDetailActivity.class);
			// The entity travels to the detail screen as an intent extra under the key "EnNotice".
			intent.putExtra("EnNotice", en);
			startActivity(intent);
		}
	}
	
	/**
	 * 刷新事件
	 */
	@Override
	public void onRefresh() {
		getLastestNoticeList();
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Moves to the next local page; the server fallback inside getLocalNotices only runs when
		// this page is empty.
		pageNum += 1;
		getLocalNotices(pageNum);
	}
	
	/**
	 * 加载完之重置时间
	 */
	private void lstNotice_onLoaded()
	{
		lstNotice.stopRefresh();
		lstNotice.stopLoadMore();
		// Stamps the pull-to-refresh header with the current time after each load.
		lstNotice.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}
	
	/**
	 * 添加本地后面没有的数据
	 * @param notices
	 * @param list
	 * @return
	 */
	private ArrayList<EnBaseMsg> attachList(ArrayList<EnBaseMsg> notices,ArrayList<EnBaseMsg> list)
	{
		// Adds only items whose getID is not already in notices, comparing each incoming item
		// against every existing one; for example, existing IDs {a,b} and incoming {b,c} add only
		// c. Duplicates inside the incoming list itself are all kept.
		ArrayList<EnBaseMsg> addList = new ArrayList<EnBaseMsg>();
		boolean flag;
		for(EnBaseMsg msg : list)
		{
			flag = false;
			for(EnBaseMsg en : notices)
			{
				if(en.getID().equals(msg.getID()))
				{
					flag = true;
					break;
				}
			}
			if(!flag)
				addList.add(msg);
		}
		notices.addAll(addList);
		// Re-sorts the whole list after each merge, so its order never depends on the order
		// batches arrived in.
		Collections.sort(notices, new MsgSorter());
		return notices;
	}
	
	class MsgSorter implements Comparator<EnBaseMsg>
	{
		@Override
		public int compare(EnBaseMsg msg1, EnBaseMsg msg2) {			
			// Compares msg2 to msg1 so that later creation times come first; both strings must
			// match the millisecond pattern that buildDate parses.
			return DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msg2.getCreatetime())
						.compareTo(DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS", msg1.getCreatetime()));
		}
	}
}
