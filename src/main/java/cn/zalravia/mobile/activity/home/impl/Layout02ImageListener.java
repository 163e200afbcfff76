/*
 * Image-loading callback that, once loading finishes, stores the loaded bitmap and its source URL
 * on the image view that the loader passed in.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout02ImageListener extends SimpleImageLoadingListener {
    final FlashSaleBlockFactory factory;

    Layout02ImageListener(FlashSaleBlockFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        ((BesttoneImageView) view).bitmap = bitmap;
        ((BesttoneImageView) view).setUrl(s);
    }
}
