package nd.erp.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import nd.erp.android.R;

/**
 * Determinate progress dialog for a download counted in bytes, with a "取消" button that runs the
 * caller's listener and then cancels the dialog. setDProgress and setDMax may be called from any
 * thread; the views are updated on the main thread.
 */
public class ProgressBarDialog extends AlertDialog {
	private OnClickListener onCancelClickListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressBar progressBar;
	private TextView txtNumber;
	private TextView txtPercent;
	private long max = 0;
	private long progress = 0;

	public ProgressBarDialog(Context context, String title, String content) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		txtNumber = (TextView) view.findViewById(R.id.progress_number);
		txtPercent = (TextView) view.findViewById(R.id.progress_percent);
		progressBar.setMax(100);
		setView(view);
		setTitle(title);
		setMessage(content);
		setCancelable(true);
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onCancelClickListener != null) {
					onCancelClickListener.onClick(dialog, which);
				}
				cancel();
			}
		});
		refresh();
	}

	/**
	 * Overloads Dialog.setOnCancelListener, as LoadingDialog does: it fires only from the button.
	 */
	public void setOnCancelListener(OnClickListener listener) {
		this.onCancelClickListener = listener;
	}

	/** Bytes done so far. */
	public void setDProgress(long progress) {
		this.progress = progress;
		post();
	}

	/** Bytes in all. */
	public void setDMax(long max) {
		this.max = max;
		post();
	}

	private void post() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		int percent = max > 0 ? (int) (progress * 100 / max) : 0;
		progressBar.setProgress(percent);
		txtNumber.setText(String.format("%.1fK/%.1fK", progress / 1024f, max / 1024f));
		txtPercent.setText(percent + "%");
	}
}
