/*
 * SQLiteException subtype for database errors, built with or without a message.
 */
package nd.erp.android.data;

import android.database.sqlite.SQLiteException;

/**
 * 自定义数据库操作异常
 * 
 *
 */
public class SQLiteAssetException extends SQLiteException {

	public SQLiteAssetException() {}

	public SQLiteAssetException(String error) {
		super(error);
	}

}
