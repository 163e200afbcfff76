/*
 * Shows the web page named by the "url" intent extra in a WebView with JavaScript, DOM storage and
 * database storage switched on. A JavaScriptBridge is exposed to page scripts under the name
 * "android". NormalBrowserChromeClient reads the progressBar field to show loading progress, and
 * NormalBrowserViewClient also receives this activity. The back key steps through the page history
 * before it closes the screen.
 */
package cn.zalravia.mobile.activity.browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;

/**
 * 
 * @description: 显示普通网页
 */
public class NormalBrowserActivity extends BaseActivity{
	private String url;
	/**
	 * Left package-visible so the browser clients in this package can reach the views.
	 */
	WebView webView;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_browser_layout);
		// No default is applied, so a missing extra passes its value straight to loadUrl.
		url = getIntent().getStringExtra("url");
		initWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		progressBar = (ProgressBar)findViewById(R.id.progress_webpayer);
		webView = (WebView)findViewById(R.id.action_webview);
		WebSettings settings = webView.getSettings();
		// Password and form-data saving are switched off, so the WebView does not keep values
		// typed into pages.
		settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts call methods on this bridge through the global name "android".
        webView.addJavascriptInterface(new JavaScriptBridge(this), "android");
        webView.loadUrl(url);
        webView.setWebChromeClient(new NormalBrowserChromeClient(this));
        webView.setWebViewClient(new NormalBrowserViewClient(this));
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
  	   // The back key first moves back in web history and consumes the event. With no history left
  	   // it calls finish and then still passes the key to the superclass handler.
  	   if (keyCode == KeyEvent.KEYCODE_BACK) {
     	  if(webView.canGoBack()){
      		  webView.goBack();
     		  return true;
     	  }
     	  else
     		  finish();
  	   }
  	   return super.onKeyDown(keyCode, event);
    }
}
