package cn.zalravia.mobile.net;

import android.content.Context;

import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.AppUtils;

import com.b.a.a.a_2;
import com.b.a.a.af;
import com.b.a.a.f;

import java.util.Map;

/**
 * 网络请求
 */
public class HttpClient2 {
	public static a_2 client = new a_2();

	public static void init(Context context) {
		client.a(context,true);
	}

	public static void get(String url, f responseCallback) {
		client.b(url, responseCallback);
	}

	public static void getUnsigned(Context context,String url,
			Map<String, String> params,
			f responseCallback){
		AppLogger.getInstance().e("request url: " + url);
		AppLogger.getInstance().e("get Nosign: " + params.toString());
		af requestParams = new af(params);
		AppLogger.getInstance().e("request params: " + requestParams.toString());
		if(context==null){
			client.b(url,requestParams,responseCallback);
		}
		else{
			client.b(context,url,requestParams,responseCallback);
		}

	}
	/**
	 * Unsigned, the params are sent as they are
	 *
	 * @param url              target URL
	 * @param responseCallback Response callback
	 */
	public static void getRaw(Context context, String url, Map<String, String> params, f responseCallback) {

		af requestParams = new af(params);
		AppLogger.getInstance().e("request params: " + requestParams.toString());
		if (context == null) {
			client.b(url, requestParams, responseCallback);
		} else {
			client.b(context, url, requestParams, responseCallback);
		}
	}

	public static void getSigned(String url, Map<String, String> params,
			f responseCallback) {
		AppLogger.getInstance().e("request url: " + url);
		getSignedWithContext(null, url, params, responseCallback);
	}

	public static void getSignedVersioned(Context context, String url, Map<String, String> params, String version, f responseCallback) {

		params.put("version", version);
		params.put("source", "102");
		params.put("format", "json");
		params.put("appKey", AppConfig.BUILD_NUMBER);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());
		af requestParams = new af(params);
		requestParams.a("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.b(context, url, requestParams, responseCallback);
		} else {
			client.b(url, requestParams, responseCallback);
		}

	}
	/**
	 * Signed
	 * Uses the app key and the app secret to sign the params
	 *
	 * @param url              target URL
	 * @param responseCallback Response callback
	 */
	public static void getSignedWithContext(Context context, String url,
			Map<String, String> params,
			f responseCallback) {

		// default version is 1.0

		params.put("version", "1.0");
		params.put("source", "102");
		params.put("format", "json");
		params.put("appKey", AppConfig.BUILD_NUMBER);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());
		af requestParams = new af(params);
		requestParams.a("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.b(context, url, requestParams, responseCallback);
		} else {
			client.b(url, requestParams, responseCallback);
		}
	}

	public static void post(String url, Map<String, String> params,
			f responseCallback) {
		postSigned(null, url, params, responseCallback);
	}

	public static void postSignedVersioned(Context context, String url, Map<String, String> params, String version, f responseCallback) {
		params.put("version", version);
		params.put("format", "json");
		params.put("source", String.valueOf(102));
		params.put("appKey", AppConfig.BUILD_NUMBER);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		af requestParams = new af(params);
		requestParams.a("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.c(context, url, requestParams, responseCallback);
		} else {
			client.c(url, requestParams, responseCallback);
		}

	}
	/**
	 * Signed
	 * Uses the app key and the app secret to sign the params
	 *
	 * @param url              target URL
	 * @param params             params
	 * @param responseCallback Response callback
	 */
	public static void postSigned(Context context, String url,
			Map<String, String> params,
			f responseCallback) {

		// default version is 1.0
		params.put("version", "1.0");
		params.put("format", "json");
		params.put("source", "102");
		params.put("appKey", AppConfig.BUILD_NUMBER);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		af requestParams = new af(params);
		requestParams.a("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.c(context, url, requestParams, responseCallback);
		} else {
			client.c(url, requestParams, responseCallback);
		}

	}

	/**
	 * Signed post with one extra param that is added after signing
	 */
	public static void postSignedWithParam(String url,
			Map<String, String> params, String paramName, String srcPath,
			f responseCallback) {
		// default version is 1.0
		params.put("version", "1.0");
		params.put("format", "json");
		params.put("appKey", AppConfig.BUILD_NUMBER);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		af requestParams = new af(params);
		requestParams.a("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		requestParams.a(paramName, srcPath);


		AppLogger.getInstance().e("request params: " + requestParams.toString());

		client.c(url, requestParams, responseCallback);
	}
}
