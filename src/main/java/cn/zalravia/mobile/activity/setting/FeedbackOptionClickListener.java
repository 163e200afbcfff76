/*
 * Fills in one rating row of the feedback screen after the user picks an item from a choice
 * dialog. Each instance is bound to the id of the row that opened the dialog. On click it looks up
 * the chosen label in the feedback string array, shows it in that row's text view and stores the
 * one-based choice as the view's tag.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.DialogInterface;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 意见反馈，选项点击监听器
 *
 */
class FeedbackOptionClickListener implements DialogInterface.OnClickListener {

    final UserFeedBackActivity activity;
    /**
     * Id of the row view that opened the dialog; it selects which text view is updated.
     */
    final int which;

    FeedbackOptionClickListener(UserFeedBackActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.logger.d("=============================" + i);
        // The dialog index i picks the label from this array, so the dialog must list the same
        // items in the same order; e.g. choosing the third entry (i = 2) shows items[2] and stores
        // tag 3.
        String[] items = activity.getResources().getStringArray(R.array.feed_back_list);
        // Only the five listed row ids update a view; any other id changes nothing.
        switch (this.which) {
            // 打开页面速度
            case R.id.feed_back_yes_page_speed:
                ((TextView) activity.findViewById(R.id.feed_back_yes_page_speed_tv)).setText(items[i]);
                ((TextView) activity.findViewById(R.id.feed_back_yes_page_speed_tv)).setTag(i + 1);
                break;
            case R.id.feed_back_yes_page_desi:
                ((TextView) activity.findViewById(R.id.feed_back_yes_page_desi_tv)).setText(items[i]);
                ((TextView) activity.findViewById(R.id.feed_back_yes_page_desi_tv)).setTag(i + 1);
                break;
            case R.id.feed_back_yes_paiban:
                ((TextView) activity.findViewById(R.id.feed_back_yes_paiban_tv)).setText(items[i]);
                ((TextView) activity.findViewById(R.id.feed_back_yes_paiban_tv)).setTag(i + 1);
                break;
            case R.id.feed_back_yes_action:
                ((TextView) activity.findViewById(R.id.feed_back_yes_action_tv)).setText(items[i]);
                ((TextView) activity.findViewById(R.id.feed_back_yes_action_tv)).setTag(i + 1);
                break;
            case R.id.feed_back_yes_content_nice:
                ((TextView) activity.findViewById(R.id.feed_back_yes_content_nice_tv)).setText(items[i]);
                ((TextView) activity.findViewById(R.id.feed_back_yes_content_nice_tv)).setTag(i + 1);
                break;
        }
    }
}
