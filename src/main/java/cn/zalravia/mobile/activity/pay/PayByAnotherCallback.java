/*
 * Handles each reply to the pay-by-another status query. On a reply with no error code it stores
 * the returned order id. On status 102 it also shows a paid dialog that cannot be cancelled and
 * stops the repeated query. Replies with an error code, and other statuses, leave any scheduled
 * re-query in place.
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayByAnotherResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.view.ConfirmDialog;

class PayByAnotherCallback extends HttpResponseCallback {
    
    final PaymentActivity activity;
    
    PayByAnotherCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse response) {
        if (response.getCode() == null || response.getCode().equals("")) {
            PayByAnotherResponse res = (PayByAnotherResponse) response;
            // The order id is overwritten on every error-free reply, whatever the status.
            activity.orderId = res.getOrderID();
            if (res.getStatus() == 102) {
                ConfirmDialog dialog =
                new ConfirmDialog(activity);
                dialog.setMessage("亲，订单已支付成功");
                // Outside taps and the back key cannot close the dialog, so the positive button,
                // which leads to handlePayResult(true), is the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setPositiveButton(new PaySuccessDismissListener(this, dialog));
                // show() can throw if the activity window is gone. The exception is only logged,
                // and the poll is still cancelled below.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears queued what-0 messages on delayHandler, the same handler PollHandler
                // reschedules itself on every 3 seconds.
                activity.delayHandler.removeMessages(0);
            }
        }
    }
    
    @Override
    public void onFailure(int error, Throwable e) {
        super.onFailure(error, e);
    }
}
