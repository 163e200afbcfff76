/*
 * Drives a loading indicator around one detail image load. The indicator's background animation
 * runs while the image loads. On completion or failure the animation stops and the indicator is
 * hidden, and on success the loaded bitmap and its URI go to the photo view.
 */
package cn.zalravia.mobile.activity.auction;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DetailImageLoadListener extends SimpleImageLoadingListener {

	final AuctionDetailActivity activity;
	final ImageView imageView;
	/**
	 * Read from the indicator's background in the constructor. It is null when there is no
	 * background, and it is set to null once stopped, so it is stopped at most once.
	 */
	private AnimationDrawable animation;
	final BesttoneImageView photoView;

	DetailImageLoadListener(AuctionDetailActivity activity, ImageView imageview,
			BesttoneImageView iamgeview1) {
		super();
		this.activity = activity;
		imageView = imageview;
		// The cast throws ClassCastException if the background is a different kind of drawable.
		animation = (AnimationDrawable) imageView.getBackground();
		photoView = iamgeview1;
	}

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    	imageView.setVisibility(View.VISIBLE);
    	if (animation != null) {
    		animation.start();
    	}
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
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
    	photoView.bitmap = loadedImage;
    	photoView.setUrl(imageUri);
    	imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    	super.onLoadingCancelled(imageUri, view);
    }
}
