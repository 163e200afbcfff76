/*
 * Completion listener for IndexLayout07Adapter image loads: after the base class runs, it stores
 * the loaded bitmap and then its URI on the target BesttoneImageView. Only completion is
 * overridden, so nothing is stored for failed or cancelled loads.
 */
package cn.zalravia.mobile.activity.home;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

class IndexLayout07ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final IndexLayout07Adapter adapter;
    final BesttoneImageView imageView;

    IndexLayout07ImageLoadListener(final IndexLayout07Adapter adapter,
            final BesttoneImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view,
            final Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.imageView.bitmap = loadedImage;
        this.imageView.setUrl(imageUri);
    }

}
