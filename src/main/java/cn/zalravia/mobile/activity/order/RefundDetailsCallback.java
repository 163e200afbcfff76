/*
 * Receives the refund details reply: it hides the loading indicator, stores the response on the
 * activity and renders it; on failure it shows the generic http_fail_msg toast.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RefundDetailsResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RefundDetailsCallback extends HttpResponseCallback {
    final RefundOrReturnGoodsDetailsActivity activity;

    RefundDetailsCallback(RefundOrReturnGoodsDetailsActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        activity.hideLoading();
        // The cast assumes the callback was built with the RefundDetailsResponse class; the
        // reply's code is not checked before display.
        activity.refundDetails = (RefundDetailsResponse)httpbaseresponse;
        activity.showRefundDetails(activity.refundDetails);
    }

    public void onFailure(int i, Throwable throwable) {
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
