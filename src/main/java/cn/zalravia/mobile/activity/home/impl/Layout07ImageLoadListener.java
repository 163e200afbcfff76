/*
 * After the image loader finishes, stores the bitmap and URI on the view the loader reports, so
 * one instance can serve several images of a section.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout07ImageLoadListener extends SimpleImageLoadingListener {
	final Layout07Section section;

	Layout07ImageLoadListener(Layout07Section section) {
		this.section = section;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The cast throws ClassCastException if the loader was given any view that is not a
		// BesttoneImageView.
		BesttoneImageView image = (BesttoneImageView)view;
		image.bitmap = loadedImage;
		image.setUrl(imageUri);
	}
}
