/*
 * Navigation watcher for a LoginWebView, built on handleRedirect. That method treats a null URL or
 * one starting with redirectPrefix as handled, and sends parsed parameters to notifySuccess for
 * the second case. It sees the login or centre page as unhandled, though with authInfo set it
 * first loads the signed token URL. shouldOverrideUrlLoading and onPageStarted both consult it,
 * and errors and page events are relayed to the view's callback.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {

    final LoginWebView webView;
    
    LoginWebViewClient(LoginWebView object) {
        super();
        webView = object;
    }

    private boolean handleRedirect(String uri) {
        if (uri == null){
            return true;
        }
        else if (uri.startsWith(webView.redirectPrefix)) {
            Bundle params = LoginWebView.parseResultUrl(uri);
            webView.notifySuccess(params);
            return true;
        } else if (uri.startsWith(webView.loginUrl)||uri.startsWith(webView.centreUrl)){
            // Without authInfo the login or centre page simply loads as requested.
            if (null != webView.authInfo) {
                webView.buildAuthUrl();
                webView.loadPage(webView.authUrl);    
            }
            return false;
        }
        return false;
    }
        

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load, and notifyFailure is not called, so the
        // callback is never told about it.
        handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handle redirect
        if (handleRedirect(url) == false) {
            // A plain suffix test, so any URL whose text ends in "apk" matches, including a query
            // such as "?f=apk". webView.context must be able to start an activity without
            // FLAG_ACTIVITY_NEW_TASK, as an Activity context can.
            if (url.endsWith("apk")) {
                webView.downloadingApk = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.context.startActivity(intent);
                return true;            
            } else {            
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            return true;
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Each error this overload reports becomes a failure callback, after the default handling
        // has run.
        webView.notifyFailure();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.callback != null) {
            webView.callback.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        
        if (webView.callback != null) {
            webView.callback.onPageStarted(url);
        }

        // A handled URL, whether the redirect target or null, is stopped here, so the redirect
        // page itself is never shown.
        if (handleRedirect(url) == true) {
            view.stopLoading();
        }
    }
}
