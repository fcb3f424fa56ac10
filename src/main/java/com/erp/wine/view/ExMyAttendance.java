/*
 * Shows the current user's list of watched goods. On creation it looks up the views, wires the
 * refresh and back buttons, and starts a fetch on GlobalApp.threadPool. The fetch calls
 * DaNews.getMyAttendance off the UI thread, then posts a task with runOnUiThread. That task closes
 * any progress dialog, resets the pull list's refresh state, and either binds the goods through an
 * ExBaseGoodsAdapter or shows the no-data text. The dialog field is shared by the refresh click
 * and the posted task, and both touch it only on the UI thread.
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
 * @Description: 我的关注商品列表
 */

public class ExMyAttendance extends Activity implements View.OnClickListener {
    private View rootView;

    /**
     * Assigned only in onClick for the refresh image. The first load, started from initComponents,
     * runs with this still null, so the posted task's null check skips dismissal.
     */
    private ProgressDialog dialog;

    private TextView txtCommunityName;

    private ImageView imgRefresh;

    private ViewPager scrollNews;

    private ListView lstMsgs;

    private XListView lstNews;

    /**
     * Captured when the activity object is constructed, before onCreate runs. The click and
     * message handlers below read the user and community IDs from it.
     */
    private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();

    private TextView txtNoData;

    private ImageView btnBack;

    private ArrayList<EnMsgCard> msgList;

    /**
     * Replaced by a new adapter on every non-empty fetch rather than updated in place.
     */
    private ExBaseGoodsAdapter adapter = null;

    // 消息列表点击操作
    private AdapterView.OnItemClickListener lstMsgs_onItemClick = new AdapterView.OnItemClickListener() {

        // Position 0 marks notice messages as read through DaBaseMsg.getReadMsg and opens
        // NoticeListActivity. Position 1 does the same for property messages and opens
        // MyPropertyActivity. Any other position does nothing. The read call runs on the UI thread
        // before the next activity starts.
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
        // Handles only NEWS_EVENT_CLICK_TOLIST_10003, which TopNewsAdapter can send because it
        // receives this handler in getScrollNewsMsgFromLocal. A user without a community, meaning
        // an ID that is null or "0", is sent to MyInfoActivity instead of the news list.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:

                    // The null test comes first, so equals is never called on a null ID.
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

        // The pager's adapter must be the TopNewsAdapter set in getScrollNewsMsgFromLocal, or this
        // cast throws.
        public void onPageSelected(int position) {
            EnBaseNews en = ((TopNewsAdapter) scrollNews.getAdapter())
                    .getItem(position);
            en.getIntroduction();
        }
    };

    /**
     * setContentView must run before findComponents so that findViewById can resolve the views.
     * findComponents must run before initComponents, which dereferences them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_myattendance);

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

        // Turns off pull-to-load-more. No refresh or load-more listener is set in this class, so
        // reloads come only from the refresh image.
        lstNews.setPullLoadEnable(false);

        btnBack.setOnClickListener(this);

        // 获取关注商品列表
        getMyAttendanceList();
    }

    // 获取关注商品列表
    private void getMyAttendanceList() {

        // The data call runs on the shared pool so the UI thread is not blocked. Every view change
        // is posted back with runOnUiThread, because views may only be changed on the UI thread.
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {

                // 1.获取关注商品
                DaNews dal = new DaNews();

                // A null result and an empty list take the same branch below: both show the
                // no-data text.
                final ArrayList<EnECGoods> list = dal.getMyAttendance(
                        "3", "", "", "", "");

                runOnUiThread(new Runnable() {
                    public void run() {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Runs before binding, so the list's refresh header is reset and stamped
                        // with the current time even when nothing came back.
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

                                // Each goods item becomes one map. For example, an item named X
                                // with memo M yields title=X, keyword=X, content=M and hot="0",
                                // plus its id, picture path and sold price.
                                Map<String, Object> map = new HashMap<String, Object>();

                                map.put("GoodsId", news.getGoodsId());

                                map.put("title", news.getGoodsName());

                                map.put("keyword", news.getGoodsName());

                                map.put("content", news.getMemo());

                                map.put("pic", news.getPicPath());

                                map.put("price", news.getSoldPrice());

                                map.put("hot", "0");

                                adapterData.add(map);
                            }

                            // A fresh adapter is built on every fetch, and the previous one is
                            // dropped.
                            adapter = new ExBaseGoodsAdapter(getBaseContext(),
                                    adapterData);

                            lstNews.setAdapter(adapter);

                        } else {

                            // The list keeps whatever adapter the previous non-empty fetch set.
                            // Only the no-data text's visibility changes here.
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    // 列表加载完成
    private void lstNews_onLoaded() {
        // Ends both the refresh and load-more states of the XListView. It then sets the refresh
        // time text from DateHelper.DateTimeFormat applied to the current moment.
        lstNews.stopRefresh();
        lstNews.stopLoadMore();
        lstNews.setRefreshTime(DateHelper
                .DateTimeFormat(new java.util.Date()));
    }

    // 获取幻灯片新闻列表
    private void getScrollNewsMsgFromLocal() {

        // Fetches the slideshow news on the pool thread, then binds a TopNewsAdapter to the pager
        // on the UI thread.
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {

                // 1.获取新闻信息
                DaNews dal = new DaNews();
                ArrayList<EnBaseNews> news = dal.getNewsFromServer("3",
                        "", "", "", "", "");

                // A null or empty result is replaced by a list holding one blank EnBaseNews. The
                // pager therefore has at least one page, and adapterData.get(0) below stays in
                // range.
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

                        // Attached after the adapter, because onPageSelected casts the pager's
                        // adapter to TopNewsAdapter.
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
        // Refresh opens an indeterminate, non-cancelable progress dialog (the last two arguments
        // are true and false) and then starts the fetch. The fetch's UI task closes the dialog.
        // Back finishes the activity.
        switch (v.getId()) {
            case R.id.imgRefresh:

                dialog = ProgressDialog.show(ExMyAttendance.this, "正在获取数据", "请稍候",
                        true, false);

                getMyAttendanceList();

                break;
            case R.id.imgBack:

                this.finish();

                break;
        }
    }

}
