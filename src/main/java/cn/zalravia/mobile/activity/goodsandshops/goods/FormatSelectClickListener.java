/*
 * Handles a click on the format selector by asking the fragment's listener to show the SKU
 * properties, passing a flag chosen from the goods detail.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

import cn.zalravia.mobile.common.GoodsDetailRes;

class FormatSelectClickListener implements View.OnClickListener {

    final GoodsFormatFragment fragment;

    final GoodsDetailRes goodsDetail;

    FormatSelectClickListener(GoodsFormatFragment fragment,
            GoodsDetailRes goodsDetail) {
        this.fragment = fragment;
        this.goodsDetail = goodsDetail;
    }

    @Override
    public void onClick(View v) {
        // The flag is false only when getFromMentioning() equals "-1". In either branch, nothing
        // happens until both the listener and the fragment's skuProperties are set.
        if (!goodsDetail.getFromMentioning().equals("-1")) {
            if (fragment.listener != null && fragment.skuProperties != null) {
                fragment.listener.showPropertiesWithState(fragment.skuProperties, true);
            }
        } else {
            if (fragment.listener != null && fragment.skuProperties != null) {
                fragment.listener.showPropertiesWithState(fragment.skuProperties, false);
            }
        }
    }

}
