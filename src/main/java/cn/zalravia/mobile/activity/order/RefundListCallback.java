/*
 * Handles the refund list reply for the refund/return list screen. It ends any pull-to-refresh,
 * hides loading and sets the empty view, then replaces or appends to the activity's refundList
 * depending on loadMore. A non-empty result is shown through a new or updated RefundListAdapter in
 * refund mode; an empty result, a login-expired code or any other error code clears the pull
 * list's adapter.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RefundGoodsResponse;
import cn.zalravia.mobile.common.ReturnGoodsResponse.RefundAndReturn;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

class RefundListCallback extends HttpResponseCallback {
    /**
     * When true, the reply must end the pull view's refresh state.
     */
    final boolean isRefresh;
    final RefundOrReturnGoodsListActivity activity;
    /**
     * When true, the page's records are appended to the existing list rather than replacing it.
     */
    final boolean loadMore;

    RefundListCallback(RefundOrReturnGoodsListActivity activity, Class class1, boolean isRefresh, boolean loadMore) {
        super(class1);
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.loadMore = loadMore;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        if (isRefresh)
            activity.pullListView.onRefreshComplete();
        activity.hideLoading();
        RefundGoodsResponse refundgoodsresponse = (RefundGoodsResponse)httpbaseresponse;
        // The empty view is set on every success, so an error view set by an earlier failure is
        // replaced.
        activity.pullListView.setEmptyView(activity.createEmptyView());
        // A null or empty code means success; "21" sends the user to login; any other code shows
        // the server message.
        if (refundgoodsresponse != null)
            if (refundgoodsresponse.getCode() == null || refundgoodsresponse.getCode().equals(""))
            {
                ArrayList<RefundAndReturn> refundList = refundgoodsresponse.getRefunds();
                if (loadMore)
                {
                    // An empty next page leaves the list as it is and only shows a toast.
                    if (refundList != null && refundList.size() > 0)
                        activity.refundList.addAll(refundList);
                    else
                        AppUtils.showToast(activity, "\u6CA1\u6709\u66F4\u591A\u7684\u8BA2\u5355\u6570\u636E");
                } else
                {
                    // A reload replaces the list reference, possibly with null when the reply has
                    // no records.
                    activity.refundList = refundList;
                }
                if (activity.refundList != null && activity.refundList.size() > 0)
                {
                    activity.listView.setVisibility(View.VISIBLE);
                    // The adapter is built lazily; RefundTypeCheckListener sets it to null on a
                    // tab change, so a fresh one is created here.
                    if (activity.adapter == null)
                    {
                        // true fixes the adapter in refund mode, so rows built here use refund
                        // status labels.
                        activity.adapter = new RefundListAdapter(activity, activity.refundList, true);
                        activity.listView.setAdapter(activity.adapter);
                    } else
                    {
                        activity.adapter.updateRefunds(activity.refundList);
                    }
                } else
                {
                    // With no adapter, the pull list shows the empty view set above.
                    activity.pullListView.setAdapter(null);
                }
            } else
            if (httpbaseresponse.getCode().equals("21"))
            {
                AppUtils.redirectToLogin(activity);
                activity.pullListView.setAdapter(null);
            } else
            {
                AppUtils.showToast(activity, refundgoodsresponse.getMessage());
                activity.pullListView.setAdapter(null);
            }
    }

    /**
     * Failure swaps in the activity's error view and clears the adapter so that view is displayed.
     */
    public void onFailure(int i, Throwable throwable) {
        activity.hideLoading();
        if (isRefresh)
            activity.pullListView.onRefreshComplete();
        activity.pullListView.setEmptyView(activity.getErrorView());
        activity.pullListView.setAdapter(null);
    }
}
