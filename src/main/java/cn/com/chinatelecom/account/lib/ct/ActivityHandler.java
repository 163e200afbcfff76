/*
 * Runs WebView actions for a WebViewActivity on this handler's thread: message 100 loads the
 * activity's current url, message 101 reloads the shown page. Both do nothing while webView or url
 * is still null, and any other message code is ignored.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final WebViewActivity activity;
    
    ActivityHandler(WebViewActivity context) {
        super();
        activity = context;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            if (activity.webView != null && activity.url != null) {
                activity.webView.loadUrl(activity.url);
            }
            break;
        case 101:
            if (activity.webView != null && activity.url != null) {
                activity.webView.reload();
            }
            break;   
        }
    }

}
