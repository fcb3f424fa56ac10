package com.erp.wine.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnUserInfo;

import nd.erp.android.dialog.ProgressBarDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stub.UpdateApi;

import static com.erp.wine.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity setting;

    @Before
    public void start() {
        setUp();
        UpdateApi.reset();
        setting = launch(SettingActivity.class, null);
    }

    private AlertDialog checkForUpdate() {
        setting.findViewById(R.id.btnChkUpdate).performClick();
        waitFor("the version check", () -> UpdateApi.checks.get() > 0);
        waitFor("the check to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith("nd.update.view.VersionUpdater$3"))));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        EnUserInfo user = new EnUserInfo();
        user.setUserID("u1");
        user.setUserName("lisi");
        assertTrue(new DaUser().setCurrrentUser(user));
        AppVariable.INSTANCE.setCurrentUser(user);
        setting.findViewById(R.id.btnLogout).performClick();
        assertNull(AppVariable.INSTANCE.getCurrentUser());
        assertNull(new DaUser().getUserForLogin().getUserID());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        AlertDialog offer = checkForUpdate();
        assertNotNull("no update offered", offer);
        assertEquals("当前版本:1.0, 发现新版本:1.1, 是否更新?", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressBarDialog);
        waitFor("the installer", () -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().endsWith("propertyclient/propertyclient.apk"));
        byte[] served = UpdateApi.class.getResourceAsStream("update-propertyclient.apk").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameVersionOffersNothing() {
        UpdateApi.versions.getJSONObject("propertyclient").put("VersionCode", 1);
        assertNull(checkForUpdate());
    }

    @Test
    public void failedDownloadIsReportedAndCanBeRetried() {
        UpdateApi.versions.getJSONObject("propertyclient").put("File", "missing.apk");
        checkForUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("文件下载失败");
        assertNull(shadowOf(setting).getNextStartedActivity());
        UpdateApi.reset();
        checkForUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the installer", () -> shadowOf(setting).peekNextStartedActivity() != null);
    }
}
