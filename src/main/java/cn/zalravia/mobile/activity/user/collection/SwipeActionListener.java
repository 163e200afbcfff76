/*
 * Handles taps and swipe-dismiss on CollectGoodsFragment's list. Tapping a row's front view opens
 * that goods item's detail page. A dismiss marks the dismissed rows as selected and reuses
 * deleteSelected to remove them and cancel them on the server.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class SwipeActionListener extends com.fortysevendeg.swipelistview.BaseSwipeListViewListener {
    final CollectGoodsFragment fragment;

    SwipeActionListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFrontView(int position) {
        super.onClickFrontView(position);
        fragment.listView.closeOpenedItems();
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        // The tap position is one more than the collectGoods index: for example, position 1 reads
        // item 0.
        intent.putExtra("goodsId", fragment.collectGoods.get(position - 1).getGoodsId());
        fragment.startActivity(intent);
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
        super.onDismiss(reverseSortedPositions);
        for (int position : reverseSortedPositions) {
            // Every dismissed position is flagged before deleteSelected runs, so all of them go
            // out in one request. Items already selected in edit mode are included as well.
            fragment.collectGoods.get(position).setSelected(true);
        }
        fragment.deleteSelected();
    }


}
