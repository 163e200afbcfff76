/*
 * Handles the reply to submitting a cross-border order. When the response code is empty, it opens
 * PayerBrowserActivity with the payment URL and order id and closes the order screen. Otherwise it
 * shows the server's solution text as a toast. A failure only hides the loading indicator.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.text.TextUtils;

import cn.zalravia.mobile.activity.browser.PayerBrowserActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SubmitOrderCallback extends HttpResponseCallback {

    final CommitAcrossBorderActivity activity;

    SubmitOrderCallback(CommitAcrossBorderActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsSubmitReponse submitResponse = (GoodsSubmitReponse) response;

        if (TextUtils.isEmpty(submitResponse.getCode())) {
            Intent intent = new Intent(activity, PayerBrowserActivity.class);
            // PayerBrowserActivity reads these values under the extra keys "url" and "orderId".
            intent.putExtra("url", submitResponse.getCrossPayUrl());
            intent.putExtra("orderId", submitResponse.getOrderId());
            activity.startActivity(intent);
            // Finishing after the payment screen starts removes the submitted form from the back
            // stack, so going back from payment does not reopen it.
            activity.finish();
        } else {
            AppUtils.showToast(activity, submitResponse.getSolution());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
