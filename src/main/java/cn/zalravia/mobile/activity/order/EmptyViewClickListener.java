/*
 * Click handler that makes the refund/return list activity reload its data on any tap.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

class EmptyViewClickListener implements android.view.View.OnClickListener {
    final RefundOrReturnGoodsListActivity activity;

    EmptyViewClickListener(RefundOrReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.reloadData();
    }
}
