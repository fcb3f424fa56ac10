/*
 * Keeps room records in the local SQLite table est_info and maps each row to an EnEstInfo holding
 * the names and ids of partition, building, layer, unit and door model, plus door number and code,
 * two areas, a user and two type codes. The shared AppDBHelper singleton runs every statement.
 * Rows are read by estateId or by communityId, inserted as a list in one transaction, and deleted
 * by estateId or by communityId. Failures inside the try blocks are printed and turned into false,
 * an empty list or an unfilled entity.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppDBHelper;
import com.erp.wine.entity.EnEstInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间信息
 */
public class DaEstInfo {
	public static final String TAG = "com.erp.wine.da.DaEstInfo";
	/**
	 * Each name and id pair (sPartitionName with partitionId, sBuildName with buildId, and so on)
	 * is stored side by side, so a room row carries the names as well as the ids. lArea and
	 * lInArea are declared TEXT yet are written as bare numbers and read back with getDouble. No
	 * key is declared, so one estateId can appear in several rows.
	 */
	public static final String SQLLite_CREATE_TABLE_SQL = 
			"create table est_info("
			+ "estateId[INTEGER] ,"
			+ "communityId[INTEGER] ,"
			+ "sPartitionName[TEXT] ,"
			+ "partitionId[INTEGER] ,"
			+ "sBuildName[TEXT] ,"
			+ "buildId[INTEGER] ,"
			+ "sLayerName[TEXT] ,"
			+ "layerId[INTEGER] ,"
			+ "sUnitName[TEXT] ,"
			+ "unitId[INTEGER] ,"
			+ "sDoorModelName[TEXT] ,"
			+ "doorModelId[INTEGER] ,"
			+ "sDoorNumber[TEXT] ,"
			+ "sDoorCode[TEXT] ,"
			+ "lArea[TEXT] ,"
			+ "lInArea[TEXT] ,"
			+ "userId[INTEGER] ,"
			+ "sUserName[TEXT] ,"
			+ "lType[INTEGER] ,"
			+ "lUseType[INTEGER] "
			+ ")";
	
