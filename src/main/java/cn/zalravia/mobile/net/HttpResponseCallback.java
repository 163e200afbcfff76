/*
 * Turns a JSON response body into an object and routes it to one of three hooks that subclasses
 * override. parseResponse runs first: when cls is set it uses the shared Gson to build that class,
 * otherwise it uses JSONTokener. onSuccess then sends HttpBaseResponse results to
 * onSuccess(HttpBaseResponse) and ArrayList results to onSuccess(ArrayList). Anything else, and
 * every failure the library reports, ends in onFailure(int, Throwable).
 */
package cn.zalravia.mobile.net;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.util.AppLogger;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONTokener;

public class HttpResponseCallback extends BaseJsonHttpResponseHandler<Object> {
	private AppLogger log = AppLogger.getInstance();

	/**
	 * When this is null, parseResponse returns a JSONObject, a JSONArray or a String, none of
	 * which is an HttpBaseResponse or an ArrayList, so each such success is routed to onFailure.
	 */
	private Class cls;
	static public Gson gson = new Gson();

	public HttpResponseCallback() {
		this.cls = null;
	}

	public HttpResponseCallback(Class cls) {
		this.cls = cls;
	}

	/*
	 * 网络请求成功时调用，按解析结果的类型分发
	 * 
	 * @param statusCode int 服务器响应的状态码 HttpStatus
	 * 
	 * @param data 原始响应字符串
	 * 
	 * @param response 解析后的对象，不是HttpBaseResponse或ArrayList时按失败处理
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String data,
			Object response) {
		if (response instanceof HttpBaseResponse) {
			HttpBaseResponse httpBaseResponse = (HttpBaseResponse) response;
			onSuccess(httpBaseResponse);
		}

		else if (response instanceof ArrayList) {
			onSuccess((ArrayList)response);
		}

		else {
			// A raw String or an org.json result arrives here with throwable null, so
			// onFailure(int, Throwable) must handle a null throwable.
			onFailure(statusCode, headers, null, data, response);
		}
	}

	/*
	 * 网络请求失败时调用
	 * 
	 * @param statusCode int 服务器响应的状态码 HttpStatus
	 * 
	 * @param throwable 失败原因
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String errorResponse, Object responseBody) {

		onFailure(statusCode, throwable);
	}

	public void onSuccess(HttpBaseResponse response) {

	}

	public void onSuccess(ArrayList response) {

	}

	public void onFailure(int statusCode, Throwable throwable) {

	}

	/*
	 * 把json字符串转换为对象：设置了cls时使用gson，否则使用JSONTokener
	 * 
	 * @param data 返回的json字符串
	 * 
	 * @return 解析后的对象；不是json或解析结果为null时返回原字符串
	 */
	@Override
	protected Object parseResponse(String data, boolean isFailure)
			throws Throwable {

		Object result = data;
		if (data == null) {
			return null;
		}

		log.e("responseBody :" + data);

		// Only bodies that start with { or [ are parsed; a leading space or plain text is returned
		// as the String itself.
		if (data.startsWith("{") || data.startsWith("[")) {
			Object json = null;
			if (cls != null) {
				json = gson.fromJson(data, cls);
			} else {
				json = new JSONTokener(data).nextValue();
			}

			// If parsing yields null, the raw data string is returned instead.
			if (json != null) {
				result = json;
			}
		}
		return result;
	}
}
