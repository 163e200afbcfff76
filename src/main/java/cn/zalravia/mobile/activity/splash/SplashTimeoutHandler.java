/*
 * Splash-screen timer: any message it receives opens MainActivity and finishes the splash
 * activity, whatever its what value.
 */
package cn.zalravia.mobile.activity.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.activity.MainActivity;

// 跳转到首页
class SplashTimeoutHandler extends Handler {

    final SplashActivity activity;

    SplashTimeoutHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
