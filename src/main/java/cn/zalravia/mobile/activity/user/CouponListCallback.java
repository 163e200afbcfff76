/*
 * Handles the result of a coupon list request for CouponListFragment. On success it hides loading,
 * ends any pull-to-refresh, sets the normal empty view and hands the response and the loadMore
 * flag to the fragment. On failure it does the same cleanup but shows the error view instead.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MyCouponListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * Http response callback of coupon list.
 */
class CouponListCallback extends HttpResponseCallback {

    final CouponListFragment fragment;

    final boolean refresh;

    final boolean loadMore;

    CouponListCallback(CouponListFragment fragment, Class<? extends HttpBaseResponse> responseType, boolean refresh,
                       boolean loadMore) {
        super(responseType);
        this.fragment = fragment;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(HttpBaseResponse httpBaseResponse) {
        fragment.hideLoading();
        // Only requests started by a pull gesture have a refresh indicator to stop.
        if (refresh) {
            fragment.listView.onRefreshComplete();
        }
        // The empty view is reset on success so that an earlier error view is not left showing.
        fragment.listView.setEmptyView(fragment.getEmptyView());
        MyCouponListResponse couponListResponse = (MyCouponListResponse) httpBaseResponse;
        fragment.onCouponListLoaded(couponListResponse, loadMore);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        if (refresh) {
            fragment.listView.onRefreshComplete();
        }
        fragment.listView.setEmptyView(fragment.getErrorView());
        // Clearing the adapter leaves the list with no rows, so the error view set just above is
        // what the user sees.
        fragment.listView.setAdapter(null);
    }
}
