/*
 * Handles taps on the message center summary list: only an item whose type is 1 opens
 * ChatRoomListActivity, while null items and other types do nothing.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.chat.ChatRoomListActivity;

class SummaryItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    SummaryItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter by position, so the tapped view's contents do not
        // matter.
        MessageCenterActivity.SummaryItem item = (MessageCenterActivity.SummaryItem) parent.getAdapter().getItem(position);
        if (item != null && item.type == 1) {
            activity.startActivity(new Intent(activity, ChatRoomListActivity.class));
        }
    }
}
