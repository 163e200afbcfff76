/*
 * Handles the reply to a submission from the refund details screen: it hides loading, and on
 * success shows a toast and reloads the details for refundId; otherwise it shows a different
 * toast.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SaveLogisticsCallback extends HttpResponseCallback {
    final RefundOrReturnGoodsDetailsActivity activity;

    SaveLogisticsCallback(RefundOrReturnGoodsDetailsActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        activity.hideLoading();
        if (httpbaseresponse.isSuccess()) {
            AppUtils.showToast(activity, "\u63D0\u4EA4\u6210\u529F");
            activity.loadRefundDetails(activity.refundId);
        } else {
            AppUtils.showToast(activity, "\u63D0\u4EA4\u5931\u8D25");
        }
    }

    /**
     * Network or HTTP failure shows the app's generic http_fail_msg string instead.
     */
    public void onFailure(int i, Throwable throwable) {
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
