/*
 * Handles the server's reply to a pay-by-another history request and updates the owning activity's
 * list, adapter, page counter and empty or error view. The activity holds all of this shared
 * state, and the callback changes its fields directly. The two flags fixed at construction say
 * whether the request came from a pull-to-refresh, so the refresh indicator must be stopped, and
 * whether it fetched a further page, so results are appended rather than replacing the list.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayByAnotherHistoryResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

class PayByAnotherHistoryCallback extends HttpResponseCallback {

    final PayByAnotherActivity activity;
    final boolean refreshing;
    final boolean loadMore;

    PayByAnotherHistoryCallback(final PayByAnotherActivity activity, final Class responseType,
                                final boolean refreshing, final boolean loadMore) {
        super(responseType);
        this.activity = activity;
        this.refreshing = refreshing;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        activity.hideLoading();
        if (refreshing) {
            activity.refreshListView.onRefreshComplete();
        }

        // A non-empty code marks a failure; a null or empty code means success. Code "21" sends
        // the user to login, and any other code shows the server's message.
        if (response.getCode() != null && !response.getCode().equals("")) {
            if (response.getCode().equals("21")) {
                AppUtils.redirectToLogin(activity);
            } else {
                AppUtils.showToast(activity, response.getMessage());
            }
        } else {
            // This cast only holds when the constructor was given the PayByAnotherHistoryResponse
            // class as its response type.
            PayByAnotherHistoryResponse yourPayResponse = (PayByAnotherHistoryResponse) response;
            ArrayList<PayByAnotherHistoryResponse.PayByAnotherHistory> orderPaymentAdvanceInfos =
                    yourPayResponse.getOrderPaymentAdvanceInfos();
            if (loadMore) {
                if (orderPaymentAdvanceInfos != null && orderPaymentAdvanceInfos.size() > 0) {
                    activity.historyList.addAll(orderPaymentAdvanceInfos);
                } else {
                    //没有更多支付信息，下次仍取这一页
                    activity.currentPage--;
                    AppUtils.showToast(activity, activity.getString(R.string.no_more_pay_history));
                    return;
                }
            } else {
                // A first load or refresh replaces the whole list, so a null result leaves it
                // empty.
                activity.historyList.clear();
                if (orderPaymentAdvanceInfos != null) {
                    activity.historyList.addAll(orderPaymentAdvanceInfos);
                }
            }

            if (activity.historyList != null && activity.historyList.size() > 0) {
                // The adapter is created on the first non-empty result; later results only notify
                // it.
                if (activity.historyAdapter == null) {
                    activity.historyAdapter = activity.new PayByAnotherAdapter();
                    activity.listView.setAdapter(activity.historyAdapter);
                } else {
                    activity.historyAdapter.notifyDataSetChanged();
                }
            } else {
                if (activity.historyAdapter != null) {
                    activity.historyAdapter.notifyDataSetChanged();
                }
                activity.refreshListView.setEmptyView(activity.getEmptyView());
            }

        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        super.onFailure(statusCode, throwable);
        activity.hideLoading();
        if (refreshing) {
            activity.refreshListView.onRefreshComplete();
        }
        if (loadMore) {
            // A failed page load also steps currentPage back, so the same page is asked for again.
            activity.currentPage--;
        }
        // The error view is set even when earlier pages are already in the list.
        activity.refreshListView.setEmptyView(activity.getErrorView());
    }
}
