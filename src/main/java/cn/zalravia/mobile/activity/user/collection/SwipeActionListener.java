package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class SwipeActionListener extends com.fortysevendeg.swipelistview.a_2 {
    final CollectGoodsFragment fragment;

    SwipeActionListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        super.a(position);
        fragment.listView.m();
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", fragment.collectGoods.get(position - 1).getGoodsId());
        fragment.startActivity(intent);
    }

    @Override
    public void a(int[] reverseSortedPositions) {
        super.a(reverseSortedPositions);
        for (int position : reverseSortedPositions) {
            fragment.collectGoods.get(position).setSelected(true);
        }
        fragment.deleteSelected();
    }


}
