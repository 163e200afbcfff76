/*
 * Sends HTTP GET and POST requests through one shared static AsyncHttpClient, either unchanged or
 * signed. The signed variants first put fixed keys into the caller's map: version, format, appKey
 * and, except in postSignedWithParam, source. They then compute sign from that map with
 * AppConfig.APP_SECRET_KEY via AppUtils.signParams and send the map plus sign as RequestParams. A
 * non-null Context selects the client overload that takes it, which ties the request to that
 * Context for init; a null Context uses the plain overload. The caller's map is changed in place,
 * and the result reaches the caller's AsyncHttpResponseHandler.
 */
package cn.zalravia.mobile.net;

import android.content.Context;

import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.AppUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 网络请求
 */
public class HttpClient2 {
	/**
	 * Shared by every method here, so all requests go through this one client and its settings.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * It starts nothing: it cancels the requests this client sent with the same Context,
	 * interrupting any that are already running.
	 */
	public static void init(Context context) {
		client.cancelRequests(context, true);
	}

	/**
	 * Passes url unchanged, with no params, no signature and no Context.
	 */
	public static void get(String url, AsyncHttpResponseHandler responseCallback) {
		client.get(url, responseCallback);
	}

	/**
	 * Sends params unchanged and unsigned; params must not be null, because its toString is logged
	 * before the request is built.
	 */
	public static void getUnsigned(Context context,String url,
			Map<String, String> params,
			AsyncHttpResponseHandler responseCallback){
		AppLogger.getInstance().e("request url: " + url);
		AppLogger.getInstance().e("get Nosign: " + params.toString());
		RequestParams requestParams = new RequestParams(params);
		AppLogger.getInstance().e("request params: " + requestParams.toString());
		// A null context uses the overload without one, so this request is not tied to any
		// Context.
		if(context==null){
			client.get(url,requestParams,responseCallback);
		}
		else{
			client.get(context,url,requestParams,responseCallback);
		}

	}
	/**
	 * Unsigned, the params are sent as they are
	 *
	 * @param url              target URL
	 * @param responseCallback Response callback
	 */
	public static void getRaw(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler responseCallback) {

		// Builds the request from params as passed; no keys are added and no sign is computed.
		RequestParams requestParams = new RequestParams(params);
		AppLogger.getInstance().e("request params: " + requestParams.toString());
		if (context == null) {
			client.get(url, requestParams, responseCallback);
		} else {
			client.get(context, url, requestParams, responseCallback);
		}
	}

	/**
	 * Signed GET with no Context and the fixed version 1.0; the url is logged here and logged
	 * again inside getSignedWithContext.
	 */
	public static void getSigned(String url, Map<String, String> params,
			AsyncHttpResponseHandler responseCallback) {
		AppLogger.getInstance().e("request url: " + url);
		getSignedWithContext(null, url, params, responseCallback);
	}

	/**
	 * Like getSignedWithContext, but the caller supplies version. Example: params {id=7} with
	 * version "2.0" becomes id, version=2.0, source=102, format=json and appKey before signing, so
	 * the sign covers all five. Existing values under these keys are overwritten, and params must
	 * be a mutable map.
	 */
	public static void getSignedVersioned(Context context, String url, Map<String, String> params, String version, AsyncHttpResponseHandler responseCallback) {

		params.put("version", version);
		params.put("source", "102");
		params.put("format", "json");
		params.put("appKey", AppConfig.APP_KEY);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());
		RequestParams requestParams = new RequestParams(params);
		// sign is computed from params after the fixed keys are added, so they are covered by it;
		// sign is put only on requestParams and never into params here.
		requestParams.put("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.get(context, url, requestParams, responseCallback);
		} else {
			client.get(url, requestParams, responseCallback);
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
			AsyncHttpResponseHandler responseCallback) {

		// default version is 1.0

		params.put("version", "1.0");
		// Each call overwrites any caller values under these four keys, and the caller's map still
		// holds them after the call returns.
		params.put("source", "102");
		params.put("format", "json");
		params.put("appKey", AppConfig.APP_KEY);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());
		RequestParams requestParams = new RequestParams(params);
		requestParams.put("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.get(context, url, requestParams, responseCallback);
		} else {
			client.get(url, requestParams, responseCallback);
		}
	}

	/**
	 * Signed POST with no Context and version 1.0, so the request is not tied to any Context.
	 */
	public static void post(String url, Map<String, String> params,
			AsyncHttpResponseHandler responseCallback) {
		postSigned(null, url, params, responseCallback);
	}

	/**
	 * Same steps as getSignedVersioned, sent as a POST; String.valueOf(102) gives the same "102"
	 * that the other methods put.
	 */
	public static void postSignedVersioned(Context context, String url, Map<String, String> params, String version, AsyncHttpResponseHandler responseCallback) {
		params.put("version", version);
		params.put("format", "json");
		params.put("source", String.valueOf(102));
		params.put("appKey", AppConfig.APP_KEY);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		RequestParams requestParams = new RequestParams(params);
		requestParams.put("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.post(context, url, requestParams, responseCallback);
		} else {
			client.post(url, requestParams, responseCallback);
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
			AsyncHttpResponseHandler responseCallback) {

		// default version is 1.0
		params.put("version", "1.0");
		// Same four fixed keys and the same signing as getSignedWithContext, sent as a POST.
		params.put("format", "json");
		params.put("source", "102");
		params.put("appKey", AppConfig.APP_KEY);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		RequestParams requestParams = new RequestParams(params);
		requestParams.put("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		AppLogger.getInstance().e("request params: " + requestParams.toString());

		if (context != null) {
			client.post(context, url, requestParams, responseCallback);
		} else {
			client.post(url, requestParams, responseCallback);
		}

	}

	/**
	 * Signed post with one extra param that is added after signing
	 */
	public static void postSignedWithParam(String url,
			Map<String, String> params, String paramName, String srcPath,
			AsyncHttpResponseHandler responseCallback) {
		// default version is 1.0
		params.put("version", "1.0");
		// Puts only version, format and appKey; no source key is added, so the sign covers params
		// plus these three.
		params.put("format", "json");
		params.put("appKey", AppConfig.APP_KEY);

		AppLogger.getInstance().e("request url: " + url);

		AppLogger.getInstance().e("get sign: " + params.toString());

		RequestParams requestParams = new RequestParams(params);
		requestParams.put("sign", AppUtils.signParams(params, AppConfig.APP_SECRET_KEY));

		// Added after signParams has run, so paramName and srcPath are sent but are not covered by
		// sign.
		requestParams.put(paramName, srcPath);


		AppLogger.getInstance().e("request params: " + requestParams.toString());

		// There is no Context overload here, so this POST is never tied to a Context.
		client.post(url, requestParams, responseCallback);
	}
}
