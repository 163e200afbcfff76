/*
 * Reloads the goods detail cart count whenever the item selection view reports an item added to
 * the cart; the position argument is not used.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import cn.zalravia.mobile.view.dialog.ItemSelectView;

class DetailMenuListener implements ItemSelectView.OnItemSelectedListener {
    final GoodsDetailActivity activity;

    DetailMenuListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddCart(int position) {
        activity.loadCartCount();
    }
}
