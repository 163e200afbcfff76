/*
 * Chooses the payment path once the order's payment info arrives. A zero or unparsable amount goes
 * to handleLingYuanPayResult. Otherwise a non-null bankId selects startNetPay and a null one
 * selects startLingYuanPay, and either is given the response.
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayInfoResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class PayInfoCallback extends HttpResponseCallback {

    final PaymentActivity activity;

    PayInfoCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        PayInfoResponse res = (PayInfoResponse) response;
        int price;
        try {
            // The amount must be a whole-number string. "100" gives 100, while "1.50" or null
            // throws NumberFormatException, is treated as 0 and takes the zero-amount path.
            price = Integer.parseInt(res.getORDERAMOUNT());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            price = 0;
        }
        if (price == 0) {
            activity.handleLingYuanPayResult();
        } else if (activity.bankId != null) {
            activity.startNetPay(res);
        } else {
            activity.startLingYuanPay(res);
        }
    }

    @Override
    public void onFailure(int error, Throwable e) {
        super.onFailure(error, e);
        activity.hideLoading();
    }
}
