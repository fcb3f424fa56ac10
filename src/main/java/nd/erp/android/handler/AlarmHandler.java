/*
 * Declares only a private log tag, with no methods.
 */
package nd.erp.android.handler;

/*
 * 用于处理消息的业务类
 * */
public class AlarmHandler {

	private static final String TAG = "ERPMobile_AlarmHandler";

}
