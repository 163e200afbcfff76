/*
 * Opens a detail screen for a tapped search result, chosen by the fragment's search type. Type 1
 * opens the goods detail page for the goods at that position. Type 2 opens the shop detail page
 * for the shop at that position. Any other type does nothing.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.common.ShopInfoData;
import cn.zalravia.mobile.util.AppConfig;

/**
 * @ClassName cn.zalravia.mobile.activity.search.ResultItemClickListener
 * @Description  搜索结果商品点击事件
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchResultFragment fragment;

    ResultItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.searchType == 1) {
            // Taps at or beyond the single-column adapter's count are ignored, and the goods are
            // read from the double-column adapter's list.
            if (position < fragment.singleColumnAdapter.getCount()) {
                GoodsInfo goods = fragment.doubleColumnAdapter.getGoodsList().get(position);

                Intent goodIntent = new Intent(fragment.getActivityContext(), GoodsDetailActivity.class);
                // The id is sent as a String extra, not a number.
                goodIntent.putExtra("goodsId", "" + goods.getId());
                fragment.startActivity(goodIntent);
            }
        } else if (fragment.searchType == 2) {
            // Shop results also carry the name and logo URL along with the id, so the detail page
            // receives all three.
            ShopInfoData shop = fragment.shopAdapter.getShop(position);
            Intent shopIntent = new Intent(fragment.getActivityContext(), ShopDetailsActivity.class);
            shopIntent.putExtra(AppConfig.SHOP_ID_KEY, "" + shop.getId());
            shopIntent.putExtra(AppConfig.SHOP_NAME_KEY, shop.getName());
            shopIntent.putExtra(AppConfig.SHOP_ICON_KEY, shop.getLogoUrl());
            fragment.startActivity(shopIntent);
        }
    }
}
