package nd.erp.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesHelper {
	// 定一个编辑对象
	private SharedPreferences.Editor editor;
	// 定义一个SharedPreferences 对象
	private SharedPreferences sp;

	public SharedPreferencesHelper(Context context, String name) {
		// 第一个参数-给这个xml文件起一个名字，//第2个参数，只有当前应用程序可以调用这个xml文件
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串
	 * 
	 * @param key
	 * @param value
	 */
	public void putStringValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 存储int类型的值
	 * 
	 * @param key
	 * @param value
	 */
	public void putIntValue(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取存储的string类型的值
	 * 
	 * @param key
	 * @return
	 */
	public String getStringValue(String key) {
		// Returns null when the key is absent.
		return sp.getString(key, null);
	}

	/**
	 * 获取存储的string类型的值，如果没查询到值，则将value作为值返回
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public String getStringValue(String key, String value) {
		return sp.getString(key, value);
	}

	/**
	 * 获取存储的int类型的值
	 * 
	 * @param key
	 * @return
	 */
	public int getIntValue(String key) {
		// Returns 0 when the key is absent, which cannot be told apart from a stored 0.
		return sp.getInt(key, 0);
	}

	/**
	 * 判断是否存在某个key
	 * 
	 * @param key
	 * @return
	 */
	public boolean contains(String key) {
		return sp.contains(key);
	}

	/**
	 * 删除一个 key - 记住提交更改 editor.commit();
	 * 
	 * @param key
	 */
	public void remove(String key) {
		editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 删除全部存储的内容
	 */
	public void clear() {
		editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 传入一个map对象，将map对象键值对全部存入到sharedpreference
	 * @param map
	 */
	public void update(Map<String, String> map) {
		// Writes only new keys or changed values, each committed separately. A null key or value
		// throws NullPointerException at toString.
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			if (contains(key)) {
				if (!value.equals(getStringValue(key))) {
					putStringValue(key,value);
				}
			} else {
				putStringValue(key,value);
			}
		}
	}
}
