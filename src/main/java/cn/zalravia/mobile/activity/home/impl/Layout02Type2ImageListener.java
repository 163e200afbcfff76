/*
 * When an image load completes, records the URL and bitmap on a plain card's image view, so the
 * factory's loadImages skips cards that already hold a bitmap.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.HomeType2;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout02Type2ImageListener extends SimpleImageLoadingListener {
    final FlashSaleBlockFactory factory;
    final HomeType2 type;

    Layout02Type2ImageListener(FlashSaleBlockFactory factory, HomeType2 type) {
        this.factory = factory;
        this.type = type;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        type.getImageView().setUrl(s);
        // Only a completed load sets the bitmap; a failed or cancelled load leaves it unchanged.
        type.getImageView().bitmap = bitmap;
    }
}
