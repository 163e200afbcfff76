/*
 * Builds the type 3 home block: a large left tile and three right tiles (top, first lower, second
 * lower), each filled from the item at the matching index, 0 to 3, in the layout data. Each filled
 * tile gets a title, subtitle, image and click listener. loadImages and cancelImages find the four
 * image views by ID in the row they are given, so they rely on no stored data. One shared instance
 * is handed out, and getInstance replaces its context on every call.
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

public class HomeLayoutAdapter implements HomeLayoutBuilder {

    private static HomeLayoutAdapter instance = null;
    Context context;

    /**
     * Creates the instance on the first call only; later calls keep it and swap the context, which
     * the click listeners read when tapped.
     */
    public static HomeLayoutAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new HomeLayoutAdapter(context);
        }
        instance.context = context;
        return instance;
    }

    public HomeLayoutAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getType() {
        // Type code 3 marks this builder, next to codes 1 and 2 returned by the other builders.
        return 3;
    }

    @Override
    public View createView(LayoutInflater inflater, Object data) {
        // The data must be a LayoutResponse; anything else makes the cast throw
        // ClassCastException.
        IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
        // Inflates with the stored context, not the inflater passed in.
        View view = LayoutInflater.from(context).inflate(R.layout.index_layout_05, null);
        TextView index05LeftTitle = (TextView) view.findViewById(R.id.index_layout05_left_title);
        TextView index05LeftSubtitle = (TextView) view.findViewById(R.id.index_layout05_left_subtitle);
        final BesttoneImageView index05LeftImg = (BesttoneImageView) view.findViewById(R.id.index_layout05_left_img);

        TextView index05RightUpTitle = (TextView) view.findViewById(R.id.index_layout05_right_up_title);
        TextView index05RightUpSubtitle = (TextView) view.findViewById(R.id.index_layout05_right_up_subtitle);
        final BesttoneImageView index05RightUpImg = (BesttoneImageView) view.findViewById(R.id.index_layout05_right_up_img);

        TextView index05RightDown01Title = (TextView) view.findViewById(R.id.index_layout05_right_down01_title);
        TextView index05RightDown01Subtitle = (TextView) view.findViewById(R.id.index_layout05_right_down01_subtitle);
        final BesttoneImageView index05RightDown01Img = (BesttoneImageView) view.findViewById(R.id.index_layout05_right_down01_img);

        TextView index05RightDown02Title = (TextView) view.findViewById(R.id.index_layout05_right_down02_title);
        TextView index05RightDown02Subtitle = (TextView) view.findViewById(R.id.index_layout05_right_down02_subtitle);
        final BesttoneImageView index05RightDown02Img = (BesttoneImageView) view.findViewById(R.id.index_layout05_right_down02_img);

        LinearLayout layout05Line01 = (LinearLayout) view.findViewById(R.id.index_layout05_line01);//左
        LinearLayout layout05Line02 = (LinearLayout) view.findViewById(R.id.index_layout05_line02);//右上
        LinearLayout layout05Line03 = (LinearLayout) view.findViewById(R.id.index_layout05_line03);//右下一
        LinearLayout layout05Line04 = (LinearLayout) view.findViewById(R.id.index_layout05_line04);//右下二

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.layout05_height));
        //左
        if (response.getItems().size() > 0 && response.getItems().get(0) != null) {
            // Reached only when the items list reaches index 0 and that entry is not null. For
            // example, two items fill the left and top-right tiles, while both lower tiles keep
            // the layout's own content and get no click listener.
            index05LeftTitle.setText(response.getItems().get(0).getTitle());
            index05LeftSubtitle.setText(response.getItems().get(0).getSubtitle());
            ImageLoader.getInstance().displayImage(response.getItems().get(0).getImage(),
                    index05LeftImg, GoodsIndexFragment.imageOptions, new Layout05LeftImageListener(this, index05LeftImg));
            layout05Line01.setOnClickListener(new Layout05LeftClickListener(this, response));
        }
        // The checks are independent, so a null item 1 with a valid item 2 leaves the top-right
        // tile unfilled but still fills the first lower tile.
        if (response.getItems().size() > 1 && response.getItems().get(1) != null) {
            //右上
            index05RightUpTitle.setText(response.getItems().get(1).getTitle());
            index05RightUpSubtitle.setText(response.getItems().get(1).getSubtitle());
            // This listener, like the first lower-right one, stores the loaded URL and bitmap on
            // the image view, which loadImages later checks.
            ImageLoader.getInstance().displayImage(response.getItems().get(1).getImage(),
                    index05RightUpImg, GoodsIndexFragment.imageOptions, new Layout05RightUpImageListener(this, index05RightUpImg));
            // The listener gets the whole layout data and picks item 1 itself when tapped.
            layout05Line02.setOnClickListener(new Layout05RightUpClickListener(this, response));
        }

        if (response.getItems().size() > 2 && response.getItems().get(2) != null) {
            //右下一
            index05RightDown01Title.setText(response.getItems().get(2).getTitle());
            index05RightDown01Subtitle.setText(response.getItems().get(2).getSubtitle());
            ImageLoader.getInstance().displayImage(response.getItems().get(2).getImage(),
                    index05RightDown01Img, GoodsIndexFragment.imageOptions, new Layout05RightDown01ImageListener(this, index05RightDown01Img));
            layout05Line03.setOnClickListener(new HomeItemClickListener2(this, response));
        }
        if (response.getItems().size() > 3 && response.getItems().get(3) != null) {
            //右下二
            index05RightDown02Title.setText(response.getItems().get(3).getTitle());
            index05RightDown02Subtitle.setText(response.getItems().get(3).getSubtitle());

            ImageLoader.getInstance().displayImage(response.getItems().get(3).getImage(),
                    index05RightDown02Img, GoodsIndexFragment.imageOptions, new HomeImageLoadListener(this, index05RightDown02Img));
            layout05Line04.setOnClickListener(new HomeItemClickListener3(this, response));
        }
        return view;
    }

    /**
     * 加载4张图片
     */
    public void loadImages(View listItem) {
        //加载左
        BesttoneImageView index05LeftImg = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_left_img);
        // Fetches again only when the view holds no bitmap and has a non-empty URL, so a tile
        // already showing its image, or one with no URL, is skipped.
        if (index05LeftImg.bitmap == null && !TextUtils.isEmpty(index05LeftImg.getUrl())) {
            // These reloads pass no loading listener, unlike the loads started in createView.
            ImageLoader.getInstance().displayImage(index05LeftImg.getUrl(), index05LeftImg, GoodsIndexFragment.imageOptions);
        }
        //加载右上
        BesttoneImageView index05RightUpImg = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_up_img);
        if (index05RightUpImg.bitmap == null && !TextUtils.isEmpty(index05RightUpImg.getUrl())) {
            ImageLoader.getInstance().displayImage(index05RightUpImg.getUrl(), index05RightUpImg, GoodsIndexFragment.imageOptions);
        }
        //加载右下一
        BesttoneImageView index05RightDown01Img = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_down01_img);
        if (index05RightDown01Img.bitmap == null && !TextUtils.isEmpty(index05RightDown01Img.getUrl())) {
            ImageLoader.getInstance().displayImage(index05RightDown01Img.getUrl(), index05RightDown01Img, GoodsIndexFragment.imageOptions);
        }
        //加载右下二
        BesttoneImageView index05RightDown02Img = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_down02_img);
        if (index05RightDown02Img.bitmap == null && !TextUtils.isEmpty(index05RightDown02Img.getUrl())) {
            ImageLoader.getInstance().displayImage(index05RightDown02Img.getUrl(), index05RightDown02Img, GoodsIndexFragment.imageOptions);
        }
    }

    /**
     * Calls recycle on all four image views found by ID, so it works on any row inflated from
     * index_layout_05.
     */
    public void cancelImages(View listItem) {
        BesttoneImageView index05LeftImg = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_left_img);
        index05LeftImg.recycle();
        BesttoneImageView index05RightUpImg = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_up_img);
        index05RightUpImg.recycle();
        BesttoneImageView index05RightDown01Img = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_down01_img);
        index05RightDown01Img.recycle();
        BesttoneImageView index05RightDown02Img = (BesttoneImageView) listItem.findViewById(R.id.index_layout05_right_down02_img);
        index05RightDown02Img.recycle();
    }
}
