package nd.erp.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import nd.erp.android.control.NDHorizontalListView;

/**
 * The sdk's name for NDHorizontalListView (side-scrolling list whose items are its children).
 */
public class HorizontalListView extends NDHorizontalListView {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
