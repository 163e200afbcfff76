/*
 * Holds one eagerly created, process-wide wrapper around a private SharedPreferences file. init
 * must be called with a Context before any put, get or clear, because preferences stays null until
 * then. Each put commits synchronously, and each getter returns null or 0 for a missing key.
 */
package cn.zalravia.mobile.chat2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>Title: 用户偏好设置模块</p>
 * 
 */
public class AppPreferenceManager {
	private static AppPreferenceManager instance = new AppPreferenceManager();
	//偏好设置集合文件名
	public static final String PREFERENCES_NAME = "user_preferences";
	private SharedPreferences preferences;
	
	public static AppPreferenceManager getInstance(){
		return instance;
	}
	
	private AppPreferenceManager(){}
	
	/**
	 * 初始化SharedPreferences
	 * @param context
	 */
	public void init(Context context){
		// Calling init again just rebinds to the same named file, so values already written stay
		// readable.
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * 字符串赋值
	 * @param column
	 * @param value
	 */
	public void putString(String column, String value){
		// commit writes to storage on the calling thread before returning, unlike apply.
		preferences.edit().putString(column, value).commit();
	}
	
	public void putInt(String column, int value){
		preferences.edit().putInt(column, value).commit();
	}
	
	public void putLong(String column, long value){
		preferences.edit().putLong(column, value).commit();
	}
	
	public String getString(String column){
		// A missing key yields null, so callers must check the result before using it.
		return preferences.getString(column, null);
	}
	
	public int getInt(String column){
		return preferences.getInt(column, 0);
	}
	
	public long getLong(String column){
		return preferences.getLong(column, 0);
	}
	
	public void clear(){
		preferences.edit().clear().commit();
	}
	
}
