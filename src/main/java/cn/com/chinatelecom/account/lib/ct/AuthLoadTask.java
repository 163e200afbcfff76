/*
 * Background step before the first page load: it attaches auth info built from the activity's
 * access token to its url, then sends message 100 so ActivityHandler loads that url.
 */
package cn.com.chinatelecom.account.lib.ct;

class AuthLoadTask implements Runnable {

    final WebViewActivity activity;
    
    AuthLoadTask(WebViewActivity context) {
        activity = context;
    }
    
    @Override
    public void run() {
        Authorizer authorizer = Authorizer.getInstance(activity);
        if (authorizer != null) {
            activity.applyAuthInfo(activity.url, authorizer.buildAuthInfo(activity.accessToken));
        }
        // Sent even when no Authorizer is available, so the page still loads, just without auth
        // info applied.
        activity.handler.sendEmptyMessage(100);
    }

}
