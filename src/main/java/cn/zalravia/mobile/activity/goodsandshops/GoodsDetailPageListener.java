/*
 * Reloads the cart count on the goods detail fragment each time the item select view reports an
 * add to cart, whatever the item's position.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import cn.zalravia.mobile.view.dialog.ItemSelectView;

class GoodsDetailPageListener implements ItemSelectView.OnItemSelectedListener {
    final GoodsDetailFragment fragment;

    GoodsDetailPageListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
    }

    @Override
    public void onAddCart(int position) {
    	fragment.loadCartCount();
    }
}
