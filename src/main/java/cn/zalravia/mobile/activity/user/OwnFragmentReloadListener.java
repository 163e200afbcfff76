/*
 * Observer callback that makes OwnFragment fetch its unread count again on every update; the data
 * object passed in is not read.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.observer.DataCallback;

class OwnFragmentReloadListener implements DataCallback {

    final OwnFragment fragment;

    OwnFragmentReloadListener(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(Object data) {
        //重新加载数据
        fragment.refreshUnreadCount();
    }
}
