/*
 * Toggles the shop-info popup: a tap while it shows closes it, otherwise it opens anchored below
 * the tapped icon.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

/**
 * 点击店铺图标：弹出店铺信息
 */
class ShopIconClickListener implements View.OnClickListener {
    final ShopFragment activity;

    ShopIconClickListener(ShopFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        } else {
            activity.popupWindow.showAsDropDown(v);
        }
    }
}
