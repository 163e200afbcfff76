/*
 * Keeps link navigation inside the shop details WebView: each URL is logged and loaded into the
 * activity's webView, and returning true marks it as handled by the app.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShopDetailsWebViewClient extends WebViewClient {
    final ShopDetailsActivity activity;

    ShopDetailsWebViewClient(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        activity.logger.d(url);
        activity.webView.loadUrl(url);
        return true;

    }
}
