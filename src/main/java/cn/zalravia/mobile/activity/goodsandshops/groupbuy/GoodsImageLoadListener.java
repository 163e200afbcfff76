/*
 * Tracks the loading of one pager image. A spinner ImageView runs its animated background while
 * the image loads and is hidden when loading ends. On success, the bitmap and its URI are handed
 * to the BesttoneImageView. On an out-of-memory failure, the listener recycles the images on the
 * pager's child pages, which it reaches through the adapter's owner fragment.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GoodsImageLoadListener extends SimpleImageLoadingListener {

    final GroupBuyFormatFragment.ImagePagerAdapter holder;
    private AnimationDrawable animation;
    final ImageView imageView;
    final BesttoneImageView photoView;

    GoodsImageLoadListener(GroupBuyFormatFragment.ImagePagerAdapter adapter,ImageView imageView,BesttoneImageView photoView) {
        holder=adapter;
        this.imageView=imageView;
        this.photoView=photoView;
        // The background is cast to AnimationDrawable, so the spinner must have that kind of
        // background or none; a null background leaves animation null, which each later use
        // checks.
        animation=(AnimationDrawable)imageView.getBackground();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.VISIBLE);
        if(animation!=null)
            animation.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (failReason.getType()){
            case OUT_OF_MEMORY:
                // The loop runs to the adapter count but reads pager children by index, and the
                // pager can hold fewer children than that, hence the null check. Each child found
                // must contain a BesttoneImageView with the id image.
                for (int i=0;i<holder.owner.imageAdapter.getCount();i++){
                    View v=holder.owner.viewPager.getChildAt(i);
                    if(v!=null){
                        BesttoneImageView imageView=(BesttoneImageView)v.findViewById(R.id.image);
                        imageView.recycle();
                    }
                }
                break;
        }
        if(animation!=null){
            // Clearing the reference after stopping means a later start callback on this listener
            // cannot restart the spinner.
            animation.stop();
            animation=null;
        }
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        if(animation!=null){
            animation.stop();
            animation=null;
        }
        photoView.bitmap=loadedImage;
        photoView.setUrl(imageUri);
        // The spinner is hidden only after the bitmap and URL are handed over.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }
}
