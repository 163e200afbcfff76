/*
 * Timer for the ad page. Any message it handles, such as the delayed one sent in onCreate, calls
 * goToMain.
 */
package cn.zalravia.mobile.activity.splash;

import android.os.Handler;
import android.os.Message;

/**
 * 广告页过期处理器，直接跳转到首页
 *
 */
class ADTimeoutHandler extends Handler {

    final ADActivity activity;

    ADTimeoutHandler(ADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.goToMain();
    }
}
