/*
 * Image-load callback for BannerAdapter. After the base handling, it stores the loaded URL and
 * bitmap on the image view of the adapter's holder field.
 */
package cn.zalravia.mobile.adapter;

import android.graphics.Bitmap;
import android.view.View;

class BannerLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        final BannerAdapter owner;

        BannerLoadingListener(BannerAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            this.owner.holder.imageView.setUrl(imageUri);
            this.owner.holder.imageView.bitmap = loadedImage;
        }
    }
