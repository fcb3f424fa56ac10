/*
 * Passes the current-user info request straight through to one shared DaCurrentUser instance.
 */
package nd.erp.android.bz;

import nd.erp.android.da.DaCurrentUser;

public class BzCurrentUser {

	private static DaCurrentUser dal = new DaCurrentUser();

	public static String getUserInfo() {
		return dal.getUserInfo();
	}

}
