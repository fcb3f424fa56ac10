/*
 * Robolectric tests for the main activity, run against stubbed goods data. They drive the tab
 * host, the home grid, the top-news pager and the news tab, and check which fragment or activity
 * each action brings up. start() seeds the stub with no signed-in user, launches the activity and
 * keeps its TabHost. tab() switches tabs and then polls until the fragment tagged with the current
 * tab is of the expected class, so later findViewById calls reach that fragment's views. Tests
 * that need a user call signIn and launch a fresh MainActivity. One test changes the shared
 * GoodsApi.news list.
 */
package com.erp.wine.view;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.R;
import com.erp.wine.view.fragment.GoldNetFrament;
import com.erp.wine.view.fragment.GoodsFragment;
import com.erp.wine.view.fragment.MainApp;
import com.erp.wine.view.fragment.MainFragment;
import com.erp.wine.view.fragment.MyCenterActivity;
import com.erp.wine.view.fragment.ProjectCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import nd.erp.android.control.NDHorizontalListView;
import nd.erp.sdk.widget.XListView;
import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.view.GoodsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launched fresh before every test; a test that signs in puts a relaunched activity here.
     */
    private MainActivity main;
    /**
     * Tabs 0, 1, 3 and 4 show the MainApp, MainFragment, GoodsFragment and GoldNetFrament
     * fragments. Tab 2 opens ExGoodsSubmitActivity instead.
     */
    private TabHost tabs;

    @Before
    public void start() {
        // Passing null seeds the stub with no signed-in user; MyCenterActivityTest passes a phone
        // number here instead.
        GoodsTestSupport.start(null);
        main = launch(MainActivity.class, null);
        tabs = (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /**
     * setCurrentTab alone may leave the old fragment in place for a moment. waitFor polls,
     * labelled "tab N", until the fragment found under the current tab's tag is an instance of the
     * given class.
     */
    private void tab(int index, Class<?> fragment) {
        tabs.setCurrentTab(index);
        waitFor("tab " + index, () -> fragment.isInstance(main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())));
    }

    /**
     * Reads the text color of the first child of the tab's view. Tests compare these colors with
     * each other to tell the highlighted tab, rather than checking fixed color values.
     */
    private int titleColor(int tab) {
        return ((TextView) ((ViewGroup) tabs.getTabWidget().getChildTabViewAt(tab)).getChildAt(0)).getCurrentTextColor();
    }

    @Test
    public void tabsShowTheirPagesAndBackTwiceLeaves() {
        assertEquals(5, tabs.getTabWidget().getTabCount());
        tab(0, MainApp.class);
        // With tab 0 selected, its title color differs from tab 1's.
        assertNotEquals(titleColor(0), titleColor(1));
        tab(1, MainFragment.class);
        assertNotNull(main.findViewById(R.id.horList));
        // After moving to tab 1, tab 0 takes the same color as the unselected tab 3 and differs
        // from the selected tab 1.
        assertEquals(titleColor(3), titleColor(0));
        assertNotEquals(titleColor(1), titleColor(0));
        tab(3, GoodsFragment.class);
        assertNotNull(main.findViewById(R.id.txtPrice));
        tab(4, GoldNetFrament.class);
        // Selecting tab 2 only starts ExGoodsSubmitActivity; the host stays on the previously
        // selected tab, 4.
        tabs.setCurrentTab(2);
        opened(main, ExGoodsSubmitActivity.class);
        assertEquals(4, tabs.getCurrentTab());

        // The first back press only shows a toast asking for a second press; the activity keeps
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back press calls System.exit. A temporary SecurityManager turns that exit
        // into a SecurityException carrying the status, so the test JVM survives, and its empty
        // checkPermission allows everything else.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back press leaves the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the assertions fail, so later code is not
            // stuck with exit refused.
            System.setSecurityManager(before);
        }
        // The activity is finishing even though exit threw, so finish() ran before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeGridAndTopNews() {
        // Positions clicked below index this list, so position 0 is the first title here.
        GridView grid = (GridView) main.findViewById(R.id.gdvMainView);
        assertEquals(Arrays.asList("综合资讯", "绝当商城", "随手拍拍", "贷金网", "个人中心", "意见反馈", "项目众筹"),
                texts(grid, R.id.mainitem_txv));
        // Items 0, 1 and 3 switch to tabs 1, 3 and 4 instead of opening activities. After each
        // switch back to tab 0 the grid is looked up again.
        click(grid, 0);
        assertEquals(1, tabs.getCurrentTab());
        tab(0, MainApp.class);
        grid = (GridView) main.findViewById(R.id.gdvMainView);
        click(grid, 1);
        assertEquals(3, tabs.getCurrentTab());
        tab(0, MainApp.class);
        grid = (GridView) main.findViewById(R.id.gdvMainView);
        click(grid, 3);
        assertEquals(4, tabs.getCurrentTab());
        tab(0, MainApp.class);
        grid = (GridView) main.findViewById(R.id.gdvMainView);
        // Items 2, 4, 5 and 6 open activities and leave the home tab in place, so the same grid is
        // reused. With no signed-in user, items 4 and 5 lead to login.
        click(grid, 2);
        opened(main, ExGoodsSubmitActivity.class);
        click(grid, 4);
        opened(main, LoginActivity.class);
        click(grid, 5);
        opened(main, LoginActivity.class);
        click(grid, 6);
        opened(main, ProjectCollectionActivity.class);

        // The pager gets its adapter asynchronously; the stub serves three top articles, and the
        // first one's title shows under the pager.
        ViewPager pager = (ViewPager) main.findViewById(R.id.scrollPic);
        waitFor("top news", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("金价本周小幅回升", text(main, R.id.txtScrollTitle));
        // Tapping the first page opens the news detail, which fills its views after opening, so
        // the title is awaited.
        pager.getChildAt(0).performClick();
        ExBaseNewsDetailActivity detail = next(main, ExBaseNewsDetailActivity.class);
        waitFor("the news", () -> text(detail, R.id.txtNewsTitle).equals("金价本周小幅回升"));
        assertEquals("受国际市场影响，本周金价小幅回升。", text(detail, R.id.txtNewsContent));
        assertTrue(text(detail, R.id.txtAuthorAndTime).startsWith("编辑部 2014-12-15"));
    }

    @Test
    public void signedInHomeOpensMyCenterAndSuggestions() {
        // Items 4 and 5 led to login when signed out; after signIn and a fresh launch they open my
        // center and the suggestion page.
        signIn("13800000001");
        main = launch(MainActivity.class, null);
        GridView grid = (GridView) main.findViewById(R.id.gdvMainView);
        click(grid, 4);
        opened(main, MyCenterActivity.class);
        click(grid, 5);
        opened(main, ExSuggestActivity.class);
    }

    @Test
    public void newsTabFiltersByTypeRefreshesAndOpensNews() {
        tab(1, MainFragment.class);
        NDHorizontalListView types = (NDHorizontalListView) main.findViewById(R.id.horList);
        XListView list = (XListView) main.findViewById(R.id.lstNews);
        ViewPager pager = (ViewPager) main.findViewById(R.id.scrollPic);
        waitFor("news types", () -> types.getAdapter() != null);
        // The type bar lists "all" plus two types; with "all" selected the list shows all three
        // stub articles.
        assertEquals(Arrays.asList("全部", "行业动态", "公司新闻"), texts(types, R.id.txtTitle));
        waitFor("news", () -> texts(list, R.id.txtTitle).size() == 3);

        // Selecting the type at position 2 narrows both the list and the top pager to its two
        // articles.
        click(types, 2);
        waitFor("news of one type", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("典当行年终回馈活动", "新门店开业")));
        waitFor("pager of one type", () -> pager.getAdapter().getCount() == 2);

        // A clone of the second stub article gets a new id and title and goes first in the shared
        // stub list. It can appear only if the pull-to-refresh fetches again.
        JSONObject added = (JSONObject) GoodsApi.news.get(1).clone();
        added.put("NewsId", "n9");
        added.put("Introduction", "年货节开幕");
        GoodsApi.news.add(0, added);
        pull(list);
        waitFor("refreshed news", () -> texts(list, R.id.txtTitle).get(0).equals("年货节开幕"));

        // Position 1 opens the new first article n9, one past the list's leading header row.
        click(list, 1);
        ExBaseNewsDetailActivity detail = next(main, ExBaseNewsDetailActivity.class);
        assertEquals("n9", detail.getIntent().getStringExtra("NewsId"));
        waitFor("the news", () -> text(detail, R.id.txtNewsTitle).equals("年货节开幕"));
    }

    @Test
    public void newsTabShowsAllTypesAgainAfterReturning() {
        tab(1, MainFragment.class);
        NDHorizontalListView types = (NDHorizontalListView) main.findViewById(R.id.horList);
        XListView list = (XListView) main.findViewById(R.id.lstNews);
        waitFor("news types", () -> types.getAdapter() != null);
        waitFor("news", () -> texts(list, R.id.txtTitle).size() == 3);
        click(types, 2);
        waitFor("news of one type", () -> texts(list, R.id.txtTitle).size() == 2);

        tab(0, MainApp.class);
        tab(1, MainFragment.class);
        XListView again = (XListView) main.findViewById(R.id.lstNews);
        waitFor("news of all types", () -> texts(again, R.id.txtTitle).size() == 3);
    }

    @Test
    public void goldNetAndProjectPages() {
        // The settings button on the gold net tab leads to login while signed out and to my center
        // once signIn has run, without relaunching.
        tab(4, GoldNetFrament.class);
        assertTrue(shows(main.getWindow().getDecorView(), "贷金网"));
        main.findViewById(R.id.ibtn_mySetting).performClick();
        opened(main, LoginActivity.class);

        signIn("13800000001");
        main.findViewById(R.id.ibtn_mySetting).performClick();
        opened(main, MyCenterActivity.class);

        ProjectCollectionActivity project = launch(ProjectCollectionActivity.class, null);
        assertTrue(shows(project.getWindow().getDecorView(), "项目众筹"));
    }
}
