/*
 * Handles the reply to an add-to-cart request sent from GoodsDetailActivity. On success it hides
 * the activity's loading indicator, then picks one outcome from the response code. A blank code
 * with a success flag shows a toast and reloads the cart count. Codes EC000, EC003 and EC006 and
 * the login code each map to a fixed string resource or a login redirect, and any other reply
 * shows the server's message. A transport failure also hides loading and shows the same toast used
 * for code EC000.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AddIncarRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class AddToCartCallback extends HttpResponseCallback {
    final GoodsDetailActivity activity;

    AddToCartCallback(GoodsDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Loading is hidden before the null check, so the indicator goes away even when the cast
        // response is null.
        activity.hideLoading();
        AddIncarRes addIncarRes = (AddIncarRes) response;
        if (addIncarRes != null) {
            if (TextUtils.isEmpty(addIncarRes.getCode()) && addIncarRes.isSuccess()) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text18));
                // Reloads the count so the cart badge reflects the newly added item.
                activity.loadCartCount();
            } else if ("EC000".equals(addIncarRes.getCode())) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text19));
            } else if (response.getCode().equals("21")) {// 需要重新登录
                AppUtils.redirectToLogin(activity);
            } else if ("EC003".equals(addIncarRes.getCode())) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text20));
            } else if ("EC006".equals(addIncarRes.getCode())) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text21));
            } else {
                AppUtils.showToast(activity, addIncarRes.getMessage());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        activity.hideLoading();
        // 加入购物车失败
        AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text19));
    }
}
