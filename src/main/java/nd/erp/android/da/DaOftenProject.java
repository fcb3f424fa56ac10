/*
 * Keeps the OftenProject table of frequently used projects per user, and the rule saying whether a
 * project must be entered at sign-in. getERPOftenProject turns the server's project list into
 * entities for importProjects, which replaces a user's rows in one transaction. mountNum counts
 * each use, and getOftenProject returns the 10 most counted projects as text/value pairs.
 * setIsNeedXm stores the server's rule in per-user key-pair config and getIsNeedXm reads it back,
 * so the getter reflects a server value only after the setter has stored one.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnOftenProject;
import nd.erp.android.entity.MyXmSet;
import nd.erp.android.handler.AuthBiz;
import nd.erp.android.util.net.HttpParams;

/**
 * 常用联系项目
 */
public class DaOftenProject {

	private final static String TAG = "ERPMobile_DaOftenProject";

    /**
     * @Title: importProjects
     * @Description: 导入常用联系项目
     * @param userID
     * @param list
     *
     */
	public boolean importProjects(String userID, List<EnOftenProject> list) {
		boolean result=false;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// The delete and inserts share one transaction; an exception skips
		// setTransactionSuccessful, so the transaction ends unmarked and result stays false.
		db.beginTransaction();
		try{
			String sqlStr="delete from OftenProject where sUserID=?";
			db.execSQL(sqlStr,new Object[]{userID});
			sqlStr="insert into OftenProject (sUserID, sXmCode, lNum) values (?,?,?)";
			for(int i=0;i<list.size();i++){
				EnOftenProject en=list.get(i);
				db.execSQL(sqlStr,new Object[]{en.getsUserID(),en.getsXmCode(),en.getlNum()});
			}
			db.setTransactionSuccessful();
			result = true;
		}catch(Exception e){
			NDLog.e(TAG, "[importProjects]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	
    /**
     * @Title: getERPOftenProject
     * @Description: 从服务器并转化成本地实体集合
     * @param userID
     * @return
     *
     */
	public List<EnOftenProject> getERPOftenProject(String userID) {
		String url = SysContext.getServerURL("SysCommon")+"getOftenProject";
		HttpParams params = new HttpParams();
		params.add("userID",userID);
		// Stays null when the server list is empty or the request throws.
		List<EnOftenProject> result=null;
		try {
			List<MyXmSet> list = BizJSONRequest.sendForEntityList(url, params, MyXmSet.class);
			if (list != null && list.size() > 0) {
				result=new ArrayList<EnOftenProject>();
				int len=list.size();
				for(int i=0;i<len;i++){
					EnOftenProject en=new EnOftenProject();
					en.setsUserID(userID);
					// Only sXmCode is taken from each MyXmSet; lNum keeps the entity's default.
					en.setsXmCode(list.get(i).getsXmCode());
					result.add(en);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPOftenProject]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * @Title: getOftenProject
     * @Description: 获取常用的联系项目集合(去掉分类项目)
     * @param userID
     * @return
     *
     */
	public List<Map<String,String>> getOftenProject(String userID){
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// Each stored project c is joined to its parent b through sxmfcode, and only parents with
		// lXmGrade 1 are kept. A row yields text such as "Parent-Child" and a value such as
		// "P1-C7".
		String sqlStr="SELECT b.sXmName||'-'||c.sXmName, b.sXmCode||'-'||a.sXmCode, b.sXmPY||'-'||c.sXmPY from oftenproject a join project c on a.sxmcode=c.sxmcode join project b on c.sxmfcode=b.sxmcode "
					+"WHERE a.sUserID=? and b.lXmGrade=1 order by a.lNum desc limit 0, 10";
		Cursor c = null;
		List<Map<String,String>> result=new ArrayList<Map<String,String>>();
		try {
			c = db.query(sqlStr, new String[] { userID });
			if (c != null && c.getCount() > 0) {
				result=new ArrayList<Map<String,String>>();
				while (c.moveToNext()) {
					Map<String,String> map=new HashMap<String,String>();
					// Only the first two columns are read into the map, as "text" and "value".
					map.put("text", c.getString(0));
					map.put("value", c.getString(1));
					result.add(map);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getOftenProject]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
    /**
     * @Title: mountNum
     * @Description: 标记应用到的次数，如果存在则累加否则插入
     * @param userID
     * @param projectCode
     *
     */
	public void mountNum(String userID,String projectCode) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// ifnull maps a NULL count to 0, so a stored 2 becomes 3 and a NULL becomes 1.
		String sqlStr="select ifnull(lNum,0) from OftenProject where sUserID=? and sXmCode=?";
		Cursor c=null;
		try{
			c=db.query(sqlStr, new String[]{userID,projectCode});
			if(c!=null){
				if(c.getCount()>0){
					c.moveToFirst();
					int num=c.getInt(0);
					num+=1;
					sqlStr="update OftenProject set lNum=? where sUserID=? and sXmCode=?";
					db.execSQL(sqlStr, new Object[]{num,userID,projectCode});
				}else{
					// A new pair is inserted without lNum, so its count starts at the column
					// default.
					sqlStr="insert into OftenProject (sUserID, sXmCode) values (?, ?)";
					db.execSQL(sqlStr, new Object[]{userID,projectCode});
				}
			}
		}catch(Exception e){
			NDLog.e(TAG, "[mountNum]:"+e.getStackTrace().toString());
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
	}
	
	
	/**
	 * 从服务器获取签到时是否需要填写项目并保存
	 */
	public void setIsNeedXm() {
		try {
			String serverUrl = SysContext.getServerURL("SysCommon")
					+ "getERPRuleSettings";
			HttpParams httpParams = new HttpParams();
			httpParams.add("userID", AuthBiz.getUserID());
			String result = BizJSONRequest.sendForEntity(serverUrl, httpParams,
					String.class);
			// Stored for the current user under isNeedXm; when the request throws, the value
			// stored earlier stays in place.
			BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("isNeedXm",
					result);
		} catch (Exception e) {
			NDLog.e(TAG,  "setIsNeedXm"+e.getStackTrace().toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取签到时是否需要填写项目
	 * @return
	 */
	public String getIsNeedXm() {
		String result = null;
		try {
			// Returns null only if the lookup throws.
			result = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("isNeedXm", "1");
		} catch (Exception e) {
			NDLog.e(TAG,  "getIsNeedXm"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}
}
