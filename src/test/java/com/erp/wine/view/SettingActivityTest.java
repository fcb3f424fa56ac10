/*
 * Robolectric tests of the settings page: logout and the version update flow served by the
 * UpdateApi stub. The update flow runs from the offer dialog through the download to the install
 * Intent, and the tests also cover a same version, an unknown project, a broken-off download and a
 * failed download followed by a retry. start() resets the stub's version table and check counter
 * before launching, so one test's edits to UpdateApi.versions do not reach the next.
 * checkForUpdate() taps the button, waits until the stub has seen a check and the checking thread
 * has ended, then returns the latest alert dialog, or null if none was shown.
 */
package com.erp.wine.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnUserInfo;

import nd.erp.android.dialog.ProgressBarDialog;
import nd.erp.android.util.FileHelper;
import nd.erp.sdk.http.HttpURLConnectionClient;
import nd.update.service.ServerVersionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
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
        // The check is over when no live thread has a frame in nd.update.view.VersionUpdater$3, an
        // anonymous class of the updater. Reading the dialog earlier could miss it.
        waitFor("the check to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith("nd.update.view.VersionUpdater$3"))));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        EnUserInfo user = new EnUserInfo();
        user.setUserID("u1");
        user.setUserName("lisi");
        // The user is stored through DaUser and set in memory, so the test can see logout clear
        // both.
        assertTrue(new DaUser().setCurrrentUser(user));
        AppVariable.INSTANCE.setCurrentUser(user);
        setting.findViewById(R.id.btnLogout).performClick();
        assertNull(AppVariable.INSTANCE.getCurrentUser());
        assertNull(new DaUser().getUserForLogin().getUserID());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens as a new task that clears the old one, and the flags are compared exactly.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        AlertDialog offer = checkForUpdate();
        assertNotNull("no update offered", offer);
        // The stub offers version 1.1 against the installed 1.0; accepting shows a
        // ProgressBarDialog during the download.
        assertEquals("当前版本:1.0, 发现新版本:1.1, 是否更新?", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressBarDialog);
        waitFor("the installer", () -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the downloaded apk under a propertyclient folder, and its
        // bytes must equal the resource the stub serves.
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().endsWith("propertyclient/propertyclient.apk"));
        byte[] served = UpdateApi.class.getResourceAsStream("update-propertyclient.apk").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameVersionOffersNothing() {
        // Setting the stub's VersionCode to 1 makes the check offer nothing, so no alert dialog is
        // returned.
        UpdateApi.versions.getJSONObject("propertyclient").put("VersionCode", 1);
        assertNull(checkForUpdate());
    }

    /** The server answers 404 for a project it doesn't know: the check raises instead of reading no version. */
    @Test
    public void anUnknownProjectIsAnError() {
        // The client is built straight on the property server address with project name "unknown".
        ServerVersionService service = new ServerVersionService(
                () -> new HttpURLConnectionClient().setServerUrlPrefix(AppConfig.PROPERTY_SERVER_URL), "unknown");
        assertThrows(IOException.class, service::getVersionInfo);
    }

    /** A download that breaks off gives no file, which the downloader takes as a failure. */
    @Test
    public void aDownloadThatBreaksOffGivesNoFile() {
        // The stream gives 100 readable bytes and then an IOException, against an expected length
        // of 200; writeFromInput returns null instead of a partial file.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[100]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        assertNull(FileHelper.writeFromInput(setting.getCacheDir() + "/", "part.apk", broken, 200, 0, null));
    }

    @Test
    public void failedDownloadIsReportedAndCanBeRetried() {
        // Pointing the stub's File at missing.apk makes the download fail with a toast and no
        // installer Intent. After reset, the same steps reach the installer, so the failure does
        // not block a retry.
        UpdateApi.versions.getJSONObject("propertyclient").put("File", "missing.apk");
        checkForUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("文件下载失败");
        assertNull(shadowOf(setting).getNextStartedActivity());
        UpdateApi.reset();
        checkForUpdate().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the installer", () -> shadowOf(setting).peekNextStartedActivity() != null);
    }
}
