/*
 * An observer callback that refreshes a BaseMessageListActivity's list on every update and ignores
 * the update's object.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.observer.DataCallback;

/**
 * 收到新消息时刷新会话列表
 */
class MessageListRefreshCallback implements DataCallback {

    final BaseMessageListActivity activity;

    MessageListRefreshCallback(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Object obj) {
        activity.refreshList();
    }
}
