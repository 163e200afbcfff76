/*
 * Image-loading callback that, once loading finishes, writes the source URL and bitmap onto the
 * image view of the HomeType1 given at construction, not onto the view argument the loader
 * supplies.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.HomeType1;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout02Type1ImageListener extends SimpleImageLoadingListener {
    final FlashSaleBlockFactory factory;
    final HomeType1 type;

    Layout02Type1ImageListener(FlashSaleBlockFactory factory, HomeType1 type) {
        this.factory = factory;
        this.type = type;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        type.getImageView().setUrl(s);
        type.getImageView().bitmap = bitmap;
    }
}
