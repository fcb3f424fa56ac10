/*
 * Business facade for frame-level data. It imports the current user's frequent people, frequent
 * projects, base data and user configuration from the server into local storage, and serves local
 * lookups of people, projects, departments and those frequent lists. Methods that need the user
 * resolve it through AuthBiz.getUserID. Each method builds a fresh data-access object per call, so
 * no data-access state is shared between calls.
 */
package nd.erp.android.bz;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.android.da.DaBaseData;
import nd.erp.android.da.DaDepartment;
import nd.erp.android.da.DaOftenPerson;
import nd.erp.android.da.DaOftenProject;
import nd.erp.android.da.DaPerson;
import nd.erp.android.da.DaProject;
import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnOftenPerson;
import nd.erp.android.entity.EnOftenProject;
import nd.erp.android.entity.EnSyncBaseData;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.handler.AuthBiz;

/**
 * 功能:框架业务类 
 */

public class BzSysFrame {
	/**
	 * 根据用户IUF_UserID，获取服务器端的常用人员信息
	 */
	public static boolean importOftenPerson() {
		String userID = AuthBiz.getUserID();
		DaOftenPerson dal = new DaOftenPerson();
		List<EnOftenPerson> list = dal.getERPOftenPerson(userID);
		// A null list skips the import and yields false.
		if (list != null) {
			return dal.importPersons(userID, list);// 导入
		}
		return false;
	}
	/**
	 * 根据用户IUF_UserID，获取服务器端的常用项目信息并导入
	 */
	public static boolean importOftenProject() {
		String userID = AuthBiz.getUserID();
		DaOftenProject dal = new DaOftenProject();
		List<EnOftenProject> list = dal.getERPOftenProject(userID);
		if (list != null) {
			return dal.importProjects(userID, list);// 导入
		}
		return false;

	}
	/**
	 * 根据用户IUF_UserID，获取服务器端的常用数据信息
	 */
	public static boolean importBaseData() {
		String userID = AuthBiz.getUserID();

		DaBaseData dal = new DaBaseData();
		// The local database GUID from DaBaseData.getDbGuid is sent along with the user ID; a null
		// result skips the import and yields false.
		EnSyncBaseData data = dal.getERPBaseData(userID,
				DaBaseData.getDbGuid());
		if (data != null) {
			return dal.importBaseData(userID, data);// 导入
		}
		return false;
	}

	/**
	 * Expects index 0 of the result to hold frequent people and index 1 frequent projects, each as
	 * comma-separated code&count pairs; "P01&3,P02&1" becomes two entries with counts 3 and 1. A
	 * one-element result throws at get(1) after the people have already been imported.
	 */
	public static void syncOftenData() {
		String userID = AuthBiz.getUserID();
		DaOftenPerson dal = new DaOftenPerson();
		List<String> result = dal.getERPOftenData(userID);
		// An empty result skips both imports.
		if (result.size() > 0) {
			// 同步常用人员
			String data = result.get(0);
			List<EnOftenPerson> Personlist = new ArrayList<EnOftenPerson>();
			// Empty data still calls importPersons, with an empty list.
			if (!TextUtils.isEmpty(data)) {
				String items[] = data.split("\\,");
				for (int i = 0; i < items.length; i++) {
					String datas[] = items[i].split("\\&");
					EnOftenPerson en = new EnOftenPerson();
					en.setsUserID(userID);
					en.setsPersonCode(datas[0]);
					// A non-numeric count, or an item without '&', throws, and this method does
					// not catch it.
					en.setlNum(Integer.parseInt(datas[1]));
					Personlist.add(en);
				}
			}
			dal.importPersons(userID, Personlist);
			// 同步常用项目

			String projectData = result.get(1);
			List<EnOftenProject> Projectlist = new ArrayList<EnOftenProject>();
			if (!TextUtils.isEmpty(projectData)) {
				String items[] = projectData.split("\\,");
				for (int i = 0; i < items.length; i++) {
					String datas[] = items[i].split("\\&");
					EnOftenProject en = new EnOftenProject();
					en.setsUserID(userID);
					en.setsXmCode(datas[0]);
					en.setlNum(Integer.parseInt(datas[1]));
					Projectlist.add(en);
				}
			}
			DaOftenProject projectDal = new DaOftenProject();
			projectDal.importProjects(userID, Projectlist);
		}
	}

