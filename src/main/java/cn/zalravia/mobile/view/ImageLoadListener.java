/*
 * An image-loading callback that stores a finished bitmap on the given BesttoneImageView and
 * passes it the loaded image URI.
 */
package cn.zalravia.mobile.view;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final MyVIewPageForThreeItem item;
    final BesttoneImageView imageView;

    ImageLoadListener(MyVIewPageForThreeItem item, BesttoneImageView imageView)
    {
        this.item = item;
        this.imageView = imageView;
    }

    public void onLoadingComplete(String s1, View view, Bitmap bitmap)
    {
        // Base handling runs first; the bitmap field is set before setUrl, so setUrl can already
        // see the bitmap.
        super.onLoadingComplete(s1, view, bitmap);
        imageView.bitmap = bitmap;
        imageView.setUrl(s1);
    }
}
