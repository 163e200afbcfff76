/*
 * Closes the rush-buy detail screen when its back control is clicked.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

/**
 * 抢购详情：返回
 */
class RobBuyBackClickListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    RobBuyBackClickListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
