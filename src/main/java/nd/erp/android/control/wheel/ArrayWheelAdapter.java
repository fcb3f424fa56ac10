/*
 * Gives WheelView one TextView per array item, reusing the cached view it is handed, and writes
 * item.toString() into it. Colour and size changes reach the views at their next getItem. An index
 * out of range gives null from getItem and from getItemText.
 */
package nd.erp.android.control.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView from an array: each item is a TextView showing item.toString().
 * Subclasses may restyle the text in configureTextView.
 */
public class ArrayWheelAdapter<T> {
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	/**
	 * In sp, because configureTextView applies COMPLEX_UNIT_SP.
	 */
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	private T[] items;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// A null item shows as empty text rather than the word "null".
			return item == null ? "" : item.toString();
		}
		return null;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		// The range is checked first, so no view is built for a missing item.
		if (index < 0 || index >= getItemsCount())
			return null;
		// A cached view must be a TextView, as the ones built here are.
		TextView view = (TextView) cachedView;
		if (view == null) {
			view = new TextView(context);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.setText(getItemText(index));
		// The style is applied again on every call, so new colours and sizes also reach reused
		// views.
		configureTextView(view);
		return view;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// One line per item keeps every item the same height, and WheelView takes the height of
		// all rows from a single item.
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}
}
