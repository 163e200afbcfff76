/*
 * Runnable that starts payment through the BestTone gateway with a given bank. It adds the bank id
 * to the order map and calls pay, naming PayResultActivity as the result page. Any exception is
 * logged and reported to the activity's handler as message -1.
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;

import com.solvilor.netpay.business.BestTonePay;
import com.solvilor.netpay.util.PayUtil;

import java.util.Map;

/**
 * 在后台经翼支付网关支付：网关答复后由支付宝（结果页PayResultActivity）或银联支付控件支付，失败时提示
 */
class NetPayTask implements Runnable {

    final PaymentActivity activity;
    final String bank;
    /**
     * Order fields supplied by the caller; run adds bankId to this same map.
     */
    final Map<String, String> payInfo;

    NetPayTask(PaymentActivity activity, String bank, Map<String, String> payInfo) {
        this.activity = activity;
        this.bank = bank;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        try {
            // Looks up the bank's id as a property keyed by the bank string.
            payInfo.put("bankId", PayUtil.getInstance(activity).getPropStr(bank));
            new BestTonePay(activity, PayResultActivity.class).pay(payInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // The message goes through the activity's Handler rather than touching UI here.
            activity.wxHandler.sendEmptyMessage(-1);
        }
    }
}
