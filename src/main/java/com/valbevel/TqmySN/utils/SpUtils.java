/*
 * Reads and writes typed values in one private SharedPreferences file, and defines the key names,
 * default hours and minute choices for the watch-time settings kept there. Every getter and setter
 * opens the same file by name. A value written by any put method can therefore be read back by the
 * matching get with the same key.
 */
package com.valbevel.TqmySN.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：保存和获取SP数据的工具
 */
public class SpUtils {

	private static final String SP_FILE_NAME = "Tqmy_sp";
	
	public static final String FIRST_OPEN = "first_open"; // 是否第一次打开 boolean
	public static final String WATCH_TIME_SWITCH = "watch_time_switch"; // 是否开启定时观看 boolean
	public static final String WATCH_TIME_START = "watch_time_start"; // 定时开始 int
	public static final String WATCH_TIME_END = "watch_time_end"; // 定时结束 int
	// 定义默认定时开始时间《每天早上６点》
	public static final int DEF_WATCH_TIME_START = 6; 
	// 定义默认定时结束时间《每天晚上１０点》
	public static final int DEF_WATCH_TIME_END = 22; 
	
	public static final String WATCH_LONG_SWITCH = "watch_long_switch"; // 是否开启定时时长 boolean
	public static final String WATCH_LONG_MINUTE = "watch_long_minute"; // 定时时长 int 单位分钟
	public static final int MINUTE_20 = 20;
	public static final int MINUTE_40 = 40;
	public static final int MINUTE_60 = 60;
	public static final int MINUTE_90 = 90;
	
	/**
	 * An ArrayList subclass filled by an instance initializer; it is public and not final, so any
	 * caller can add or remove entries and change what all readers see.
	 */
	public static List<Integer> MINUTE_LIST = new ArrayList<Integer>() {
		{
			add(MINUTE_20);
			add(MINUTE_40);
			add(MINUTE_60);
			add(MINUTE_90);
		}
	};
	
	
	/**
	 * sp.getBoolean takes a primitive, so a null defaultValue throws NullPointerException on
	 * unboxing; reading a key stored as another type throws ClassCastException.
	 */
	public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		Boolean value = sp.getBoolean(key, defaultValue);
		return value;
	}
	
	public static void putBoolean(Context context, String key, Boolean value) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes to disk on the calling thread before it returns, and its success flag is
		// ignored.
		editor.commit();
	}
	
	public static float getFloat(Context context, String key, float defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		float value = sp.getFloat(key, defaultValue);
		return value;
	}
	
	public static void putFloat(Context context, String key, float value) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		int value = sp.getInt(key, defaultValue);
		return value;
	}
	
	public static void putInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
}
