/*
 * Starts a background load of older messages when scrolling stops with the first row visible.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚到顶部停下时读更早的聊天记录
 */
class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The visible loading layout works as a busy flag, so a scroll that stops during a load
        // starts no second loader; while hasMoreMessages is false, no load starts here at all.
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                && activity.hasMoreMessages && activity.loadingLayout.getVisibility() != View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadingAnimation.start();
            new MessageHistoryLoader(activity).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
