/*
 * Fetches the latest news list from the server and shows it in an XListView; tapping a row opens
 * ExBaseNewsDetailActivity. The first load starts 500 ms after the view is created.
 * Pull-to-refresh and the refresh button run the same load on GlobalApp.threadPool, then update
 * the list, the empty-data label and any progress dialog on the UI thread. Each successful load
 * builds a new adapter from scratch rather than appending.
 */
package com.erp.wine.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.adapter.ExBaseNewsAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

public class NewsListActivity extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {
	private View rootView;
	private ExBaseNewsAdapter adapter;
	private ArrayList<EnBaseNews> news;
	private ArrayList<EnNewsOfDay> adapterData;
	private ProgressDialog dialog;
	private String localLastDate;
	private final int preCount = 10;
	private final String TAG = NewsListActivity.class.getSimpleName();
	private int pageNum = 1;
	private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
	private boolean loadingFromService = true;
	private boolean isShowMore = true;

	private ImageView imgBack;
	private ImageView imgRefresh;
	private XListView lstNews;

	private TextView txtNoData;
	private final Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	class MsgSorter implements Comparator<EnBaseNews> {
		@Override
		public int compare(EnBaseNews msg1, EnBaseNews msg2) {
			return 1;
		}
	}

	/**
	 * Orders days newest first: it returns -1 when day1's date is after day2's, and 1 otherwise,
	 * including for equal dates.
	 */
	class NewsOfDaySorter implements Comparator<EnNewsOfDay> {
		@Override
		public int compare(EnNewsOfDay day1, EnNewsOfDay day2) {
			if (DateHelper.buildDate(day1.getDate()).after(
					DateHelper.buildDate(day2.getDate()))) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_list, container, false);
		findComponents();
		initComponents();
		return rootView;
	}

	private void findComponents() {
		imgBack = (ImageView) rootView.findViewById(R.id.imgBack);
		imgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
		lstNews = (XListView) rootView.findViewById(R.id.lstNews);
		txtNoData = (TextView) rootView.findViewById(R.id.txtNoData);
	}

	private void initComponents() {
		imgBack.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		lstNews.setXListViewListener(this);
		// Pull-up loading is switched off here, so only pull-to-refresh is offered.
		lstNews.setPullLoadEnable(false);
		news = new ArrayList<EnBaseNews>();
		Handler handler = new Handler();
		// 第一次载入最新新闻列表
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getLastestNewsList();
			}
		}, 500);
	}

	@SuppressWarnings("unchecked")
	private void getLastestNewsList() {
		// 从服务器上请求数据
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				DaNews da = new DaNews();
				// The fetch uses the fixed argument "3" and empty strings for every other
				// parameter.
				final ArrayList<EnBaseNews> list = da
						.getNewsFromServer("3", "", "", "", "", "");
				// The worker may finish after the fragment is detached. getActivity() is then
				// null, and the result is dropped without touching any views.
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is only created by the refresh button; the first load and
						// pull-to-refresh leave it unchanged.
						if (dialog != null) {
							dialog.dismiss();
						}
						// This is called whether or not data arrived, so the refresh indicators
						// stop even on a null or empty result, which shows txtNoData instead.
						lstNews_onLoaded();
						if (list != null && list.size() > 0) {
							txtNoData.setVisibility(View.GONE);
							// 准备适配器的数据源
							List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
							Map<String, Object> map;
							for (EnBaseNews news : list) {
								map = new HashMap<String, Object>();
								map.put("GoodsId", news.getNewsId());
								map.put("title", news.getIntroduction());
								map.put("content", news.getContents());
								map.put("pic", news.getPicPath());
								map.put("keyword", news.getKeywords());
								adapterData.add(map);
							}

							adapter = new ExBaseNewsAdapter(getActivity(),
									adapterData);
							lstNews.setAdapter(adapter);
							lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									//点击跳转到对应的新闻资讯详细页面
									@SuppressWarnings("unchecked")
									Map<String, Object> retMap = (Map<String, Object>) adapter
											.getItem(position);
									// A row whose GoodsId is null opens the detail screen with an
									// empty string as the id.
									String linkUrl = (retMap.get("GoodsId") == null ? ""
											: retMap.get("GoodsId").toString());

									Intent intent = new Intent();
									intent.setClass(getActivity(),
											ExBaseNewsDetailActivity.class);
									intent.putExtra("GoodsId", linkUrl);
									startActivity(intent);
								}
							});
						} else {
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
			break;
		case R.id.imgRefresh:
			// Shows an indeterminate dialog that the user cannot cancel; it stays up until the
			// load's UI step dismisses it.
			dialog = ProgressDialog.show(getActivity(),
					"正在刷新", "请稍候", true, false);
			getLastestNewsList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		getLastestNewsList();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
	}

	/**
	 * Ends both the refresh and load-more animations and stamps the current date and time as the
	 * last refresh time.
	 */
	private void lstNews_onLoaded() {
		lstNews.stopRefresh();
		lstNews.stopLoadMore();
		lstNews.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}

}
