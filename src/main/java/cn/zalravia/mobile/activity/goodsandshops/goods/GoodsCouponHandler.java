/*
 * Handles the reply to a coupon request for a GoodsFormatFragment. On success with an empty
 * response code, it shows the fragment's coupon selector and passes the reply to the format dialog
 * when at least one coupon type came back; otherwise it hides the selector. A failure only goes to
 * the base callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShopCouponResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsCouponHandler extends HttpResponseCallback
{
    final GoodsFormatFragment fragment;

    GoodsCouponHandler(GoodsFormatFragment fragment, Class responseClass)
    {
        super(responseClass);
        this.fragment = fragment;
    }

    public void onFailure(int i, Throwable throwable)
    {
        super.onFailure(i, throwable);
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse)
    {
        super.onSuccess(httpbaseresponse);
        // The cast relies on ShopCouponResponse being the responseClass given to the constructor.
        ShopCouponResponse couponResponse = (ShopCouponResponse)httpbaseresponse;
        // A non-empty code leaves the selector's visibility as it was.
        if (TextUtils.isEmpty(couponResponse.getCode()))
            if (couponResponse.getCouponTypeResponses() != null && couponResponse.getCouponTypeResponses().size() > 0)
            {
                fragment.rootView.findViewById(R.id.coupon_select).setVisibility(View.VISIBLE);
                fragment.formatDialog.showCoupons(couponResponse);
            } else
            {
                fragment.rootView.findViewById(R.id.coupon_select).setVisibility(View.GONE);
            }
    }
}
