/*
 * Image-loading callback that, once loading finishes, copies the source URL and bitmap onto a
 * BesttoneImageView fixed at construction.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Layout05LeftImageListener extends SimpleImageLoadingListener {
    final HomeLayoutAdapter adapter;
    /**
     * This view receives the result and can differ from the view handed to onLoadingComplete.
     */
    final BesttoneImageView imageView;

    Layout05LeftImageListener(HomeLayoutAdapter adapter, BesttoneImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        imageView.setUrl(s);
        imageView.bitmap = bitmap;
    }
}
