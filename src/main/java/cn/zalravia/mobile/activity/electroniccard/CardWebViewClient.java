/*
 * Logs each URL the page navigates to and loads it in the activity's own WebView; returning true
 * stops the system from opening the link elsewhere.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CardWebViewClient extends WebViewClient {
    final CardActivity activity;

    CardWebViewClient(CardActivity cardActivity) {
        super();
        activity = cardActivity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.logger.d(url);
        activity.webView.loadUrl(url);
        return true;
    }
}
