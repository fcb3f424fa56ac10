import java.util.Date;

import nd.erp.android.bz.BzFeedback;
import nd.erp.android.bz.BzPeople;
import nd.erp.android.bz.BzProject;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUsingLog;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.handler.AuthBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example (not a test): the library's own ERP calls that no screen makes, run as a program would, against the stub
 * server's ERP service and the ERP database that BizDatabaseHelper opens; prints what each call gives.
 * Run: mvn -B test -Dtest=ErpExample
 */
@RunWith(RobolectricTestRunner.class)
public class ErpExample {

    @Test
    public void run() {
        stub.StubServer.start();
        BizJSONRequest.setAuthrizationFailListener(AuthBiz.onAuthrizationFailListener);

        System.out.println("login 1001/wrong: " + AuthBiz.login("1001", "wrong", false).getErrorInfo());
        System.out.println("login 1001/123456: " + AuthBiz.login("1001", "123456", false).getIsSuccess()
                + ", user " + AuthBiz.getUserName() + " of " + AuthBiz.getUserDepName());

        stub.ErpApi.sessions.clear(); // the server forgets the session: the next call gets 401 and logs in again
        System.out.println("base data synced: " + BzSysFrame.importBaseData() + ", persons " + BzSysFrame.getPersonCount()
                + ", projects matching 'wx' " + BzSysFrame.getProject("wx"));
        System.out.println("often persons imported: " + BzSysFrame.importOftenPerson()
                + ", projects: " + BzSysFrame.importOftenProject());
        BzSysFrame.syncOftenData();
        System.out.println("often persons: " + BzSysFrame.getOftenPerson());
        System.out.println("often projects: " + BzSysFrame.getOftenProject());
        System.out.println("user config saved as " + BzSysFrame.setUserConfig() + ", default project "
                + BzSysFrame.getUserConfig().getDefaultXm());

        System.out.println("server search '李': " + BzPeople.selectPersonByStr("李"));
        System.out.println("server search 'wx': " + BzProject.selectProjectByStr("wx"));

        BzFeedback.addNewUserFeedback(AuthBiz.getUserID(), new Date(), "报修单提交不了", "1.0");
        BzUsingLog.addOneTimeLoginInfo("1.0");
        System.out.println("feedback uploaded: " + BzFeedback.PostUnLoadFeedbacksToServer() + ", usage logs uploaded: "
                + BzUsingLog.PostUnLoadListToServer() + ", left to send: " + BzFeedback.getUnUpLoadFeedbacks().size());
    }
}
