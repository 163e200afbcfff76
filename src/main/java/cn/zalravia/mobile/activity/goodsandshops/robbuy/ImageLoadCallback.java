/*
 * Drives a loading indicator around one image load and hands the loaded bitmap to a
 * BesttoneImageView. When loading starts, the indicator ImageView is shown and its background
 * animation runs. On failure or completion the animation is stopped and the indicator hidden. Once
 * stopped, the animation reference is dropped, so this instance never restarts it. An
 * out-of-memory failure also recycles the image view of every page the pager currently holds, to
 * free bitmaps.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadCallback extends SimpleImageLoadingListener {
	final ImageView imageView;
	final BesttoneImageView bestImageView;
	private AnimationDrawable animation;
	final RobBuyFormatFragment.ImagePagerAdapter holder;

	ImageLoadCallback(RobBuyFormatFragment.ImagePagerAdapter holder, ImageView imageView,
					  BesttoneImageView bestImageView) {

		// A null background leaves animation null, and every start and stop step then skips it; a
		// background of any drawable type other than AnimationDrawable would make this cast throw.
		animation = (AnimationDrawable) imageView.getBackground();
		this.holder = holder;
		this.imageView = imageView;
		this.bestImageView = bestImageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setVisibility(View.VISIBLE);
		if (animation != null) {
			animation.start();
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		switch (failReason.getType()) {
		case OUT_OF_MEMORY:
			// Free the bitmaps of all pages to recover memory
			for (int i = 0; i < holder.fragment.imageAdapter.getCount(); i++) {
				View currentview = holder.fragment.viewPager.getChildAt(i);
				if (currentview != null) {
					// Assumes each page layout has an R.id.image view of type BesttoneImageView;
					// any other type would throw here.
					BesttoneImageView tempImageView = (BesttoneImageView) currentview
							.findViewById(R.id.image);
					tempImageView.recycle();
				}

			}
			break;
		case NETWORK_DENIED:
			break;
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case UNKNOWN:
		default:
			break;
		}

		// Runs for every failure type, so the indicator is always stopped and hidden even though
		// only out-of-memory gets extra handling.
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
		// The bitmap is stored on the view's field before the source URI is set.
		bestImageView.bitmap = loadedImage;
		bestImageView.setUrl(imageUri);
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
	}
}
