/*
 * Robolectric tests of app start-up. A plain launch of WelComeActivity leads to JIUMainActivity
 * with no user signed in. A saved user ID and password sign the user in on the way to home.
 * Destroying the welcome screen early starts no activity. A wrong password on LoginActivity is
 * refused and nothing is saved. The tests go through the statically imported AppTestSupport
 * helpers and read the outcome from AppVariable.INSTANCE and the DaKeyPairConfig store.
 */
package com.erp.wine.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.jiu.JIUMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    /**
     * Runs before every test method, so the shared AppTestSupport setUp comes first in each test.
     */
    @Before
    public void start() {
        setUp();
    }

    /**
     * Launches the welcome screen with no extras (null) and returns the JIUMainActivity that next
     * obtains from it; only the logged-out test uses this shortcut.
     */
    private JIUMainActivity home() {
        WelComeActivity welcome = launch(WelComeActivity.class, null);
        return next(welcome, JIUMainActivity.class);
    }

    @Test
    public void launcherOpensHomeLoggedOut() {
        JIUMainActivity home = home();
        // All five bottom tab layouts must be VISIBLE on the home screen.
        for (int id : new int[]{R.id.lytSongjiu, R.id.lytXiuxian, R.id.lytYule, R.id.lytCanyin, R.id.lytMy})
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.id_drawerLayout);
        assertNotNull(drawer);
        // With no saved login, the nickname slot shows the logged-out label instead of a user
        // name.
        assertEquals("用户未登录", ((TextView) home.findViewById(R.id.txtUserNickName)).getText().toString());
        ListView left = (ListView) home.findViewById(R.id.lstLeftMenu);
        ListView right = (ListView) home.findViewById(R.id.lstRightMenu);
        // the XListView header is row 0
        assertEquals(9, left.getAdapter().getCount() - left.getHeaderViewsCount() - left.getFooterViewsCount());
        // Header and footer rows are subtracted so that only menu entries are counted; for
        // example, with one header and no footer, 10 adapter rows give 9.
        assertEquals(6, right.getAdapter().getCount() - right.getHeaderViewsCount() - right.getFooterViewsCount());
        // A plain launch leaves no user info in the app-wide variable.
        assertNull(AppVariable.INSTANCE.getJIUUserInfo());
    }

    @Test
    public void savedLoginSignsInAtStart() {
        // The credentials are written to the key-pair store before the launch, so the welcome
        // screen can find them when it starts.
        DaKeyPairConfig dal = new DaKeyPairConfig();
        dal.setKeyPairConfig(new EnKeyPairConfig("CurrentUserID_GLOABAL", "zhangsan", "GLOABAL_EC_USERINFO"));
        dal.setKeyPairConfig(new EnKeyPairConfig("CurrentPassword_GLOABAL", "123456", "GLOABAL_EC_USERINFO"));
        WelComeActivity welcome = launch(WelComeActivity.class, null);
        // The sign-in is awaited by a condition on AppVariable rather than assumed once launch
        // returns; asking for the next activity earlier could find no user yet.
        waitFor("the saved login", () -> AppVariable.INSTANCE.getJIUUserInfo() != null);
        JIUMainActivity home = next(welcome, JIUMainActivity.class);
        assertEquals("zhangsan", AppVariable.INSTANCE.getJIUUserInfo().getUserName());
        // The nickname slot shows the user name returned by the sign-in.
        assertEquals("zhangsan", ((TextView) home.findViewById(R.id.txtUserNickName)).getText().toString());
    }

    @Test
    public void leavingTheWelcomeScreenOpensNothing() throws Exception {
        // The activity is built, set up, then paused, stopped and destroyed in one chain, before
        // any delayed work can act.
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().pause().stop().destroy().get();
        // Lets 3.5 s of real time pass, then calls waitFor with a condition that is already true,
        // before checking that nothing was started.
        Thread.sleep(3500);
        waitFor("idle", () -> true);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.txtUserID)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("bad");
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        waitForToast("登录校验失败");
        assertNull(AppVariable.INSTANCE.getJIUUserInfo());
        assertFalse(login.isFinishing());
        // The lookup takes the group first and the key second, the reverse of where they appear in
        // the EnKeyPairConfig constructor above; null means the failed login stored no user ID.
        assertNull(new DaKeyPairConfig().getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentUserID_GLOABAL"));
    }
}
