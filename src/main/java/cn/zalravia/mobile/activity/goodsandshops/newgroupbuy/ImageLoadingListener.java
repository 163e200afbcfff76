/*
 * Drives one pager page's image load. It shows and animates the loading indicator, whose
 * background must be an AnimationDrawable or null, while loading and hides it when loading ends.
 * On success it hands the bitmap and URI to the BesttoneImageView. On an out-of-memory failure it
 * first recycles the images of every page currently attached to the fragment's view pager.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener extends SimpleImageLoadingListener {

    final NewGroupBuyFormatFragment.ImagePagerAdapter owner;
    final ImageView imageView;
    final BesttoneImageView pictureView;
    private AnimationDrawable animation;

    ImageLoadingListener(NewGroupBuyFormatFragment.ImagePagerAdapter imagePagerAdapter, ImageView imageView, BesttoneImageView bImageView) {
        super();
        owner = imagePagerAdapter;
        this.imageView = imageView;
        pictureView = bImageView;
        // A null background leaves animation null, so every start and stop step below is skipped;
        // any other drawable type makes this cast throw ClassCastException.
        animation = (AnimationDrawable)imageView.getBackground();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.VISIBLE);
        if(animation != null){
            animation.start();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (failReason.getType()){
            case OUT_OF_MEMORY:
                // The loop runs up to the adapter's count, but the pager holds only its attached
                // pages, so getChildAt returns null for higher indexes and those are skipped.
                for(int i = 0; i < owner.fragment.imageAdapter.getCount(); i++){
                    View item = owner.fragment.imageViewPager.getChildAt(i);
                    if(item != null){
                        ((BesttoneImageView)item.findViewById(R.id.image)).recycle();
                    }
                }

                break;
        }
        if(animation != null){
            animation.stop();
            // Clearing the reference makes a later finish callback on this listener leave the
            // animation alone.
            animation = null;
        }
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(animation != null){
            animation.stop();
            animation = null;
        }
        // The view receives both the decoded bitmap and the URI it came from.
        pictureView.bitmap = loadedImage;
        pictureView.setUrl(imageUri);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation keeps the default handling and does not stop the animation or hide the
        // indicator.
        super.onLoadingCancelled(imageUri, view);
    }
}
