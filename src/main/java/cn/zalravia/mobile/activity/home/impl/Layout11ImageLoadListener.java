/*
 * Image-loading callback that stores the bitmap and its URI on the BesttoneImageView given at
 * construction once loading completes.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout11ImageLoadListener extends SimpleImageLoadingListener {
    final IndexLayout11Renderer owner;
    final BesttoneImageView imageView;

    Layout11ImageLoadListener(IndexLayout11Renderer owner, BesttoneImageView imageView) {

        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The stored imageView is updated rather than the view argument, and the bitmap field is
        // set before setUrl is called.
        imageView.bitmap = loadedImage;
        imageView.setUrl(imageUri);
    }
}
