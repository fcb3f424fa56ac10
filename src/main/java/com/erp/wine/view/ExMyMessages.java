/*
 * Shows the user's messages in an XListView, or a no-data text when there are none. On creation it
 * wires the refresh and back taps, then runs getLastestNewsList on GlobalApp.threadPool. That task
 * posts to the UI thread, closes any progress dialog, resets the list's refresh state, and chooses
 * which of the list and the no-data text is visible. When the list has items, each becomes a map
 * with time, content and isread entries, bound through ExMessageAdapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.adapter.ExMessageAdapter;
import com.erp.wine.view.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

/**
 * @Description: 我的消息
 */

public class ExMyMessages extends Activity implements View.OnClickListener {
    private View rootView;

    /**
     * Assigned only by the refresh click. It is null on the first load, so the UI task checks
     * before dismissing.
     */
    private ProgressDialog dialog;

    private TextView txtCommunityName;

    private ImageView imgRefresh;

    private ViewPager scrollNews;

    private ListView lstMsgs;

    private XListView lstNews;

    /**
     * Captured at construction, before onCreate. The message handler reads its community ID.
     */
    private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();

    private TextView txtNoData;

    private ImageView btnBack;

    private ArrayList<EnMsgCard> msgList;

    private ExMessageAdapter adapter = null;

    // 事件监听
    @SuppressLint("HandlerLeak")
    private final Handler eventHandler = new Handler() {
        // Only NEWS_EVENT_CLICK_TOLIST_10003 is handled. A null or "0" community ID opens
        // MyInfoActivity; any other value opens NewsListActivity.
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

        public void onPageSelected(int position) {
            EnBaseNews en = ((TopNewsAdapter) scrollNews.getAdapter())
                    .getItem(position);
            en.getIntroduction();
        }
    };

    /**
     * setContentView must precede findComponents, which must precede initComponents, or the view
     * fields are null when used.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_mymessages);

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

        // Turns off pull-to-load-more; reloading is driven only by the refresh image.
        lstNews.setPullLoadEnable(false);

        btnBack.setOnClickListener(this);

        // 获取消息列表
        getLastestNewsList();

    }

    // 获取消息列表
    private void getLastestNewsList() {

        // The fetch runs on the shared pool, and every view change is posted back to the UI thread
        // with runOnUiThread.
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {

                new DaNews();

                // 尚无消息数据来源，列表始终为空
                final ArrayList<EnBaseNews> list = null;

                runOnUiThread(new Runnable() {
                    public void run() {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Runs before the branch, so the refresh header is reset and timestamped
                        // whether or not messages exist.
                        lstNews_onLoaded();

                        // 转换数据，并绑定
                        if (list != null && list.size() > 0) {

                            // 非空，隐藏文字提示
                            txtNoData.setVisibility(View.GONE);

                            // 循环添加实体到集合中
                            List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();

                            for (EnBaseNews news : list) {

                                Map<String, Object> map = new HashMap<String, Object>();

                                // 模拟的消息数据
                                map.put("time", "今天 12:05");

                                map
                                        .put("content",
                                                "您 好，您购买的物品已经配送，预计周日中午送达，请您关注！");

                                // Every message is marked unread with isread "0".
                                map.put("isread", "0");

                                adapterData.add(map);
                            }

                            adapter = new ExMessageAdapter(getBaseContext(),
                                    adapterData);

                            lstNews.setAdapter(adapter);

                            // Both branches set the visibility of the list and the no-data text
                            // explicitly. A refresh that flips between empty and non-empty
                            // therefore leaves exactly one of them showing.
                            lstNews.setVisibility(View.VISIBLE);

                            txtNoData.setVisibility(View.GONE);

                        } else {

                            lstNews.setVisibility(View.GONE);

                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    // 列表加载完成
    private void lstNews_onLoaded() {
        // Ends the XListView's refresh and load-more states and sets its refresh time from
        // DateHelper.DateTimeFormat of the current moment.
        lstNews.stopRefresh();
        lstNews.stopLoadMore();
        lstNews.setRefreshTime(DateHelper
                .DateTimeFormat(new java.util.Date()));
    }

    // ===============================================事件处理=====================================================
    @Override
    public void onClick(View v) {
        // Refresh opens an indeterminate, non-cancelable progress dialog before refetching, and
        // the fetch's UI task closes it. Back finishes the activity.
        switch (v.getId()) {
            case R.id.imgRefresh:

                dialog = ProgressDialog.show(ExMyMessages.this, "正在获取数据", "请稍候",
                        true, false);

                getLastestNewsList();

                break;
            case R.id.imgBack:

                this.finish();

                break;
        }
    }

}
