/*
 * Before each test, the stub ERP server is started, the authorisation-failure listener is
 * registered and user 1001 logs in. Each test then calls AuthBiz and the Bz* classes and checks
 * both their results and the stub's recorded state in ErpApi.sessions, feedbacks and usingLogs.
 * The expected names, codes and counts depend on the stub's seed files. Within a test the order of
 * calls matters: base data is imported before the often-used lists, and items are queued before
 * they are uploaded.
 */
package nd.erp.android;

import android.database.Cursor;

import java.util.Date;
import java.util.List;
import java.util.Map;

import nd.erp.android.bz.BzFeedback;
import nd.erp.android.bz.BzPeople;
import nd.erp.android.bz.BzProject;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.bz.BzUsingLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaBaseData;
import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.LoginResultStatusWithPersonInfo;
import nd.erp.android.handler.AuthBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.ErpApi;

import static org.junit.Assert.*;

/** The library's own ERP calls (login, base data, often-used data, search, uploads) against the stub's ERP service. */
@RunWith(RobolectricTestRunner.class)
public class ErpLibraryTest {

    /**
     * The failure listener is set before any call, so a 401 from the stub reaches AuthBiz;
     * expiredSessionLogsInAgain relies on this. The stub accepts a login only when spassword
     * equals the upper-case hex MD5 of the stored password.
     */
    @Before
    public void logIn() {
        stub.StubServer.start();
        BizJSONRequest.setAuthrizationFailListener(AuthBiz.onAuthrizationFailListener);
        assertTrue(AuthBiz.login("1001", "123456", false).getIsSuccess());
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        // The error text comes from the stub's login route, which sends one message whether the
        // account is unknown or the password is wrong.
        LoginResultStatusWithPersonInfo wrong = AuthBiz.login("1001", "654321", false);
        assertFalse(wrong.getIsSuccess());
        assertEquals("用户名或密码错误", wrong.getErrorInfo());

        // A second successful login replaces the current user, so the AuthBiz getters now describe
        // 1002. The department name comes from the stub joining the person to its department.
        assertTrue(AuthBiz.login("1002", "abc", false).getIsSuccess());
        assertEquals("1002", AuthBiz.getUserID());
        assertEquals("李四", AuthBiz.getUserName());
        assertEquals("工程部", AuthBiz.getUserDepName());
        // A successful online login leaves a local record that matches only the same password;
        // "abd" finds nothing.
        assertNotNull("saved for a local login", AuthBiz.checkSQLiteLogin("1002", "abc", false));
        assertNull(AuthBiz.checkSQLiteLogin("1002", "abd", false));
    }

    @Test
    public void expiredSessionLogsInAgain() {
        // Emptying the stub's sessions makes the next call answer 401. The call still returns its
        // 2 projects, and exactly one session exists afterwards, opened by the login that followed
        // the 401.
        ErpApi.sessions.clear();
        assertEquals(2, BzProject.selectProjectByXmFCode("X01").size());
        assertEquals(1, ErpApi.sessions.size());
    }

    @Test
    public void syncsBaseData() {
        assertTrue(BzSysFrame.importBaseData());
        assertEquals(4, BzSysFrame.getPersonCount());
        // A letter search finds the person, and the text is formatted as name(code).
        assertEquals("李四(1002)", BzSysFrame.getPerson("LS").get(0).get("text"));
        assertEquals("工程部", BzSysFrame.getPerson("1002").get(0).get("depName"));
        assertEquals(2, BzSysFrame.getChildDepartment("01").size());
        List<Map<String, String>> projects = BzSysFrame.getProject("维修");
        assertEquals(1, projects.size());
        // A project's value joins the parent and child codes with a dash.
        assertEquals("X01-X0101", projects.get(0).get("value"));
        // After the sync, the "-1" user's SYNC entry holds "8".
        assertEquals("8", BzUserKeyPairConfig.getUserKeyPairConfig("-1", DaBaseData.SYNC).getValue());
    }

