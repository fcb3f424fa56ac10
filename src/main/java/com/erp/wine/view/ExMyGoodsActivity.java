/*
 * Shows the current user's goods list, with a status entry on each item. Creation looks up the
 * views, enables the refresh and back taps, and starts getMyGoodsList. That method calls
 * DaNews.getMyGoodsList on GlobalApp.threadPool and hands the result to the UI thread. There the
 * progress dialog, if any, is closed, the XListView's refresh state is reset, and the goods become
 * maps for ExBaseGoodsAdapter. When nothing came back, the no-data text is shown instead. The
 * dialog field is written by the refresh click and read by the posted task, both on the UI thread.
 */
package com.erp.wine.view;

import android.annotation.SuppressLint;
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
import com.erp.wine.entity.EnECGoods;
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

/**
 * @Description: 我的商品列表
 */

public class ExMyGoodsActivity extends Activity implements View.OnClickListener {
    private View rootView;

    /**
     * Set only by the refresh click. It stays null during the first load started from
     * initComponents, which is why the posted task checks it before dismissing.
     */
    private ProgressDialog dialog;

    private TextView txtCommunityName;

    private ImageView imgRefresh;

    private ViewPager scrollNews;

    private ListView lstMsgs;

    private XListView lstNews;

    /**
     * Read once when the activity object is constructed. The click and message handlers below take
     * the user and community IDs from it.
     */
    private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();

    private TextView txtNoData;

    private ImageView btnBack;

    private ArrayList<EnMsgCard> msgList;

    private ExBaseGoodsAdapter adapter = null;

