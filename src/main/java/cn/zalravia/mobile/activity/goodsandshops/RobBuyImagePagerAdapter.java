/*
 * Serves the product pictures of the rush-buy detail pager from the screen's goodsDetail image
 * list. Each page inflates an image layout and loads its picture through the screen's image loader
 * with default options. Its image view is recycled when the page is destroyed.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抢购详情的商品图片翻页适配器
 */
class RobBuyImagePagerAdapter extends PagerAdapter {
    final RobBuyDeatilFragment fragment;

    RobBuyImagePagerAdapter(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Zero pages are reported before RobBuyGoodsDetailCallback stores goodsDetail.
        return fragment.goodsDetail == null ? 0 : fragment.goodsDetail.getGoodsImages().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the page views themselves, so a reference comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = LayoutInflater.from(fragment).inflate(R.layout.item_goods_detail_pager_image, container, false);
        BesttoneImageView imageView = (BesttoneImageView) imageLayout.findViewById(R.id.image);
        // A stored path a.jpg is requested as the image base + a.jpg_1000x1000, with no display
        // options passed.
        fragment.imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(position)
                + "_1000x1000", imageView);
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((BesttoneImageView) view.findViewById(R.id.image)).recycle();
        // This removes the page added in instantiateItem.
        container.removeView(view);
    }
}