	/**
	 * 获取数据
	 * @param primaryKey 主键
	 * @return 查询到的数据，未找到时为空实体
	 */
	public static EnEstInfo getEstInfo(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// The int key is joined straight into the SQL; e.g. 305 yields "... and estateId = 305".
		String sqlStr = "select * from est_info where 1 = 1 and estateId = " + primaryKey;
		Cursor c = null;
		// Returned even when nothing matches or the read throws, so a missing room and one whose
		// fields hold EnEstInfo's defaults look alike; a throw mid-read leaves it partly filled.
		EnEstInfo entity = new EnEstInfo();
		try {
			c = db.query(sqlStr, null);
			if (c != null && c.getCount() > 0) {
				// Only the first row is mapped; further rows with the same estateId are ignored.
				c.moveToFirst();
			
				entity.setEstateId(c.getLong(c.getColumnIndex("estateId")));
				entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
				entity.setPartitionName(c.getString(c.getColumnIndex("sPartitionName")));
				entity.setPartitionId(c.getLong(c.getColumnIndex("partitionId")));
				entity.setBuildName(c.getString(c.getColumnIndex("sBuildName")));
				entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
				entity.setLayerName(c.getString(c.getColumnIndex("sLayerName")));
				entity.setLayerId(c.getLong(c.getColumnIndex("layerId")));
				entity.setUnitName(c.getString(c.getColumnIndex("sUnitName")));
				entity.setUnitId(c.getLong(c.getColumnIndex("unitId")));
				entity.setDoorModelName(c.getString(c.getColumnIndex("sDoorModelName")));
				entity.setDoorModelId(c.getLong(c.getColumnIndex("doorModelId")));
				entity.setDoorNumber(c.getString(c.getColumnIndex("sDoorNumber")));
				entity.setDoorCode(c.getString(c.getColumnIndex("sDoorCode")));
				// Both areas come back as doubles from the TEXT-declared columns, matching the
				// unquoted numbers the insert writes, e.g. 89.5.
				entity.setArea(c.getDouble(c.getColumnIndex("lArea")));
				entity.setInArea(c.getDouble(c.getColumnIndex("lInArea")));
				entity.setUserId(c.getLong(c.getColumnIndex("userId")));
				entity.setUserName(c.getString(c.getColumnIndex("sUserName")));
				entity.setType(c.getInt(c.getColumnIndex("lType")));
				entity.setUseType(c.getInt(c.getColumnIndex("lUseType")));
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
	public static List<EnEstInfo> getEstInfo(String communityId){
		AppDBHelper db = AppDBHelper.getInstance();
		String sqlStr = "select * from est_info where 1 = 1 and communityId" 
				+ "= ?";
		Cursor c = null;
		List<EnEstInfo> listReturn = new ArrayList<EnEstInfo>();
		try {
			// The community id is bound as an argument rather than joined into the SQL, so the
			// string is compared as a value.
			c = db.query(sqlStr, new String[] { communityId });
			if (c != null && c.getCount() > 0) {
				EnEstInfo entity = null;
				// moveToNext from the initial before-first position visits each row once; an
				// exception part way leaves the rows already added in the returned list.
				while(c.moveToNext()){
					entity = new EnEstInfo();
					entity.setEstateId(c.getLong(c.getColumnIndex("estateId")));
					entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
					entity.setPartitionName(c.getString(c.getColumnIndex("sPartitionName")));
					entity.setPartitionId(c.getLong(c.getColumnIndex("partitionId")));
					entity.setBuildName(c.getString(c.getColumnIndex("sBuildName")));
					entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
					entity.setLayerName(c.getString(c.getColumnIndex("sLayerName")));
					entity.setLayerId(c.getLong(c.getColumnIndex("layerId")));
					entity.setUnitName(c.getString(c.getColumnIndex("sUnitName")));
					entity.setUnitId(c.getLong(c.getColumnIndex("unitId")));
					entity.setDoorModelName(c.getString(c.getColumnIndex("sDoorModelName")));
					entity.setDoorModelId(c.getLong(c.getColumnIndex("doorModelId")));
					entity.setDoorNumber(c.getString(c.getColumnIndex("sDoorNumber")));
					entity.setDoorCode(c.getString(c.getColumnIndex("sDoorCode")));
					entity.setArea(c.getDouble(c.getColumnIndex("lArea")));
					entity.setInArea(c.getDouble(c.getColumnIndex("lInArea")));
					entity.setUserId(c.getLong(c.getColumnIndex("userId")));
					entity.setUserName(c.getString(c.getColumnIndex("sUserName")));
					entity.setType(c.getInt(c.getColumnIndex("lType")));
					entity.setUseType(c.getInt(c.getColumnIndex("lUseType")));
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
	public static boolean addEstInfo(List<EnEstInfo> listEntitys){
		// A null or empty list writes nothing and returns true. Each entity becomes its own
		// insert. A failure returns false, and the transaction rolls back the earlier rows.
		int i=0;
		AppDBHelper db = AppDBHelper.getInstance();
		db.beginTransaction();
		try{
			if(listEntitys!=null && listEntitys.size()>0){
				EnEstInfo entity=null;
				for (i = 0; i < listEntitys.size(); i++) {
					entity = listEntitys.get(i);
					// The 20 values follow the 20 column names in the same order, so moving one
					// side without the other stores values in the wrong columns. Text fields are
					// written as null or as quoted literals with inner single quotes doubled, e.g.
					// it's as 'it''s'; ids, areas and type codes are appended unquoted.
					String sqlStr = "insert into est_info("
							+ "estateId,"
							+ "communityId,"
							+ "sPartitionName,"
							+ "partitionId,"
							+ "sBuildName,"
							+ "buildId,"
							+ "sLayerName,"
							+ "layerId,"
							+ "sUnitName,"
							+ "unitId,"
							+ "sDoorModelName,"
							+ "doorModelId,"
							+ "sDoorNumber,"
							+ "sDoorCode,"
							+ "lArea,"
							+ "lInArea,"
							+ "userId,"
							+ "sUserName,"
							+ "lType,"
							+ "lUseType)"
							+ "values(" 
							+ entity.getEstateId() +","
							+ entity.getCommunityId() +","
					 		+ (entity.getPartitionName() == null ? "null" : ("'" +entity.getPartitionName().replace("'", "''") + "'")) +","
							+ entity.getPartitionId() +","
					 		+ (entity.getBuildName() == null ? "null" : ("'" +entity.getBuildName().replace("'", "''") + "'")) +","
							+ entity.getBuildId() +","
					 		+ (entity.getLayerName() == null ? "null" : ("'" +entity.getLayerName().replace("'", "''") + "'")) +","
							+ entity.getLayerId() +","
					 		+ (entity.getUnitName() == null ? "null" : ("'" +entity.getUnitName().replace("'", "''") + "'")) +","
							+ entity.getUnitId() +","
					 		+ (entity.getDoorModelName() == null ? "null" : ("'" +entity.getDoorModelName().replace("'", "''") + "'")) +","
							+ entity.getDoorModelId() +","
					 		+ (entity.getDoorNumber() == null ? "null" : ("'" +entity.getDoorNumber().replace("'", "''") + "'")) +","
							+ (entity.getDoorCode() == null ? "null" : ("'" +entity.getDoorCode().replace("'", "''") + "'")) +","
							+ entity.getArea() +","
							+ entity.getInArea() +","
							+ entity.getUserId() +","
					 		+ (entity.getUserName() == null ? "null" : ("'" +entity.getUserName().replace("'", "''") + "'")) +","
							+ entity.getType() +","
							+ entity.getUseType() +");";
					// Each insert runs inside the transaction begun above, so no row of this call
					// is committed until endTransaction.
					db.execSQL(sqlStr);
				}
				// Reached only after all inserts succeed; without it endTransaction discards every
				// row of this call.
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
	public static boolean removeEstInfo(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// True is returned even when no row matched; false comes only from an exception.
		String sqlStr = "delete from est_info where 1 = 1 and estateId = " + primaryKey;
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
	public static boolean removeEstInfo(String comminutityId){
		AppDBHelper db = AppDBHelper.getInstance();
		boolean bSucess = true;
		try {
		   // Long.parseLong rejects a null or non-numeric id with NumberFormatException before the
		   // delete runs, giving false; "8" deletes the rows where communityId = 8.
		   String sqlStr = "delete from est_info where communityId = " + Long.parseLong(comminutityId);
		   db.execSQL(sqlStr);
		} catch (Exception e) {
			bSucess = false;
			e.printStackTrace();
		}
		return bSucess;
	}	
	
}
