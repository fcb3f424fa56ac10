package nd.erp.android.common;

import java.util.Map;

/**
 * Runnable base keeping a map passed at construction for subclasses' run.
 */
public abstract class AsyncRunner implements Runnable {
	protected Map<String, ?> data;

	public AsyncRunner(Map<String, ?> data) {
		this.data = data;
	}

	public abstract void run();

}
