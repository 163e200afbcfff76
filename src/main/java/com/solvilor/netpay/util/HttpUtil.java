/*
 * Sends an HTTP GET built from a base URL and a parameter map through one client held per
 * instance. It logs the full URL and any 200 response body to standard error, and returns that
 * body as a string.
 */
package com.solvilor.netpay.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 *	Http访问类
 */
public class HttpUtil {
	private HttpClient client = new DefaultHttpClient(); 
	
	/**
	   * 发送get请求
	   * @param DoUrl 路径
	   * @param params 参数
	   * @return
	   */
	public String doGet(String DoUrl,Map<String,String> params) throws Exception{
		// Stays empty when the status is anything but 200, so callers see the same result for a
		// failed request and an empty body.
		String resStr = "";
		try {
			// 转换为键值对
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();  
			
			if (params != null) {
				Iterator<String> iter = params.keySet().iterator();
				while(iter.hasNext()){
					String key = iter.next();
					nvps.add(new BasicNameValuePair(key, params.get(key)));            
				}
			}
			// Form-encodes the pairs in UTF-8, e.g. {q=a b} gives q=a+b; with null or empty params
			// the URL still ends in a bare question mark.
			String param = URLEncodedUtils.format(nvps, "UTF-8");
			
			System.err.println("================http参数：================");
			System.err.println(DoUrl + "?" + param);
			
			HttpGet get = new HttpGet(DoUrl+"?"+param);
			HttpResponse httpResponse = client.execute(get);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				resStr = EntityUtils.toString(httpResponse.getEntity());
				System.err.println("================http响应：================");
				System.err.println(resStr);
			}
		} catch (Exception e) {
			throw e;
		} finally{
			// Runs whether the request succeeded or threw, shutting down the connection manager of
			// the client this instance keeps.
			client.getConnectionManager().shutdown();
		}
		
		return resStr;
	}
}
