/*
 * Shares the shop shown by a ShopFragment through ShareHelper. It builds a share sentence from the
 * shop name, a shop page link from the shop id, and a small and a full-size image URL from the
 * shop's image path.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 分享店铺
 */
class ShopShareClickListener implements View.OnClickListener {
    final ShopFragment activity;

    ShopShareClickListener(ShopFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns without sharing until the fragment has its shop loaded, because both image URLs
        // read shop.getImage().
        if (activity.shop == null) {
            return;
        }
        String text = "我正在关注这个" + activity.shopName + "，小伙伴们都来看看吧！";
        String url = "http://www.store.example/shop/" + activity.shopId + ".htm";
        ShareHelper.getInstance().share(activity, activity.shopName, url, text,
                AppConfig.IMAGE_BASE_URL + activity.shop.getImage() + "_200x200",
                AppConfig.IMAGE_BASE_URL + activity.shop.getImage() + ".jpg");
    }
}
