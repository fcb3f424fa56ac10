/*
 * Tests the housekeeping screens against the stub server. They cover ordering from the best staff,
 * browsing staff by area and time in pages of ten through XListView load-more, and a staff
 * member's detail with scores and appraisals. Each test starts from AppTestSupport.setUp and a
 * fixed signed-in user, whose ids reappear in the placed order. Failures are made by pointing
 * PROPERTY_SERVER_URL at an unknown "/gone" path. Background timing is controlled by swapping
 * GlobalApp.threadPool for a single-thread executor, and both are restored in finally blocks.
 */
package com.erp.wine.house;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.house.view.OrderActivity;
import com.erp.wine.house.view.StaffDetailActivity;
import com.erp.wine.house.view.StaffListActivity;

import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stub.HouseApi;
import stub.StubServer;

import static com.erp.wine.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    @Before
    public void start() {
        // A fresh database and stub each time; UserID 7 and CommunityID 3 are later checked as
        // buyerUserId and recCommunityId.
        setUp();
        GlobalApp.initApp(RuntimeEnvironment.getApplication(), JSON.parseObject("{UserID:'7',UserName:'林先生',"
                + "MobileNo:'13800000007',CommunityID:'3',ComID:'8',Province:'福建省',City:'福州市',District:'鼓楼区',"
                + "Address:'五四路1号'}", EnUserInfo.class));
    }

    /**
     * Opens the order screen for one service type and waits until the staff list holds the two
     * staff the stub ranks best.
     */
    private OrderActivity order() {
        OrderActivity a = launch(OrderActivity.class, new Intent().putExtra("typeName", "家居保洁"));
        ListView staff = (ListView) a.findViewById(R.id.lvOrderServiceList);
        waitFor("the best staff", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void orderTheBestStaffAtTheTimeFromTheWheels() {
        OrderActivity a = order();
        ListView staff = (ListView) a.findViewById(R.id.lvOrderServiceList);
        assertEquals("家居保洁", text(a, R.id.tvOrderTypeName));
        // ListView creates row views only after measure and layout; without them getChildAt would
        // return null.
        staff.measure(0, 0);
        staff.layout(0, 0, 480, 400);
        assertEquals("王秀英", text(staff.getChildAt(0), R.id.tvStaffName));
        assertEquals("5分", text(staff.getChildAt(0), R.id.tvScoreSkill));
        assertEquals("吴金凤", text(staff.getChildAt(1), R.id.tvStaffName));

        // Tapping the date field opens a popup with date, hour and minute wheels.
        a.findViewById(R.id.tvOrderServiceDate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        ((WheelView) menu.findViewById(R.id.slt_date)).setCurrentItem(31);
        ((WheelView) menu.findViewById(R.id.slt_hour)).setCurrentItem(9);
        ((WheelView) menu.findViewById(R.id.slt_minute)).setCurrentItem(5);
        // The test expects date item 31, hour 9 and minute item 5 to give tomorrow at 09:05.
        menu.findViewById(R.id.btnConfirm).performClick();
        // Built from today's clock so that the test holds on any day.
        String tomorrow = DateHelper.DateFormat(DateHelper.Add(new Date(), Calendar.DATE, 1));
        assertEquals(tomorrow + " 09:05", text(a, R.id.tvOrderServiceDate));
        assertFalse(popup.isShowing());
        ((EditText) a.findViewById(R.id.txtMemo)).setText("请带上吸尘器");

        // The stub appends each accepted order, so the new one sits at index before.
        int before = HouseApi.orders.size();
        a.findViewById(R.id.btnSubmit).performClick();
        waitForToast("订单提交成功");
        // A successful submit clears the form.
        assertEquals("", text(a, R.id.tvOrderServiceDate));
        assertEquals("", text(a, R.id.txtMemo));
        JSONObject placed = HouseApi.orders.get(before);
        // The first listed staff, whose id the detail test below also uses as 101.
        assertEquals(101, placed.getIntValue("starffId"));
        assertEquals(tomorrow + " 09:05", placed.getString("sendTime"));
        assertEquals("请带上吸尘器", placed.getString("buyerMsg"));
        assertEquals(7, placed.getIntValue("buyerUserId"));
        assertEquals(3, placed.getIntValue("recCommunityId"));
    }

    @Test
    public void refusedOrderShowsTheServersMessageAndKeepsTheForm() {
        // No service time is chosen, so the server refuses the order.
        OrderActivity a = order();
        ((EditText) a.findViewById(R.id.txtMemo)).setText("下午来");
        int before = HouseApi.orders.size();
        a.findViewById(R.id.btnSubmit).performClick();
        waitForToast("订单提交失败:请选择服务时间");
        assertEquals("下午来", text(a, R.id.txtMemo));
        // The refused order was not stored.
        assertEquals(before, HouseApi.orders.size());
    }

    @Test
    public void submitWithoutStaffSaysSo() {
        // The staff request fails against the unknown path, yet the list still gets an adapter,
        // though with no staff.
        AppConfig.PROPERTY_SERVER_URL = StubServer.start().base + "/gone"; // the staff list cannot be fetched
        OrderActivity a = launch(OrderActivity.class, new Intent().putExtra("typeName", "家居保洁"));
        ListView staff = (ListView) a.findViewById(R.id.lvOrderServiceList);
        waitFor("the empty staff list", () -> staff.getAdapter() != null);
        a.findViewById(R.id.btnSubmit).performClick();
        waitForToast("暂无服务人员，请稍后再试");
    }

    /**
     * Counts data rows only: with XListView's one header and one footer, an adapter count of 12
     * gives 10 rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the list's footer ("load more"); it answers only while load-more is on. */
    private static void loadMore(XListView list) {
        // The last wrapped position is the footer, and getView returns the footer view itself,
        // whose click listener setPullLoadEnable(true) installed.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    @Test
    public void browseStaffByAreaAndTimeInPagesOfTen() {
        OrderActivity order = order();
        order.findViewById(R.id.tvMoreServiceStaff).performClick();
        StaffListActivity a = next(order, StaffListActivity.class);
        GridView areas = (GridView) a.findViewById(R.id.gvServiceArea);
        GridView times = (GridView) a.findViewById(R.id.gvServiceTime);
        XListView list = (XListView) a.findViewById(R.id.xlvStaffList);
        waitFor("the areas", () -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3);
        // The area grid toggles between 3 and 6 entries, and its label changes with it.
        a.findViewById(R.id.lytMore).performClick();
        assertEquals(6, areas.getAdapter().getCount());
        assertEquals("收起", text(a, R.id.txtAreaMore));
        a.findViewById(R.id.lytMore).performClick();
        assertEquals(3, areas.getAdapter().getCount());
        assertEquals("展开更多", text(a, R.id.txtAreaMore));

        // Pages hold ten, so the second page adds the remaining 2 for 12 rows.
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals(View.GONE, a.findViewById(R.id.txtNoData).getVisibility());
        loadMore(list);
        waitFor("the second page", () -> rows(list) == 12);

        // Each filter reloads from page one: the morning time leaves 8 staff, and adding the first
        // area leaves 2.
        times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0); // 上午
        waitFor("the morning staff", () -> rows(list) == 8);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0); // 鼓楼区
        waitFor("the morning staff of 鼓楼区", () -> rows(list) == 2);
        assertTrue(((com.erp.wine.house.entity.EnServiceArea) areas.getAdapter().getItem(0)).checked);

        // The position counts the header, so header count + 1 is the second data row, staff 103.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        StaffDetailActivity detail = next(a, StaffDetailActivity.class);
        assertEquals("103", detail.getIntent().getStringExtra("staffId"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndIsTriedAgain() {
        StaffListActivity a = launch(StaffListActivity.class, null);
        XListView list = (XListView) a.findViewById(R.id.xlvStaffList);
        waitFor("the first page", () -> rows(list) == 10);
        String api = AppConfig.PROPERTY_SERVER_URL;
        AppConfig.PROPERTY_SERVER_URL = StubServer.start().base + "/gone";
        loadMore(list);
        // The footer's progress bar shows while loading and hides once the failed request ends.
        View loading = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_progressbar);
        waitFor("the failed page", () -> loading.getVisibility() != View.VISIBLE);
        // Restored before the retry, so the second tap succeeds and fetches page two.
        AppConfig.PROPERTY_SERVER_URL = api;
        assertEquals(View.VISIBLE, list.getVisibility());
        // The failure kept the existing ten rows.
        assertEquals(10, rows(list));
        loadMore(list);
        waitFor("the second page", () -> rows(list) == 12);
    }

    @Test
    public void anAreaWithoutStaffShowsNoDataUntilItIsCleared() {
        StaffListActivity a = launch(StaffListActivity.class, null);
        GridView areas = (GridView) a.findViewById(R.id.gvServiceArea);
        XListView list = (XListView) a.findViewById(R.id.xlvStaffList);
        waitFor("the first page and the areas", () -> rows(list) == 10 && areas.getAdapter() != null);
        a.findViewById(R.id.lytMore).performClick();
        // Index 5 exists only in the expanded grid, which is why lytMore was tapped first.
        areas.performItemClick(areas.getAdapter().getView(5, null, areas), 5, 0); // 长乐区: nobody serves it
        waitFor("no data", () -> text(a, R.id.txtNoData).equals("暂无数据"));
        assertEquals(View.GONE, list.getVisibility());
        // Tapping the selected area again clears it and reloads all staff.
        areas.performItemClick(areas.getAdapter().getView(5, null, areas), 5, 0);
        waitFor("all staff again", () -> list.getVisibility() == View.VISIBLE && rows(list) == 10);
        loadMore(list);
        waitFor("the second page", () -> rows(list) == 12);
    }

    @Test
    public void staffDetailShowsScoresBaseInfoAndAppraisals() {
        StaffDetailActivity a = launch(StaffDetailActivity.class,
                new Intent().putExtra("staffId", "101"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpagerStaff);
        // Scores and base info arrive in separate loads, so each is waited for.
        waitFor("the scores", () -> text(a, R.id.txtSkillScore).equals("5"));
        assertEquals("5", text(a, R.id.txtServiceScore));
        assertEquals("5", text(a, R.id.txtSpeedScore));
        waitFor("the base info", () -> text(a, R.id.txtName).equals("王秀英"));
        assertEquals("福建省福州市", text(a, R.id.txtNativePlace));
        assertEquals("福州话", text(a, R.id.txtLanguage));

        a.findViewById(R.id.btnEvaluate).performClick();
        // Page 1 is the appraisal page; the cursor under the tabs moves with a TranslateAnimation.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.cursor).getAnimation() instanceof TranslateAnimation);
        ListView discuss = (ListView) a.findViewById(R.id.lvDiscussList);
        waitFor("the appraisals", () -> discuss.getAdapter() != null);
        assertEquals(View.GONE, a.findViewById(R.id.txtLoading).getVisibility());
        assertEquals(2, discuss.getAdapter().getCount());
        // Position 0 is the appraisal the test calls the newest.
        View newest = discuss.getAdapter().getView(0, null, discuss);
        assertEquals("陈女士", text(newest, R.id.txtUserName));
        assertEquals("厨房油污处理得很好", text(newest, R.id.txtContent));
        assertEquals("2015-03-08 15:20:00", text(newest, R.id.txtDate));

        a.findViewById(R.id.btnBaseInfo).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void appraisalsThatFailToLoadSaySo() {
        String api = AppConfig.PROPERTY_SERVER_URL;
        ExecutorService pool = GlobalApp.threadPool;
        AppConfig.PROPERTY_SERVER_URL = StubServer.start().base + "/gone";
        // With one thread, shutdown followed by isTerminated means every queued load has finished.
        GlobalApp.threadPool = Executors.newSingleThreadExecutor();
        try {
            StaffDetailActivity a = launch(StaffDetailActivity.class, new Intent().putExtra("staffId", "101"));
            // No new tasks are accepted after this, but the loads already queued still run.
            GlobalApp.threadPool.shutdown();
            waitFor("both loads", GlobalApp.threadPool::isTerminated);
            // The failure shows in the loading text, and the appraisal list never gets an adapter.
            assertEquals("加载失败", text(a, R.id.txtLoading));
            assertNull(((ListView) a.findViewById(R.id.lvDiscussList)).getAdapter());
        } finally {
            GlobalApp.threadPool = pool;
            AppConfig.PROPERTY_SERVER_URL = api;
        }
    }

    @Test
    public void evaluationTabOpenedBeforeTheDetailArrives() {
        ExecutorService pool = GlobalApp.threadPool;
        CountDownLatch network = new CountDownLatch(1);
        GlobalApp.threadPool = Executors.newSingleThreadExecutor();
        // The blocking task holds the only thread, so the detail requests queue behind it; the
        // evaluation tab is then opened before any data arrives.
        GlobalApp.threadPool.submit(() -> { network.await(); return null; }); // the requests wait behind this
        try {
            StaffDetailActivity a = launch(StaffDetailActivity.class, new Intent().putExtra("staffId", "101"));
            a.findViewById(R.id.btnEvaluate).performClick();
            network.countDown();
            waitFor("the scores", () -> text(a, R.id.txtSkillScore).equals("5"));
            waitFor("the base info", () -> text(a, R.id.txtName).equals("王秀英"));
        } finally {
            // The executor is shut down here because it was created for this test alone.
            GlobalApp.threadPool.shutdown();
            GlobalApp.threadPool = pool;
        }
    }
}
