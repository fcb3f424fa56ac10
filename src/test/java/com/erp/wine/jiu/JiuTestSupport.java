package com.erp.wine.jiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.view.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import static com.erp.wine.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/** What the wine shop's tests share: a fresh shop, signing in through the login screen, list rows. */
final class JiuTestSupport {

    private JiuTestSupport() {
    }

    static void start() {
        setUp();
        // what the launcher does before the home screen: the image loader's set-up
        com.erp.wine.GlobalApp.initVppConfig(org.robolectric.RuntimeEnvironment.getApplication(), null);
        stub.JiuApi.reset();
        LocationClient.setDeviceLocation(null);
    }

    /** Signs in as the seeded user through the login screen. */
    static void signIn() {
        login(launch(LoginActivity.class, null));
    }

    static void login(LoginActivity login) {
        ((EditText) login.findViewById(R.id.txtUserID)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** Signs in on the login screen that `from` started for a result, and hands the result back. */
    static void signInFor(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("the login screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        LoginActivity login = launch(LoginActivity.class, started[0]);
        login(login);
        shadowOf(from).receiveResult(started[0], shadowOf(login).getResultCode(), null);
    }

    /** Clicks the row at the list position (the XListView header is position 0). */
    static void clickRow(ListView list, int position) {
        waitFor("row " + position, () -> list.getChildCount() > position - list.getFirstVisiblePosition());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The adapter's rows, without the XListView's header and footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The first view with the id inside the list's children at or after the visible child index. */
    static View inRow(ViewGroup list, int child, int id) {
        waitFor("a row with its buttons", () -> list.getChildCount() > child);
        return list.getChildAt(child).findViewById(id);
    }

    /** Answers the dialog on screen with its positive button. */
    static void confirm() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static String userId() {
        return AppVariable.INSTANCE.getJIUUserInfo().getID();
    }
}
