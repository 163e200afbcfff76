/*
 * Receives the coupon list reply for CouponsListFragment and stores it on the fragment. It then
 * either shows the coupons through a new CouponAdapter or reveals the empty view with a no-coupons
 * tip. Loading is hidden on both success and failure.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CouponsReloadCallback extends HttpResponseCallback {

    final CouponsListFragment fragment;

    CouponsReloadCallback(CouponsListFragment fragment, Class responseClass) {

        super(responseClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {

        super.onSuccess(response);
        fragment.hideLoading();
        // The response is stored before the attachment check, so the fragment keeps the latest
        // data even when it is detached and nothing is drawn.
        fragment.couponsResponse = (FindCouponsResponse) response;
        // A detached fragment has no activity to build the adapter with, so all view work is
        // skipped.
        if (fragment.getActivity() == null || !fragment.isAdded()){ return; }
        if (fragment.couponsResponse.getCouponList() != null &&
                fragment.couponsResponse.getCouponList().size() != 0) {//刷新数据
            // CouponAdapter is an inner class of the fragment, hence the fragment.new form.
            fragment.adapter = fragment.new CouponAdapter(fragment.getActivity(), fragment.couponsResponse.getCouponList());
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            TextView tips = (TextView) fragment.emptyView.findViewById(R.id.coupon_empty_tips);
            tips.setText("您没有可用优惠劵");
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {

        super.onFailure(statusCode, error);
        fragment.hideLoading();
    }
}
