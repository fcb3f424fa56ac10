/*
 * Runs the goods tab of the main screen against the goods stub, with seeded user 13800000001
 * signed in. The main test follows a buyer from the sorted and filtered list through detail and
 * order to the payment request. The WeChat factory's lastReq is cleared before each test, so a
 * non-null value later shows that this test asked for payment. Other tests cover a goods id the
 * stub lacks, and reloading by pull and by the refresh button after the stub's first row changes.
 */
package com.erp.wine.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.R;
import com.erp.wine.view.fragment.GoodsFragment;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import nd.erp.sdk.widget.XListView;
import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.view.GoodsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {

    private MainActivity main;

    @Before
    public void start() {
        GoodsTestSupport.start("13800000001");
        WXAPIFactory.lastReq = null;
        main = launch(MainActivity.class, null);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab index 3 holds the goods fragment, and the wait confirms it is attached under the tag
        // goods before any test looks up its views.
        tabs.setCurrentTab(3);
        waitFor("goods tab", () -> main.getSupportFragmentManager().findFragmentByTag("goods") instanceof GoodsFragment);
    }

    @Test
    public void goodsSortFilterBuyAndPayUnpaid() {
        XListView list = (XListView) main.findViewById(R.id.lstNews);
        ListView types = (ListView) main.findViewById(R.id.listTimeSpan);
        // The first load shows three titles. A fourth seeded item appears only under another
        // order, so each check compares the whole visible list.
        waitFor("goods", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("足金手镯", "铂金项链", "蓝牙音箱")));
        waitFor("goods types", () -> types.getAdapter() != null);
        assertEquals(Arrays.asList("所有商品", "黄金珠宝", "数码电器"), texts(types, R.id.txtTimeSpan));

        main.findViewById(R.id.txtPrice).performClick();
        // The first tap sorts by price, cheapest first, and marks the label with ▲; a second tap
        // reverses the order.
        assertEquals("价格▲", text(main, R.id.txtPrice));
        waitFor("cheapest first", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("蓝牙音箱", "铂金项链", "足金手镯")));
        main.findViewById(R.id.txtPrice).performClick();
        waitFor("dearest first", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("单反相机", "足金手镯", "铂金项链")));
        // Prices render with a prefix and the unit 元, so 8800 becomes 中汇价格：8800元.
        assertEquals(Arrays.asList("中汇价格：8800元", "中汇价格：5000元", "中汇价格：1200元"), texts(list, R.id.txtPrice));

        main.findViewById(R.id.txtType).performClick();
        // Type position 0 is all goods, so position 2 is the third entry, 数码电器.
        click(types, 2);
        waitFor("one type", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("单反相机", "蓝牙音箱")));

        // Adapter positions include the list's header row, which texts leaves out, so position 2
        // is the second title shown, 蓝牙音箱.
        click(list, 2);
        ExGoodsDetailActivity detail = next(main, ExGoodsDetailActivity.class);
        waitFor("goods detail", () -> text(detail, R.id.txtGoodsTitle).equals("蓝牙音箱"));
        assertEquals("王五", text(detail, R.id.txtSName));
        assertEquals("300", text(detail, R.id.txtGoodsPrice));
        assertEquals("福建省 厦门市", text(detail, R.id.txtAddress));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.scrollPic)).getAdapter().getCount());
        detail.findViewById(R.id.txtGoodsParams).performClick();
        assertEquals("颜色：黑", text(detail, R.id.txtNewsContent));

        detail.findViewById(R.id.txtBuyNow).performClick();
        ExOrderConfirmActivity order = next(detail, ExOrderConfirmActivity.class);
        // The receiver line joins the signed-in user's name and phone with four spaces.
        assertEquals("收货人：李四    13800000001", text(order, R.id.txtUserInfo));
        waitFor("order goods", () -> text(order, R.id.txtSPhone).equals("合计：300元"));
        order.findViewById(R.id.txtBuyNow).performClick();
        waitFor("pay now?", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The order row already exists once the pay question shows, so it is checked while the
        // dialog is still open.
        JSONObject made = GoodsApi.orders.get(0);
        assertEquals("g3", made.getString("GoodsId"));
        assertEquals("u1", made.getString("SubmitUserId"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("WeChat pay", () -> WXAPIFactory.lastReq != null);
        // The prepay id is wx followed by the order id without hyphens; an order id a-b-c would
        // give wxabc.
        assertEquals("wx" + made.getString("OrderId").replace("-", ""), ((PayReq) WXAPIFactory.lastReq).prepayId);
        waitFor("idle", () -> true);
        assertFalse(order.isFinishing());
        assertNotEquals("结算成功", ShadowToast.getTextOfLatestToast());
        // No pay result is fed back, so the order screen stays open, no success toast shows and
        // the stub's StatusCode stays 1.
        assertEquals(1, made.getIntValue("StatusCode"));
    }

    @Test
    public void goodsGoneFromTheServer() {
        // gone is an id the stub has no goods for, and both screens and their buttons must cope
        // with it.
        ExGoodsDetailActivity detail = launch(ExGoodsDetailActivity.class, new Intent().putExtra("GoodsId", "gone"));
        detail.findViewById(R.id.txtGoodsParams).performClick();
        detail.findViewById(R.id.txtBuyNow).performClick();
        ExOrderConfirmActivity order = launch(ExOrderConfirmActivity.class, new Intent().putExtra("GoodsId", "gone"));
        long until = System.currentTimeMillis() + 1000;
        // A failed lookup sets no state to wait on, so the test waits a fixed second of wall time.
        waitFor("the goods lookups", () -> System.currentTimeMillis() > until);
        // Buy now on missing goods starts nothing, and the order screen leaves the title empty.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("", text(order, R.id.txtGoodsTitle));
    }

    @Test
    public void goodsPullToRefresh() {
        XListView list = (XListView) main.findViewById(R.id.lstNews);
        waitFor("goods", () -> texts(list, R.id.txtTitle).size() == 3);
        // The stub changes after the first load, so the new name can show only if the pull asks
        // the server again.
        GoodsApi.goods.get(0).put("GoodsName", "足金手镯（新）");
        pull(list);
        waitFor("refreshed goods", () -> texts(list, R.id.txtTitle).get(0).equals("足金手镯（新）"));
    }

    @Test
    public void goodsRefreshButton() {
        XListView list = (XListView) main.findViewById(R.id.lstNews);
        waitFor("goods", () -> texts(list, R.id.txtTitle).size() == 3);
        GoodsApi.goods.get(0).put("GoodsName", "足金手镯（新）");
        // The refresh button reloads the same way, and the test also requires its dialog to close
        // afterwards.
        main.findViewById(R.id.imgRefresh).performClick();
        waitFor("refreshed goods", () -> texts(list, R.id.txtTitle).get(0).equals("足金手镯（新）"));
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
