/*
 * Hands a tap on a grid cell to the deep link router, which opens the target of the matching
 * sub-item in one row of the goods adapter.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

// 列表中子项点击
class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The row is fixed when the listener is built, and the tapped cell index picks within that
     * row's sub-items.
     */
    final int position;
    final MagicGoodsInfoActivity.GoodsAdapter adapter;
    GridItemClickListener(MagicGoodsInfoActivity.GoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // With position 2 and a tap on cell 1, adapter.items.get(2).getItems().get(1) is routed.
        DeepLinkRouter.getInstance(adapter.activity).openLayoutTarget(
                adapter.items.get(position).getItems().get(index));
    }
}
