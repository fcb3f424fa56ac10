package com.erp.wine.repairs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.AppTestSupport;
import com.erp.wine.GlobalApp;
import com.erp.wine.entity.EnUserInfo;

import org.robolectric.RuntimeEnvironment;

import static com.erp.wine.AppTestSupport.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the repairs tests share: a signed-in user of community 1 (as the host leaves it) and the stub's bills. */
final class RepairsTestSupport {

    private RepairsTestSupport() {
    }

    /** Fresh stub state and a signed-in user; uid picks the role on the server (2001 staff, 3001 manager, 4001 checker). */
    static void signIn(String uid, String name) {
        stub.RepairsApi.reset(AppTestSupport.setUp());
        EnUserInfo user = new EnUserInfo();
        user.setUserID(uid);
        user.setUserName(name);
        user.setComID("1");
        user.setCommunityID("1");
        user.setTelephone("13900000001");
        user.setBuildName("03");
        user.setLayerName("12");
        user.setDoorNumber("02");
        GlobalApp.initApp(RuntimeEnvironment.getApplication(), user);
    }

    static JSONObject bill(int id) {
        return stub.RepairsApi.bills.get(id);
    }

    /** The intent the activity started next (waits for it), without launching it. */
    static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertStarted(Intent intent, Class<?> type) {
        if (!intent.getComponent().getClassName().equals(type.getName()))
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
    }

    /** Waits until the list shows row i, then taps it. */
    static void tapRow(AdapterView<?> list, int i) {
        waitFor("list rows", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > i - list.getFirstVisiblePosition());
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
