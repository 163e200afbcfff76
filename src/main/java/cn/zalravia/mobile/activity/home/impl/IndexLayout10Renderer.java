/*
 * Builds one home-screen block from an IndexResponse.LayoutResponse. createView inflates
 * index_layout_10, sizes six image views from the screen width, starts asynchronous loads for the
 * first six items' images, sets the header title and attaches click listeners that route to one
 * item or to the response's link. One renderer instance is shared, getInstance replaces its
 * context on every call, and the listeners read that context through their owner. rootView keeps
 * the latest inflated root for setColor, while recycleImages and loadMissingImages work on the
 * view they are given.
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

public class IndexLayout10Renderer implements HomeLayoutBuilder {
    /**
     * Created by the first getInstance call and reused afterwards, so every caller shares one
     * renderer and its rootView.
     */
    private static IndexLayout10Renderer instance = null;
    Context context;

    private View rootView;

    public IndexLayout10Renderer(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared renderer after overwriting its context, so listeners built earlier also
     * see the newest context through owner.context.
     */
    public static IndexLayout10Renderer getInstance(Context context) {
        if (instance == null) {
            instance = new IndexLayout10Renderer(context);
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

        // Inflated without a parent and stored in rootView, replacing any root from an earlier
        // createView call.
        rootView = inflater.inflate(R.layout.index_layout_10, null);
        BesttoneImageView image01 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img01);
        // Column width for three columns after removing three margins. With a 1080 px screen and a
        // 10 px margin, (1080 - 30) / 3 = 350, so image01 spans two columns at 700 x 472 and
        // image02 is 350 x 472, because 350 * 27 / 20 truncates 472.5 to 472.
        int wi = (ScreenUtils.getScreenWidth(context) - context
                .getResources().getDimensionPixelOffset(R.dimen.margin_5) * 3) / 3;
        image01.setLayoutParams(new LinearLayout.LayoutParams(wi * 2, wi * 27 / 20));

        BesttoneImageView image02 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img02);
        image02.setLayoutParams(new LinearLayout.LayoutParams(wi, wi * 27 / 20));

        // Width for the three-across row after removing four margins, so with the same numbers
        // (1080 - 40) / 3 = 346.
        int smallWidth = (ScreenUtils.getScreenWidth(context) - context
                .getResources().getDimensionPixelOffset(R.dimen.margin_5) * 4) / 3;
        // every row keeps the height derived from the first row's column width
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(smallWidth, wi * 27 / 20);

        // One LayoutParams object is shared by image03, image04 and image05, so a later change to
        // it affects all three views.
        BesttoneImageView image03 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img03);
        image03.setLayoutParams(params);

        BesttoneImageView image04 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img04);
        image04.setLayoutParams(params);

        BesttoneImageView image05 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img05);
        image05.setLayoutParams(params);

        BesttoneImageView image06 = (BesttoneImageView) rootView
                .findViewById(R.id.index_layout10_img06);
        image06.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                wi * 27 / 20));

        // The response needs at least six items, and indices 0 to 5 map to img01 to img06 in
        // order, the same mapping the click listeners below use.
        loadImage(image01, response.getItems().get(0).getImage());
        loadImage(image02, response.getItems().get(1).getImage());
        loadImage(image03, response.getItems().get(2).getImage());
        loadImage(image04, response.getItems().get(3).getImage());
        loadImage(image05, response.getItems().get(4).getImage());
        loadImage(image06, response.getItems().get(5).getImage());

        TextView title = ((TextView) rootView
                .findViewById(R.id.index_layout10_head_title));
        title.setText(response.getTitle());
        TextView more = ((TextView) rootView
                .findViewById(R.id.index_layout10_head_more));

        // The more text opens the response's own link rather than an item's target.
        more.setOnClickListener(new LayoutMoreClickListener(this, response));

        image01.setOnClickListener(new Layout10ItemClick0(this, response));

        image02.setOnClickListener(new Layout10ItemClick1(this, response));

        image03.setOnClickListener(new Layout10ItemClick2(this, response));

        image04.setOnClickListener(new Layout10ItemClick3(this, response));

        image05.setOnClickListener(new Layout10ItemClick4(this, response));

        image06.setOnClickListener(new Layout10ItemClick5(this, response));

        return rootView;
    }

    /**
     * Acts on the root from the most recent createView call, so it must come after createView and
     * only colors that latest block.
     */
    public void setColor(int color) {
        rootView.findViewById(R.id.index_layout_10_color)
                .setBackgroundColor(color);
    }

    /**
     * On success the listener stores the bitmap and uri on the image view, which is the state
     * loadMissingImages checks.
     */
    private void loadImage(BesttoneImageView image, String url) {
        ImageLoader.getInstance().displayImage(url,
                image, GoodsIndexFragment.imageOptions, new Layout10ImageLoadListener(this, image));
    }

    public void recycleImages(View view) {
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img01)).recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img02)).recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img03)).recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img04)).recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img05)).recycle();
        ((BesttoneImageView) view.findViewById(R.id.index_layout10_img06)).recycle();
    }

    /**
     * For each of the six images, starts a new load only when the view has a non-empty url but
     * holds no bitmap.
     */
    public void loadMissingImages(View view) {
        BesttoneImageView image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img01);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img02);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img03);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img04);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img05);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
        image = (BesttoneImageView) view.findViewById(R.id.index_layout10_img06);
        if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
            loadImage(image, image.getUrl());
        }
    }

}
