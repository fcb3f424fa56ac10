/*
 * Stores and reads per-user key/value settings in the local KeyPairConfig table through the shared
 * AppDBHelper instance. A row is identified by the pair of key and userID. setKeyPairConfig
 * upserts one row and getKeyPairConfig reads one value back. getMsgLastTime copies four last-time
 * keys for a user into the global AppVariable.INSTANCE, then fills any that are still unset with a
 * timestamp seven days back.
 */
package com.erp.wine.da;

import android.database.Cursor;

import com.erp.wine.AppDBHelper;
import com.erp.wine.AppVariable;
import com.erp.wine.entity.EnKeyPairConfig;

import java.util.Calendar;
import java.util.Date;

import nd.erp.android.util.DateHelper;

public class DaKeyPairConfig {
    /**
     * 设置健值配置项
     */
    public boolean setKeyPairConfig(EnKeyPairConfig config) {
        boolean flag = true;
        AppDBHelper db = AppDBHelper.getInstance();
        db.beginTransaction();
        try {
            // The upsert takes two steps: the insert adds the row only when no row with this key
            // and userID exists, and the update then writes the value either way. For a new key
            // the insert creates the row and the update rewrites the same value; for an existing
            // key only the update changes anything.
            String sqlStr = "insert into KeyPairConfig (key, value, userID) "
                    + "select ?,?,? where not exists (select * from KeyPairConfig where key=? and userID=?) ";
            db.execSQL(sqlStr, new String[]{config.getKey(), config.getValue(), config.getUserID(), config.getKey(), config.getUserID()});
            sqlStr = "update KeyPairConfig set value=? where key=? and userID=?";
            db.execSQL(sqlStr, new String[]{config.getValue(), config.getKey(), config.getUserID()});
            // Reached only when both statements ran without throwing; an exception skips it and
            // makes the method return false, while endTransaction in finally always closes the
            // transaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            db.endTransaction();
        }
        return flag;
    }

    /**
     * 获取健值配置项
     */
    public String getKeyPairConfig(String userID, String key) {
        String value = null;
        AppDBHelper db = AppDBHelper.getInstance();
        String sqlStr = "select value from KeyPairConfig where key=? and userID=?";
        Cursor c = null;
        try {
            c = db.query(sqlStr, new String[]{key, userID});
            // Returns null when no row matches or the query throws; if several rows match, only
            // the first is read.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                value = c.getString(c.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return value;
    }

    /**
     * 获取最后信息时间
     */
    public void getMsgLastTime(String userID) {
        AppDBHelper db = AppDBHelper.getInstance();
        String sqlStr = "select key, value from KeyPairConfig where userID=?";
        Cursor c = null;
        try {
            c = db.query(sqlStr, new String[]{userID});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String key = c.getString(c.getColumnIndex("key"));
                    String value = c.getString(c.getColumnIndex("value"));
                    if (key.equals("newsLastTime")) {
                        AppVariable.INSTANCE.newsLastTime = value;
                    }
                    if (key.equals("noticeLastTime")) {
                        AppVariable.INSTANCE.noticeLastTime = value;
                    }
                    if (key.equals("propertyLastTime")) {
                        AppVariable.INSTANCE.propertyLastTime = value;
                    }
                    if (key.equals("houseLastTime")) {
                        AppVariable.INSTANCE.houseLastTime = value;
                    }
                }
            }
            // This runs inside the try, so a failed query skips these defaults. Each of the four
            // times still null, whether no row supplied it or it was never set, becomes now minus
            // seven days in yyyyMMddHHmmssSSS form; values already set are kept.
            Date before7Day = DateHelper.Add(new Date(), Calendar.DAY_OF_MONTH, -7);
            if (AppVariable.INSTANCE.newsLastTime == null) {
                AppVariable.INSTANCE.newsLastTime = DateHelper.format("yyyyMMddHHmmssSSS", before7Day);
            }
            if (AppVariable.INSTANCE.noticeLastTime == null) {
                AppVariable.INSTANCE.noticeLastTime = DateHelper.format("yyyyMMddHHmmssSSS", before7Day);
            }
            if (AppVariable.INSTANCE.propertyLastTime == null) {
                AppVariable.INSTANCE.propertyLastTime = DateHelper.format("yyyyMMddHHmmssSSS", before7Day);
            }
            if (AppVariable.INSTANCE.houseLastTime == null) {
                AppVariable.INSTANCE.houseLastTime = DateHelper.format("yyyyMMddHHmmssSSS", before7Day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
