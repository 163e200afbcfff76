/*
 * Shows the web page named by the "url" intent extra in a WebView set up the same way as
 * NormalBrowserActivity, and keeps the "orderId" extra. Both the hardware back key and the
 * on-screen back view step back through the web history first. When no history remains, each opens
 * OrderDetailsActivity with the order id under "extra_orderid" and closes this screen.
 * PayerBrowserChromeClient and PayerBrowserViewClient are built with this activity.
 */
package cn.zalravia.mobile.activity.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;

public class PayerBrowserActivity extends BaseActivity implements View.OnClickListener{

	private String url;
	/**
	 * Only used to pass on to OrderDetailsActivity when the user leaves this screen.
	 */
	private String orderId;
	WebView webView;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payer_browser_layout);
		url = getIntent().getStringExtra("url");
		orderId = getIntent().getStringExtra("orderId");
		initWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		// The back view is wired before the WebView is set up, and onClick below handles it.
		findViewById(R.id.action_back).setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(R.id.progress_webpayer);
		webView = (WebView)findViewById(R.id.action_webview);
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach this bridge through the global name "android", as they do in
        // NormalBrowserActivity.
        webView.addJavascriptInterface(new JavaScriptBridge(this), "android");
        webView.loadUrl(url);
        webView.setWebChromeClient(new PayerBrowserChromeClient(this));
        webView.setWebViewClient(new PayerBrowserViewClient(this));
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
  	   // Back with history moves back a page and consumes the key. Without history it hands over
  	   // to the order details screen, finishes, and then still passes the key to the superclass
  	   // handler.
  	   if (keyCode == KeyEvent.KEYCODE_BACK) {
     	  if(webView.canGoBack()){
      		  webView.goBack();
     		  return true;
     	  }
     	  else{
     		// The intent key here must match the one that onClick uses, so both exits open the
     		// same order.
     		Intent i = new Intent(this,OrderDetailsActivity.class);
 			i.putExtra("extra_orderid", orderId);
 			startActivity(i);
 			finish();
     	  }
  	   }
  	   return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		// Only the back view is handled; any other clicked id falls to the default branch and is
		// ignored.
		switch(v.getId()){
			case R.id.action_back:
				// Same history-first order as onKeyDown, so the on-screen button and the hardware
				// key behave alike.
				if(webView.canGoBack()){
		      		  webView.goBack();
		     	  }
		     	  else{
		     		Intent i = new Intent(this,OrderDetailsActivity.class);
		     		i.putExtra("extra_orderid", orderId);
		 			startActivity(i);
		 			finish();
		     	  }
				break;
			default:break;
		}
	}
}
