/*
 * An observer callback that redraws the chat list on any update and ignores the object it is
 * given; it does nothing before the adapter exists.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.observer.DataCallback;

/**
 * 消息内容更新(如文件接收完)后刷新列表
 */
class AdapterRefreshCallback implements DataCallback {

    final ChatActivity activity;

    AdapterRefreshCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Object obj) {
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
