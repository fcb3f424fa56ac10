/*
 * Callback pair for creating the database and upgrading it between version numbers.
 */
package nd.erp.android.data;

import android.database.sqlite.SQLiteDatabase;

public interface ISQLiteAsset {
	// onCreate
	void onDBCreate(SQLiteDatabase db);

	// onUpgrade
	void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
