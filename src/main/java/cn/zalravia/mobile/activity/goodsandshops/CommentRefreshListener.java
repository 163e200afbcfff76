/*
 * Pull-to-load handler for the review list: requests the page held in currentPage, passing 0 to
 * mark it as a user pull so CommentResponseHandler may show a no-more toast.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 评论列表上拉加载下一页
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadReviews(activity.currentPage, 0);
    }
}
