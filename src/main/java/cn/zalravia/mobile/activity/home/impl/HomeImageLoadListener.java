/*
 * Copies a finished Universal Image Loader result onto the BesttoneImageView given at
 * construction, so that view keeps both the source URI and the decoded bitmap.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

class HomeImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final BesttoneImageView imageView;
    final HomeLayoutAdapter owner;

    HomeImageLoadListener(HomeLayoutAdapter owner,
                          BesttoneImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);

        // Uses the callback's URI and bitmap; the view argument is ignored.
        imageView.setUrl(imageUri);
        imageView.bitmap = bitmap;
    }
}
