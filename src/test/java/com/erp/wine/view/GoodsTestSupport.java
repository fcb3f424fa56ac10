package com.erp.wine.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.erp.wine.AppTestSupport;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.repairs.view.ActRepairsSelectPicPopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.next;
import static org.robolectric.Shadows.shadowOf;

/** The goods part's tests: the stub's seeded state, a signed-in goods user, rows of lists, a photo taken. */
final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    /** Resets the goods stub; with a phone, that seeded user is the signed-in goods user (as after sign-up). */
    static void start(String phone) {
        AppTestSupport.setUp();
        GoodsApi.reset();
        AppVariable.INSTANCE.cleanECUserInfo();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (phone != null)
            signIn(phone);
    }

    static EnECUserInfo signIn(String phone) {
        EnECUserInfo user = JSON.parseObject(GoodsApi.user(phone), EnECUserInfo.class);
        GlobalApp.initVppConfig(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Whether a shown TextView under root has this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The text of view id in each row of a list's adapter (header and footer rows left out). */
    static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == null)
                continue;
            View row = adapter.getView(i, null, list);
            out.add(id == 0 ? ((TextView) row).getText().toString() : ((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the activity starts another one and checks its class, without opening it. */
    static Intent opened(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pulls a list down far enough to refresh it. */
    static void pull(View list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /**
     * From a screen that has just opened the photo picker: takes a picture with the camera and hands the
     * picker's result back to that screen.
     */
    static void takePhoto(Activity host) throws Exception {
        ActRepairsSelectPicPopupWindow picker = next(host, ActRepairsSelectPicPopupWindow.class);
        picker.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
