/*
 * Turns the cart's selected goods into an OrderInfoCommit marked as coming from the shopping cart,
 * then opens CommitBuyCarActivity with it. It walks the fragment adapter's groups, one per shop. A
 * shop's Info entry is created only when that shop's first selected item is found, so shops with
 * nothing selected add no entry. If nothing at all is selected, it shows a toast and does not
 * navigate.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.order.CommitBuyCarActivity;
import cn.zalravia.mobile.activity.order.CommitOrderActivity;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 结算：选中的商品按店铺组成订单，进入购物车下单页面
 */
class CartSettleClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    CartSettleClickListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final OrderInfoCommit commit = new OrderInfoCommit();
        commit.setFrom(OrderInfoCommit.FROM_SHOPPING_CAR);
        if (this.fragment.cartAdapter != null) {
            for (final ShoppingCartFragment.CartItem item : this.fragment.cartAdapter.getGroups()) {
                // Reset for each shop. It stays null until a selected car is found, which is what
                // keeps unselected shops out of the order.
                OrderInfoCommit.Info info = null;
                for (final ShoppingCarsResponse.ShoppingCar car : item.getShoppingCars()) {
                    if (car.isSelect()) {
                        if (info == null) {
                            info = new OrderInfoCommit.Info();
                            final ShopInfo shopInfo = new ShopInfo();
                            shopInfo.setShopId(item.getShopId());
                            shopInfo.setShopName(item.getTitle());
                            info.setShopInfo(shopInfo);
                            commit.getOrderInfo().add(info);
                        }
                        final GoodsInfoCommit goods = new GoodsInfoCommit();
                        goods.setGoodsId(String.valueOf(car.getGoodsId()));
                        goods.setGoodsName(car.getGoodsName());
                        goods.setGoodsImageUrl(car.getGoodsImg());
                        // The cart holds the unit price in fen; it is formatted here into a
                        // display amount, and the commit carries both price and quantity as
                        // strings.
                        goods.setGoodsPrice(AppUtils.formatFenAmount(car.getUnitPrice()));
                        goods.setBuyNum(String.valueOf(car.getGoodsCount()));
                        goods.setSkuCode(car.getSkuCode());
                        goods.setSkuDesc(car.getSkuDesc());
                        info.getGoodsList().add(goods);
                    }
                }
            }
        }
        // Also covers a null adapter, since in that case no Info was ever added.
        if (commit.getOrderInfo().isEmpty()) {
            AppUtils.showToast(this.fragment.getActivity(), "请选择需要结算的商品");
            return;
        }
        final Intent intent = new Intent(this.fragment.getActivity(), CommitBuyCarActivity.class);
        intent.putExtra(CommitOrderActivity.EXTRA_OBJ, commit);
        this.fragment.startActivity(intent);
    }
}
