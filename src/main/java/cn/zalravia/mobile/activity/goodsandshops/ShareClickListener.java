/*
 * Shares the fragment's current goods when tapped: it builds a title and a message from the goods
 * name, a detail link from the goods id, and a thumbnail URL and a full image URL, then passes
 * them to the share helper.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;

class ShareClickListener implements View.OnClickListener {
    
    final GoodsDetailFragment fragment;

    ShareClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.goodsDetail.getName();
        String content = "我正在关注这个" + fragment.goodsDetail.getName() + "，小伙伴们都来看看吧！";
        String url = "http://www.shop.example/detail/" + fragment.goodsId + ".htm";
        ShareHelper shareHandler = ShareHelper.getInstance();
        // Both image URLs use the first goods image, so goodsDetail must already be loaded and
        // hold at least one image.
        shareHandler.share(fragment, title, url, content, AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(0) + "_200x200", AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(0) + ".jpg");
    }
    
}
