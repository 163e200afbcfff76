/*
 * Opens the shop details screen for the shop group in the clicked view's tag, passing its shop id,
 * its title as the shop name, and its logo under the AppConfig keys. It starts from the adapter's
 * context rather than the fragment, so unlike the goods detail tap, no result comes back to the
 * cart.
 */
package cn.zalravia.mobile.adapter;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.util.AppConfig;

class ShopDetailClickListener implements View.OnClickListener
{
    final CartAdapter adapter;

    ShopDetailClickListener(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onClick(View view)
    {
        ShoppingCartFragment.CartItem cartItem = (ShoppingCartFragment.CartItem)view.getTag();
        Intent intent = new Intent(adapter.context, ShopDetailsActivity.class);
        intent.putExtra(AppConfig.SHOP_ID_KEY, cartItem.getShopId());
        intent.putExtra(AppConfig.SHOP_NAME_KEY, cartItem.getTitle());
        intent.putExtra(AppConfig.SHOP_ICON_KEY, cartItem.getShop_logo());
        adapter.context.startActivity(intent);
    }

}
