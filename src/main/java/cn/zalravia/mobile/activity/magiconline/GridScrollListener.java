/*
 * Watches the goods grid of MagicMoreGoodsActivity and acts only on scroll state changes;
 * per-frame onScroll calls are ignored.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;
import android.widget.AbsListView;

// 商品列表滚动停在顶部时重新显示标签栏
class GridScrollListener implements AbsListView.OnScrollListener {
    final MagicMoreGoodsActivity activity;
    GridScrollListener(MagicMoreGoodsActivity activity) {
        this.activity = activity;
    }
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both conditions are needed: scrolling has stopped and the first item is at position 0.
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            activity.tabGroup.setVisibility(View.VISIBLE);
        }
    }
    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
