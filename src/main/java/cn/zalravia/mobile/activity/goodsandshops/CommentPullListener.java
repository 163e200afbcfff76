/*
 * Loads the next page of goods comments when the list is pulled up, and stops once the last page
 * is reached.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 商品详情评论上拉加载下一页
 */
class CommentPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GoodsDetailFragment fragment;

    CommentPullListener(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page 2 of 3, the page moves to 3 and is loaded. At 3 of 3 only the refresh spinner
        // is closed.
        if (fragment.commentCurrentPage < fragment.commentPageCount) {
            fragment.commentCurrentPage++;
            fragment.loadReviews(fragment.commentCurrentPage, 0);
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
