package nd.erp.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class DialogHelper {

	/**
	 * One dialog is shared by all callers. It is built with the caller's context when none is
	 * showing; while one shows, later calls only replace the message.
	 */
	private static ProgressDialog myProgressDialog;

	public DialogHelper() {

	}

	public static Dialog createInternetSettingDialog(final Context context) {
		final Context c = context;
		AlertDialog.Builder bd =new AlertDialog.Builder(context);
		bd.setTitle("连接失败");
		bd.setMessage("此应用程序需要网络接入。请进行网络设置启用移动网络或WLAN。");
		bd.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//显示网络设置界面

		    	    Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);  //跳转网络设备设置界面
		    	    c.startActivity(intent);
			}
		});
		Dialog internetSettingDlg = bd.create();
		return internetSettingDlg;
	}

	public static void showProgressDialog(String msg, Context context) {
		if (myProgressDialog == null || !myProgressDialog.isShowing()) {
			myProgressDialog = new ProgressDialog(context);
			myProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myProgressDialog.setCancelable(true);
		}
		// msg must not be null, because trim() is called on it.
		myProgressDialog.setMessage((msg).trim());
		myProgressDialog.show();
	}

	/**
	 * The instance is dropped only while it is showing. If the user cancelled it with back, it
	 * stays non-null until the next show replaces it with one built on the new context.
	 */
	public static void hideProgressDialog() {
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.cancel();
			myProgressDialog = null;
		}
	}

	public static void showMessage(Context context, String msg,String tit_tip,String btn_name) {
		new AlertDialog.Builder(context)
				.setTitle(tit_tip)
				.setMessage(msg)
				.setPositiveButton(btn_name,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								dialog.dismiss();
							}
						}).create().show();
	}
}
