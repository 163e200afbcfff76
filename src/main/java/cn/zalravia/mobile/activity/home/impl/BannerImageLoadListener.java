/*
 * Image-loader callback for a banner image that copies the finished bitmap and its source URI onto
 * the BesttoneImageView captured at construction.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadListener extends SimpleImageLoadingListener {
	final Layout06Builder outer;
	final BesttoneImageView image;

	BannerImageLoadListener(Layout06Builder outerVar,
			BesttoneImageView imageVar) {
		outer = outerVar;
		image = imageVar;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The captured image is updated, not the view argument the loader passes in.
		image.bitmap = loadedImage;
		image.setUrl(imageUri);
	}
}
