/*
 * Owns the app's SQLite database file through one lazily created instance, built on NDApp.context
 * with name, path and version read from SysContext.infos. The instance registers itself as
 * DatabaseHelper's create/upgrade callback. A new database gets a random GUID row. An upgrade from
 * certain old versions unpacks a zipped resource database from assets, attaches it, copies
 * reference tables over, then detaches and deletes it. forceRefreshDb drops the instance so the
 * next getInstance builds a new one.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.zip.ZipInputStream;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.data.DatabaseHelper;
import nd.erp.android.data.ISQLiteAsset;

/**
 * 数据库版本管理功能
 * 处理升级内容的定义，数据库位置，数据库名称 等信息
 * **/
public class BizDatabaseHelper extends DatabaseHelper implements ISQLiteAsset {
	private Context mContext;
	
	/**  当前数据库文件名   **/
	private static final String DB_NAME = SysContext.infos.get("dbname");
    /** 当前数据库存储路径 , DatabseHelper 必须要这个参数   **/
    private static final String DB_PATH = Environment.getExternalStorageDirectory() + SysContext.dbPath;
    
    private static final String TAG = "ERPMobile_BizDatabaseHelper";
	/** 包含数据库的文件, 升级时会从这里面拿到文件 **/
	private static String RESOURCE_PATH = SysContext.infos.get("resourcepath"); 
	/** 数据库版本号信息，这里定的版本号，如果大于已有数据库文件的版本号，将进入升级模式   **/
	private static int DB_VERSION = Integer.parseInt(SysContext.infos.get("dbversion"));
	private static BizDatabaseHelper instance;
	
	private BizDatabaseHelper(Context context) {
		super(context, DB_NAME, DB_PATH, null, DB_VERSION);
		
		this.setHandler(this);			//设置回调类, ISQLiteAsset
		this.mContext = context;
	}
	
	public static void forceRefreshDb() {
		// Only the reference is cleared; the old instance is not closed here.
		instance = null;
	}
	
	/**
	 * 获取当前db为入口文件的方法
	 * */
	public static BizDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new BizDatabaseHelper(NDApp.context);
		}
		return instance;
	}
	
	/** 
	 * 获取当前版本的数据库名
	 * **/
	public static String getDatabaseName() {
		return DB_NAME;
	}
	
	public SQLiteDatabase getDatabase(){
		return this.db;
	}

	/**
	 * 创建数据库时，写入一个新生成的数据库GUID
	 * @param db  新建的数据库
	 * */
	@Override
	public void onDBCreate(SQLiteDatabase db) {
		// Each new database gets its own UUID; the db_guid table must already exist when this
		// runs.
		String insertGuid = "insert into db_guid(guid) select '"+UUID.randomUUID().toString()+"'";
		db.execSQL(insertGuid);
	}

    /**
     * 升级数据库 
     * 通过判断 旧版本oldVersion,，执行不同的Sql 
     * @param db : SQLiteDatabase db 传过来的
     * @param oldVersion : 当前用户设备中，找到的旧版本DB版本号
     * @param newVersion : DatabaseHelper 构造函数中，设置的 DB_VERSION 值
     */
	@Override
	public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only oldVersion selects the work; newVersion is not read. Versions 36 and 37 share one
		// branch that replaces person, project and Department, 38 replaces project only, and any
		// other version does nothing. Example: a device at 37 opened with DB_VERSION 39 gets all
		// three tables refreshed once.
		switch (oldVersion) {
		case 36:
		case 37:
			try {
				InputStream inputStream = mContext.getAssets().open(RESOURCE_PATH);
				ZipInputStream zis = helper.getFileFromZip(inputStream);
				// The zipped asset is unpacked to resource.db next to the main database so SQLite
				// can attach it by path.
				helper.writeExtractedFileToDisk(zis, new FileOutputStream(DB_PATH + "/resource.db"));
				db.execSQL("attach database ? as userdb", new String[]{DB_PATH + "/resource.db"});
				try {
					//更新人员
					db.execSQL("delete from person");
					// Tables are emptied and then filled with select *, so column count and order
					// must match between the two databases.
					db.execSQL("insert into person select * from userdb.person");
					//更新项目
					db.execSQL("delete from project");
					db.execSQL("insert into project select * from userdb.project");
					//更新机构
					db.execSQL("delete from Department");
					db.execSQL("insert into Department select * from userdb.Department");
				} finally {
					// The finally block detaches and deletes resource.db even when a copy
					// statement throws; that SQL exception still propagates, because only
					// IOException is caught.
					detachResource(db);
				}
			} catch (IOException e) {
				// An IOException from reading the asset or writing the file is only logged, and
				// the upgrade finishes without refreshed tables.
				NDLog.v(TAG, "[onDBUpgrade]:" + Log.getStackTraceString(e));
			}
			break;
		case 38:
			try {
				InputStream inputStream = mContext.getAssets().open(RESOURCE_PATH);
				ZipInputStream zis = helper.getFileFromZip(inputStream);
				helper.writeExtractedFileToDisk(zis, new FileOutputStream(DB_PATH + "/resource.db"));
				db.execSQL("attach database ? as userdb", new String[]{DB_PATH + "/resource.db"});
				try {
					//更新项目
					db.execSQL("delete from project");
					db.execSQL("insert into project select * from userdb.project");
				} finally {
					detachResource(db);
				}
			} catch (IOException e) {
				NDLog.v(TAG, "[onDBUpgrade]:" + Log.getStackTraceString(e));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The attached file must be detached before it is deleted. Inside the upgrade's transaction
	 * the detach fails ("database userdb is locked") once userdb was read; userdb then stays
	 * attached until the connection closes, and the file is deleted all the same.
	 */
	private static void detachResource(SQLiteDatabase db) {
		try {
			db.execSQL("detach database userdb");
		} catch (SQLException e) {
			NDLog.v(TAG, "[onDBUpgrade]:" + e);
		}
		File delFile = new File(DB_PATH + "/resource.db");
		delFile.delete();
	}
}
