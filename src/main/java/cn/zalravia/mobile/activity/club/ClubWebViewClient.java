/*
 * Keeps every navigation inside the club WebView. It also passes the activity the last requested
 * URL and the host of each page that starts loading.
 */
package cn.zalravia.mobile.activity.club;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClubWebViewClient extends WebViewClient
{
    ClubWebViewClient(ClubWebActivity activity)
    {
        this.activity = activity;
    }

    /**
     * webView收到新的请求处理地址跳转等操作
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Saved so onLoginResult can return here after login.
        activity.url = url;
        activity.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.pageHost = Uri.parse(url).getHost();
    }

    final ClubWebActivity activity;
}
