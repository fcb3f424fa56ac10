/*
 * Shows the handling screen for one repair bill: it reads the bill and task ids from the launching
 * intent, loads the bill summary into the shared bill-info view, and puts four fragments (report,
 * finish, transfer, delay) in a pager. Each entry in the operate bar is identified by its view
 * tag, which is compared against string resources; clicking an entry highlights it through
 * setMenuSelected and moves the pager to the page at the same index. onCreate looks up all views
 * before running the init steps, because those steps use the view fields. onDestroy stops playback
 * in the bill-info view.
 */
package com.erp.wine.repairs.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.bz.BzTask;

import java.util.ArrayList;

public class ActRepairsHandleBill extends FragmentActivity {

    private static final String TAG = "Property_Repair_RepairsAcceptBills";
    private LayoutInflater myInflater;

    /**
     * Starts at -1, but initParams always overwrites it with the "BillID" extra, which falls back
     * to 0 when absent.
     */
    private int repairBillId = -1;
    /**
     * Read from the "TaskID" extra in initParams, with the same 0 fallback; nothing else in this
     * class reads it.
     */
    private int taskId = -1;
    /**
     * List order fixes the page indexes: report 0, finish 1, transfer 2, delay 3. onMenuClick and
     * MyOnPageChangeListener both rely on this order.
     */
    private ArrayList<Fragment> fragmentsList = null;

    private Intent intent = null;
    private BzTask bzTask = new BzTask();

    private LinearLayout lytReport = null;
    private LinearLayout lytFinish = null;
    private LinearLayout lytTransfer = null;
    private LinearLayout lytDelay = null;
    private LinearLayout lytOperate = null;

    /**
     * Custom view in the layout that receives the bill id in initData and is told to stop playing
     * in onDestroy.
     */
    private NDRepairsCommonBillInfo commonBaseInfo = null;

