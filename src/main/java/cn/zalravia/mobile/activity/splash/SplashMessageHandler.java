/*
 * Decides where the app goes when the splash delay ends. On MSG_ENTER_MAIN it checks in order. If
 * the guide is not done, it opens GuideActivity. If the launch intent has a view-type action,
 * DeepLinkRouter routes it. If there is a push_data bundle, it is opened as a JSON action.
 * Otherwise restoreSession requests the normal splash data. Each branch ends the handling, so only
 * one path runs.
 */
package cn.zalravia.mobile.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;

/**
 * 闪屏消息处理器
 *
 */
class SplashMessageHandler extends Handler {

    final SplashActivity activity;

    SplashMessageHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case SplashActivity.MSG_ENTER_MAIN:
                activity.logger.d("======================== handler is finish");
                // Any stored value other than the done value, including an unset one, shows the
                // guide.
                if (LoginPreferenceManager.getInstance().getInt(GuideActivity.GUIDE_KEY) != GuideActivity.GUIDE_DONE_VALUE) {// 打开引导页
                    Intent intent = new Intent(activity, GuideActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String action = activity.getIntent().getAction();
                    // The intent action is compared against the view action and two category
                    // strings; a match routes the intent and finishes the splash.
                    if (Intent.ACTION_VIEW.equals(action) ||
                            Intent.CATEGORY_BROWSABLE.equals(action) ||
                            Intent.CATEGORY_DEFAULT.equals(action)) {//app-》app跳转
                        DeepLinkRouter.getInstance(activity).handleViewIntent(activity.getIntent());
                        activity.finish();
                        return;
                    }

                    Bundle pushData = activity.getIntent().getBundleExtra("push_data");
                    if (pushData != null) {// 处理推送流程
                        // Reads the key "josn" as it is spelled. The splash activity is not
                        // finished on this path.
                        String josnAction = pushData.getString("josn");
                        String description = pushData.getString("description");

                        DeepLinkRouter.getInstance(activity).openJsonAction(josnAction, description);
                        return;
                    }

                    // 访问启动页正常流程
                    activity.restoreSession();
                }
                break;
        }
    }
}
