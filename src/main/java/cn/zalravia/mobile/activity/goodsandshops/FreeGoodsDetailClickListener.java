/*
 * Opens the goods detail page for the gift in this row, reading its id from the adapter at click
 * time so the current list contents are used.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

/**
 * 点击赠品名称：打开赠品的商品详情
 */
class FreeGoodsDetailClickListener implements View.OnClickListener {
    final BuyGiftsDetailActivity.FreeGoodsAdapter adapter;
    final int position;

    FreeGoodsDetailClickListener(BuyGiftsDetailActivity.FreeGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", adapter.goods.get(position).getId());
        v.getContext().startActivity(intent);
    }
}
