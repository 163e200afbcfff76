/*
 * Forwards a tap on the empty-list view to onEmptyViewClick, which in BaseMessageListActivity
 * reloads the list through refreshList.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final BaseMessageListActivity activity;

    EmptyViewClickListener(BaseMessageListActivity anActivity) {
        activity = anActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onEmptyViewClick();
    }
}
