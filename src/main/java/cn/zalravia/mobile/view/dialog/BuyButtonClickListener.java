/*
 * Click handler for the popup's main submit button, whose checks depend on the popup's current
 * mode. Users without a session go to login. Otherwise the group-buy, flash-sale and all remaining
 * modes each check the quantity and SKU choice. Each then builds an OrderInfoCommit with its own
 * from value and passes it to ItemSelectView.submitOrder, which picks the cart request or order
 * screen by mode.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 提交按钮点击事件
 */
class BuyButtonClickListener implements View.OnClickListener {
    final ItemSelectView popup;

    BuyButtonClickListener(ItemSelectView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (((MallApplication) popup.activity.getApplication()).getUserSession() == null) {
            popup.activity.goToLogin();
        } else {
            // Group buy uses from 1 and sets no address type.
            if (popup.mode == ItemSelectView.MODE_GROUP_BUY) {// 团购
                if (popup.skuSelected) {
                    if ("0".equals(popup.numberInput.getText().toString().trim())) {
                        AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                                R.string.goods_detail_text16));
                    } else {
                        OrderInfoCommit commit = new OrderInfoCommit();
                        commit.setFrom(1);
                        popup.submitOrder(commit);
                    }
                } else {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text17));
                }
            } else if (popup.mode == ItemSelectView.MODE_FLASH_SALE) {// 限时抢购
                // In flash-sale mode an incomplete SKU choice does nothing and shows no toast,
                // unlike the other branches.
                if (popup.skuSelected) {
                    String num = popup.numberInput.getText().toString().trim();
                    if ("0".equals(num)) {
                        AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                                R.string.goods_detail_text16));
                    } else if (popup.getPurchaseLimit() > 0
                            && Integer.valueOf(num).intValue() > popup.getPurchaseLimit()) { // 限制数量，超过设置不可购买
                        AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                                R.string.rob_detail_text06)
                                + popup.getPurchaseLimit() + popup.activity.getResources().getString(R.string.goods_detail_text23));
                    } else {
                        OrderInfoCommit commit = new OrderInfoCommit();
                        // Flash-sale orders use from 4.
                        commit.setFrom(4);
                        popup.submitOrder(commit);
                    }
                }
            } else {
                // Every other mode, cart mode included, lands here: from 0 plus the popup's
                // address type, which is -1 unless set.
                if (popup.skuSelected) {
                    if ("0".equals(popup.numberInput.getText().toString().trim())) {
                        AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                                R.string.goods_detail_text16));
                    } else {
                        OrderInfoCommit commit = new OrderInfoCommit();
                        commit.setFrom(0);
                        commit.setAddressType(popup.getAddressType());
                        popup.submitOrder(commit);
                    }
                } else {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text17));
                }
            }
        }
    }
}
