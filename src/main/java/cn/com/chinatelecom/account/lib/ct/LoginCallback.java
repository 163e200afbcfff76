/*
 * Listener for LoginWebView events: success with the parsed result parameters, failure, and page
 * start and finish.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Bundle;

public interface LoginCallback {
    abstract void onFailure();    
    abstract void onSuccess(Bundle results);
    abstract void onPageStarted(String url);
    abstract void onPageFinished(String url);
}
