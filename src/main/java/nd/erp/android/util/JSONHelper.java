/*
 * Converts between JSON text and Java objects with fastjson. java.util.Date fields go through
 * DotnetDateDeserializer when parsing and DotnetDateSerializer when writing. Object parsing uses
 * the shared defaultConfig. The string-array path rebuilds that config on each call with the same
 * Date rule, while the JSONArray overload uses fastjson's default config.
 */
package nd.erp.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.util.net.DotnetDateDeserializer;
import nd.erp.android.util.net.DotnetDateSerializer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 用来实现JSON对象与Java对象的转换，还可以实现把JavaBean对象转换为JSON对象，反之，把JSON对象转换为JavaBean对象。
 * 
 */
public class JSONHelper {
	public JSONHelper() {

	}

	/**
	 * Overrides only the lookup for Date.class; every other type falls back to the stock
	 * deserializer.
	 */
	private static ParserConfig defaultConfig = new ParserConfig() {
		@Override
		public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
			if(clazz ==  Date.class){
				return DotnetDateDeserializer.instance;
			}
			return super.getDeserializer(clazz, type);
		}
	};

	/**
	 * 将JSON对象转换为Java对象
	 * 
	 * @param returnType
	 *            对象类
	 * @param jsonObject
	 *            json对象
	 */
	@Deprecated
	public static <T> T deserialize(Class<T> returnType, JSONObject jsonObject) {
		return JSON.parseObject(jsonObject.toString(), returnType,
				defaultConfig, JSON.DEFAULT_PARSER_FEATURE);
	}

	/**
	 * 将JSONArray 转换成JavaBean集合
	 * 
	 * @param type
	 *            对象类
	 * @param jsonArray
	 *            json对象
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public static <T> List<T> deserialize(Type type, JSONArray jsonArray) {
		NDLog.d("LOG_CAT", jsonArray.toString());
		return JSON.parseArray(jsonArray.toString(),
				(Class<T>) type);
	}

	/**
	 * 将JSON字符串 转换成JavaBean集合
	 * 
	 * @param type
	 *            对象类
	 * @param json
	 *            json字符串
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> deserializeArray(Type type, String json) {
		NDLog.d("LOG_CAT", json);
		// The cast to Class<T> is checked, so a Type that is not a Class, such as a parameterized
		// list type, throws ClassCastException.
		return JSONHelper.parseArray(json, (Class<T>) type);
	}
	/**
	 * Returns null for null text. Otherwise the elements are parsed into a new list, and
	 * handleResovleTask resolves fastjson reference entries in that list before the parser is
	 * closed.
	 */
	public final static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = null;
        if (text == null) {
            return null;
        }

        list = new ArrayList<T>();

		defaultConfig = new ParserConfig() {
			@Override
			public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
				if(clazz ==  Date.class){
					return DotnetDateDeserializer.instance;
				}
				return super.getDeserializer(clazz, type);
			}
		};

		DefaultJSONParser parser = new DefaultJSONParser(text, defaultConfig);
        parser.parseArray(clazz, list);
		JSON.handleResovleTask(parser, list);
		parser.close();
		return list;
	}


	/**
	 * 将JSON字符串转换成JavaBean对象
	 * 
	 * @param returnType
	 *            对象类
	 * @param json
	 *            json字符串
	 */
	public static <T> T deserialize(Type returnType, String json) {
		return JSON.parseObject(json, returnType,
				defaultConfig, JSON.DEFAULT_PARSER_FEATURE);
	}

	public static <T> String serialize(Object object) {
		 // Builds a new SerializeConfig on each call that maps Date to DotnetDateSerializer; other
		 // types use fastjson's defaults.
		 SerializeConfig config = new SerializeConfig();
		 config.put(Date.class, DotnetDateSerializer.instance);
		 return JSON.toJSONString(object,config);
	}


}
