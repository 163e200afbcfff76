/*
 * Confirm button of the shop-unavailable dialog: dismisses the dialog first, then finishes the
 * shop page.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * 店铺不可用提示框确认：关闭提示并退出店铺页
 */
class ShopDialogCallback implements View.OnClickListener {
    final ShopFragment activity;
    final ConfirmDialog dialog;

    ShopDialogCallback(ShopFragment activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
