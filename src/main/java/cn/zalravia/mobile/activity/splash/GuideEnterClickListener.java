/*
 * Ends the guide when its enter button is tapped. It marks the guide as done in login preferences,
 * opens the main activity and finishes the guide so it leaves the back stack. The skip listener
 * and the page listener run the same three steps.
 */
package cn.zalravia.mobile.activity.splash;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;

/**
 * 导航页点击进入体验按钮
 *
 */
class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 保存引导页结束标识
        LoginPreferenceManager.getInstance().putInt(GuideActivity.GUIDE_KEY, GuideActivity.GUIDE_DONE_VALUE);

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
