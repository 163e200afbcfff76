/*
 * Receives calls from the page's JavaScript and turns them into results for the activity. The JSON
 * "result" field picks the path: with autoLogin, -7003 starts a background eSurfing login, -7002
 * is dropped and anything else is forwarded; without autoLogin, -7002 forwards and closes the
 * page, and anything else is forwarded.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

class JsBridge {

    final WebViewActivity activity;
    
    JsBridge(WebViewActivity context) {
        activity = context;
    }
    
    
    @JavascriptInterface
    public String getClassName() {
        return "JSKitOnClient";
    }

    @JavascriptInterface
    public void methodWithJsonPara(String para) {
        try {
            JSONObject json = new JSONObject(para);
 			if (activity.autoLogin) {
 				if (json.optInt("result") == -7003) {
 					new Thread(new EsurfingLoginTask(this)).start();
 				} else if (json.optInt("result") == -7002) {
 
 				} else {
 					activity.sendResult(para);
 				}
 			} else {
 				if (json.optInt("result") == -7002) {
 					myPageColse(para);
 				} else {
                    activity.sendResult(para);
 				}
 			}
		} catch (JSONException e) {
			// Input that is not valid JSON is only logged, so no result reaches the activity.
			e.printStackTrace();
		}
    }

    @JavascriptInterface
    public void myPageColse(String para) { 
        activity.sendResult(para);
        WebViewActivity.getInstance().finish();
    }
    
    @JavascriptInterface
    public void loginOut(String para) { 
        activity.sendResult(para);
        WebViewActivity.getInstance().finish();
    }
    
}
