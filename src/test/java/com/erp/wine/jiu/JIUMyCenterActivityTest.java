/*
 * Follows my center across a sign-in and a sign-out. While signed out, the header text invites
 * login and tapping it starts LoginActivity. After signInFor returns the result, the name shows
 * and the photo is fetched through the universal image loader from a URL built by
 * bzJIUHelper.getFileFullUrl. Logging out through the settings button's confirmation clears the
 * session, the header and the remembered user id.
 */
package com.erp.wine.jiu;

import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My center: login from the header, the name and photo, my info, logout. */
@RunWith(RobolectricTestRunner.class)
public class JIUMyCenterActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
    }

    @Test
    public void loginShowsNameAndPhotoThenLogout() {
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        home.findViewById(R.id.lytMy).performClick();
        JIUMyCenterActivity center = next(home, JIUMyCenterActivity.class);
        TextView name = (TextView) center.findViewById(R.id.tv_userName);
        // The header text is filled once the screen has loaded, so the test waits for it before
        // tapping.
        waitFor("the logged-out header", () -> name.getText().toString().equals("您还没有登录哦~，马上登录"));

        center.findViewById(R.id.lytMyCenter).performClick();
        signInFor(center);
        assertEquals("zhangsan", name.getText().toString());
        // The photo URL is expected under the configured file server prefix; the loader caches the
        // bitmap under that same URI, which is how the wait below knows the download finished.
        String photo = bzJIUHelper.getFileFullUrl("jiu-head.png");
        assertTrue(photo, photo.startsWith(AppConfig.JIU_SERVER_FILE));
        waitFor("the photo from the server", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(photo,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());

        // Signed in, the same area now opens my info instead of login.
        center.findViewById(R.id.lytMyCenter).performClick();
        next(center, JIUMyInfoActivity.class);

        center.findViewById(R.id.ibtn_mySetting).performClick();
        confirm();
        waitForToast("注销成功");
        assertNull(AppVariable.INSTANCE.getJIUUserInfo());
        assertEquals("您还没有登录哦~，马上登录", name.getText().toString());
        ImageView head = (ImageView) center.findViewById(R.id.iv_userImage);
        // After logout the header falls back to the bundled default head drawable.
        assertEquals(R.drawable.jiu_my_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        // The remembered login name in the key-pair config is cleared along with the session.
        assertEquals("", new DaKeyPairConfig().getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentUserID_GLOABAL"));
    }
}
