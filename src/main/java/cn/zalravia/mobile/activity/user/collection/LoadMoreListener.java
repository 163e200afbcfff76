package cn.zalravia.mobile.activity.user.collection;

import com.fortysevendeg.swipelistview.SwipeXListView;

class LoadMoreListener implements SwipeXListView.a_2 {
    final CollectGoodsFragment fragment;

    LoadMoreListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        fragment.loadCollects(false);
    }
}
