// Stand-in for WeChat SDK's payment request com.tencent.mm.sdk.modelpay.PayReq (filled by
// BestTonePay and cn.zalravia.mobile.activity.pay.WeixinPayCallback, sent through IWXAPI.sendReq).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
