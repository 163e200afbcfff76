/*
 * Drives a loading indicator for one image in the service detail pager. While the image loads, a
 * progress ImageView is shown and its background animation runs; the animation is then stopped and
 * the view hidden on completion or failure. On success, the bitmap and URL are handed to the
 * pager's BesttoneImageView. On an out-of-memory failure, the image views of the pager's current
 * children are recycled first.
 */
package cn.zalravia.mobile.activity.o2o;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

	/**
	 * 图片加载进度
	 */
	class PagerImageLoadingListener extends SimpleImageLoadingListener {
		final O2OServiceDetailActivity.DetailPagerAdapter holder;
		final ImageView imageView;
		final BesttoneImageView bestImageView;
        private AnimationDrawable animation;


		PagerImageLoadingListener(O2OServiceDetailActivity.DetailPagerAdapter holder, ImageView imageview, BesttoneImageView bestimageview) {
			this.holder = holder;
			this.imageView = imageview;
			this.bestImageView = bestimageview;
            // The progress view's background must be an AnimationDrawable or null; any other
            // drawable type makes this cast throw.
            this.animation = (AnimationDrawable) imageView.getBackground();
		}


		@Override
		public void onLoadingStarted(String imageUri, View view) {
			imageView.setVisibility(View.VISIBLE);
            if (animation!=null){
                animation.start();
            }
		}


		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			// Only OUT_OF_MEMORY gets extra handling. After the switch, every failure type stops
			// the animation and hides the progress view.
			switch (failReason.getType()) {
			case OUT_OF_MEMORY:
				// The loop runs up to the adapter's page count, but getChildAt returns null past
				// the pager's current children, which the null check skips.
				for (int index = 0; index < holder.activity.adapter.getCount(); index++) {
					View v = holder.activity.viewPager.getChildAt(index);
					if (v != null) {
						BesttoneImageView imageView = (BesttoneImageView) v.findViewById(R.id.image);
						imageView.recycle();
					}
				}

				break;
			}
            if (animation!=null) {
                // The field is cleared after stopping, so a later start callback on this listener
                // finds null and does not restart it.
                animation.stop();
                animation = null;
            }
			imageView.setVisibility(View.GONE);
		}


		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (animation!=null) {
                animation.stop();
                animation = null;
            }
			bestImageView.bitmap = loadedImage;
			bestImageView.setUrl(imageUri);
			imageView.setVisibility(View.GONE);
		}


		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	}
