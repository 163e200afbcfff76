/*
 * Turns the server's prepay reply into a WeChat PayReq and hands it to the activity's wxApi. Any
 * non-empty error code shows the same payment-info error toast and hides the loading indicator.
 * The success path sends the request and leaves the loading indicator as it is.
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayInfoWeiXinResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import com.tencent.mm.sdk.modelpay.PayReq;

class WeixinPayCallback extends HttpResponseCallback {
    
    final PaymentActivity activity;
    
    WeixinPayCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse response){
        PayInfoWeiXinResponse res = (PayInfoWeiXinResponse) response;
        if (res.getCode() != null && !res.getCode().equals("")) {
            if(res.getCode().equals("EO2019")){
                AppUtils.showToast(activity, "生成支付信息出错！");
                activity.hideLoading();
            }else {
                AppUtils.showToast(activity, "生成支付信息出错！");
                activity.hideLoading();
            }
        } else {
            // prepayId, nonceStr, timeStamp and sign come from the server reply, while appId,
            // partnerId and the fixed Sign=WXPay package value are set here.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = res.getPreparePayId();
            req.nonceStr = res.getNoncestr();
            req.timeStamp = res.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = res.getSign();
            activity.wxApi.sendReq(req);
        }
        
    }
    
    /**
     * 网络连接失败处理
     */
    @Override
    public void onFailure(int error, Throwable e) {
        // On failure the loading indicator is hidden and the generic http failure string is shown,
        // without calling super.onFailure.
        activity.hideLoading();
        AppUtils.showToast(activity,activity.getString(R.string.http_fail_msg));
    }
}
