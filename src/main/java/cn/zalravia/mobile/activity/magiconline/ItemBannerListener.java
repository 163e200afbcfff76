/*
 * Sends a tap on a page of the three-item pager inside one list row to the deep link router, using
 * the sub-item at the tapped page.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.MyVIewPageForThreeItem;

// 列表中ViewPager子项点击
class ItemBannerListener implements MyVIewPageForThreeItem.ItemClickListener {
    /**
     * The row index is fixed per listener, while pos from the pager selects the sub-item inside
     * that row.
     */
    final int position;
    final MagicGoodsInfoActivity.GoodsAdapter adapter;
    ItemBannerListener(MagicGoodsInfoActivity.GoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void onItemClick(View v, int pos) {
        // With position 0 and pos 2, the router opens adapter.items.get(0).getItems().get(2).
        DeepLinkRouter.getInstance(adapter.activity).openLayoutTarget(adapter.items.get(position).getItems().get(pos));
    }
}
