/*
 * Builds a five-image home block. createView inflates index_layout_12, sizes two of the images
 * from the screen width, sets the title, starts asynchronous loads for the first five items'
 * images and attaches one click listener per image, each bound to a fixed item index. One renderer
 * instance is shared, getInstance replaces its context on each call, and rootView holds the latest
 * inflated root for setColor. recycleImages and loadMissingImages act on the view passed to them
 * and cover all five images.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexLayout12Renderer implements HomeLayoutBuilder {
    private static IndexLayout12Renderer instance = null;
    Context context;

    private View rootView;

    public IndexLayout12Renderer(Context context) {
        this.context = context;
    }

    public static IndexLayout12Renderer getInstance(Context context) {
        if (instance == null) {
            instance = new IndexLayout12Renderer(context);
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

        // Stored in rootView, replacing any root from an earlier createView call on this shared
        // instance.
        rootView = inflater.inflate(R.layout.index_layout_12, null);
        BesttoneImageView image01 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout_12_image01);
        // Half the screen width after one line margin. A 1080 px screen with a 10 px margin gives
        // (1080 - 10) / 2 = 535, so image01 is 535 x 434, because 535 * 13 / 16 truncates 434.69
        // to 434.
        int wi = (ScreenUtils.getScreenWidth(context) - context
                .getResources().getDimensionPixelOffset(R.dimen.line_margin)) / 2;
        image01.setLayoutParams(new LinearLayout.LayoutParams(wi, wi * 13 / 16));

        // image02, image03 and image05 keep the layout params from the XML, since none are set
        // here.
        BesttoneImageView image02 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout_12_image02);

        BesttoneImageView image03 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout_12_image03);

        BesttoneImageView image04 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout_12_image04);
        // Same width at half of image01's aspect height: 535 * 13 / 32 truncates to 217 px.
        image04.setLayoutParams(new LinearLayout.LayoutParams(wi, wi * 13 / 32));

        BesttoneImageView image05 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout_12_image05);

        TextView title = ((TextView) rootView
                .findViewById(R.id.index_layout_12_title));
        title.setText(response.getTitle());

        // The response needs at least five items, and indices 0 to 4 map to image01 to image05,
        // the same mapping the click listeners below use.
        loadImage(image01, response.getItems().get(0).getImage());
        loadImage(image02, response.getItems().get(1).getImage());
        loadImage(image03, response.getItems().get(2).getImage());
        loadImage(image04, response.getItems().get(3).getImage());
        loadImage(image05, response.getItems().get(4).getImage());

        image01.setOnClickListener(new Layout12ItemClick0(this, response));

        image02.setOnClickListener(new Layout12ItemClick1(this, response));

        image03.setOnClickListener(new Layout12ItemClick2(this, response));

        image04.setOnClickListener(new Layout12ItemClick3(this, response));

        image05.setOnClickListener(new Layout12ItemClick4(this, response));

        return rootView;
    }

    /**
     * Acts on the root from the most recent createView, so it must come after createView and only
     * colors that latest block.
     */
    public void setColor(int color) {
        rootView.findViewById(R.id.index_layout_12_color)
                .setBackgroundColor(color);
    }

    /**
     * On success the listener stores the bitmap and uri on the image, which loadMissingImages
     * later reads.
     */
    private void loadImage(BesttoneImageView image, String url) {
        ImageLoader.getInstance().displayImage(url,
                image, GoodsIndexFragment.imageOptions, new Layout12ImageLoadListener(this, image));
    }

    /**
     * Calls recycle on all five images of the given view, not on rootView.
     */
    public void recycleImages(View view) {
        ((BesttoneImageView) view.findViewById(R.id.index_layout_12_image01))
                .recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout_12_image02))
                .recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout_12_image03))
                .recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout_12_image04))
                .recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout_12_image05))
                .recycle();
    }

    /**
     * For each of the five images, starts a new load only when the url is non-empty and no bitmap
     * is held.
     */
    public void loadMissingImages(View view) {
        BesttoneImageView image = (BesttoneImageView) view.findViewById(R.id.index_layout_12_image01);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout_12_image02);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout_12_image03);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout_12_image04);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout_12_image05);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
    }

}
