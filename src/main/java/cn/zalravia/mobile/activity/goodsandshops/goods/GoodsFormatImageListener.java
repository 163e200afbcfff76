/*
 * Tracks the loading of one pager image in GoodsFormatFragment, showing imageView as a progress
 * indicator whose background animation runs while loading. On completion it hands the bitmap and
 * URL to the BesttoneImageView and hides the indicator. On failure it also hides the indicator,
 * and for an out-of-memory failure it first recycles the image views of the pager children it can
 * find. The animation is stopped and cleared at most once, so a later start callback on the same
 * listener cannot run it again.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

class GoodsFormatImageListener extends SimpleImageLoadingListener {
    final GoodsFormatFragment.ImagePagerAdapter formatHolder;
    final ImageView imageView;
    final BesttoneImageView besttoneImageView;
    private AnimationDrawable animation;

    GoodsFormatImageListener(GoodsFormatFragment.ImagePagerAdapter formatHolder, ImageView imageView, BesttoneImageView besttoneImageView) {
        this.formatHolder = formatHolder;
        this.imageView = imageView;
        this.besttoneImageView = besttoneImageView;
        // The background must be an AnimationDrawable or null, or this cast throws; a null
        // background simply skips the animation.
        this.animation = (AnimationDrawable) imageView.getBackground();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.VISIBLE);
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (failReason.getType()) {
            case OUT_OF_MEMORY:
                // Loops up to the adapter's count but fetches ViewPager children by index, and
                // getChildAt returns null past the attached children, which the null check skips.
                for (int count = 0; count < formatHolder.fragment.imagePagerAdapter.getCount(); count++) {
                    View pagerView = formatHolder.fragment.viewPager.getChildAt(count);
                    if (pagerView != null) {
                        BesttoneImageView view1 = (BesttoneImageView) pagerView.findViewById(R.id.image);
                        // Each attached page must hold a BesttoneImageView with id image, since
                        // the found view is cast and recycled without a null check.
                        view1.recycle();
                    }
                }
                break;
            // The other failure types need no extra work; the indicator is stopped and hidden
            // after the switch for every type.
            case UNKNOWN:
                break;
            case DECODING_ERROR:
                break;
            case NETWORK_DENIED:
                break;
            case IO_ERROR:
                break;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        besttoneImageView.bitmap = loadedImage;
        besttoneImageView.setUrl(imageUri);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }
}
