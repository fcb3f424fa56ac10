/*
 * Persists and reads rows of TM_MobileSyncClientPerson through the shared BizDatabaseHelper
 * instance; each row links a person code to a sync main code and carries an add time. addPerson
 * writes one row and hands the generated key back. GetModelList reads rows for any WHERE clause,
 * and GetModelBylSyncMainCode narrows it to one sync main code. Add times are written as text by
 * DateHelper.DateTimeFormat and parsed back by DateHelper.buildDate.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnMobileSyncClientPerson;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.util.DateHelper;

public class DaMobileSyncClientPerson{

	private static final String TAG = "ERPMobile_DaMobileSyncClientPerson";

	/**
	 * The singleton helper is fetched when the object is built, and every method here goes through
	 * it.
	 */
	BizDatabaseHelper db = BizDatabaseHelper.getInstance();

	public DaMobileSyncClientPerson() {
	}

	/**
	 * 增加一条数据
	 */
	public int addPerson(EnMobileSyncClientPerson model) {
		ContentValues values = new ContentValues();
		values.put(EnMobileSyncClientPerson.ColumnNames.DB_lSyncMainCode, model.getlSyncMainCode());
		values.put(EnMobileSyncClientPerson.ColumnNames.DB_sPersonCode, model.getsPersonCode());
		values.put(EnMobileSyncClientPerson.ColumnNames.DB_dAddTime, DateHelper.DateTimeFormat(model.getdAddTime()));
		long result = db.insert(EnMobileSyncClientPerson.DB_TableName, EnUserConfig.ColumnNames.DB_AutoCode, values);
		// The insert result is narrowed to int and written into the model, so the caller's entity
		// carries its new AutoCode as well as the return value.
		model.setAutoCode((int) result);
		return model.getAutoCode();
	}

	/**
	 * 按条件得到对象实体列表
	 */
	public List<EnMobileSyncClientPerson> GetModelList(String strWhere, String[] strWhereSrg) {
		// strWhere is appended verbatim after "where", so it must be a non-empty condition; its ?
		// placeholders are bound in order from strWhereSrg.
		String sqlStr = "select AutoCode,lSyncMainCode,sPersonCode,dAddTime from TM_MobileSyncClientPerson where "
				+ strWhere;
		Cursor cursor = null;
		List<EnMobileSyncClientPerson> enMobileSyncServerPersons = new ArrayList<EnMobileSyncClientPerson>();
		try {
			cursor = db.query(sqlStr, strWhereSrg);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					EnMobileSyncClientPerson enMobileSyncServerPerson = new EnMobileSyncClientPerson();
					enMobileSyncServerPerson.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
					enMobileSyncServerPerson.setlSyncMainCode(cursor.getInt(cursor.getColumnIndex("lSyncMainCode")));
					enMobileSyncServerPerson.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
					// An empty or null dAddTime leaves the entity's date unset instead of being
					// parsed.
					if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("dAddTime")))) {
						enMobileSyncServerPerson.setdAddTime(DateHelper.buildDate(cursor.getString(cursor.getColumnIndex("dAddTime"))));
					}
					enMobileSyncServerPersons.add(enMobileSyncServerPerson);
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "GetModelList failed", ex);
			// Any failure drops the rows already read, so callers get an empty list rather than a
			// partial one.
			enMobileSyncServerPersons.clear();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return enMobileSyncServerPersons;
	}

	/**
	 * 按同步主表编码得到对象实体列表
	 */
	public List<EnMobileSyncClientPerson> GetModelBylSyncMainCode(int lSyncMainCode) {
		// For example 42 binds "42" to the single placeholder and returns every row with that sync
		// main code.
		return GetModelList(" lSyncMainCode=? ",
				new String[] { String.valueOf(lSyncMainCode) });
	}

}
