/*
 * Handles the balance-check reply before a balance payment. It hides the loading indicator and
 * then does one of three things: reports an error code, reports an account state that blocks
 * payment, or opens the pay-password dialog when the balance covers the order price. A non-empty
 * code marks an error, and only EO2036 shows a dialog with the server message.
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CheckBesttonePayResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class BalancePayCallback extends HttpResponseCallback {
    
    final PaymentActivity activity;
    
    BalancePayCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        CheckBesttonePayResponse res = (CheckBesttonePayResponse) response;
        if (res.getCode() != null && !res.getCode().equals("")) {
            if("EO2036".equals(response.getCode())){
                activity.showMessageDialog(response.getMessage(), false);
            }
        } else {
            // An empty code means the status decides the outcome: 0, 2 and 3 each show a blocking
            // message, 1 goes on to compare amounts, and any other value does nothing.
            if (res.getStatus().equals("0")) {
                activity.showMessageDialog("您的账户还未激活，不能支付", false);
            } else if(res.getStatus().equals("1")){
                // Both amounts are parsed as floats. With price 12.50, a balance of 12.5 passes
                // because equal counts as enough, while 12.49 shows the insufficient-balance
                // message.
                float price = Float.parseFloat(activity.orderPrice);
                if (Float.parseFloat(res.getBalance()) >= price) {
                    activity.showPayPasswordDialog();
                } else {
                    activity.showMessageDialog("您的账户余额不足", false);
                }
            }else if(res.getStatus().equals("2")){
                activity.showMessageDialog("您的账户已挂失，不能支付", false);
            }else if(res.getStatus().equals("3")){
                activity.showMessageDialog("您的账户已冻结，不能支付", false);
            }
        }
    }
    
    /**
     * 网络连接失败处理
     */
    @Override
    public void onFailure(int error, Throwable e) {
        // A network failure also clears the loading state and shows the generic http failure
        // string.
        super.onFailure(error, e);
        activity.hideLoading();
        AppUtils.showToast(activity,activity.getString(R.string.http_fail_msg));
    }
}
