/*
 * Keeps links clicked in PayerBrowserActivity's web view inside that view. Each URL is logged at
 * debug level and loaded into the activity's webView. Returning true marks the navigation as
 * handled by the app.
 */
package cn.zalravia.mobile.activity.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayerBrowserViewClient extends WebViewClient{
	
	final PayerBrowserActivity activity;
	PayerBrowserViewClient(PayerBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.logger.d(url);
		activity.webView.loadUrl(url);
		return true;
	}
}