    private LinearLayout lytBack = null;
    private ImageButton btnBack = null;
    private NDViewPager vPager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairs_handlebill);

        myInflater = LayoutInflater.from(this);

        // Must run before initControls, because listener registration and initData dereference the
        // view fields filled here.
        findControls();
        initControls();
    }

    @Override
    public void onDestroy() {
        // Stops the bill-info view's playback before the activity is torn down.
        commonBaseInfo.stopPlaying();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void initControls() {
        // initParams has to come first so that initData passes the real bill id rather than the
        // field default.
        initParams();
        initControlStyle();
        initEventListener();
        initData();
    }

    private void initParams() {
        intent = getIntent();
        // A missing extra yields 0, not the -1 field default.
        repairBillId = intent.getIntExtra("BillID", 0);
        taskId = intent.getIntExtra("TaskID", 0);
    }

    private void initEventListener() {
        lytReport.setOnClickListener(onMenuClick);
        lytFinish.setOnClickListener(onMenuClick);
        lytTransfer.setOnClickListener(onMenuClick);
        lytDelay.setOnClickListener(onMenuClick);

        btnBack.setOnClickListener(onBackClick);
        lytBack.setOnClickListener(onBackClick);

        // Scrolling is turned off on the pager; the pages here are changed through setCurrentItem
        // calls in onMenuClick.
        vPager.setScrollable(false);
    }

    private void initControlStyle() {
    }

    private void findControls() {
        lytReport = (LinearLayout) findViewById(R.id.lytReport);
        lytFinish = (LinearLayout) findViewById(R.id.lytFinish);
        lytTransfer = (LinearLayout) findViewById(R.id.lytTransfer);
        lytDelay = (LinearLayout) findViewById(R.id.lytDelay);
        // Container whose direct children setMenuSelected walks to restyle the menu.
        lytOperate = (LinearLayout) findViewById(R.id.lytOperate);
        commonBaseInfo = (NDRepairsCommonBillInfo) findViewById(R.id.billInfoMain);
        lytBack = (LinearLayout) findViewById(R.id.lytBack);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        vPager = (NDViewPager) findViewById(R.id.vPager);
    }

    private void initData() {
        // Hands over the bill id and mainHandler; mainHandler only runs the default Handler
        // handling.
        commonBaseInfo.initBillInfo(this, repairBillId, mainHandler);
        // Whatever label is passed, the pager starts on page 0 (report).
        initViewPager(getString(R.string.repairs_handlebill_menutext_report));
    }

    private void initViewPager(String sSelectPager) {
        fragmentsList = new ArrayList<Fragment>();
        Fragment frgReport = new FrgRepairsHandleReport();
        Fragment frgFinish = new FrgRepairsHandleFinish();
        Fragment frgTransfer = new FrgRepairsHandleTransfer();
        Fragment frgDelay = new FrgRepairsHandleDelay();
        fragmentsList.add(frgReport);
        fragmentsList.add(frgFinish);
        fragmentsList.add(frgTransfer);
        fragmentsList.add(frgDelay);
        // The adapter serves the fragments in list order, so page index equals list position.
        vPager.setAdapter(new NDFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        vPager.setCurrentItem(0);
    }

    /**
     * 设置选中菜单的背景方法
     *
     * @param menuString
     */
    private void setMenuSelected(String menuString) {
        // Skips restyling when the layout has no operate container.
        if (lytOperate != null) {
            for (int i = 0; i < lytOperate.getChildCount(); i++) {
                // Each child is cast to LinearLayout, and its child 0 to ImageView and child 1 to
                // TextView; each child also needs a non-null tag, or toString throws.
                LinearLayout lytMenu = (LinearLayout) lytOperate.getChildAt(i);
                if (lytMenu != null) {
                    ImageView image = (ImageView) lytMenu.getChildAt(0);
                    TextView text = (TextView) lytMenu.getChildAt(1);
                    String curMenuString = lytMenu.getTag().toString();
                    // The matching entry gets the selected background and text style, and every
                    // other entry is reset. For example, after tapping finish, finish gets
                    // finish_select while report, transfer and delay get their _normal icons.
                    if (curMenuString.equals(menuString)) {
                        lytMenu.setBackgroundResource(R.drawable.repairs_handlebill_backselect);
                        text.setTextAppearance(getBaseContext(), R.style.repairs_handlebill_menutext_select);
                        // Each of the four labels picks its own icon. A tag matching none of them
                        // still gets the background and text style but keeps its current icon.
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_report))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_report_select);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_finish))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_finish_select);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_delay))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_delay_select);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_transfer))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_transfer_select);
                        }
                    } else {
                        lytMenu.setBackgroundResource(R.drawable.repairs_handlebill_backunselect);
                        text.setTextAppearance(getBaseContext(), R.style.repairs_handlebill_menutext_unselect);
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_report))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_report_normal);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_finish))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_finish_normal);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_delay))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_delay_normal);
                        }
                        if (curMenuString.equals(getString(R.string.repairs_handlebill_menutext_transfer))) {
                            image.setBackgroundResource(R.drawable.repairs_handlebill_transfer_normal);
                        }
                    }
                }
            }
        }
    }

    /***********************************************************
     * VIEWPAGE_CHANGE_LISTENER
     * *****************************************************
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Maps a page index back to its menu label, using the same order as fragmentsList.
         */
        @Override
        public void onPageSelected(int index) {
            // Indexes outside 0..3 leave the menu unchanged.
            switch (index) {
                case 0:
                    setMenuSelected(getString(R.string.repairs_handlebill_menutext_report));
                    break;
                case 1:
                    setMenuSelected(getString(R.string.repairs_handlebill_menutext_finish));
                    break;
                case 2:
                    setMenuSelected(getString(R.string.repairs_handlebill_menutext_transfer));
                    break;
                case 3:
                    setMenuSelected(getString(R.string.repairs_handlebill_menutext_delay));
                    break;
            }
        }
    }

    /**********************************************************
     * @description: 初始化数据Handler对象
     *************************************************************/
    private Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /***********************************************************
     * ONCLICK_EVENTS
     * *****************************************************
     */

    /**
     * @description: 导航的点击事件
     ***********************************************************/
    private View.OnClickListener onMenuClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The cast is valid because onMenuClick is registered only on the four menu
            // LinearLayouts in initEventListener.
            LinearLayout lytObject = (LinearLayout) v;

            String sTagInfo = lytObject.getTag().toString();
            // Restyles the menu first, then moves the pager to the index that matches the tag.
            setMenuSelected(sTagInfo);
            if (sTagInfo.equals(getString(R.string.repairs_handlebill_menutext_report))) {
                vPager.setCurrentItem(0);
            }
            if (sTagInfo.equals(getString(R.string.repairs_handlebill_menutext_finish))) {
                vPager.setCurrentItem(1);
            }
            if (sTagInfo.equals(getString(R.string.repairs_handlebill_menutext_transfer))) {
                vPager.setCurrentItem(2);
            }
            if (sTagInfo.equals(getString(R.string.repairs_handlebill_menutext_delay))) {
                vPager.setCurrentItem(3);
            }

        }
    };

    /**
     * @description: 返回的点击事件
     ***********************************************************/
    private View.OnClickListener onBackClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both the back button and its surrounding layout close this screen.
            finish();
        }
    };

}
