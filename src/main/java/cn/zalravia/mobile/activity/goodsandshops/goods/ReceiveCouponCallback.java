/*
 * Reports the result of a coupon claim started by CouponPopupWindow.receiveCoupon. A blank code
 * with a success flag shows a success toast. For session user type 4, it also sends a JSON message
 * with the first claimed coupon's name, code and validity through AppUtils.sendWeixinMessage. Code
 * EO0041 shows a duplicate-claim toast, any other reply shows the server's message, and a
 * transport failure shows a fixed failure toast.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ReceiveCouponResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCouponCallback extends HttpResponseCallback {
    final CouponPopupWindow popup;

    ReceiveCouponCallback(CouponPopupWindow popup, Class clazz) {
        super(clazz);
        this.popup = popup;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        ReceiveCouponResponse receiveCouponResponse = (ReceiveCouponResponse) response;
        if (TextUtils.isEmpty(receiveCouponResponse.getCode()) && receiveCouponResponse.isSuccess()) {
            AppUtils.showToast(popup.context, "领取优惠劵成功！");
            // Reads the session again, so the user must still be logged in when the reply arrives,
            // and getData must hold at least one coupon for the index 0 reads.
            if (((BaseActivity) popup.context).getApp().getUserSession().getUserType() == 4) {
                JSONObject object = new JSONObject();
                // A JSONException from any put skips only the send; the success toast has already
                // been shown.
                try {
                    object.put("openId", ((BaseActivity) popup.context).getApp().getUserSession().getOpenId());
                    object.put("name", receiveCouponResponse.getData().get(0).getCouponName());
                    object.put("code", receiveCouponResponse.getData().get(0).getCouponCode());
                    object.put("Invalid", receiveCouponResponse.getData().get(0).getValidDateStr());
                    AppUtils.sendWeixinMessage(3, object.toString());
                } catch (JSONException e) {
                }
            }
        } else if (receiveCouponResponse.getCode().equals("EO0041")) {
            AppUtils.showToast(popup.context, "您已经领取优惠劵，请勿重复领取");
        } else {
            AppUtils.showToast(popup.context, receiveCouponResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
        AppUtils.showToast(popup.context, "领券失败!");
    }
}