	/**
	 * Returns the int from setUserConfig, or 0 when no server config is fetched.
	 */
	public static int setUserConfig() {
		DaUserConfig dal = new DaUserConfig();
		EnUserConfig config = dal.getERPUserConfig(AuthBiz.getUserID());
		if (config != null) {
			return dal.setUserConfig(config);
		}
		return 0;
	}

	public static EnUserConfig getUserConfig() {
		DaUserConfig dal = new DaUserConfig();
		return dal.getUserConfig(AuthBiz.getUserID());
	}

	/**
	 * 获取用户列表
	 */
	public static List<Map<String, String>> getPerson(String key) {
		DaPerson dal = new DaPerson();
		// Keyword filtering is left entirely to DaPerson.getList.
		return dal.getList(key);
	}

	/**
	 * 获取项目列表
	 */
	public static List<Map<String, String>> getProject(String key) {
		DaProject dal = new DaProject();
		return dal.getList(key);
	}

	/**
	 * 获取用户个数
	 */
	public static int getPersonCount() {
		DaPerson dal = new DaPerson();
		return dal.getPersonCount();
	}

	/**
	 * 获取常用人员信息
	 */
	public static List<Map<String, String>> getOftenPerson() {
		DaOftenPerson dal = new DaOftenPerson();
		return dal.getOftenPerson(AuthBiz.getUserID());
	}

	/**
	 * 获取常用项目情况
	 */
	public static List<Map<String, String>> getOftenProject() {
		DaOftenProject dal = new DaOftenProject();
		return dal.getOftenProject(AuthBiz.getUserID());
	}

	/**
	 * 增加常用人员记录数
	 * 
	 * @param personCode
	 */
	public static void mountOftenPersonNum(String personCode) {
		DaOftenPerson dal = new DaOftenPerson();
		// The counter is keyed by the current user and the given person code.
		dal.mountNum(AuthBiz.getUserID(), personCode);
	}

	/**
	 * 增加常用项目记录数
	 * 
	 * @param projectCode
	 */
	public static void mountOftenProjectNum(String projectCode) {
		DaOftenProject dal = new DaOftenProject();
		dal.mountNum(AuthBiz.getUserID(), projectCode);
	}

	// 获取自己部门的人员
	public static void getOftenOuPerson(Handler mainHandler) {
		DaOftenPerson dal = new DaOftenPerson();
		// Returns nothing itself; the Handler is handed to DaOftenPerson for delivering results.
		dal.getOftenOuPerson(mainHandler);
	}

	/******************* 记录需录入工时的项目情况 ******************** 第一步：
	 * 进入需录入工时页面，设置IsNeedXm为需录入 默认为不录入
	 * */
	public static void setIsNeedXm() {
		DaOftenProject dal = new DaOftenProject();
		dal.setIsNeedXm();
	}

	/** 第二步：进入项目选择时，获取IsNeedXm */
	public static String getIsNeedXm() {
		DaOftenProject dal = new DaOftenProject();
		return dal.getIsNeedXm();
	}

	// 根据keyword查询部门列表
	public static List<Map<String, String>> getDepartment(String key) {
		DaDepartment dal = new DaDepartment();
		return dal.getDeptList(key);
	}

	// 查询某部门下的子部门列表
	public static List<Map<String, String>> getChildDepartment(String sFDepCode) {
		DaDepartment dal = new DaDepartment();
		return dal.getDeptChildList(sFDepCode);
	}
}
