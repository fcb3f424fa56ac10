/*
 * Shows a spinner progress dialog that the user can cancel. When asked, it adds a cancel button.
 * Pressing that button calls a listener supplied by the caller, then cancels a registered Future
 * with interruption, then cancels the dialog.
 */
package nd.erp.android.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.Future;

public class LoadingDialog extends ProgressDialog{
	private OnClickListener onCancelClickListener;
	private Future abortFutureOnCancel;
	
	/**
	 * Same as the four-argument constructor, with the cancel button shown.
	 */
	public LoadingDialog(Context context,String title,String content) {
		this(context,title,content,true);
	}

	/**
	 * @param isSetCancelButton  是否显示取消按钮
	 */
	public LoadingDialog(Context context,String title,String content,boolean isSetCancelButton) {
		super(context);
		
		this.setProgressStyle(STYLE_SPINNER);
		this.setTitle(title);
		this.setMessage(content);
		this.setIndeterminate(false);
		this.setCancelable(true);
		
		// Without the button, this class never uses the stored listener or the stored Future.
		if (isSetCancelButton)
		{
			this.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 if(onCancelClickListener!=null)
		                {
		                	onCancelClickListener.onClick(dialog, which);
		                }
		                // The field is read when the button is clicked, so a Future set after
		                // construction is still cancelled. Passing true lets a running task be
		                // interrupted.
		                if(abortFutureOnCancel!=null)
		                {
		                	abortFutureOnCancel.cancel(true);
		                }
		                cancel();
				}
			});
		}
	}

	public Future getAbortFutureOnCancel() {
		return abortFutureOnCancel;
	}

	public void setAbortFutureOnCancel(Future abortFutureOnCancel) {
		this.abortFutureOnCancel = abortFutureOnCancel;
	}

	/**
	 * This overloads Dialog.setOnCancelListener rather than replacing it. Only the cancel button
	 * calls this listener; back-key cancellation does not.
	 */
	public void setOnCancelListener(OnClickListener listener) {
		this.onCancelClickListener=listener;
	}
}
