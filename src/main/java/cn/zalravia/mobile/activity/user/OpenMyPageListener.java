/*
 * Receives the JSON result of the authorizer's openMyPage call, which OpenMyPageRunnable starts. A
 * result of -7001 runs a logout sequence: handler message 0, then eAccountLogout with the
 * session's access token, then clearing the user session, then handler message 1. Any other result
 * is ignored. A missing or non-integer "result" ends in a printed JSONException.
 */
package cn.zalravia.mobile.activity.user;

import cn.com.chinatelecom.account.lib.ct.CtListener;
import cn.zalravia.mobile.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OpenMyPageListener implements CtListener {

    final OpenMyPageRunnable runnable;

    OpenMyPageListener(OpenMyPageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void callBack(JSONObject jsonObject) {
        runnable.fragment.logger.e("the listener is: " + jsonObject.toString());
        try {
            int result = jsonObject.getInt("result");
            switch (result) {
                case -7001: // 注销(电信账号注销)
                    runnable.fragment.handler.sendEmptyMessage(0);
                    // The access token is read here, before clearUserSession runs on the next
                    // step.
                    runnable.authorizer.eAccountLogout(runnable
                            .fragment.getApp().getUserSession().getAccessToken());
                    // 清除用户信息
                    AppUtils.clearUserSession(runnable.fragment.getApp());
                    runnable.fragment.handler.sendEmptyMessage(1);
                    break;
                default: // 其它
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
