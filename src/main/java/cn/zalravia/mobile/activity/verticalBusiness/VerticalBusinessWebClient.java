/*
 * Keeps link navigation inside VerticalBusinessAction's WebView: each URL is loaded there, and
 * returning true tells the WebView the host handled the load itself.
 */
package cn.zalravia.mobile.activity.verticalBusiness;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VerticalBusinessWebClient extends WebViewClient {
    final VerticalBusinessAction activity;

    VerticalBusinessWebClient(VerticalBusinessAction activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uriString) {
        //在自身webview重新加载
        activity.webView.loadUrl(uriString);
        return true;
    }
}
