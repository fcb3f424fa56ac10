/*
 * Drives the wine product list, opened from the home tile, with device locations set through
 * LocationClient. A full location with a city offers to switch the current city and stores it. A
 * location with coordinates only, and a failed one backed by a saved place, still load the
 * products near Fuzhou. The type, district and sort pickers narrow and reorder the rows. The row
 * actions dial the store or order, and the product detail requires login before buying and refuses
 * a product already in the cart.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnKeyPairConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The product list, its pickers, the location and the row actions; the product detail. */
@RunWith(RobolectricTestRunner.class)
public class JIUProductListActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
    }

    /**
     * Every test opens the list the same way, through the 送酒 tile on a fresh home screen.
     */
    private JIUProductListActivity wineList() {
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        home.findViewById(R.id.lytSongjiu).performClick();
        return next(home, JIUProductListActivity.class);
    }

    /**
     * Items are maps; position 0 is the header, so the first product is position 1.
     */
    private static String name(ListView list, int position) {
        return (String) ((Map<?, ?>) list.getAdapter().getItem(position)).get("productname");
    }

    @Test
    public void locationAndPickersFilterAndSortTheProducts() {
        // A network location in Fuzhou that carries province, city and district, which the screen
        // shows as the current place.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLatitude(26.0745);
        fix.setLongitude(119.2965);
        fix.setRadius(40);
        fix.setProvince("福建省");
        fix.setCity("福州市");
        fix.setDistrict("鼓楼区");
        // Set before the list opens, so its first location request gets this answer.
        LocationClient.setDeviceLocation(fix);
        JIUProductListActivity screen = wineList();
        // Because the location has a city, the screen opens a dialog offering to switch to it.
        waitFor("the city switch question", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("当前：福建省福州市鼓楼区", ((TextView) screen.findViewById(R.id.txtLocation)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.lstProductList);
        // The screen's first load runs 500 ms after it opens and reads the filters then; each load waits for its
        // own rows before the next tap, so that no load lands over a later one. The Xiamen shop is farther than
        // the 100 km the list asks for.
        waitFor("the first load, near Fuzhou", () -> rows(list) == 4);
        // The reload also gives 4 rows, so the count alone cannot show that it happened; a new
        // adapter object does.
        Object shown = list.getAdapter();
        // Accepting the dialog stores 福州市 as the current city and reloads the list.
        confirm();
        assertEquals("福州市", new DaKeyPairConfig().getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_CITY"));
        waitFor("the reload near Fuzhou", () -> list.getAdapter() != shown && rows(list) == 4);
        // Each row loaded near a location carries its distance under the key "disstance", written
        // with two decimals and km, for example 12.34km.
        assertTrue(((Map<?, ?>) list.getAdapter().getItem(1)).get("disstance").toString().matches("\\d+\\.\\d\\dkm"));

        // Opening the type picker shows its panel; choosing a row closes the panel and reloads.
        screen.findViewById(R.id.lytMeijiu).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lytTypeSelect).getVisibility());
        clickRow((ListView) screen.findViewById(R.id.lstMeijiu), 1); // 白酒
        assertEquals(View.GONE, screen.findViewById(R.id.lytTypeSelect).getVisibility());
        // 2 spirits remain of the 4 nearby products.
        waitFor("the spirits", () -> rows(list) == 2);

        screen.findViewById(R.id.lytshangquan).performClick();
        ListView areas = (ListView) screen.findViewById(R.id.lstShangquan);
        // Area row 2 is 鼓楼区, where only one of the two spirits is sold.
        clickRow(areas, 2); // 鼓楼区
        waitFor("the spirits in Gulou", () -> rows(list) == 1);
        assertEquals("飞天茅台 53度 500ml", name(list, 1));

        screen.findViewById(R.id.lytshangquan).performClick();
        // Row 1 removes the district filter and brings back both spirits before sorting.
        clickRow(areas, 1); // 所有区域
        waitFor("the spirits in every district", () -> rows(list) == 2);
        screen.findViewById(R.id.lytpaixu).performClick();
        clickRow((ListView) screen.findViewById(R.id.lstOrder), 2); // 价格最低
        // Sorted by lowest price, 五粮液 moves above the Moutai, which costs 1499.
        waitFor("the cheapest first", () -> rows(list) == 2 && "五粮液 52度 500ml".equals(name(list, 1)));
    }

    @Test
    public void rowActionsDialAndOrderOnline() {
        // Signed in first, so the row's online order runs as the seeded user.
        signIn();
        JIUProductListActivity screen = wineList();
        ListView list = (ListView) screen.findViewById(R.id.lstProductList);
        // With no location set, no distance filter applies and all 5 products load, one more than
        // near Fuzhou.
        waitFor("the products", () -> rows(list) == 5);
        clickRow(list, 1);
        // Row views are children offset by the first visible position, so position 1 maps to child
        // 1 minus that offset.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        // The actions panel appears after the row click is handled, so the test waits for it.
        waitFor("the actions", () -> row.findViewById(R.id.lytOperate).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgMian).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgTopStore).getVisibility());

        row.findViewById(R.id.lytPhoneOrder).performClick();
        // Dialing starts ACTION_CALL with the store's number as a tel URI, which the test checks
        // without running a dialer.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:059187000001"), call.getData());

        // The first online order adds the product and opens confirmation; the same tap again finds
        // it in the cart, shows a toast and opens the cart instead.
        row.findViewById(R.id.lytLineOrder).performClick();
        next(screen, JIUOrderComfirmActivity.class);
        row.findViewById(R.id.lytLineOrder).performClick();
        waitForToast("购物车中已有该商品");
        next(screen, JIUShopCarListActivity.class);
    }

    @Test
    public void detailBuysNowAfterLoginAndAddsToCart() {
        JIUProductListActivity screen = wineList();
        ListView list = (ListView) screen.findViewById(R.id.lstProductList);
        waitFor("the products", () -> rows(list) == 5);
        clickRow(list, 1);
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        waitFor("the actions", () -> row.findViewById(R.id.lytOperate).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.lytDetail).performClick();
        JIUProductDetailActivity detail = next(screen, JIUProductDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.txtGoodsTitle);
        waitFor("the product", () -> "飞天茅台 53度 500ml".equals(title.getText().toString()));
        assertEquals("￥1499", ((TextView) detail.findViewById(R.id.txtGoodsPrice)).getText().toString());
        assertEquals("茅台", ((TextView) detail.findViewById(R.id.txtPingpai)).getText().toString());
        assertEquals("福州老酒坊", ((TextView) detail.findViewById(R.id.txtShangjia)).getText().toString());

        // While signed out, buy now shows a toast and starts login, which signInFor completes; the
        // returned result moves the detail on to confirmation and closes it.
        detail.findViewById(R.id.txtBuyNow).performClick();
        waitForToast("请先登录后再继续操作");
        signInFor(detail);
        next(detail, JIUOrderComfirmActivity.class);
        assertTrue(detail.isFinishing());

        // The detail screen reads the product id from the "productid" extra, so p-03 is opened
        // directly.
        Intent other = new Intent().putExtra("productid", "p-03");
        JIUProductDetailActivity second = launch(JIUProductDetailActivity.class, other);
        // Any title text shows that the product has loaded before it is added to the cart.
        waitFor("the second product", () -> ((TextView) second.findViewById(R.id.txtGoodsTitle)).length() > 0);
        second.findViewById(R.id.txtShoucang).performClick();
        waitForToast("商品已成功加入购物车");
        next(second, JIUShopCarListActivity.class);

        // A fresh detail for the same product; the cart already holds it, so the add fails with a
        // message.
        JIUProductDetailActivity again = launch(JIUProductDetailActivity.class, other);
        waitFor("the product again", () -> ((TextView) again.findViewById(R.id.txtGoodsTitle)).length() > 0);
        again.findViewById(R.id.txtShoucang).performClick();
        waitForToast("操作失败 购物车中已有该商品");

        // p-99 does not load and a toast reports it; the detail tab is still tapped on the empty
        // screen, so the test fails if that throws.
        JIUProductDetailActivity none = launch(JIUProductDetailActivity.class, new Intent().putExtra("productid", "p-99"));
        waitForToast("获取商品数据失败，请重试");
        none.findViewById(R.id.txtGoodsDetail).performClick();
    }

    @Test
    public void aFixWithoutAnAddressLeavesTheList() {
        // A GPS location with coordinates but no province, city or district.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(26.0745);
        fix.setLongitude(119.2965);
        LocationClient.setDeviceLocation(fix);
        ListView list = (ListView) wineList().findViewById(R.id.lstProductList);
        // The coordinates alone restrict the list to the 4 nearby products, and with no city no
        // switch dialog appears.
        waitFor("the products near Fuzhou", () -> rows(list) == 4);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedFixKeepsTheSavedPlace() {
        DaKeyPairConfig config = new DaKeyPairConfig();
        // Stores a current place in the same key-pair group that the city dialog writes to, each
        // key being GLOAB_CURRENT_ plus a suffix; the values match the Fuzhou location used above.
        String[][] saved = {{"CITY", "福州市"}, {"PRO", "福建省"}, {"DIS", "鼓楼区"}, {"LOG", "119.2965"}, {"LAT", "26.0745"},
                {"RADIUS", "40.0"}};
        for (String[] kv : saved)
            config.setKeyPairConfig(new EnKeyPairConfig("GLOAB_CURRENT_" + kv[0], kv[1], "GLOABAL_EC_USERINFO"));
        BDLocation fix = new BDLocation();
        fix.setLocType(167); // the SDK's TypeServerError, with its placeholder coordinates
        fix.setLatitude(4.9E-324);
        fix.setLongitude(4.9E-324);
        LocationClient.setDeviceLocation(fix);
        JIUProductListActivity screen = wineList();
        // The location text reports the failure, yet the list still loads around the saved place.
        waitFor("the failed fix", () -> "获取定位信息失败".equals(((TextView) screen.findViewById(R.id.txtLocation)).getText().toString()));
        ListView list = (ListView) screen.findViewById(R.id.lstProductList);
        waitFor("the products near the saved place", () -> rows(list) == 4);
    }
}
