/*
 * Loads payment settings from the cfg.properties asset into one shared instance and answers
 * lookups as plain strings, comma-separated arrays or key:value maps. The mode entry is read once
 * at construction; it picks the mode-suffixed fallback keys and decides whether log prints.
 * getInstance must be called with a Context before any lookup.
 */
package com.solvilor.netpay.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.a.a.a.x;
import org.json.JSONObject;

/**
 *  支付工具类
 */
public class PayUtil {
	public static final String WX = "weixin";//微信
	public static final String ZFB = "zhifubao";//支付宝
	public static final String YL = "yinlian";//银联
	public static final String YZF = "yizhifu";//易支付
		
	private Properties prop;
	private String mode;
	private static PayUtil instance = null;
	
	/**
	 * 建立唯一单例模式
	 */
	public static PayUtil getInstance(Context activity) throws Exception{
		// The first Context passed builds the instance; later calls return it and ignore their
		// argument.
		if(instance == null){
			instance = new PayUtil(activity);
		}
		return instance;
	}
	
	/**
	 * 构造函数
	 */
	@SuppressLint("NewApi")
	private PayUtil(Context context) throws Exception{
		try {
			prop = new Properties();	                
			InputStream inStream = context.getAssets().open("cfg.properties");
			prop.load(new BufferedReader(new InputStreamReader(inStream,"UTF-8")));
			mode = getMode();
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is printed, not chained, so callers see only this message.
			throw new Exception("配置文件读取发生错误");
		}
	}
	
	/**
	 * 取配置文件字符串信息，系统属性 netpay.key 给出时以它为准（如支付网关地址 netpay.bankSelectUrl）
	 * @param key：key
	 * @return
	 */
	public String getPropStr(String key){
		// A JVM system property netpay.<key> wins over the file entry; e.g. with mode 01, key
		// bankSelectUrl falls back to bankSelectUrl_01 when x.a holds for the first value.
		String value = System.getProperty("netpay." + key, prop.getProperty(key));
		if(x.a(value)){
			//加mode后缀从配置文件中获取值
			value = prop.getProperty(key + "_" + mode);
		}
		return value;
	}
	
	/**
	 * 取配置文件数组信息
	 * @param key：key
	 * @return
	 */
	public String[] getPropArray(String key){
		String value = getPropStr(key);
		return convertToArray(value);
	}
	
	/**
	 * 取配置文件Map信息
	 * @param key：key
	 * @return
	 */
	public Map<String, String> getPropMap(String key){
		String value = getPropStr(key);
		return converToMap(value);
	}
	
	/**
	 * 取当前mode
	 * @return
	 */
	private String getMode(){
		return prop.getProperty("mode");
	}
	
	/**
	 * 取当前开发模式
	 * @return 
	 */
	public boolean isDevMode(){
		// Any mode value other than 00 counts as development.
		return !mode.equals("00");
	}
	
	
	/**
	 * 字符串转数组
	 * @param value：字符串
	 * @return 数组
	 */
	private String[] convertToArray(String value) {
		String [] values = null;
		// Returns null rather than an empty array when x.a holds for the value.
		if(!x.a(value)){
			values = value.split(",");
		}
		return values;
	}
	
	/**
	 * 字符串转Map
	 * @param value：字符串
	 * @return Map
	 */
	private Map<String, String> converToMap(String value) {
		Map<String, String> map = new HashMap<String, String>();
		if(!x.a(value)){
			String [] values = value.split(",");
			for (String temp : values) {
				// For a:1,b:2 the map is {a=1, b=2}; parts without exactly one colon, such as c or
				// d:1:2, are dropped, and a later duplicate key overwrites an earlier one.
				String [] kv = temp.split(":");
				if(kv.length == 2){
					map.put(kv[0], kv[1]);
				}
			}
		}else{
			// Null, not an empty map, when x.a holds.
			map = null;
		}
		
		return map;
	}
	
	/**
	 * jsonObject转Map
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> convertToMap(JSONObject jsonObject) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> iter = jsonObject.keys();
		while(iter.hasNext()){
			String key = iter.next();
			map.put(key, jsonObject.getString(key));
		}
		return map;
	}
	
	/**
	 * 日志打印（开发模式下打印）
	 * @param logStr：需要打印的内容
	 */
	public void log(Object logStr){
		if(isDevMode()){
			System.err.println(logStr);
		}
	}
}
