/*
 * Sums the quantities and the quantity-times-unit-price over every goods entry of every order info
 * in the activity's order, then posts a TotalViewUpdater to the UI thread to display the price. As
 * a Runnable it can run off the UI thread; the sums accumulate in fields, so each run needs a
 * fresh instance.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;

import java.util.Iterator;

class TotalCalculator implements Runnable {
    TotalCalculator(CommitOrderActivity activity) {
        this.activity = activity;
        this.totalCount = 0;
        this.totalPrice = 0.0D;
    }

    public void run() {
        Iterator infoIterator = this.activity.orderInfo.getOrderInfo().iterator();

        while (true) {
            if (!infoIterator.hasNext()) {
                this.activity.runOnUiThread(new TotalViewUpdater(this));
                return;
            }

            OrderInfoCommit.Info info = (OrderInfoCommit.Info) infoIterator.next();
            Iterator goodsIterator = info.getGoodsList().iterator();

            while (goodsIterator.hasNext()) {
                GoodsInfoCommit goods = (GoodsInfoCommit) goodsIterator.next();
                this.totalCount += Integer.valueOf(goods.getBuyNum()).intValue();
                // Example: buyNum "3" and goodsPrice "2.5" add 7.5 to totalPrice.
                this.totalPrice = (double) Integer.valueOf(goods.getBuyNum()).intValue() * Double.valueOf(goods.getGoodsPrice()).doubleValue() + this.totalPrice;
            }
        }
    }

    final CommitOrderActivity activity;
    private int totalCount;
    double totalPrice;
}
