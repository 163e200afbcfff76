package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.observer.DataCallback;

class GoodsIndexReloadCallback implements DataCallback {

    final GoodsNewIndexFragment fragment;

    GoodsIndexReloadCallback(final GoodsNewIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(final Object data) {
        this.fragment.refreshUnreadCount();
    }

}
