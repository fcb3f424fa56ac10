package nd.erp.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import nd.erp.android.app.NDLog;

/**
 * Opens the database file storageDirectory/name. When the file is new it runs the statements of
 * the asset "databases/name.sql" (the schema), sets the version and calls handler.onDBCreate;
 * when the file's version is lower than the one asked for it calls handler.onDBUpgrade and then
 * sets the version. handler may be null.
 */
public class SQLiteAssetHelper {
	private static final String TAG = "ERPMobile_SQLiteAssetHelper";
	private static final String ASSET_DB_PATH = "databases";

	/** Told when the database is created or upgraded; set by DatabaseHelper.setHandler. */
	public ISQLiteAsset handler;

	private final Context mContext;
	private final String mName;
	private final String mStorageDirectory;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;
	private SQLiteDatabase mDatabase;

	public SQLiteAssetHelper(Context context, String name, String storageDirectory,
			SQLiteDatabase.CursorFactory factory, int version) {
		mContext = context;
		mName = name;
		mStorageDirectory = storageDirectory;
		mFactory = factory;
		mNewVersion = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase != null && mDatabase.isOpen())
			return mDatabase;
		File file = new File(mStorageDirectory, mName);
		boolean create = !file.exists();
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, mFactory);
		try {
			if (create) {
				createFromAsset(db);
			} else {
				int version = db.getVersion();
				if (version < mNewVersion) {
					db.beginTransaction();
					try {
						if (handler != null)
							handler.onDBUpgrade(db, version, mNewVersion);
						db.setVersion(mNewVersion);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
			}
		} catch (RuntimeException e) {
			db.close();
			if (create)
				SQLiteDatabase.deleteDatabase(file);
			throw e;
		}
		onOpen(db);
		mDatabase = db;
		return db;
	}

	/** The same connection as getWritableDatabase. */
	public synchronized SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public synchronized void close() {
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
		}
		mDatabase = null;
	}

	/** Called each time the database is opened; does nothing here. */
	public void onOpen(SQLiteDatabase db) {
	}

	private void createFromAsset(SQLiteDatabase db) {
		String assetName = ASSET_DB_PATH + "/" + mName + ".sql";
		String script;
		try {
			InputStream in = mContext.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeExtractedFileToDisk(in, out);
			in.close();
			script = new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			NDLog.e(TAG, "missing asset " + assetName + ": " + e);
			throw new SQLiteAssetException("Missing " + assetName + " file in assets");
		}
		db.beginTransaction();
		try {
			for (String sql : splitStatements(script)) {
				db.execSQL(sql);
			}
			db.setVersion(mNewVersion);
			if (handler != null)
				handler.onDBCreate(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Splits a script on the semicolons outside quotes; "--" comment lines are dropped.
	 */
	static List<String> splitStatements(String script) {
		List<String> statements = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		char quote = 0;
		for (String line : script.split("\r?\n")) {
			if (quote == 0 && line.trim().startsWith("--"))
				continue;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				sb.append(c);
				if (quote != 0) {
					if (c == quote)
						quote = 0;
				} else if (c == '\'' || c == '"') {
					quote = c;
				} else if (c == ';') {
					String sql = sb.toString().trim();
					if (sql.length() > 1)
						statements.add(sql.substring(0, sql.length() - 1));
					sb.setLength(0);
				}
			}
			sb.append('\n');
		}
		String rest = sb.toString().trim();
		if (rest.length() > 0)
			statements.add(rest);
		return statements;
	}

	/**
	 * Opens a zip stream at its first entry; null when the zip holds none.
	 */
	public ZipInputStream getFileFromZip(InputStream zipFileStream) throws IOException {
		ZipInputStream zis = new ZipInputStream(zipFileStream);
		if (zis.getNextEntry() == null) {
			zis.close();
			return null;
		}
		return zis;
	}

	/**
	 * Copies the stream (for a zip stream, its current entry) to out, then closes out.
	 */
	public void writeExtractedFileToDisk(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.flush();
		} finally {
			out.close();
		}
	}
}
