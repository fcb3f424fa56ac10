/*
 * Stores and reads building rows in the local SQLite table est_building through the shared
 * AppDBHelper singleton. Rows are read into EnEstBuilding entities, either one by buildId or all
 * of a community by communityId. Writes insert a whole list inside one transaction, and deletes go
 * by buildId or by communityId. The queries and writes run inside try blocks that print any
 * exception and report it through the return value (false, an empty list or an unfilled entity)
 * rather than throwing.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppDBHelper;
import com.erp.wine.entity.EnEstBuilding;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋
 */
public class DaEstBuilding {
	public static final String TAG = "com.erp.wine.da.DaEstBuilding";
	/**
	 * Column list shared with the insert and both readers: each name is followed by its declared
	 * type in brackets, and the insert and cursor reads must use these same names. No primary key
	 * or uniqueness is declared, so the same buildId can be stored twice.
	 */
	public static final String SQLLite_CREATE_TABLE_SQL = 
			"create table est_building("
			+ "buildId[INTEGER] ,"
			+ "communityId[INTEGER] ,"
			+ "partitionId[INTEGER] ,"
			+ "lType[INTEGER] ,"
			+ "sBuildName[TEXT] ,"
			+ "sPrefixCode[TEXT] ,"
			+ "lLayer[INTEGER] ,"
			+ "lUnit[INTEGER] ,"
			+ "lHeightType[INTEGER] ,"
			+ "lStructure[INTEGER] "
			+ ")";
	
