/*
 * Opens the goods detail page for one goods item of a magic layout, launched from the owner
 * callback's activity.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.IndexResponse;

import java.util.List;

class ThirdGoodsClickListener implements View.OnClickListener {
    final List<IndexResponse.SubLayoutResponse> items;
    final int[] indexes;
    final MagicLayoutCallback owner;
    ThirdGoodsClickListener(MagicLayoutCallback owner, List<IndexResponse.SubLayoutResponse> items, int[] indexes) {
        this.owner = owner;
        this.items = items;
        this.indexes = indexes;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(owner.activity, GoodsDetailActivity.class);
        intent.addFlags(0x10000000);
        // Only the third element of indexes is read; it picks the entry in items that supplies the
        // goodsId extra, so indexes needs at least three elements.
        intent.putExtra("goodsId", items.get(indexes[2]).getId());
        owner.activity.startActivity(intent);
    }
}
