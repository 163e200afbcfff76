/*
 * Pairs a loading indicator with one pager image: the indicator's background animation runs while
 * the image loads and is stopped and hidden on failure or completion, and on completion the bitmap
 * and URL are stored on the image view.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 商品详情图片加载：加载中显示动画，加载完成后记下图片以便回收
 */
class ImageLoadingListener extends SimpleImageLoadingListener {
    final GoodsDetailFragment.GoodsImagePagerAdapter adapter;
    final ImageView loadingView;
    final BesttoneImageView imageView;
    private AnimationDrawable animation;

    ImageLoadingListener(GoodsDetailFragment.GoodsImagePagerAdapter adapter, ImageView loadingView, BesttoneImageView imageView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
        this.imageView = imageView;
        // The background must be an AnimationDrawable or the cast fails; a null background just
        // means no animation.
        this.animation = (AnimationDrawable) loadingView.getBackground();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        loadingView.setVisibility(View.VISIBLE);
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        stopLoading();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        stopLoading();
        imageView.bitmap = loadedImage;
        imageView.setUrl(imageUri);
    }

    private void stopLoading() {
        if (animation != null) {
            animation.stop();
            // Once cleared, a repeated load start shows the indicator without animating it, and
            // later stops only hide it.
            animation = null;
        }
        loadingView.setVisibility(View.GONE);
    }
}