	/**
	 * 获取数据
	 * @param primaryKey 主键
	 * @return 查询到的数据，未找到时为空实体
	 */
	public static EnEstBuilding getEstBuilding(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// The int key is appended straight into the SQL, e.g. 7 gives "... and buildId = 7"; the
		// always-true 1 = 1 only leads the condition.
		String sqlStr = "select * from est_building where 1 = 1 and buildId = " + primaryKey;
		Cursor c = null;
		// Created before the query so the caller gets an entity even when no row matches or the
		// query throws; its fields then keep EnEstBuilding's defaults, and a throw mid-read leaves
		// it partly filled.
		EnEstBuilding entity = new EnEstBuilding();
		try {
			c = db.query(sqlStr, null);
			if (c != null && c.getCount() > 0) {
				// Only the first matching row is read, so with duplicate buildId rows the rest are
				// ignored.
				c.moveToFirst();
			
				entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
				entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
				entity.setPartitionId(c.getLong(c.getColumnIndex("partitionId")));
				entity.setType(c.getInt(c.getColumnIndex("lType")));
				entity.setBuildName(c.getString(c.getColumnIndex("sBuildName")));
				entity.setPrefixCode(c.getString(c.getColumnIndex("sPrefixCode")));
				entity.setLayer(c.getInt(c.getColumnIndex("lLayer")));
				entity.setUnit(c.getInt(c.getColumnIndex("lUnit")));
				entity.setHeightType(c.getInt(c.getColumnIndex("lHeightType")));
				entity.setStructure(c.getInt(c.getColumnIndex("lStructure")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}		
		return entity;
	}
	
	/**
	 * 根据社区获取数据
	 * @param communityId 社区ID
	 * @return 数据列表
	 */
	public static List<EnEstBuilding> getEstBuilding(String communityId){
		AppDBHelper db = AppDBHelper.getInstance();
		String sqlStr = "select * from est_building where 1 = 1 and communityId" 
				+ "= ?";
		Cursor c = null;
		List<EnEstBuilding> listReturn = new ArrayList<EnEstBuilding>();
		try {
			// Here the community id is bound as a query argument instead of concatenated, so the
			// string is compared as a value.
			c = db.query(sqlStr, new String[] { communityId });
			if (c != null && c.getCount() > 0) {
				EnEstBuilding entity = null;
				// The cursor starts before the first row, so moveToNext both advances and ends the
				// loop; a new entity per row keeps the list elements separate, and an exception
				// part way returns the rows already added.
				while(c.moveToNext()){
					entity = new EnEstBuilding();
					entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
					entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
					entity.setPartitionId(c.getLong(c.getColumnIndex("partitionId")));
					entity.setType(c.getInt(c.getColumnIndex("lType")));
					entity.setBuildName(c.getString(c.getColumnIndex("sBuildName")));
					entity.setPrefixCode(c.getString(c.getColumnIndex("sPrefixCode")));
					entity.setLayer(c.getInt(c.getColumnIndex("lLayer")));
					entity.setUnit(c.getInt(c.getColumnIndex("lUnit")));
					entity.setHeightType(c.getInt(c.getColumnIndex("lHeightType")));
					entity.setStructure(c.getInt(c.getColumnIndex("lStructure")));
					listReturn.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}		
		return listReturn;
	}	
	
	/**
	 * 保存数据
	 * @param listEntitys 待保存的数据
	 * @return 是否成功
	 */
	public static boolean addEstBuilding(List<EnEstBuilding> listEntitys){
		// A null or empty list writes nothing and still returns true. If an insert throws, false
		// is returned, and the transaction rolls back the rows before it.
		int i=0;
		AppDBHelper db = AppDBHelper.getInstance();
		db.beginTransaction();
		try{
			if(listEntitys!=null && listEntitys.size()>0){
				EnEstBuilding entity=null;
				for (i = 0; i < listEntitys.size(); i++) {
					entity = listEntitys.get(i);
					// Text fields become SQL literals: null becomes the keyword null, and each
					// single quote is doubled so the value stays one literal, e.g. it's is written
					// as 'it''s'. Numeric fields are appended as written, in the same order as the
					// column names.
					String sqlStr = "insert into est_building("
							+ "buildId,"
							+ "communityId,"
							+ "partitionId,"
							+ "lType,"
							+ "sBuildName,"
							+ "sPrefixCode,"
							+ "lLayer,"
							+ "lUnit,"
							+ "lHeightType,"
							+ "lStructure)"
							+ "values(" 
							+ entity.getBuildId() +","
							+ entity.getCommunityId() +","
					 		+ entity.getPartitionId() +","
							+ entity.getType() +","
					 		+ (entity.getBuildName() == null ? "null" : ("'" +entity.getBuildName().replace("'", "''") + "'")) +","
							+ (entity.getPrefixCode() == null ? "null" : ("'" +entity.getPrefixCode().replace("'", "''") + "'")) +","
							+ entity.getLayer() +","
							+ entity.getUnit() +","
							+ entity.getHeightType() +","
							+ entity.getStructure() +");";
					db.execSQL(sqlStr);
				}
				// Marked successful only after every insert ran; endTransaction in finally then
				// commits, or rolls back if this line was never reached.
				db.setTransactionSuccessful();
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 根据主键删除数据
	 * @param primaryKey 主键
	 * @return 是否成功
	 */
	public static boolean removeEstBuilding(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// Returns true whenever the statement runs, also when no row had this buildId; only an
		// exception gives false.
		String sqlStr = "delete from est_building where 1 = 1 and buildId = " + primaryKey;
		boolean bSucess = true;
		try {
		   db.execSQL(sqlStr);
		} catch (Exception e) {
			bSucess = false;
			e.printStackTrace();
		}
		return bSucess;
	}

	/**
	 * 根据社区删除数据
	 * @param comminutityId 社区ID
	 * @return 是否成功
	 */
	public static boolean removeEstBuilding(String comminutityId){
		AppDBHelper db = AppDBHelper.getInstance();
		boolean bSucess = true;
		try {
		   // Parsing first means a null or non-numeric id throws NumberFormatException before any
		   // SQL runs, which the catch turns into false; "12" gives "... where communityId = 12".
		   String sqlStr = "delete from est_building where communityId = " + Long.parseLong(comminutityId);
		   db.execSQL(sqlStr);
		} catch (Exception e) {
			bSucess = false;
			e.printStackTrace();
		}
		return bSucess;
	}	
	
}
