/*
 * Shows one web page in a WebView, taking its address from the "pageurl" extra of the launching
 * intent. Links followed inside the page load in the same WebView, and load progress is passed on
 * to the activity's progress setting. The back image closes the screen, and the refresh image
 * reloads whatever page the WebView is showing, which may be a followed link rather than the
 * starting address.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.jiu.bz.bzJIUHelper;

import java.util.Comparator;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

/**
 * 网页浏览界面
 */
public class JIUWebBrowerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView imgBack;
    private ImageView imgRefresh;
    private WebView webContent;
    private bzJIUHelper JIUHelper = new bzJIUHelper();
    private String pageUrl = "";

    private final Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /*
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiu_web_brower);
        // The launching intent must carry extras containing "pageurl"; with no extras bundle,
        // getExtras() returns null and this line throws before any view is set up.
        pageUrl = getIntent().getExtras().getString("pageurl");
        findComponents();// 获取页面上的组件
        initComponents();// 初始化部分页面组件值

    }

    /*
     * 获取页面的组件
     */
    private void findComponents() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        webContent = (WebView) findViewById(R.id.webContent);
    }

    /*
     * 初始化部分组件的值和事件
     */
    private void initComponents() {
        imgBack.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        initEvents();
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webContent.setWebChromeClient(new WebChromeClient() {
            // WebView reports progress from 0 to 100 while Activity.setProgress expects 0 to
            // 10000, hence the factor; 45 becomes 4500.
            public void onProgressChanged(WebView view, int progress) {
                // 设置进度条的进度
                setProgress(progress * 100);
            }
        });

        webContent.loadUrl(pageUrl);
        WebSettings websettings = webContent.getSettings();

        websettings.setJavaScriptEnabled(true);
        websettings.setBuiltInZoomControls(true);


    }

    private void loadData() {
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.imgBack) {
            finish();
        } else if (vid == R.id.imgRefresh) {
            // reload() repeats the page currently shown, not necessarily pageUrl.
            webContent.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 初始化事件
     */
    private void initEvents() {
    }

    class NewsOfDaySorter implements Comparator<EnNewsOfDay> {

        @Override
        public int compare(EnNewsOfDay m0, EnNewsOfDay m1) {
            // Orders newest first: m0 goes before m1 only when its date is later. A later date
            // against an earlier one gives -1, and equal dates give 1, never 0.
            return DateHelper.buildDate(m0.getDate()).after(DateHelper.buildDate(m1.getDate())) ? -1 : 1;
        }

    }

    class MsgSorter implements Comparator<EnBaseNews> {

        @Override
        public int compare(EnBaseNews m0, EnBaseNews m1) {
            return 1;
        }

    }

}
