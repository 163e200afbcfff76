/*
 * Opens the full-screen picture browser on a goods-detail image, passing the whole image list and
 * the tapped index so the browser starts at that picture.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

/**
 * 商品详情图片点击：打开大图浏览
 */
class ImageClickListener implements View.OnClickListener {

    final GoodsDetailFragment.GoodsImagePagerAdapter adapter;

    final int position;

    ImageClickListener(GoodsDetailFragment.GoodsImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to GoodsDetailFragment, so the image must be shown inside
        // that screen.
        GoodsDetailFragment fragment = (GoodsDetailFragment) v.getContext();
        BrowserPictureActivity.startBrowser(fragment.goodsDetail.getGoodsImages(), fragment, position);
    }
}
