/*
 * Keeps floor records in the local SQLite table est_layer, each tying a layerId and name to a
 * community, a building and a floor number, and maps rows to EnEstLayer. Through the shared
 * AppDBHelper singleton it reads one layer by layerId or all layers of a community, inserts a list
 * in one transaction, and deletes by layerId or by community. Errors caught in the try blocks are
 * printed and reported as false, an empty list or an unfilled entity.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppDBHelper;
import com.erp.wine.entity.EnEstLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层
 */
public class DaEstLayer {
	public static final String TAG = "com.erp.wine.da.DaEstLayer";
	/**
	 * Five columns in the order the insert writes them; no key is declared, so the table does not
	 * keep layerId unique.
	 */
	public static final String SQLLite_CREATE_TABLE_SQL = 
			"create table est_layer("
			+ "layerId[INTEGER] ,"
			+ "sLayerName[TEXT] ,"
			+ "communityId[INTEGER] ,"
			+ "buildId[INTEGER] ,"
			+ "lLayerNo[INTEGER] "
			+ ")";
	
	/**
	 * 获取数据
	 * @param primaryKey 主键
	 * @return 查询到的数据，未找到时为空实体
	 */
	public static EnEstLayer getEstLayer(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// E.g. key 3 gives "... where 1 = 1 and layerId = 3"; a new entity is returned unfilled
		// when no row matches, and only the first of several matching rows is read.
		String sqlStr = "select * from est_layer where 1 = 1 and layerId = " + primaryKey;
		Cursor c = null;
		EnEstLayer entity = new EnEstLayer();
		try {
			c = db.query(sqlStr, null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
			
				entity.setLayerId(c.getLong(c.getColumnIndex("layerId")));
				entity.setLayerName(c.getString(c.getColumnIndex("sLayerName")));
				entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
				entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
				entity.setLayerNo(c.getInt(c.getColumnIndex("lLayerNo")));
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
	public static List<EnEstLayer> getEstLayer(String communityId){
		AppDBHelper db = AppDBHelper.getInstance();
		String sqlStr = "select * from est_layer where 1 = 1 and communityId" 
				+ "= ?";
		Cursor c = null;
		List<EnEstLayer> listReturn = new ArrayList<EnEstLayer>();
		try {
			// The community id is bound as an argument; each row then becomes its own EnEstLayer
			// in the returned list, which stays empty when nothing matches or the query fails.
			c = db.query(sqlStr, new String[] { communityId });
			if (c != null && c.getCount() > 0) {
				EnEstLayer entity = null;
				while(c.moveToNext()){
					entity = new EnEstLayer();
					entity.setLayerId(c.getLong(c.getColumnIndex("layerId")));
					entity.setLayerName(c.getString(c.getColumnIndex("sLayerName")));
					entity.setCommunityId(c.getLong(c.getColumnIndex("communityId")));
					entity.setBuildId(c.getLong(c.getColumnIndex("buildId")));
					entity.setLayerNo(c.getInt(c.getColumnIndex("lLayerNo")));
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
	public static boolean addEstLayer(List<EnEstLayer> listEntitys){
		// A null or empty list writes nothing and returns true. The rows are saved in one
		// transaction: if one throws, false is returned and the rows before it are rolled back.
		int i=0;
		AppDBHelper db = AppDBHelper.getInstance();
		db.beginTransaction();
		try{
			if(listEntitys!=null && listEntitys.size()>0){
				EnEstLayer entity=null;
				for (i = 0; i < listEntitys.size(); i++) {
					entity = listEntitys.get(i);
					// sLayerName becomes null or a quoted literal with inner single quotes
					// doubled; the ids and floor number are appended as written, e.g. layerNo 12
					// becomes 12.
					String sqlStr = "insert into est_layer("
							+ "layerId,"
							+ "sLayerName,"
							+ "communityId,"
							+ "buildId,"
							+ "lLayerNo)"
							+ "values(" 
							+ entity.getLayerId() +","
					 		+ (entity.getLayerName() == null ? "null" : ("'" +entity.getLayerName().replace("'", "''") + "'")) +","
							+ entity.getCommunityId() +","
							+ entity.getBuildId() +","
							+ entity.getLayerNo() +");";
					db.execSQL(sqlStr);
				}
				// Set only after the loop finishes, so endTransaction commits all rows of the call
				// or none.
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
	public static boolean removeEstLayer(int primaryKey){
		AppDBHelper db = AppDBHelper.getInstance();
		// Succeeds even if no row has this layerId; only an exception returns false.
		String sqlStr = "delete from est_layer where layerId = " + primaryKey;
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
	public static boolean removeEstLayer(String comminutityId){
		AppDBHelper db = AppDBHelper.getInstance();
		boolean bSucess = true;
		try {
		   // A null or non-numeric id fails in Long.parseLong, is caught, and returns false
		   // without deleting anything; "5" deletes the rows where communityId = 5.
		   String sqlStr = "delete from est_layer where communityId = " + Long.parseLong(comminutityId);
		   db.execSQL(sqlStr);
		} catch (Exception e) {
			bSucess = false;
			e.printStackTrace();
		}
		return bSucess;
	}	
	
}
