/*
 * Keeps local person records in line with the server and offers person lookups.
 * syncPersonInSameDept fetches the user's department roster and diffs it against locally stored
 * person codes under the parent department code. It reactivates people found in the local
 * departed-staff list, inserts the remaining new ones and marks vanished ones with status "5".
 * Other methods query the server by keyword, upsert single people, and read names or department
 * codes through the shared DaPerson.
 */
package nd.erp.android.bz;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaPerson;
import nd.erp.android.entity.SimplePerson;
import nd.erp.android.entity.SyncPerson;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.StrHelper;
import nd.erp.android.util.net.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class BzPeople {
	private static DaPerson dal = new DaPerson();

	/*
	 * 如果用户在同一个部门，则返回true否则返回false
	 */
	public static boolean checkInSameDept(String otherUserId, String selfUserId) {
		boolean result = false;
		String otherUserDepId = dal.getDeptCode(otherUserId);
		String selfUserDepId = dal.getDeptCode(selfUserId);
		if (otherUserDepId.equals(selfUserDepId))
			result = true;
		return result;
	}

	/**
	 * 同步部门人员用户
	 * 
	 */
	@SuppressLint("ParserError")
	public static boolean syncPersonInSameDept() {
		boolean booleanResult = false;
		try {
			String serverUrl = SysContext.getServerURL("AsyncTask")
					+ "findPersonInSameDept";
			HttpParams httpParams = new HttpParams().add("sPersonCode",
					AuthBiz.getUserID());
			String result = BizJSONRequest.send(serverUrl, httpParams);
			// The first and last characters of the response are stripped before parsing, so the
			// JSON array must arrive wrapped in one extra character on each side.
			JSONArray arr = new JSONArray(
					result.substring(1, result.length() - 1));
			List<SyncPerson> erpPersonList = new ArrayList<SyncPerson>();
			for (int i = 0, len = arr.length(); i < len; i++) {
				SyncPerson person = new SyncPerson();
				JSONObject obj = arr.getJSONObject(i);
				person.setsPersonCode(obj.getString("sPersonCode"));
				person.setsPersonName(obj.getString("sPersonName"));
				person.setsDepCode(obj.getString("sDepCode"));
				// The initials field is derived from the name with StrHelper.getPYHeader rather
				// than read from the server.
				person.setsPersonPY(StrHelper.getPYHeader(obj
						.getString("sPersonName")));
				erpPersonList.add(person);
			}
			if (erpPersonList.size() != 0) {
				String depCode = AuthBiz.getUserDepCode();
				// Dropping the last two characters of the user's department code gives the parent
				// code; for example, "010203" becomes "0102". A code shorter than two characters
				// throws, and the method returns false.
				String fDepCode = depCode.substring(0, depCode.length() - 2);
				List<String> personCodeList = dal
						.getDeptPersonList(fDepCode);
				List<String> removeList = new ArrayList<String>(
						personCodeList);
				List<SyncPerson> addList = new ArrayList<SyncPerson>(
						erpPersonList);
				// Each local code that is also on the server is removed from both copies. addList
				// is left holding new server people and removeList holding local people no longer
				// on the server. The cost is the local count times the server count.
				for (int i = 0, k = personCodeList.size(); i < k; i++) {
					for (int j = 0, m = erpPersonList.size(); j < m; j++) {
						SyncPerson serverPerson = erpPersonList.get(j);
						String clientPerson = personCodeList.get(i);
						if (clientPerson.equals(serverPerson.getsPersonCode())) {
							addList.remove(addList.indexOf(serverPerson));
							removeList.remove(removeList
									.indexOf(clientPerson));
						}
					}
				}
				List<String> localOffList = dal
						.getOffDeptPersonList(fDepCode);//离职人员
				// New server people who appear in the local departed list are taken out of addList
				// and collected for reactivation, so they are updated in place instead of being
				// inserted again.
				if (addList.size() > 0 && localOffList.size() > 0) {
					List<SyncPerson> addListTemp = new ArrayList<SyncPerson>(
							addList);
					List<String> localOffListTemp = new ArrayList<String>();// 本次启用的用户
					for (int i = 0; i < localOffList.size(); i++) {
						for (int j = 0; j < addList.size(); j++) {
							if (addList.get(j).getsPersonCode()
									.equals(localOffList.get(i))) {
								addListTemp.remove(addListTemp.indexOf(addList
										.get(j)));
								localOffListTemp.add(localOffList.get(i));
							}
						}
					}
					addList = new ArrayList<SyncPerson>(addListTemp);
					// Reactivation passes an empty status string to updateSyncedLocalPeople.
					if (localOffListTemp.size() > 0
							&& dal.updateSyncedLocalPeople(
									localOffListTemp, "")) {

					}
				}
				if (addList.size() > 0 || removeList.size() > 0) {
					if (addList.size() > 0
							&& dal.insertSyncedPeople(addList)) {

					}
					if (removeList.size() > 0) {
						dal.updateSyncedLocalPeople(removeList, "5");// 停用的用户
					}
				}
			}

			// Set whenever no exception occurs, including when the server list is empty, whatever
			// the database calls returned.
			booleanResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return booleanResult;
	}

	/**
	 * Returns one map per server match with name, code, department fields, initials and a
	 * "name(code)" display text. If an exception occurs, the items parsed up to that point are
	 * returned.
	 */
	@SuppressLint("ParserError")
	public static List<Map<String, String>> selectPersonByStr(String selectStr) {
		List<Map<String, String>> listResult = new ArrayList<Map<String, String>>();
		HttpParams httpParams = new HttpParams();
		httpParams.add("selectStr", selectStr);
		try {
			String serverUrl = SysContext.getServerURL("AsyncTask")
					+ "selectPersonByStr";
			String result = BizJSONRequest.send(serverUrl, httpParams);
			JSONArray arr = new JSONArray(result);
			for (int i = 0, len = arr.length(); i < len; i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("personName", obj.getString("sPersonName"));
				map.put("personCode", obj.getString("sPersonCode"));
				map.put("depCode", obj.getString("sDepCode"));
				map.put("sPersonPY",
						StrHelper.getPYHeader(obj.getString("sPersonName")));
				map.put("depName", obj.getString("sDepName"));
				map.put("sFDepCode", obj.getString("sFDepCode"));
				map.put("lDepGrade", obj.getString("lDepGrade"));
				map.put("text", obj.getString("sPersonName") + "("
						+ obj.getString("sPersonCode") + ")");
				listResult.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listResult;
	}

	/**
	 * 根据用户编码判断本地是否存在，存在则更新，不存在则新增用户
	 * 
	 * @param person
	 * @return result true操作成功,false操作失败
	 */
	public static boolean checkAndInsertIntoPerson(SyncPerson person) {
		boolean result;
		// Uses a fresh DaPerson rather than the shared field; sPersonCode decides between insert
		// and update.
		DaPerson dal = new DaPerson();
		if (!dal.isPersonExist(person.getsPersonCode())) {// 用户不存在，则插入用户
			result = dal.insertPerson(person);
		} else {
			result = dal.updateSyncedLocalPeople(person);
		}
		return result;
	}

	/**
	 * 获取对应用户code名字
	 * 
	 * @param userId
	 *            用户代码
	 * @return name
	 */
	public static String getsPersonName(String userId) {
		return dal.getsPersonName(userId);
	}

	/**
	 * 获取服务器端人员信息
	 * 
	 * @param uid
	 *            用户代码
	 * @return 人员信息
	 */
	public static SimplePerson getPersonInfoFromServer(String uid) {

		return dal.getPersonInfoFromServer(uid);

	}

}
