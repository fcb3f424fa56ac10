/*
 * EditText that lets callers watch key presses and key releases separately. Each hook calls its
 * listener first, ignores the listener's return value, and then always runs normal EditText
 * handling, so a listener observes keys but cannot consume them.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class NDEditText extends EditText {
	private OnKeyListener onKeyDownKeyListener;
	private OnKeyListener onKeyUpKeyListener;

	public NDEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NDEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDEditText(Context context) {
		super(context);
	}
	
	/**
	 * Passing null removes the key-down listener.
	 */
	public void setOnKeyDownKeyListener(OnKeyListener onDownKeyListener)
	{
		onKeyDownKeyListener = onDownKeyListener;
	}

	public void setOnKeyUpKeyListener(OnKeyListener onUpKeyListener)
	{
		onKeyUpKeyListener = onUpKeyListener;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownKeyListener != null) {
			// The return value is ignored, so the key still reaches EditText.
			onKeyDownKeyListener.onKey(this, keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpKeyListener != null) {
			onKeyUpKeyListener.onKey(this, keyCode, event);
		}

		return super.onKeyUp(keyCode, event);
	}

}
