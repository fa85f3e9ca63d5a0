/*
 * Holds one Gson, built once in a static block with adapters for Timestamp and byte arrays and a
 * yyyy-MM-dd HH:mm:ss date format, and uses it for every conversion.
 */
package com.tordafen.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson工具类，封装Gson的反序列化和序列化方法，并设置合适的时Gson参数。
 * 
 */
public final class GsonHelper {

	private static Gson gson = null;

	static {
		GsonBuilder builder = new GsonBuilder();
		gson = builder
				.registerTypeAdapter(java.sql.Timestamp.class,new TimestampAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		gson =builder
				.registerTypeHierarchyAdapter(byte[].class,new ByteArrayJsonAdapter()).create();
		// Each create call builds from the same builder, so this last Gson carries every
		// registration made above.
		gson = builder.create();
	}

	/**
	 * 将json字符串反序列化为想要的对象，类型为cls
	 * 
	 * @param json
	 *            json字符串
	 * @param cls
	 *            对象类型
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (gson != null) {
			return gson.fromJson(json, cls);
		} else {
			return null;
		}
	}

	/**
	 * 将对象序列化为json字符串
	 * 
	 * @param obj 要序列化的对象
	 */
	public static String toJson(Object obj) {
		if (gson != null) {
			return gson.toJson(obj);
		} else {
			return null;
		}
	}
	public static <T> List<T> fromJsonList(String json, Type type)
	{
		if (gson != null) {
			// The type should describe the whole list, for example one taken from a Gson
			// TypeToken; the result is cast to List<T> unchecked.
			return gson.fromJson(json, type);
		} else {
			return null;
		}
	}
}
