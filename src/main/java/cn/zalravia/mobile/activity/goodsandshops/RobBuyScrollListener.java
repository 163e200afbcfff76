/*
 * Pauses the shared image loader while the list flings and resumes it in any other scroll state,
 * so images load only when scrolling slows or stops.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抢购列表：快速滑动时暂停加载图片，停下后继续
 */
class RobBuyScrollListener implements AbsListView.OnScrollListener {
    final RobBuyListFragment fragment;

    RobBuyScrollListener(RobBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
