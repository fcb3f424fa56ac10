package nd.erp.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Abstract Handler on a given Looper. sendMainHandler queues a message on another handler 15
 * seconds later, first removing pending messages with the same what.
 */
public abstract class AsyncHandler extends Handler {

	public AsyncHandler(Looper looper) {
		super(looper);

	}

	public void sendMainHandler(int whatType,int isShowDialogMsg, Handler handler) {
		Message msg = new Message();
		msg.what = whatType;
		msg.arg1 = isShowDialogMsg;
		handler.removeMessages(msg.what);
		handler.sendMessageDelayed(msg, 15000);
	}

	@Override
	public abstract void handleMessage(Message msg);

}
