/*
 * Opens the regular goods detail screen for the goods behind the current rush-buy activity.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

/**
 * 抢购详情：商品故事，进入活动商品的商品详情
 */
class RobBuyGoodsClickListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    RobBuyGoodsClickListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, GoodsDetailActivity.class);
        // The goods id is read from activityDetail, stored by RobBuyActivityCallback, and not from
        // the later goodsDetail reply.
        intent.putExtra("goodsId", fragment.activityDetail.getGoodsId());
        fragment.startActivity(intent);
    }
}
