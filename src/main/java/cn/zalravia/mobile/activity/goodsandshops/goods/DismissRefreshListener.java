/*
 * When a popup on the goods detail screen closes, hides the popup background and refreshes the SKU
 * text in the first fragment. That fragment must be a GoodsFormatFragment for the cast to succeed.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.widget.PopupWindow;

class DismissRefreshListener implements PopupWindow.OnDismissListener {
    final GoodsDetailActivity activity;

    DismissRefreshListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss() {
        activity.hidePopupBackground();
        ((GoodsFormatFragment) activity.fragments.get(0)).updateSkuText();
    }
}
