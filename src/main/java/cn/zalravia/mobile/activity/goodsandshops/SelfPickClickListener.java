/*
 * Handles the self-pickup tap: when fromMentioning is "-1" it starts a fresh orderInfoCommit
 * marked from 1 and opens the buy popup in mode 0, otherwise it only shows a toast.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

class SelfPickClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    SelfPickClickListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.goodsDetail.getFromMentioning().equals("-1")) {
            fragment.orderInfoCommit = new OrderInfoCommit();
            fragment.orderInfoCommit.setFrom(1);// 自提
            fragment.buyPopup.updateMode(0);
            fragment.buyPopup.showAtLocation(view, 0, 0, 0);
        } else {
            // No order data is created on this path, so the fragment's existing orderInfoCommit
            // stays as it was.
            AppUtils.showToast(fragment, "\u81EA\u63D0\u5546\u54C1\u76EE\u524D\u65E0\u6CD5\u52A0\u5165\u8D2D\u7269\u8F66");
        }
    }
}
