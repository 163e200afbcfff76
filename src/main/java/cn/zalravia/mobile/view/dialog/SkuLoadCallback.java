/*
 * Applies the reply for one complete SKU choice to the popup. It stores the SKU's stock, which
 * caps the quantity and is checked in submitOrder. It also stores the SKU's price, which
 * submitOrder sends once it is no longer -1. Failures are ignored, so the previous values stay.
 */
package cn.zalravia.mobile.view.dialog;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SkuRes;
import cn.zalravia.mobile.net.HttpResponseCallback;

class SkuLoadCallback extends HttpResponseCallback {

    final ItemSelectView popup;

    SkuLoadCallback(ItemSelectView popup, Class cls) {
        super(cls);
        this.popup = popup;
    }

    @Override
    public void onSuccess(HttpBaseResponse res) {
        SkuRes skuRes = (SkuRes) res;
        if (skuRes != null) {
            popup.stock = skuRes.getStock();
            popup.stockView.setText("(" + popup.activity.getResources().getString(R.string.goods_detail_text25)
                    + popup.stock + popup.activity.getResources().getString(R.string.goods_detail_text23) + ")");

            // getPriceStr() must parse as a double; the result replaces the -1 default, so
            // submitOrder stops using the goods detail price.
            popup.price = Double.parseDouble(skuRes.getPriceStr());
            popup.priceView.setText(popup.price + "");
        }
    }

    @Override
    public void onFailure(int errno, Throwable ex) {
    }
}
