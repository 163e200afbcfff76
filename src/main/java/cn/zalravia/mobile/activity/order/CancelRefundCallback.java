/*
 * Handles a server reply on the refund details screen: when the reply reports success it reloads
 * the details for the activity's current refundId so the screen shows the new state.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CancelRefundCallback extends HttpResponseCallback {
    final RefundOrReturnGoodsDetailsActivity activity;

    CancelRefundCallback(RefundOrReturnGoodsDetailsActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        if (httpbaseresponse.isSuccess())
            activity.loadRefundDetails(activity.refundId);
    }

    /**
     * Failures are ignored here, with no toast and no loading change.
     */
    public void onFailure(int i, Throwable throwable) {
    }
}
