/*
 * Shows or hides the feedback content area of UserFeedBackActivity according to which radio button
 * in a FlowRadioGroup is checked.
 */
package cn.zalravia.mobile.activity.setting;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.FlowRadioGroup;

/**
 * 建议反馈选中监听器
 *
 */
class FeedbackCheckedListener implements FlowRadioGroup.OnGroupCheckedListener {

    final UserFeedBackActivity activity;

    FeedbackCheckedListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRadioChanged(FlowRadioGroup flowRadioGroup, int checkedId) {
        // The group's current checked id is read instead of the checkedId argument, and any id
        // other than the two options leaves visibility unchanged.
        switch (flowRadioGroup.getCheckedId()) {
            case R.id.feed_back_yes:
                activity.findViewById(R.id.feed_back_yes_content).setVisibility(View.VISIBLE);
                break;
            case R.id.feed_back_non:
                // GONE hides the content area and also stops it from taking layout space.
                activity.findViewById(R.id.feed_back_yes_content).setVisibility(View.GONE);
                break;
        }

    }
}
