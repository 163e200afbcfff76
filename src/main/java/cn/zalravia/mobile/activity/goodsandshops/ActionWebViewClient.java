/*
 * Keeps every link navigation inside the action page's own WebView and logs each URL first.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActionWebViewClient extends WebViewClient {
    final ActionWebViewActivity activity;

    ActionWebViewClient(ActionWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.logger.d(url);
        activity.webView.loadUrl(url);
        // Returning true tells the WebView that the URL was handled here, so the page does not
        // leave this view.
        return true;
    }
}
