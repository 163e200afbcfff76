/*
 * Data-change listener that, on any update, makes the message list activity reload its list; the
 * object passed to onUpdate is ignored.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.observer.DataCallback;

/**
 * 消息状态变化时重新读取会话列表
 */
class MessageListReloadCallback implements DataCallback {

    final BaseMessageListActivity activity;

    MessageListReloadCallback(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Object obj) {
        activity.refreshList();
    }
}
