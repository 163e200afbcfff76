/*
 * Receives the cart-count reply for GoodsDetailActivity and writes the number into the activity's
 * shopCarCount badge. The badge is made visible only for a successful reply with a count above
 * zero; nothing here hides it again.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShopCarCountResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CartCountCallback extends HttpResponseCallback {
    final GoodsDetailActivity activity;

    CartCountCallback(GoodsDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        ShopCarCountResponse shopCarCountResponse = (ShopCarCountResponse) response;
        if (shopCarCountResponse.isSuccess() && shopCarCountResponse.getText() > 0) {
            activity.shopCarCount.setVisibility(View.VISIBLE);
            // Counts above 999 keep the badge visible but leave its existing text as it was; for
            // example, 1200 does not overwrite the text, while 42 sets "42".
            if (shopCarCountResponse.getText() <= 999) {
                activity.shopCarCount.setText("" + shopCarCountResponse.getText());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
    }
}
