package nd.erp.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread: off the main thread the toast is posted to the main looper.
 */
public class ToastHelper {

	public static void displayToastLong(Context context, String msg) {
		displayToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void displayToastShort(Context context, String msg) {
		displayToast(context, msg, Toast.LENGTH_SHORT);
	}

	private static void displayToast(final Context context, final String msg, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, duration).show();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, duration).show();
			}
		});
	}
}
