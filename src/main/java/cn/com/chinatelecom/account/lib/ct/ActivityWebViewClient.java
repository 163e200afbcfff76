/*
 * Keeps every link inside the activity's own WebView: each requested URL is loaded into
 * activity.webView and reported as handled, so no other app is asked to open it.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {

    final WebViewActivity activity;
    
    ActivityWebViewClient(WebViewActivity context) {
        super();
        activity = context;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
    
}
