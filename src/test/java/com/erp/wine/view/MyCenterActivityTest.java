/*
 * Robolectric tests of the personal center for a signed-in stub user. They cover the profile
 * shown, the lists it opens, avatar upload, account editing and logout. start() seeds goods stub
 * data for that user and launches MyCenterActivity. Each test taps a row and takes the started
 * activity with next(). The GoodsApi stub tables are then read back to check what was saved.
 * DaNews.submitOrder adds an order directly, so a reopened or refreshed order page has something
 * new to list.
 */
package com.erp.wine.view;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.view.fragment.MyCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import nd.erp.android.dialog.LoadingDialog;
import nd.erp.sdk.widget.XListView;
import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.view.GoodsTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

    private MyCenterActivity center;

    @Before
    public void start() {
        GoodsTestSupport.start("13800000001");
        center = launch(MyCenterActivity.class, null);
    }

    /**
     * The list views on these pages share the lstNews id, so one helper reads any of them.
     */
    private XListView list(android.app.Activity a) {
        return (XListView) a.findViewById(R.id.lstNews);
    }

    @Test
    public void showsUserAndOpensMyLists() {
        assertEquals("李四", text(center, R.id.tv_userName));
        assertEquals("当前积分：120", text(center, R.id.tv_address));

        // My goods, followed goods, orders and messages each open their own page, whose list fills
        // asynchronously.
        center.findViewById(R.id.lytMyOrder).performClick();
        ExMyGoodsActivity goods = next(center, ExMyGoodsActivity.class);
        waitFor("my goods", () -> texts(list(goods), R.id.txtTitle).equals(Collections.singletonList("旧手表")));

        center.findViewById(R.id.tv_my_attendance).performClick();
        ExMyAttendance followed = next(center, ExMyAttendance.class);
        waitFor("followed goods", () -> texts(list(followed), R.id.txtTitle).equals(Collections.singletonList("铂金项链")));

        center.findViewById(R.id.lytAllOrders).performClick();
        // Opened before any order exists, the orders page shows its no-data view. submitOrder
        // returning code 1 adds one order, so reopening the page lists it as awaiting payment.
        ExMyOrders none = next(center, ExMyOrders.class);
        waitFor("no orders", () -> none.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(1, new DaNews().submitOrder("u1", "g3", "", "", "").getCode());
        center.findViewById(R.id.lytAllOrders).performClick();
        ExMyOrders orders = next(center, ExMyOrders.class);
        waitFor("my orders", () -> texts(list(orders), R.id.txtTitle).equals(Collections.singletonList("蓝牙音箱")));
        assertEquals(Collections.singletonList("待支付"), texts(list(orders), R.id.txtStatus));

        center.findViewById(R.id.tv_my_message).performClick();
        ExMyMessages messages = next(center, ExMyMessages.class);
        waitFor("no messages", () -> messages.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);

        // Submitting the suggestion page with nothing typed still shows the success toast and
        // closes it.
        center.findViewById(R.id.tv_my_suggest).performClick();
        ExSuggestActivity suggest = next(center, ExSuggestActivity.class);
        suggest.findViewById(R.id.imgSubmit).performClick();
        waitForToast("提交成功，感谢您的支持！");
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void refreshReloadsMyOrders() {
        // Like the previous test, but the already-open page reloads through its refresh button
        // instead of being reopened. After that, the latest dialog must no longer be showing.
        center.findViewById(R.id.lytAllOrders).performClick();
        ExMyOrders orders = next(center, ExMyOrders.class);
        waitFor("no orders", () -> orders.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(1, new DaNews().submitOrder("u1", "g3", "", "", "").getCode());
        orders.findViewById(R.id.imgRefresh).performClick();
        waitFor("my orders", () -> texts(list(orders), R.id.txtTitle).equals(Collections.singletonList("蓝牙音箱")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void avatarUpload() throws Exception {
        // takePhoto returns a captured image to the center. The upload stores, in the stub users
        // row for u1, a path under /files/goods/ ending in .JPEG.
        center.findViewById(R.id.iv_userImage).performClick();
        takePhoto(center);
        waitForToast("上传成功");
        String pic = GoodsApi.row("users", "UserId", "u1").getString("UserPicPath");
        assertTrue(pic, pic.matches("http://127\\.0\\.0\\.1:\\d+/files/goods/.+\\.JPEG"));
    }

    @Test
    public void avatarAfterLogoutAsksToLogIn() {
        // The settings button asks to log out and the positive button confirms. After that the
        // avatar leads to login instead of uploading.
        center.findViewById(R.id.ibtn_mySetting).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("注销成功");
        center.findViewById(R.id.iv_userImage).performClick();
        opened(center, LoginActivity.class);
    }

    @Test
    public void avatarWithoutStorageClosesTheDialog() throws Exception {
        // With external storage unmounted, the photo still brings up a LoadingDialog, and the test
        // waits until that dialog is no longer showing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        center.findViewById(R.id.iv_userImage).performClick();
        takePhoto(center);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitFor("the upload dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountSavesOnlyWhenPasswordsMatch() {
        // The first settings click turns on edit mode and the second one saves. Mismatched
        // passwords keep edit mode, and the stub keeps its seeded password. Matching passwords
        // save both name and password, and the page goes back to showing the plain text.
        center.findViewById(R.id.tv_my_account).performClick();
        ExMyAccountActivity account = next(center, ExMyAccountActivity.class);
        assertEquals("李四", text(account, R.id.txtUserName));
        assertEquals("13800000001", text(account, R.id.txtPhoneNumber));
        account.findViewById(R.id.ibtn_mySetting).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.edtUserName).getVisibility());
        ((EditText) account.findViewById(R.id.edtUserName)).setText("李小四");
        ((EditText) account.findViewById(R.id.edtPassword)).setText("newpw1");
        ((EditText) account.findViewById(R.id.edtPasswordAgain)).setText("newpw2");
        account.findViewById(R.id.ibtn_mySetting).performClick();
        waitForToast("两次输入的密码不一致");
        assertEquals(View.VISIBLE, account.findViewById(R.id.edtUserName).getVisibility());
        assertEquals("123456", GoodsApi.row("users", "UserId", "u1").getString("UserPassword"));

        ((EditText) account.findViewById(R.id.edtPasswordAgain)).setText("newpw1");
        account.findViewById(R.id.ibtn_mySetting).performClick();
        waitForToast("保存成功");
        assertEquals("李小四", text(account, R.id.txtUserName));
        assertEquals(View.GONE, account.findViewById(R.id.edtUserName).getVisibility());
        assertEquals("李小四", GoodsApi.row("users", "UserId", "u1").getString("UserName"));
        assertEquals("newpw1", GoodsApi.row("users", "UserId", "u1").getString("UserPassword"));
    }

    @Test
    public void accountSaveWithoutAnAnswerIsReported() {
        center.findViewById(R.id.tv_my_account).performClick();
        ExMyAccountActivity account = next(center, ExMyAccountActivity.class);
        // Enter edit mode while the server address still works, then point it at a path under a
        // newly started stub server, so only the save meets the bad address.
        account.findViewById(R.id.ibtn_mySetting).performClick();
        AppConfig.NEW_SERVER_URL = stub.StubServer.start().base + "/gone";
        account.findViewById(R.id.ibtn_mySetting).performClick();
        waitForToast("保存数据发生错误");
        assertEquals("李四", GoodsApi.row("users", "UserId", "u1").getString("UserName"));
    }

    @Test
    public void logoutForgetsTheUser() {
        // Store a current-user entry first, so the test can check that logout resets it to an
        // empty string as well as clearing the in-memory user info and the name label.
        DaKeyPairConfig config = new DaKeyPairConfig();
        config.setKeyPairConfig(new EnKeyPairConfig("CurrentUserID_GLOABAL", "13800000001", "GLOABAL_EC_USERINFO"));
        center.findViewById(R.id.ibtn_mySetting).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("注销成功");
        assertNull(AppVariable.INSTANCE.getECUserInfo());
        assertEquals("暂未登录", text(center, R.id.tv_userName));
        assertEquals("", config.getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentUserID_GLOABAL"));

        center.findViewById(R.id.tv_my_account).performClick();
        opened(center, LoginActivity.class);
    }
}
