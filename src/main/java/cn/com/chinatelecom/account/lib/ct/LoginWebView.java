/*
 * WebView that runs a web login and reports the outcome through a LoginCallback.
 * LoginWebViewClient checks each navigation: a URL beginning with redirectPrefix is parsed by
 * parseResultUrl into a Bundle for notifySuccess. Reaching the login or centre page while authInfo
 * is set triggers buildAuthUrl and loads the signed token URL instead. setRedirectPrefix must be
 * called before pages load, because the client calls startsWith with that prefix, which throws on
 * null.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.chinatelecom.account.lib.apk.SignedRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LoginWebView extends WebView {

    LoginCallback callback;

    String redirectPrefix;
    String loginUrl = "http://e.189.cn/wap/login.do";
	String centreUrl = "http://e.189.cn/wap/centre.do";
	private final String tokenUrl = "https://open.e.189.cn/api/oauth2/accessSuitToken.do";
    
    /**
     * Produces a 14-digit stamp from year down to seconds in the device's local time zone.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
	SignedRequest authInfo;
	String authUrl;
	Context context = null;
	/**
	 * Set by LoginWebViewClient once an apk link has been handed to another app, and never reset
	 * here.
	 */
	public boolean downloadingApk = false;
    private WebViewClient webViewClient;

    public LoginWebView(Context context) {
        super(context);
        // Created before init() runs, so setupSettings has a client to install.
        webViewClient = new LoginWebViewClient(this);

		this.context = context;
        init();
    }

    protected void init() {
        setupSettings();
    }

    protected void notifySuccess(Bundle results) {
        if (callback != null) {
            callback.onSuccess(results);
        }
    }
    
    protected void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }    
    
    private void setupSettings() {
        // webview js enable
        getSettings().setJavaScriptEnabled(true);
        // client for redirect
        setWebViewClient(webViewClient);
    }
    public void setRedirectPrefix(String _redirectPrefix){
        redirectPrefix = _redirectPrefix;
    }
    /**
     * Needs authInfo to be set, or the first line throws. One timestamp is stored in
     * authInfo.format before signParas runs and is also sent as the timeStamp parameter. authUrl
     * then holds tokenUrl with clientId taken from clientType, plus that timestamp and sign from
     * authInfo.paras.
     */
    public void buildAuthUrl() {
        String clientType = authInfo.clientType;
        String timeStamp = TIME_FORMAT.format(Calendar.getInstance().getTime());
		authInfo.format = timeStamp;
		authInfo.signParas();
        String urlStr = tokenUrl+"?clientId="+clientType+"&timeStamp="+timeStamp+"&sign="+authInfo.paras;
        authUrl = urlStr;
		return;
	}    
	
    public void setAuthInfo(SignedRequest _authInfo) {
        authInfo = _authInfo;
    }

	public void loadPage(String url) {
        loadUrl(url);
    }
    
    public void setCallback(LoginCallback _callback){
        callback = _callback;
    }
    
    public static Bundle parseResultUrl(String url) {
        Bundle params = new Bundle();
        Uri uri = Uri.parse(url);
        Bundle q = parseQueryParams(uri.getEncodedQuery());
        params.putAll(q);
        Bundle f = parseQueryParams(uri.getFragment());
        params.putAll(f);
        return params;
	}

    /**
     * Splits on "&", then on "=". "a=1&b=x=y&c&d=" gives a=1 and b="x=y", because everything after
     * the first "=" is kept. "c" is dropped, and so is "d=", since split discards the trailing
     * empty value. When a key repeats, the last value wins. A null part yields an empty Bundle.
     */
    public static Bundle parseQueryParams(String urlPart) {
        Bundle params = new Bundle();
        if(urlPart == null) {
            return params;
        }

        String[] tokens = urlPart.split("&");
		for(String string : tokens) {
			String[] keyValuePair = string.split("=");
			if(2 == keyValuePair.length) {

                params.putString(keyValuePair[0], keyValuePair[1]);
			}

			if(2 < keyValuePair.length) {
                String value = string.substring(keyValuePair[0].length() + 1);

                params.putString(keyValuePair[0], value);
			}
        }
        return params;
	}        
  

}
