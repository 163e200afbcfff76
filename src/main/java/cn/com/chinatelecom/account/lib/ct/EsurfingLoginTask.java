/*
 * Worker thread that JsBridge starts when the page reports result -7003 under auto-login. It runs
 * eSurfingLogin and, on result 0, stores the new access token, re-applies auth info to the url,
 * asks the handler to reload (101) and forwards the login result as a 7000 JSON.
 */
package cn.com.chinatelecom.account.lib.ct;

import cn.com.chinatelecom.account.lib.apk.AuthResult;

class EsurfingLoginTask implements Runnable {

    final JsBridge bridge;
    
    EsurfingLoginTask(JsBridge context) {
        bridge = context;
    }

    @Override
    public void run() {
        Authorizer authorizer = Authorizer.getInstance(bridge.activity);
        if (authorizer != null) {
            AuthResult res = authorizer.eSurfingLogin(1, 1, null);
            // A null AuthResult or a nonzero result ends the task with nothing sent to the page or
            // the caller.
            if (res != null && res.result == 0) {               
                bridge.activity.accessToken = res.accessToken;
                bridge.activity.applyAuthInfo(bridge.activity.url, authorizer.buildAuthInfo(bridge.activity.accessToken));
                bridge.activity.handler.sendEmptyMessage(101);
                bridge.activity.sendResult(res.toJSONObject(7000, "登录后用户信息返回").toString());
            }
        }
    }
    
}
