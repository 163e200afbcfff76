/*
 * Builds a single-banner home block. createView inflates index_layout_11, gives one full-width
 * image a height derived from the screen width, starts its asynchronous load and attaches a click
 * listener bound to the response. One renderer instance is shared, and getInstance replaces its
 * context on each call.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexLayout11Renderer implements HomeLayoutBuilder {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static IndexLayout11Renderer instance = null;
    Context context;

    public IndexLayout11Renderer(Context context) {
        this.context = context;
    }

    public static IndexLayout11Renderer getInstance(Context context) {
        if (instance == null) {
            instance = new IndexLayout11Renderer(context);
        }
        instance.context = context;
        return instance;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater, Object data) {
        IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;

        View view = inflater.inflate(R.layout.index_layout_11, null);
        BesttoneImageView image = (BesttoneImageView) view
                .findViewById(R.id.index_layout11_img);
        // Height is the screen width * 10 / 29 with integer division, so a 1080 px screen gives
        // 10800 / 29 = 372 px.
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                ScreenUtils.getScreenWidth(context) * 10 / 29));
        // Loads the response's own image, not an item's image.
        loadImage(image, response.getImage());
        image.setOnClickListener(new Layout11ClickListener(this, response));

        return view;
    }

    private void loadImage(BesttoneImageView image, String url) {
        ImageLoader.getInstance().displayImage(url,
                image, GoodsIndexFragment.imageOptions, new Layout11ImageLoadListener(this, image));
    }

    /**
     * Calls recycle on the banner image of the given view.
     */
    public void recycleImages(View view) {
        ((BesttoneImageView) view.findViewById(R.id.index_layout11_img)).recycle();
    }

    /**
     * Starts a new load only when the banner has a non-empty url but holds no bitmap.
     */
    public void loadMissingImages(View view) {
        BesttoneImageView image = (BesttoneImageView) view.findViewById(R.id.index_layout11_img);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
    }

}
