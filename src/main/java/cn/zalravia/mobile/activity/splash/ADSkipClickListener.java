/*
 * Handles the ad screen's skip click: removes pending messages with what 0 from the activity's
 * handler, then calls goToMain.
 */
package cn.zalravia.mobile.activity.splash;

import android.view.View;

/**
 * 广告页跳过按钮点击监听器
 *
 */
class ADSkipClickListener implements View.OnClickListener {

    final ADActivity activity;

    ADSkipClickListener(ADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.removeMessages(0);
        activity.goToMain();
    }
}
