/*
 * Checks the ways out of the home screen. Each of the four tiles opens the product list titled and
 * filled for its store type. The right drawer's rows open a filtered product list and a web page,
 * and the left drawer's header goes to login while signed out and to my center once signed in.
 * Screens started by home are taken one at a time from the Robolectric shadow, so each check
 * follows the tap that caused it.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.R;
import com.erp.wine.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tiles and the two drawers. */
@RunWith(RobolectricTestRunner.class)
public class JIUMainActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
    }

    @Test
    public void tilesOpenTheProductListOfTheirStoreType() {
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        int[] tiles = {R.id.lytSongjiu, R.id.lytXiuxian, R.id.lytYule, R.id.lytCanyin};
        String[] names = {"送酒", "休闲", "娱乐", "餐饮"};
        String[] products = {"飞天茅台 53度 500ml", "大红袍茶位 2人", "中包 欢唱3小时", "佛跳墙 位上"};
        // The three arrays are parallel by index; each pass starts one list from the same home
        // screen and takes it before the next tap.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            JIUProductListActivity list = next(home, JIUProductListActivity.class);
            assertEquals(names[i], ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
            ListView productList = (ListView) list.findViewById(R.id.lstProductList);
            waitFor("the products", () -> rows(productList) > 0);
            // Position 0 is the list header, so item 1 is the first product, a map holding its
            // name under "productname".
            assertEquals(products[i], ((java.util.Map<?, ?>) productList.getAdapter().getItem(1)).get("productname"));
        }
    }

    @Test
    public void rightDrawerOpensTheListsAndTheDriverPage() {
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        home.findViewById(R.id.imgRightMenu).performClick();
        // the drawer slides open on drawing frames, which the test host does not draw: its lock is what shows
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) home.findViewById(R.id.id_drawerLayout)).getDrawerLockMode(Gravity.RIGHT));
        ListView menu = (ListView) home.findViewById(R.id.lstRightMenu);
        // Drawer row 3, with the header counted as position 0, opens the product list of the 餐饮
        // store type, as the title confirms.
        clickRow(menu, 3);
        JIUProductListActivity list = next(home, JIUProductListActivity.class);
        assertEquals("餐饮", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        ListView menus = (ListView) list.findViewById(R.id.lstMeijiu);
        waitFor("the type picker", () -> rows(menus) > 0);
        assertEquals(1, rows(menus)); // the 餐饮 tile's menus only
        assertEquals("闽菜", ((java.util.Map<?, ?>) menus.getAdapter().getItem(1)).get("title"));

        // Row 5 starts the in-app browser instead of a product list.
        clickRow(menu, 5);
        // getNextStartedActivity removes the intent; the test launches the browser with it so the
        // WebView shadow records the URL the page asked for.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(JIUWebBrowerActivity.class.getName(), page.getComponent().getClassName());
        JIUWebBrowerActivity web = launch(JIUWebBrowerActivity.class, page);
        String url = shadowOf((WebView) web.findViewById(R.id.webContent)).getLastLoadedUrl();
        assertEquals(AppConfig.JIU_DAIJIA_URL, url);
        // The configured URL points at a local port, so the page is served within the test.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/daijia.html"));
    }

    @Test
    public void leftHeaderOpensLoginThenMyCenter() {
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        home.findViewById(R.id.imgLeftMenu).performClick();
        home.findViewById(R.id.imgUserHeader).performClick();
        // peek leaves the login intent for signInFor, which takes it, signs in and returns the
        // result to home.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        signInFor(home);
        TextView nick = (TextView) home.findViewById(R.id.txtUserNickName);
        // The nick name appears only after the login result comes back, so the test waits for it.
        waitFor("the header to show the user", () -> "zhangsan".equals(nick.getText().toString()));

        // Once signed in, the same header opens my center instead of login.
        home.findViewById(R.id.imgUserHeader).performClick();
        next(home, JIUMyCenterActivity.class);
    }
}
