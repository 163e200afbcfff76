/*
 * Handles the buy-now click on the rush-buy detail. A goods item without SKUs is ordered at once,
 * while one with SKUs opens the buy popup so a SKU can be chosen first.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.Gravity;
import android.view.View;

import cn.zalravia.mobile.common.OrderInfoCommit;

/**
 * 抢购详情：立即抢购。无规格直接下单，有规格先选规格
 */
class RobBuyNowClickListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    RobBuyNowClickListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.activityDetail.getIsSku()) {
            case 0:
                // For isSku 0 a fresh, empty order commit is kept on the screen and passed
                // straight to addToOrder.
                fragment.orderCommit = new OrderInfoCommit();
                fragment.addToOrder(fragment.orderCommit);
                break;
            case 1:
                // buyPopup stays null until the goods detail has loaded, so a click before then
                // does nothing.
                if (fragment.buyPopup != null) {
                    fragment.buyPopup.setType(5);
                    fragment.buyPopup.setActivityId(fragment.activityDetail.getActivityId());
                    // The popup gets type 5 and the activity id before it is shown over the
                    // clicked view.
                    fragment.buyPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
        }
    }
}
