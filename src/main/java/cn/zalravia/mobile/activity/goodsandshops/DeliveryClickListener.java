/*
 * Opens the shared buy popup for a delivery order: each tap replaces the fragment's
 * orderInfoCommit with a fresh one marked from 0, then picks popup mode 1 or 3 from the goods
 * detail's fromMentioning value.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.common.OrderInfoCommit;

class DeliveryClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    DeliveryClickListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 applies only when fromMentioning is exactly "-1"; that branch also passes the
        // goods' address type, which the mode 3 branch leaves unset.
        if (fragment.goodsDetail.getFromMentioning().equals("-1")) {
            fragment.orderInfoCommit = new OrderInfoCommit();
            fragment.orderInfoCommit.setFrom(0);
            fragment.buyPopup.updateMode(1);
            if (fragment.storeId != null) {// 如果门店存在就执行这段代码
                fragment.buyPopup.setStoreId(fragment.storeId);
            }
            fragment.buyPopup.setAddressType(fragment.goodsDetail.getAddressType());
            fragment.buyPopup.showAtLocation(view, 0, 0, 0);
        } else {
            fragment.orderInfoCommit = new OrderInfoCommit();
            fragment.orderInfoCommit.setFrom(0);
            fragment.buyPopup.updateMode(3);
            if (fragment.storeId != null) {// 如果门店存在就执行这段代码
                fragment.buyPopup.setStoreId(fragment.storeId);
            }
            fragment.buyPopup.showAtLocation(view, 0, 0, 0);
        }
    }
}
