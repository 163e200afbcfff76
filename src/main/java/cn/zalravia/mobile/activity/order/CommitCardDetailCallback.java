/*
 * Fills the card checkout screen from the goods detail the server returns: image, name, unit
 * price, shop name and a total line. The reply is used only when it is non-null and its code is
 * empty; otherwise nothing on screen changes. Loading is hidden in both the success and failure
 * paths.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

class CommitCardDetailCallback extends HttpResponseCallback {
    final CommitCardActivity activity;

    CommitCardDetailCallback(CommitCardActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsDetailRes goodsDetailRes = (GoodsDetailRes) response;
        if (goodsDetailRes != null
                && TextUtils.isEmpty(goodsDetailRes.getCode())) {
            // The image is requested only when img1 is non-empty; its URL is base plus path plus
            // "_98x98", so "a/b.jpg" becomes IMAGE_BASE_URL + "a/b.jpg_98x98".
            if (!TextUtils.isEmpty(goodsDetailRes.getGoodsImage().getImg1()))
                ImageLoader.getInstance().displayImage(
                        AppConfig.IMAGE_BASE_URL
                                + goodsDetailRes.getGoodsImage().getImg1()
                                + "_98x98", activity.itemImage);
            activity.itemName.setText(goodsDetailRes.getName());
            // The price string is shown as received, with no number formatting; the total line
            // below uses the same value, so the total equals one item's price.
            activity.itemPrice.setText("¥" + goodsDetailRes.getPrice());
            ((TextView) activity.findViewById(R.id.commitorder_shop_name))
                    .setText(goodsDetailRes.getShopName());
            ((TextView) activity.findViewById(R.id.card_total_price))
                    .setText("合计： ¥" + goodsDetailRes.getPrice());
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        activity.hideLoading();
    }
}
