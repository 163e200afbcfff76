/*
 * Opens GoodsDetailActivity for one goods item inside a collected shop's row of
 * CollectShopsAdapter. The position, fixed when the listener is built, picks the shop, and the
 * clicked index i picks the goods within that shop's goods info list.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final CollectShopsAdapter adapter;
    final int position;

    GoodsItemClickListener(CollectShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
        // Prefixing with "" turns the id into a String before it is put into the goodsId extra.
        intent.putExtra("goodsId", "" + adapter.shops.get(position).getGoodsInfoResponses().get(i).getId());
        adapter.context.startActivity(intent);
    }
}
