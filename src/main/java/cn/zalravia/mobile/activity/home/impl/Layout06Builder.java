/*
 * Builds a home-screen section with one large item on the left and two stacked items on the right,
 * plus a header title and a "more" link. createView fills each of the three slots from items 0, 1
 * and 2 if those are present, starts their image loads and attaches click listeners. loadImages
 * reloads any slot image that has a recorded URL but no bitmap, and recycleImages releases all
 * three. The builder is a singleton whose context is replaced on each getInstance call.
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
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Layout06Builder implements HomeLayoutBuilder {
    Context context;
    /**
     * Single shared builder; getInstance creates it once and refreshes its context on every call.
     */
    private static Layout06Builder instance = null;

    public static Layout06Builder getInstance(Context context) {
        if (instance == null) {
            instance = new Layout06Builder(context);
        }
        // Refreshed so that inflating and click routing use the latest caller's context.
        instance.context = context;
        return instance;
    }

    public Layout06Builder(Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public View createView(LayoutInflater inflater, Object data) {
        IndexResponse.LayoutResponse layout = (IndexResponse.LayoutResponse) data;

        View layoutView = LayoutInflater.from(context).inflate(
                R.layout.index_layout_06, null);
        TextView headerTitle = (TextView) layoutView
                .findViewById(R.id.index_layout06_head_title);
        TextView headerMore = (TextView) layoutView
                .findViewById(R.id.index_layout06_head_more);
        TextView titleLeft = (TextView) layoutView
                .findViewById(R.id.index_layout06_left_title);
        TextView subTitleLeft = (TextView) layoutView
                .findViewById(R.id.index_layout06_left_price);
        BesttoneImageView imageViewLeft = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_left_img);
        TextView titleRightUp = (TextView) layoutView
                .findViewById(R.id.index_layout06_right_up_title);
        TextView subTitleRightUp = (TextView) layoutView
                .findViewById(R.id.index_layout06_right_up_price);
        BesttoneImageView imageViewRightUp = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_up_img);
        TextView titleRightDown = (TextView) layoutView
                .findViewById(R.id.index_layout06_right_down_title);
        TextView subTitleRightDown = (TextView) layoutView
                .findViewById(R.id.index_layout06_right_down_price);
        BesttoneImageView imageViewRightDown = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_down_img);
        LinearLayout line01 = (LinearLayout) layoutView
                .findViewById(R.id.index_layout06_line01);
        LinearLayout line02 = (LinearLayout) layoutView
                .findViewById(R.id.index_layout06_line02);
        LinearLayout line03 = (LinearLayout) layoutView
                .findViewById(R.id.index_layout06_line03);

        headerTitle.setText(layout.getTitle());
        // A null or empty link hides the "more" text, but a click listener is still attached to
        // it.
        if (layout.getLink() == null || layout.getLink().length() == 0) {
            headerMore.setVisibility(View.GONE);
        }
        headerMore.setOnClickListener(new Layout06MoreClickListener(this,
                layout));

        // A slot is filled only when the list reaches that index and the item there is non-null;
        // otherwise it keeps its layout defaults and gets no click listener.
        if (layout.getItems().size() > 0 && layout.getItems().get(0) != null) {
            titleLeft.setText(layout.getItems().get(0).getTitle());
            subTitleLeft.setText(layout.getItems().get(0).getSubtitle());
            loadImage(imageViewLeft, layout.getItems().get(0).getImage());
            // Left slot maps to item 0 through Layout06ItemClickListener0; the listener is given
            // the whole layout.
            line01.setOnClickListener(new Layout06ItemClickListener0(this,
                    layout));
        }
        if (layout.getItems().size() > 1 && layout.getItems().get(1) != null) {
            titleRightUp.setText(layout.getItems().get(1).getTitle());
            subTitleRightUp.setText(layout.getItems().get(1).getSubtitle());
            loadImage(imageViewRightUp, layout.getItems().get(1).getImage());
            // The upper-right slot's listener is given the whole layout, not item 1.
            line02.setOnClickListener(new FirstItemClickListener(this, layout));
        }
        if (layout.getItems().size() > 2 && layout.getItems().get(2) != null) {
            titleRightDown.setText(layout.getItems().get(2).getTitle());
            subTitleRightDown.setText(layout.getItems().get(2).getSubtitle());
            loadImage(imageViewRightDown, layout.getItems().get(2).getImage());
            // findViewById on line03 with line03's own id returns line03 itself, so the listener
            // is attached to that row.
            line03.findViewById(R.id.index_layout06_line03).setOnClickListener(
                    new SecondItemClickListener(this, layout));
        }

        return layoutView;
    }

    /**
     * Loads use BannerImageLoadListener rather than Layout01ImageLoadListener.
     */
    private void loadImage(BesttoneImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView,
                GoodsIndexFragment.imageOptions,
                new BannerImageLoadListener(this, imageView));
    }

    /**
     * An image is reloaded only if it has a URL recorded but no bitmap, so slots that were never
     * filled and images already shown are skipped.
     */
    public void loadImages(View layoutView) {
        BesttoneImageView iamgeViewLeft = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_left_img);
        if (iamgeViewLeft.bitmap == null
                && !TextUtils.isEmpty(iamgeViewLeft.getUrl())) {
            loadImage(iamgeViewLeft, iamgeViewLeft.getUrl());
        }

        BesttoneImageView imageViewRightUp = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_up_img);
        if (imageViewRightUp.bitmap == null
                && !TextUtils.isEmpty(imageViewRightUp.getUrl())) {
            loadImage(imageViewRightUp, imageViewRightUp.getUrl());
        }

        BesttoneImageView imageViewRightDown = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_down_img);
        if (imageViewRightDown.bitmap == null
                && !TextUtils.isEmpty(imageViewRightDown.getUrl())) {
            loadImage(imageViewRightDown, imageViewRightDown.getUrl());
        }
    }

    /**
     * Releases all three slot images, filled or not; loadImages can bring them back later from the
     * recorded URLs.
     */
    public void recycleImages(View layoutView) {
        BesttoneImageView imageViewLeft = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_left_img);
        imageViewLeft.recycle();

        BesttoneImageView imageViewRightDown = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_down_img);
        imageViewRightDown.recycle();

        BesttoneImageView imageViewRightUp = (BesttoneImageView) layoutView
                .findViewById(R.id.index_layout06_right_up_img);
        imageViewRightUp.recycle();
    }
}
