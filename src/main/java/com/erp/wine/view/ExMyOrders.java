/*
 * Shows the current user's orders in a pull-to-refresh list and rebuilds the list every time it is
 * fetched. Each load runs the order query on the shared thread pool, then posts back to the UI
 * thread, where any progress dialog is dismissed, the pull state is reset and the rows are
 * rebuilt. The refresh button opens a progress dialog that the next load closes, so `dialog` is
 * the state passed between the click and the background result. The news pager and the message
 * list handlers route taps to other activities, using the user captured when the activity object
 * is built.
 */
package com.erp.wine.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaBaseMsg;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnECOrders;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.entity.EnumMsgType;
import com.erp.wine.view.adapter.ExBaseGoodsAdapter;
import com.erp.wine.view.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

public class ExMyOrders extends Activity implements View.OnClickListener {

	private ImageView btnBack;
	private ListView lstMsgs;
	private XListView lstNews;
	private TextView txtNoData;
	/**
	 * Read once, when the activity object is created, so a later change of the current user does
	 * not reach this screen.
	 */
	private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
	private ExBaseGoodsAdapter adapter = null;
	/**
	 * Set only by a refresh click and dismissed by the next finished load; it stays null until the
	 * first refresh.
	 */
	private ProgressDialog dialog;
	private ArrayList<EnMsgCard> msgList;
	private ImageView imgRefresh;
	private TextView txtCommunityName;
	private View rootView;

	private ViewPager scrollNews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_myorders);

		// Must run before initComponents, which sets listeners on the views found here.
		findComponents();

		initComponents();
	}

	/**
	 * 初始化界面组件
	 */
	private void findComponents() {
		txtCommunityName = (TextView) findViewById(R.id.txtCommunityName);
		imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
		scrollNews = (ViewPager) findViewById(R.id.scrollPic);
		lstMsgs = (ListView) findViewById(R.id.lstMsgs);
		lstNews = (XListView) findViewById(R.id.lstNews);
		txtNoData = (TextView) findViewById(R.id.txtNoData);
		btnBack = (ImageView) findViewById(R.id.imgBack);
	}

	/**
	 * 加载界面数据
	 */
	private void initComponents() {

		imgRefresh.setOnClickListener(this);
		// Load-more is switched off, so only a refresh or the initial load fills the list.
		lstNews.setPullLoadEnable(false);
		btnBack.setOnClickListener(this);

		// 获取最新信息
		getMyOrderList();
	}

	/**
	 * 最新信息
	 */
	private void getMyOrderList() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; the result may be null or empty, and both cases are
				// handled below.
				final ArrayList<EnECOrders> list = new DaNews()
						.getMyOrders("3","","","","");

				// Views may only be changed on the main thread, so every UI update goes through
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (dialog != null) {
							dialog.dismiss();
						}

						// Runs even when nothing was returned, so the list header never stays in
						// its refreshing state.
						lstNews_onLoaded();
						if (list != null && list.size() > 0) {
							txtNoData.setVisibility(View.GONE);
							// Each order becomes one map keyed as the goods adapter expects;
							// "title" and "keyword" both hold the goods name and "hot" is always
							// "0".
							List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
							for (EnECOrders news : list) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("title", news.getGoodsName());
								map.put("keyword", news.getGoodsName());
								map.put("content", news.getDescribe());
								map.put("pic", news.getPicPath());
								map.put("price", news.getSoldPrice());
								map.put("status", news.getOrderStatus());
								map.put("hot", "0");
								adapterData.add(map);
							}

							adapter = new ExBaseGoodsAdapter(getBaseContext(),
									adapterData);
							lstNews.setAdapter(adapter);
						} else {
							// On an empty or failed result only the no-data text is shown; the
							// list's current adapter is left as it is.
							txtNoData.setVisibility(View.VISIBLE);
						}

					}
				});

			}
		});
	}

	/**
	 * Stops both the pull-down and pull-up indicators and stamps the header with the current time.
	 */
	private void lstNews_onLoaded() {
		lstNews.stopRefresh();
		lstNews.stopLoadMore();
		lstNews.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
	}

	/**
	 * 获得滚动新闻信息
	 */
	private void getScrollNewsMsgFromLocal() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				ArrayList<EnBaseNews> news = new DaNews().getNewsFromServer("3",
						"", "", "", "", "");
				// A null or empty result is replaced by a list holding one blank news item, so the
				// pager has at least one page and adapterData.get(0) below cannot fail.
				if (news == null || news.size() == 0) {
					if (news == null) {
						news = new ArrayList<EnBaseNews>();
					}
					EnBaseNews en = new EnBaseNews();
					news.add(en);
				}
				final ArrayList<EnBaseNews> adapterData = news;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The adapter gets eventHandler so that taps on a news page come back as
						// messages to this activity.
						scrollNews.setAdapter(new TopNewsAdapter(
								getBaseContext(), adapterData, eventHandler));
						scrollNews
								.setOnPageChangeListener(scrollNews_onPageChagne);
						EnBaseNews en = adapterData.get(0);
						en.getIntroduction();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgRefresh) {
			// Indeterminate and not cancelable, so the dialog stays until getMyOrderList dismisses
			// it on the UI thread.
			dialog = ProgressDialog.show(ExMyOrders.this, "正在获取数据", "请稍候",
					true, false);
			getMyOrderList();
		}
		if (v.getId() == R.id.imgBack) {
			this.finish();
		}

	}

	/**
	 * Position 0 handles notices and position 1 property messages: each calls getReadMsg for its
	 * message type and opens the matching list screen; other positions do nothing.
	 */
	private AdapterView.OnItemClickListener lstMsgs_onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DaBaseMsg dal = new DaBaseMsg();

			if (position == 0) {
				dal.getReadMsg(info.getUserID(), info.getCommunityID(),
						String.valueOf(EnumMsgType.NOTICE.value));
				Intent intent = new Intent(getBaseContext(),
						NoticeListActivity.class);
				startActivity(intent);
			} else if (position == 1) {
				dal.getReadMsg(info.getUserID(), info.getCommunityID(),
						String.valueOf(EnumMsgType.PROPERTY.value));
				Intent intent = new Intent(getBaseContext(),
						MyPropertyActivity.class);
				startActivity(intent);
			}
		}
	};

	private final Handler eventHandler = new Handler() {
		public void handleMessage(Message message) {

			switch (message.what) {
			// A community ID of null or "0" counts as not having a community, so the user is sent
			// to their profile screen instead of the news list.
			case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:
				if (info.getCommunityID() == null
						|| info.getCommunityID().equals("0")) {
					Intent intent1 = new Intent(getBaseContext(),
							MyInfoActivity.class);
					startActivity(intent1);
				} else {
					Intent intent = new Intent(getBaseContext(),
							NewsListActivity.class);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * When a page is selected, its news item is looked up through the pager's current adapter,
	 * which must be a TopNewsAdapter.
	 */
	private ViewPager.OnPageChangeListener scrollNews_onPageChagne = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			EnBaseNews en = ((TopNewsAdapter) scrollNews.getAdapter())
					.getItem(arg0);
			en.getIntroduction();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
}
