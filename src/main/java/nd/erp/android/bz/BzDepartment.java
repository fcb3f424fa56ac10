/*
 * Thin static wrapper that hands department inserts and existence checks to one shared
 * DaDepartment instance.
 */
package nd.erp.android.bz;

import nd.erp.android.da.DaDepartment;
import nd.erp.android.entity.EnDepartment;

public class BzDepartment {

	private static DaDepartment dal = new DaDepartment();

	public static boolean insertDept(EnDepartment dept) {
		return dal.insertDept(dept);
	}

	public static boolean isDeptExist(String sDeptCode) {
		return dal.isDeptExist(sDeptCode);
	}

}
