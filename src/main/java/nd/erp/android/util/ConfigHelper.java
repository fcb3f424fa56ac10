/*
 * Reads and writes key/value settings in a named SharedPreferences file of the given Context, in
 * private mode unless a mode is passed. Each save and remove helper opens the file, makes one
 * change and commits it synchronously before returning. To make several changes at once, take an
 * Editor from getEditor, put values on it, and finish with commit(Editor). Loads return a fallback
 * for a missing key: "" for strings, false for booleans, and the given default for ints.
 */
package nd.erp.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ConfigHelper {

	public ConfigHelper() {

	}
	public static SharedPreferences getSharedPreferences(Context ctx,
			String PREF_NAME) {
		 SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		 return mSettings;
	}
	public static SharedPreferences getSharedPreferences(Context ctx,
			String PREF_NAME,int MODE) {
		 SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, MODE);
		 return mSettings;
	}

	public static Editor getEditor(Context ctx,
			String PREF_NAME) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSettings.edit();
		return editor;
	}
	public static Editor getEditor(Context ctx,
			String PREF_NAME,int MODE) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, MODE);
		SharedPreferences.Editor editor = mSettings.edit();
		return editor;
	}

	public static void saveKey(Context ctx, String PREF_NAME, String key,
			String value) {

		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public static void saveBooleanKey(Context ctx, String PREF_NAME, String key,
			boolean value) {

		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public static void saveIntKey(Context ctx, String PREF_NAME, String key,
			int value) {

		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public static int loadIntKey(Context ctx, String PREF_NAME, String key,int defValue) {
	    SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);

	    return mSettings.getInt(key, defValue);
	}

	public static String loadKey(Context ctx, String PREF_NAME, String key) {
	    SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);

	    return mSettings.getString(key, "");
	}

	public static boolean loadBooleanKey(Context ctx, String PREF_NAME, String key) {
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		
		return mSettings.getBoolean(key, false);
	}

	public static void removeKey(Context ctx, String PREF_NAME,String key) {
		
		SharedPreferences mSettings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSettings.edit();
		mEditor.remove(key);
		mEditor.commit();
	}
	
	/**
	 * Returns true once the Editor's pending changes are written to storage, and false if the
	 * write failed.
	 */
	public static boolean commit(Editor mEditor) {

		return mEditor.commit();
	}

	/**
	 * Commits right away, so any values already put on this Editor are written along with the
	 * removal.
	 */
	public static void removeKey(String key, Editor mEditor) {
		mEditor.remove(key);
		mEditor.commit();
	}

	/**
	 * On commit, SharedPreferences applies clear before any puts, whatever the call order. Values
	 * put on the same Editor therefore survive, while all other keys are erased.
	 */
	public static void clearkeys(Editor mEditor) {

		mEditor.clear();
		mEditor.commit();
	}
}
