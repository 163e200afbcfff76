/*
 * Opens the goods detail screen for the grid entry tapped on the more-goods screen, and reads the
 * id from that screen's goods adapter.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.GoodsInfo;

class MagicMoreItemClickListener implements AdapterView.OnItemClickListener {
    final MagicMoreGoodsActivity activity;
    MagicMoreItemClickListener(MagicMoreGoodsActivity activity) {
        this.activity = activity;
    }
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent goodsIntent = new Intent(activity, GoodsDetailActivity.class);
        // The position comes straight from the grid callback, so it indexes the adapter. The id is
        // joined with an empty string so that the extra is stored as a String.
        goodsIntent.putExtra("goodsId", ((GoodsInfo) activity.goodsAdapter.getItem(position)).getId() + "");
        activity.startActivity(goodsIntent);
    }
}
