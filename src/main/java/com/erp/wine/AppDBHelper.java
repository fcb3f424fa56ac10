/*
 * Opens the app's SQLite database, named owner, in an external-storage folder through the
 * DatabaseHelper base class. It exposes one shared instance built from the context kept in
 * AppVariable.
 */
package com.erp.wine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import nd.erp.android.data.DatabaseHelper;
import nd.erp.android.data.ISQLiteAsset;

public class AppDBHelper extends DatabaseHelper implements ISQLiteAsset {

    private static AppDBHelper INSTANCE;

    private static final String TAG = "AppDBHelper";

    private static final String DB_PATH = Environment.getExternalStorageDirectory() + "/NDProperty/database";

    // App数据库名称
    private static final String DB_NAME = "owner";

    /**
     * This is copied from AppConfig once, when the class loads, so later changes to
     * AppConfig.DB_VERSION are not seen here.
     */
    private static int DB_VERSION = AppConfig.DB_VERSION;

    private Context context;

    public AppDBHelper(Context context) {
        super(context, DB_NAME, DB_PATH, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The instance is created lazily on the first call, so AppVariable's context must already be
     * set, for example by GlobalApp.initApp.
     */
    public static AppDBHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppDBHelper(AppVariable.INSTANCE.getContext());
        }

        return INSTANCE;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    @Override
    public void onDBCreate(SQLiteDatabase db) {

    }

    @Override
    public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
