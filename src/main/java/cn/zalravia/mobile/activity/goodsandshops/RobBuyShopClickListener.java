/*
 * Opens the shop that owns the rush-buy goods, passing the shop id and name as extras.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.util.AppConfig;

/**
 * 抢购详情：品牌故事，进入商品所属店铺
 */
class RobBuyShopClickListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    RobBuyShopClickListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, ShopFragment.class);
        // Concatenation with an empty string turns the shop id into text; for example, 42 becomes
        // "42".
        intent.putExtra(AppConfig.SHOP_ID_KEY, "" + fragment.goodsDetail.getShopId());
        intent.putExtra(AppConfig.SHOP_NAME_KEY, fragment.goodsDetail.getShopName());
        // goodsDetail must already be loaded, because both extras are read from it.
        fragment.startActivity(intent);
    }
}
