/*
 * Builds a device fingerprint for reporting. getDeviceHash joins the E189CN_APPKEY meta-data value
 * with the first non-empty device identifier (telephony device ID, then ANDROID_ID, then the
 * ro.serialno property) and returns the MD5 of that text as hex.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;

/**
 * 获取设备信息的类
 */
public class DeviceInfo
{
	//log tag
	private static String TAG = DeviceInfo.class.getName();

    /**
     * 返回设备系列号
     */
    private static String getSerialNumber()
    {
        String serialNumber = "";
        try
        {
            // SystemProperties is not public API, so it is reached by reflection; get(key,
            // default) gives "unknown" for an unset property, and any reflection failure leaves
            // the result empty.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class );
            serialNumber = (String)get.invoke(c,"ro.serialno", "unknown" );
        }
        catch (Exception ignored){}
        return serialNumber;
    }

    /**
     * 得到key为E189CN_APPKEY的配置值
     *
     * @param context 当前程序的context
     * @return 配置值
     */
    public static String getAppKey(Context context) {
        return readConfig(context, "E189CN_APPKEY");
    }

    /**
     * 得到指定key的配置值，出错时返回空串
     *
     * @param context
     * @param key
     */
    private static String readConfig(Context context,String key){
    	String value = "";
    	try{
        	// Any exception from the meta-data lookup becomes an empty string, so callers never
        	// see a failure.
        	value = DeviceUtils.getMetaDataString(context, key);
        }catch(Exception e){
        	AppLog.debugMessage(TAG, "get e189cn_appkey error !");
        	value = "";
        }
        return value;
    }

    /**
     * 由appkey和设备标识计算MD5摘要
     *
     * @param context 当前程序的context
     */
    public static String getDeviceHash(Context context) {
        // String.valueOf turns a null config value into the text "null", which then starts the
        // digest input.
        StringBuilder id = new StringBuilder(String.valueOf(readConfig(context,"E189CN_APPKEY")));
        TelephonyManager telephonyManager = null;
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService("phone");
        }
        String imei = "";
        if(telephonyManager != null) {
            try {
                // getDeviceId throws SecurityException without the phone-state permission; that
                // case falls through to ANDROID_ID.
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException ignored) {
            }
        }
        if (TextUtils.isEmpty(imei)) {
            // Prefixing "" turns a null ANDROID_ID into "null", which is not empty, so the serial
            // fallback runs only for an empty setting.
            imei = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if(TextUtils.isEmpty(imei)) {
            imei = getSerialNumber();
        }
        id.append(imei);
        String tmp = id.toString();
        if (!TextUtils.isEmpty(tmp)) {
        	try {
    			MessageDigest md5 = MessageDigest.getInstance("MD5");
    			byte[] md5Bytes = md5.digest(CodecUtil.toBytes(tmp));
    			return CodecUtil.toHexString(md5Bytes);
    		} catch (Exception e) {
    		}
        }
        return "";
    }
}
