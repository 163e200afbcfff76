/*
 * Toggles the favourite state of the goods on click. With a user session it calls cancelCollect or
 * collectGoods depending on activity.collected; otherwise it sends the user to login.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

import cn.zalravia.mobile.view.ClickListener;

class CollectClickListener extends ClickListener {
    final GoodsDetailActivity activity;

    CollectClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (activity.app.getUserSession() != null) {
            if (activity.collected) {
                activity.cancelCollect(activity.goodsId);
            } else {
                activity.collectGoods();
            }

        } else {
            activity.goToLogin();
        }
    }
}
