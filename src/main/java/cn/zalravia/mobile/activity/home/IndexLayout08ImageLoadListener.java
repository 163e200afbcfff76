/*
 * Completion listener for IndexLayout08Adapter image loads: after the base class runs, it stores
 * the URI and then the bitmap on the target BesttoneImageView. Only completion is overridden, so
 * nothing is stored for failed or cancelled loads.
 */
package cn.zalravia.mobile.activity.home;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

class IndexLayout08ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final IndexLayout08Adapter adapter;
    final BesttoneImageView imageView;

    IndexLayout08ImageLoadListener(final IndexLayout08Adapter adapter,
            final BesttoneImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view,
            final Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.imageView.setUrl(imageUri);
        this.imageView.bitmap = loadedImage;
    }

}