    @Test
    public void importsOftenUsedPersonsAndProjects() {
        BzSysFrame.importBaseData();
        assertTrue(BzSysFrame.importOftenPerson());
        assertTrue(BzSysFrame.importOftenProject());
        BzSysFrame.syncOftenData();
        List<Map<String, String>> persons = BzSysFrame.getOftenPerson();
        assertEquals(2, persons.size());
        // The stub sends often-used codes most-used first, and 1002 is expected at the head.
        assertEquals("1002", persons.get(0).get("personCode"));
        assertEquals("李四", persons.get(0).get("personName"));
        List<Map<String, String>> projects = BzSysFrame.getOftenProject();
        // The text joins the parent and child project names with a dash.
        assertEquals("物业系统-维修模块", projects.get(0).get("text"));
        assertEquals("X01-X0102", projects.get(1).get("value"));

        assertTrue(BzSysFrame.setUserConfig() > 0);
        assertEquals("X0101", BzSysFrame.getUserConfig().getDefaultXm());
        EnUserConfig config = BzSysFrame.getUserConfig();
        config.setDefaultXm("X0102");
        // The config is changed and written straight through DaUserConfig; the following read
        // through BzSysFrame must return this last saved value.
        assertTrue(new DaUserConfig().setUserConfig(config) > 0);
        assertEquals("the settings saved last are read", "X0102", BzSysFrame.getUserConfig().getDefaultXm());
        // Reads the account's needXm rule from the stub and stores it locally; "0" is expected.
        BzSysFrame.setIsNeedXm();
        assertEquals("0", BzSysFrame.getIsNeedXm());
    }

    @Test
    public void searchesPersonsAndProjectsOnTheServer() {
        // The stub skips persons whose sClassCode is "5", so only one match for "李" remains.
        List<Map<String, String>> persons = BzPeople.selectPersonByStr("李");
        assertEquals("the one who left is not found", 1, persons.size());
        assertEquals("李四(1002)", persons.get(0).get("text"));
        assertEquals("工程部", persons.get(0).get("depName"));

        // The stub returns only unfinished, undeleted projects below the top grade whose code,
        // name or PY field contains the text in either letter case.
        List<Map<String, String>> projects = BzProject.selectProjectByStr("wx");
        assertEquals("the finished one is not found", 1, projects.size());
        assertEquals("维修模块", projects.get(0).get("text"));
        assertEquals("X01-X0101", projects.get(0).get("value"));
        assertEquals("收费模块", BzProject.selectProjectByXMCode("X0102").getsXmName());
    }

    @Test
    public void uploadsQueuedFeedbackAndUsageLogs() {
        assertTrue(BzFeedback.addNewUserFeedback(AuthBiz.getUserID(), new Date(), "报修单提交不了", "1.0"));
        assertTrue(BzUsingLog.addOneTimeLoginInfo("1.0"));
        assertEquals(1, BzFeedback.getUnUpLoadFeedbacks().size());

        assertTrue(BzFeedback.PostUnLoadFeedbacksToServer());
        assertTrue(BzUsingLog.PostUnLoadListToServer());
        assertEquals("报修单提交不了", ErpApi.feedbacks.get(ErpApi.feedbacks.size() - 1).getString("Memo"));
        // The usage-log memo names user 1001, the user logged in by the @Before method.
        assertEquals("用户ID：1001 登录了", ErpApi.usingLogs.get(ErpApi.usingLogs.size() - 1).getString("Memo"));
        assertTrue(BzFeedback.getUnUpLoadFeedbacks().isEmpty());
        assertTrue(BzUsingLog.getUnUploadUsingLogs().isEmpty());
        // Uploaded rows stay in the Feedback table with isupload set to 1 rather than being
        // deleted.
        try (Cursor c = BizDatabaseHelper.getInstance().query("select isupload from Feedback where Memo=?",
                new String[] { "报修单提交不了" })) {
            assertTrue(c.moveToFirst());
            assertEquals("marked uploaded, kept", 1, c.getInt(0));
        }
        // With nothing queued, the upload reports false.
        assertFalse("nothing left to send", BzFeedback.PostUnLoadFeedbacksToServer());
    }
}
