package nd.erp.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import nd.erp.android.app.NDLog;

/**
 * DatabaseHelper 协助处理数据表创建，查询等
 * 
 */
public class DatabaseHelper {
	/**
	 * Wraps SQLiteAssetHelper. The db field is reassigned on each call to the database the helper
	 * last returned.
	 */
	public static final String TAG = "ERPMobile_DatabaseHelper";

	protected SQLiteDatabase db;

	protected SQLiteAssetHelper helper;

	/**
	 * 帮助类
	 * 
	 * @param context
	 *            , the context of application
	 * @param name
	 *            , name of database
	 * @param storageDirectory
	 *            , directory of database
	 * @param factory
	 *            ,Used to create cursor instances
	 * @param version
	 *            , database version
	 */
	public DatabaseHelper(Context context, String name, String storageDirectory,
			SQLiteDatabase.CursorFactory factory, int version) {
		helper = new SQLiteAssetHelper(context, name, storageDirectory, factory, version);
	}

	/**
	 * 指定回调接口
	 * 
	 * @param handler
	 */
	public void setHandler(ISQLiteAsset handler) {
		if (helper != null)
			helper.handler = handler;
	}

	public DatabaseHelper open() throws SQLException {
		// db is null until a query or statement has run.
		helper.onOpen(db);
		return this;
	}

	public boolean close() {
		boolean rlt = false;
		try {
			// The helper is closed before the cached database. False is returned only when an
			// SQLException is thrown.
			helper.close();
			if (db != null)
				db.close();
			rlt = true;
		} catch (SQLException e) {
			NDLog.e(TAG, "close db error" + e.toString());
			e.printStackTrace();
		}
		return rlt;
	}

	/**
	 * 获取最后插入的id
	 * 
	 * @return int lastid
	 */
	public int getLastInsertRowId() {
		// Stays -1 when the query returns no row.
		int lastid = -1;
		Cursor cursor = null;
		try {
			// last_insert_rowid is per connection, so it reflects the latest insert on the
			// connection the helper returns.
			cursor = query("select last_insert_rowid();");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				lastid = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastid;
	}

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] selectionArgs) {

		// Every query fetches the database from the helper again. The caller must close the
		// returned cursor.
		db = helper.getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

	public void execSQL(String sql, boolean catchex) {
		if (catchex) {
			execSQL(sql);
			return;
		}
		db = helper.getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * Reports failure as false instead of throwing; the statement and error are logged.
	 */
	public boolean execSQL(String sql) {
		db = helper.getWritableDatabase();
		boolean rlt = false;
		try {
			db.execSQL(sql);
			rlt = true;
		} catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
		}
		return rlt;
	}

	public void setVersion(int version) {
		db = helper.getWritableDatabase();
		try {
			db.setVersion(version);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as execSQL(String) but with bound arguments, so values need no quoting.
	 */
	public boolean execSQL(String sql, Object[] bindArgs) {
		db = helper.getWritableDatabase();
		boolean rlt = false;
		try {
			db.execSQL(sql, bindArgs);
			rlt = true;
		} catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
		}
		return rlt;
	}

	public void execSQL(String sql, Object[] bindArgs, boolean catchex) {
		if (catchex) {
			execSQL(sql, bindArgs);
			return;
		}
		db = helper.getWritableDatabase();
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            , The table to delete from
	 * @param whereClause
	 *            , The optional WHERE clause to apply when deleting. Passing
	 *            null will delete all rows.
	 * @param whereArgs
	 *            , You may include ?s in the where clause, which will be
	 *            replaced by the values from whereArgs. The values will be
	 *            bound as Strings.
	 * @return int result
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		int result = db.delete(table, whereClause, whereArgs);
		return result;
	}

	/**
	 * 更新数据
	 * 
	 * @param table
	 *            , The table to update
	 * 
	 * @param values
	 *            , A map from column names to new column values. null is a
	 *            valid value that will be translated to NULL.
	 * @param whereClause
	 *            , The optional WHERE clause to apply when updating. Passing
	 *            null will update all rows.
	 * @param whereArgs
	 *            , You may include ?s in the where clause, which will be
	 *            replaced by the values from whereArgs. The values will be
	 *            bound as Strings.
	 * @return int result
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		db = helper.getWritableDatabase();
		int result = db.update(table, values, whereClause, whereArgs);
		return result;
	}

	public void beginTransaction() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		// Acts on db from the last call. It must follow beginTransaction with no other helper call
		// in between.
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	/**
	 * Returns -1 on failure, matching SQLiteDatabase.replace and insert.
	 */
	public long replace(String TableName, String nullColumnHack,
			ContentValues initialValues) {
		db = helper.getWritableDatabase();
		long rlt = -1;
		try {
			rlt = db.replace(TableName, nullColumnHack, initialValues);
		} catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + TableName + " ex:" + e.toString());
			e.printStackTrace();
		}
		return rlt;
	}

	public long insert(String TableName, String nullColumnHack,
			ContentValues initialValues) {
		db = helper.getWritableDatabase();
		long rlt = -1;
		try {
			rlt = db.insert(TableName, nullColumnHack, initialValues);
		} catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + TableName + " ex:" + e.toString());
			e.printStackTrace();
		}
		return rlt;
	}

	/**
	 * 批量执行SQL
	 * 
	 * @param sqls
	 *            , SQL组成的数组
	 * @return boolean 返回执行结果
	 */
	public boolean execBatchSQL(String[] sqls, boolean useTran) {
		// 事务处理(开启一个事务)
		db = helper.getWritableDatabase();
		// With useTran, the first failure ends the transaction without marking it successful, so
		// earlier statements roll back. Without it, earlier statements stay applied. Null entries
		// are skipped.
		if (useTran)
			db.beginTransaction();

		for (String sql : sqls) {
			try {
				if (sql != null)
					db.execSQL(sql);
			} catch (Exception e) {
				NDLog.e(TAG, "execSQL:[" + sql + "] ex:" + e);
				e.printStackTrace();

				if (useTran)
					db.endTransaction();

				return false;
			}
		}

		// 事务处理
		if (useTran) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 尝试关闭游标
	 * 
	 * @param c
	 */
	public static void tryClose(Cursor c) {
		if (c != null)
			c.close();
	}
	
	/**
	 * 字符串转化 （将编译sql时的问号替换成实际的值）
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public static String SqlParser(String sql, Object[] selectionArgs) {
		// Substitutes values in order, quoting each and writing null for null. Placeholders beyond
		// the argument count stay "?". E.g. "a=? and b=?" with {1, null} gives "a='1' and b=null".
		String[] sqlString = sql.split("[?]", -1);
		String rlt = "";
		for (int i = 0; i < sqlString.length; i++) {
			if (i == sqlString.length - 1) {
				rlt += sqlString[i];
			} else if (i >= selectionArgs.length) {
				rlt += sqlString[i] + "?";
			} else {
				if (selectionArgs[i] != null) {
					rlt += sqlString[i] + "'" + selectionArgs[i].toString()
							+ "'";
				} else {
					rlt += sqlString[i] + "null";
				}
			}
		}

		return rlt;
	}
}
