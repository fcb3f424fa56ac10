/*
 * Callback with one method that receives the clicked item's View.
 */
package nd.erp.android.control;

import android.view.View;

public interface ISearchView {
	public void clickItem(View view);
}
