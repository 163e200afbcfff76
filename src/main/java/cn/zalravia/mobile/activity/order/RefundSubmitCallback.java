/*
 * Handles the server reply to a refund or return submission made from its activity. A null or
 * empty code counts as success, which shows a toast, sets the result to OK and closes the
 * activity. Any other code shows the server's message and keeps the activity open.
 */
package cn.zalravia.mobile.activity.order;

import android.app.Activity;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RefundGoodsResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RefundSubmitCallback extends HttpResponseCallback {
    final RefundOrReturnGoodsActivity activity;

    RefundSubmitCallback(RefundOrReturnGoodsActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        activity.hideLoading();
        RefundGoodsResponse refundgoodsresponse = (RefundGoodsResponse)httpbaseresponse;
        // A null reply does nothing beyond hiding the loading indicator.
        if (refundgoodsresponse != null)
            if (refundgoodsresponse.getCode() == null || refundgoodsresponse.getCode().equals(""))
            {
                // Type 0 picks the first toast text, and every other type picks the second.
                if (activity.type == 0)
                    AppUtils.showToast(activity, "\u63D0\u4EA4\u9000\u8D27\u7533\u8BF7\u6210\u529F");
                else
                    AppUtils.showToast(activity, "\u63D0\u4EA4\u9000\u6B3E\u7533\u8BF7\u6210\u529F");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else
            {
                AppUtils.showToast(activity, refundgoodsresponse.getMessage());
            }
    }

    /**
     * Failure only hides the loading indicator and shows the user no message.
     */
    public void onFailure(int i, Throwable throwable) {
        activity.hideLoading();
    }
}
