/*
 * Opens the ad's target when the ad image is tapped, routing through DeepLinkRouter and then
 * closing the ad page.
 */
package cn.zalravia.mobile.activity.splash;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;

/**
 * 广告页点击后跳转
 *
 */
class ADLinkClickListener implements View.OnClickListener {

    final ADActivity activity;

    ADLinkClickListener(ADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With an empty link the tap is ignored, and the pending timeout still leads to
        // MainActivity.
        if (! TextUtils.isEmpty(activity.linkObj.getLink())) {

            // Cancels the timeout so MainActivity isn't also opened over the routed screen.
            activity.handler.removeMessages(0);

            // 统一处理app->app内跳转
            DeepLinkRouter.getInstance(activity).openLayoutTarget(activity.linkObj);

            activity.finish();
        }
    }
}
