package cn.zalravia.mobile.activity.goodsandshops.goods;

import cn.zalravia.mobile.view.menu.ItemSelectView;

class DetailMenuListener implements ItemSelectView.OnItemSelectedListener {
    final GoodsDetailActivity activity;

    DetailMenuListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.loadCartCount();
    }
}