    // 消息列表点击操作
    private AdapterView.OnItemClickListener lstMsgs_onItemClick = new AdapterView.OnItemClickListener() {

        // Tapping position 0 records notice messages as read and opens NoticeListActivity.
        // Position 1 records property messages as read and opens MyPropertyActivity. Other
        // positions are ignored.
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            DaBaseMsg dal = new DaBaseMsg();

            if (position == 0) {

                dal.getReadMsg(info.getUserID(), info.getCommunityID(), String
                        .valueOf(EnumMsgType.NOTICE.value));

                startActivity(new Intent(getBaseContext(),
                        NoticeListActivity.class));

            } else if (position == 1) {

                dal.getReadMsg(info.getUserID(), info.getCommunityID(), String
                        .valueOf(EnumMsgType.PROPERTY.value));

                startActivity(new Intent(getBaseContext(),
                        MyPropertyActivity.class));
            }
        }
    };

    // 事件监听
    @SuppressLint("HandlerLeak")
    private final Handler eventHandler = new Handler() {
        // Reacts only to NEWS_EVENT_CLICK_TOLIST_10003. A missing community, meaning null or "0",
        // leads to MyInfoActivity so the user can fill in profile details. Otherwise
        // NewsListActivity opens.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:

                    if (info.getCommunityID() == null
                            || info.getCommunityID().equals("0")) {
                        startActivity(new Intent(getBaseContext(),
                                MyInfoActivity.class));
                    } else {
                        startActivity(new Intent(getBaseContext(),
                                NewsListActivity.class));
                    }
                    break;
            }
        }
    };

    // 展示幻灯片页的图片翻页滚动事件
    private ViewPager.OnPageChangeListener scrollNews_onPageChagne = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // The adapter must be a TopNewsAdapter, as set in getScrollNewsMsgFromLocal, or the cast
        // fails.
        public void onPageSelected(int position) {
            EnBaseNews en = ((TopNewsAdapter) scrollNews.getAdapter())
                    .getItem(position);
            en.getIntroduction();
        }
    };

    /**
     * The layout must be set before findComponents resolves views, and views must be resolved
     * before initComponents uses them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_mygoods);

        this.getIntent().getExtras();

        findComponents();
        initComponents();
    }

    private void findComponents() {

        txtCommunityName = (TextView) findViewById(R.id.txtCommunityName);

        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);

        scrollNews = (ViewPager) findViewById(R.id.scrollPic);

        lstMsgs = (ListView) findViewById(R.id.lstMsgs);

        lstNews = (XListView) findViewById(R.id.lstNews);

        txtNoData = (TextView) findViewById(R.id.txtNoData);

        btnBack = (ImageView) findViewById(R.id.imgBack);
    }

    private void initComponents() {

        imgRefresh.setOnClickListener(this);

        // Pull-to-load-more is disabled; the list reloads only through the refresh image.
        lstNews.setPullLoadEnable(false);

        btnBack.setOnClickListener(this);

        // 获取商品列表
        getMyGoodsList();
    }

    // 获取商品列表
    private void getMyGoodsList() {

        // Keeps the data call off the UI thread. All view updates go through runOnUiThread.
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {

                // 1.获取商品
                final DaNews dal = new DaNews();

                // A null result is handled like an empty one in the UI task.
                final ArrayList<EnECGoods> list = dal.getMyGoodsList(
                        "3", "", "", "", "");

                runOnUiThread(new Runnable() {
                    public void run() {

                        // Null on the first load. After a refresh tap it is the dialog that tap
                        // opened.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Called before binding, so the refresh header stops and shows the current
                        // time even when the result is empty.
                        lstNews_onLoaded();

                        // 2.转换数据，并绑定
                        if (list != null && list.size() > 0) {

                            // 非空，隐藏文字提示
                            txtNoData.setVisibility(View.GONE);

                            // 循环添加实体到集合中
                            List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();

                            int icount = 0;

                            for (EnECGoods news : list) {

                                icount = icount + 1;

                                // One map per goods item. An item named X with memo M gives
                                // title=X, keyword=X, content=M and hot="0", plus id, picture path
                                // and sold price.
                                Map<String, Object> map = new HashMap<String, Object>();

                                map.put("GoodsId", news.getGoodsId());

                                map.put("title", news.getGoodsName());

                                map.put("keyword", news.getGoodsName());

                                map.put("content", news.getMemo());

                                map.put("pic", news.getPicPath());

                                map.put("price", news.getSoldPrice());

                                map.put("hot", "0");

                                // Unlike the watched-goods screen, each map here also carries a
                                // status entry taken from getStatusCodeName.
                                map.put("status", news.getStatusCodeName());

                                adapterData.add(map);
                            }

                            // A new adapter replaces the previous one on every non-empty fetch.
                            adapter = new ExBaseGoodsAdapter(getBaseContext(),
                                    adapterData);

                            lstNews.setAdapter(adapter);

                        } else {

                            // On an empty result the list keeps its earlier adapter, if any; only
                            // the no-data text is made visible.
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    // 列表加载完成
    private void lstNews_onLoaded() {
        // Resets the XListView's refresh and load-more states and stamps the refresh time with
        // DateHelper.DateTimeFormat of now.
        lstNews.stopRefresh();
        lstNews.stopLoadMore();
        lstNews.setRefreshTime(DateHelper
                .DateTimeFormat(new java.util.Date()));
    }

    // 获取幻灯片新闻列表
    private void getScrollNewsMsgFromLocal() {

        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {

                // 1.获取新闻信息
                DaNews dal = new DaNews();
                ArrayList<EnBaseNews> news = dal.getNewsFromServer("3",
                        "", "", "", "", "");

                // An empty or null news result becomes a one-item list with a blank EnBaseNews.
                // The pager then always has a page, and get(0) below is in range.
                if (news == null || news.size() == 0) {
                    if (news == null) {
                        news = new ArrayList<EnBaseNews>();
                    }

                    EnBaseNews en = new EnBaseNews();

                    news.add(en);
                }

                // 2.声明要填充数据的幻灯组件
                final ArrayList<EnBaseNews> adapterData = news;

                runOnUiThread(new Runnable() {
                    public void run() {

                        // 3.转换数据，并绑定
                        scrollNews.setAdapter(new TopNewsAdapter(
                                getBaseContext(), adapterData, eventHandler));

                        // Set after the adapter so that onPageSelected finds a TopNewsAdapter when
                        // it casts.
                        scrollNews.setOnPageChangeListener(scrollNews_onPageChagne);

                        adapterData.get(0).getIntroduction();
                    }
                });
            }
        });
    }

    // ===============================================事件处理=====================================================
    @Override
    public void onClick(View v) {
        // Refresh shows an indeterminate, non-cancelable progress dialog and starts a fetch whose
        // UI task dismisses it. Back closes the activity.
        switch (v.getId()) {
            case R.id.imgRefresh:

                dialog = ProgressDialog.show(this, "正在获取数据", "请稍候",
                        true, false);

                getMyGoodsList();

                break;
            case R.id.imgBack:

                this.finish();

                break;
        }
    }

}
