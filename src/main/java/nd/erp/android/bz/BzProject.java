/*
 * Queries projects from the server by keyword, by project code or by parent code, and upserts or
 * reads projects in local storage through DaProject. Each server call catches every exception and
 * returns the default built before the call. On failure, callers get an empty list or a blank
 * EnProject.
 */
package nd.erp.android.bz;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.da.DaProject;
import nd.erp.android.entity.EnProject;
import nd.erp.android.util.StrHelper;
import nd.erp.android.util.net.HttpParams;

public class BzProject {
	

	private static DaProject dal = new DaProject();
	/**
	 * Maps each project to text (its name); to value, the parent code and code joined by a hyphen,
	 * so parent "A01" and code "A0103" give "A01-A0103"; and to sXmPY, the name's initials from
	 * StrHelper.getPYHeader.
	 */
	@SuppressLint("ParserError")
	public static List<Map<String, String>> selectProjectByStr(String selectStr) {
		
		List<Map<String, String>> listResult = new ArrayList<Map<String, String>>();
		List<EnProject> httpProjectResult = new ArrayList<EnProject>();
		HttpParams httpParams = new HttpParams();
		httpParams.add("selectStr", selectStr);
		try {
			String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByStr";
			httpProjectResult = BizJSONRequest.sendForEntityList(serverUrl, httpParams,EnProject.class);
			if(httpProjectResult.size()==0){
			}else{
				for(int i=0,len=httpProjectResult.size();i<len;i++){
					Map<String, String> map = new HashMap<String, String>();
					map.put("text",httpProjectResult.get(i).getsXmName());
					map.put("value",httpProjectResult.get(i).getsXmFCode()+"-"+httpProjectResult.get(i).getsXmCode());
					map.put("sXmPY", StrHelper.getPYHeader(httpProjectResult.get(i).getsXmName()));
					listResult.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listResult;
	}
	/**
	 * 根据项目编码选择项目
	 * 
	 */
	@SuppressLint("ParserError")
	public static EnProject selectProjectByXMCode(String sXMCode) {
		EnProject projectResult = new EnProject();
		HttpParams httpParams = new HttpParams();
		httpParams.add("sXmCode", sXMCode);
		try {
			String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByXmCode";
			projectResult= BizJSONRequest.sendForEntity(serverUrl, httpParams,EnProject.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return projectResult;
		
	}
	/**
	 * 根据项目上级编码选择项目
	 * 
	 */
	@SuppressLint("ParserError")
	public static List<EnProject> selectProjectByXmFCode(String sXmFCode) {
		// This empty list is returned if the request throws; otherwise the method returns whatever
		// sendForEntityList gives.
		List<EnProject> projectResult = new ArrayList<EnProject>();
		HttpParams httpParams = new HttpParams();
		httpParams.add("sXmFCode", sXmFCode);
		try {
			String serverUrl = SysContext.getServerURL("AsyncTask") + "selectProjectByXmFCode";
			projectResult= BizJSONRequest.sendForEntityList(serverUrl, httpParams,EnProject.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return projectResult;
	}

	/**
	 * 判断本地项目是否存在，不存在则将项目信息插入本地数据库，存在则更新
	 * */
	public static boolean checkAndInsertIntoProject(EnProject project) {
		boolean result;
		// A fresh DaProject is used instead of the shared field; sXmCode decides between insert
		// and update.
		DaProject dal = new DaProject();
		if(!dal.isProjectExist(project.getsXmCode())){
			result = dal.insertProject(project);
		}
		else
		{
			result =dal.updateSyncedLocalProject(project);
		}
		return result;
	}
	
	public static boolean isProjectExist(String sXmCode) {
		return dal.isProjectExist(sXmCode);
	}
	/**
	 * The name is read through DaProject's local project lookup, not from the server.
	 */
	public static String getProjectName(String sXmCode){
		return dal.getProjectNameFromLocalProject(sXmCode);
	}
}
