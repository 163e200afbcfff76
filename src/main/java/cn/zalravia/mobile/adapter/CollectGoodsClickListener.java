/*
 * Click handler for one row of CollectGoodsAdapter. It opens GoodsDetailActivity through the
 * adapter's context and passes the row's goods id under the goodsId extra. The position is
 * captured when the handler is made, and goodsList is read only at click time.
 */
package cn.zalravia.mobile.adapter;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class CollectGoodsClickListener implements View.OnClickListener {
        final CollectGoodsAdapter adapter;
        final int position;

        CollectGoodsClickListener(CollectGoodsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
            intent.putExtra("goodsId", adapter.goodsList.get(position).getGoodsId());
            adapter.context.startActivity(intent);
        }
    }
