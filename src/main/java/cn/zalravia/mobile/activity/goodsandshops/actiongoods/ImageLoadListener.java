/*
 * Drives one pager page's loading indicator and result through the image loader's callbacks. The
 * constructor takes the page's indicator ImageView, whose background is the animation, and the
 * BesttoneImageView that receives the image. onLoadingStarted shows and starts the indicator.
 * Completion or failure stops it, drops it and hides it. Completion also hands the bitmap and URI
 * to the target view, and an out-of-memory failure first recycles the image of every page
 * currently attached to the fragment's ViewPager.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片下载监听器
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    private AnimationDrawable animation;
    final ImageView imageView;
    final ActionGoodsFormatFragment.ImagePagerAdapter holder;
    final BesttoneImageView besttoneImageView;

    ImageLoadListener(ActionGoodsFormatFragment.ImagePagerAdapter holder, ImageView imageView, BesttoneImageView besttoneImageView) {
        this.holder = holder;
        this.imageView = imageView;
        this.besttoneImageView = besttoneImageView;
        // The cast yields null when the indicator has no background, so every later use checks for
        // null.
        animation = (AnimationDrawable) this.imageView.getBackground();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.VISIBLE);
        if (null != animation)
            animation.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // Only OUT_OF_MEMORY gets extra handling. The loop walks indices up to the adapter's
        // count, but getChildAt returns null for pages that are not attached, and those pages are
        // skipped. Every other failure type goes straight to stopping the indicator.
        switch (failReason.getType()) {
            case OUT_OF_MEMORY:
                for (int i = 0; i < holder.fragment.pagerAdapter.getCount(); i++) {
                    View v = holder.fragment.viewPager.getChildAt(i);
                    if (v != null) {
                        BesttoneImageView image = (BesttoneImageView) v.findViewById(R.id.image);
                        image.recycle();
                    }
                }
                break;
        }
        // Clearing the reference after stopping means any later start or finish callback on this
        // listener leaves the animation alone.
        if (null != animation) {
            animation.stop();
            animation = null;
        }

        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (null != animation) {
            animation.stop();
            animation = null;
        }
        // The bitmap and its URI are stored on the view before the indicator is hidden, so the
        // image view holds the result once the spinner is gone.
        besttoneImageView.bitmap = loadedImage;
        besttoneImageView.setUrl(imageUri);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }
}
