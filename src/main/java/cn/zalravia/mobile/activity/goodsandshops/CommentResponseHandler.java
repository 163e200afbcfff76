/*
 * Handles one page of reviews: on success appends them to the adapter and advances the page
 * counter; on an error code or network failure shows a toast. Either way the loading view is
 * hidden and the pull-to-refresh spinner is stopped before the body is inspected.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 评论列表回调：追加一页评论，取完最后一页后不再上拉
 */
class CommentResponseHandler extends HttpResponseCallback {
    final CommentListActivity activity;
    /**
     * 0 marks a load started by the user's pull; only then does an empty page produce a toast.
     */
    final int fromRefresh;

    CommentResponseHandler(CommentListActivity activity, Class clazz, int fromRefresh) {
        super(clazz);
        this.activity = activity;
        this.fromRefresh = fromRefresh;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        activity.refreshListView.onRefreshComplete();
        GoodsReviewResponse reviewResponse = (GoodsReviewResponse) response;
        if (TextUtils.isEmpty(response.getCode())) {
            // An empty page returns before currentPage is advanced, so the next pull asks for the
            // same page again.
            if (reviewResponse.getGoodsReviewList() == null || reviewResponse.getGoodsReviewList().isEmpty()) {
                if (fromRefresh == 0) {
                    AppUtils.showToast(activity, "没有更多评论了");
                }
                return;
            }
            activity.adapter.addData(reviewResponse.getGoodsReviewList());
            // currentPage names the next page to fetch, e.g. after page 3 of 3 arrives it becomes
            // 4, which exceeds totalPage and disables further pulls.
            activity.currentPage++;
            if (activity.currentPage > reviewResponse.getTotalPage()) {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            AppUtils.showToast(activity, response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
        activity.refreshListView.onRefreshComplete();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
