/*
 * Builds the type 1 home block: three columns, each holding one item drawn as a countdown card
 * when its type is 201 or as a plain card otherwise. createView stores the layout data in
 * layoutResponse, and loadImages and cancelImages later read that field to tell which card class
 * sits in each column, so they match a list item only when it was built from that same data. One
 * instance is shared and getInstance swaps its context on every call.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.HomeType1;
import cn.zalravia.mobile.view.HomeType2;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FlashSaleBlockFactory implements HomeLayoutBuilder {

    private static FlashSaleBlockFactory instance = null;
    Context context;

    /**
     * Creates the instance on the first call only; later calls reuse it and replace its context.
     */
    public static FlashSaleBlockFactory getInstance(Context context) {
        if (instance == null) {
            instance = new FlashSaleBlockFactory(context);
        }
        instance.context = context;
        return instance;
    }

    public FlashSaleBlockFactory(Context context) {
        this.context = context;
    }


    @Override
    public int getType() {
        return 1;
    }


    @Override
    public View createView(LayoutInflater inflater, Object data) {
        // Kept in a field for loadImages and cancelImages; each createView call overwrites it.
        layoutResponse = (IndexResponse.LayoutResponse) data;
        View view = inflater.inflate(R.layout.index_layout_02, null);
        //三列
        LinearLayout layout02Column_1 = (LinearLayout) view.findViewById(R.id.layout_02_linearlayout01);
        LinearLayout layout02Column_2 = (LinearLayout) view.findViewById(R.id.layout_02_linearlayout02);
        LinearLayout layout02Column_3 = (LinearLayout) view.findViewById(R.id.layout_02_linearlayout03);

        // Columns are filled only when all three are empty as inflated; if any already has a
        // child, the view is returned as laid out.
        if (layout02Column_1.getChildCount() == 0 && layout02Column_2.getChildCount() == 0 && layout02Column_3.getChildCount() == 0) {
            // The items list needs at least three entries, read at index 0, 1 and 2, and each type
            // must parse as an integer, or Integer.valueOf throws NumberFormatException. For
            // example a type of "201" yields a countdown card and any other number a plain card.
            layout02Column_1.removeAllViews();
            layout02Column_2.removeAllViews();
            layout02Column_3.removeAllViews();
            //列一
            if (Integer.valueOf(layoutResponse.getItems().get(0).getType()) == 201) {
                layout02Column_1.addView(createType1View(layoutResponse.getItems().get(0), inflater));
            } else {
                View itemView = createType2View(layoutResponse.getItems().get(0), inflater);
                HomeType2 type2View = (HomeType2) itemView.findViewById(R.id.home_Type3);
                // Plain cards get a per-column title colour: rouge in column one, blue in column
                // two and green in column three.
                type2View.getTitleView().setTextColor(context.getResources().getColor(R.color.rouge));
                layout02Column_1.addView(itemView);
            }
            //列二
            if (Integer.valueOf(layoutResponse.getItems().get(1).getType()) == 201) {
                layout02Column_2.addView(createType1View(layoutResponse.getItems().get(1), inflater));
            } else {
                View itemView = createType2View(layoutResponse.getItems().get(1), inflater);
                HomeType2 type2View = (HomeType2) itemView.findViewById(R.id.home_Type3);
                type2View.getTitleView().setTextColor(context.getResources().getColor(R.color.blue));
                layout02Column_2.addView(itemView);
            }
            //列三
            if (Integer.valueOf(layoutResponse.getItems().get(2).getType()) == 201) {
                layout02Column_3.addView(createType1View(layoutResponse.getItems().get(2), inflater));
            } else {
                View itemView = createType2View(layoutResponse.getItems().get(2), inflater);
                HomeType2 type2View = (HomeType2) itemView.findViewById(R.id.home_Type3);
                type2View.getTitleView().setTextColor(context.getResources().getColor(R.color.green));
                layout02Column_3.addView(itemView);
            }
        }
        return view;
    }

    /**
     * The item's subtitle is read as an end time and drives a countdown that updates every 1000
     * ms; no reference to the timer is kept, so this class has no way to cancel it.
     */
    private View createType1View(IndexResponse.SubLayoutResponse response, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.hometype1_layout, null);
        HomeType1 itemView = (HomeType1) view.findViewById(R.id.home_Type1);
        itemView.setOnClickListener(new Layout02Type1ClickListener(this, response));
        String endTime = response.getSubtitle();
        long countdown = parseCountdownMillis(endTime);
        // With a countdown of 0 or less, as after a parse failure or a past end time,
        // CountDownTimer calls onFinish at start and the card shows zero.
        SubtitleCountDownTimer subCountdown = new SubtitleCountDownTimer(countdown, 1000L, itemView);
        subCountdown.start();
        itemView.getTitleView().setText(response.getTitle());
        ImageLoader.getInstance().displayImage(response.getImage(), itemView.getImageView(), GoodsIndexFragment.imageOptions, new Layout02Type1ImageListener(this, itemView));
        return view;
    }

    /**
     * Parses the subtitle as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns
     * the milliseconds left until then. An end time 90 seconds ahead gives 90000, one 5 seconds
     * past gives -5000, and a subtitle that does not parse gives 0.
     */
    private long parseCountdownMillis(String subtitle) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end = null;
        try {
            end = sdf.parse(subtitle);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // The Calendar is set to the parsed date, so getTimeInMillis equals that date's epoch
        // milliseconds.
        Calendar c = Calendar.getInstance();
        c.setTime(end);
        long endMillis = c.getTimeInMillis();
        long curMillis = System.currentTimeMillis();
        return endMillis - curMillis;
    }

    /**
     * Unlike the countdown card, this card shows the subtitle as plain text beside the title and
     * image.
     */
    private View createType2View(IndexResponse.SubLayoutResponse response, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.hometype2_layout, null);
        HomeType2 itemView = (HomeType2) view.findViewById(R.id.home_Type3);
        itemView.setOnClickListener(new Layout02Type2ClickListener(this, response));
        itemView.getTitleView().setText(response.getTitle());
        itemView.getSubtitleView().setText(response.getSubtitle());
        // When the load completes, the listener stores the URL and bitmap on the card's image
        // view; loadImages reads both to decide whether to fetch again.
        ImageLoader.getInstance().displayImage(response.getImage(), itemView.getImageView(), GoodsIndexFragment.imageOptions, new Layout02Type2ImageListener(this, itemView));
        return view;
    }

    /**
     * 加载当前家坐标的图片
     */
    public void loadImages(View listItem) {
        // Each column's child 0 is the root inflated by createType1View or createType2View, and
        // that root's child 0 is the card, so the casts below depend on that nesting.
        LinearLayout layout02Column_1 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout01);
        LinearLayout layout02Column_2 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout02);
        LinearLayout layout02Column_3 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout03);
        //处理三个layout
        if (Integer.valueOf(layoutResponse.getItems().get(0).getType()) == 201) {
            BesttoneImageView imageView = ((HomeType1) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType1) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            // A column fetches again only when its image view holds no bitmap and has a non-empty
            // URL, so a card already showing its image is left alone.
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        } else {
            BesttoneImageView imageView = ((HomeType2) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType2) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        }
        if (Integer.valueOf(layoutResponse.getItems().get(1).getType()) == 201) {
            BesttoneImageView imageView = ((HomeType1) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType1) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        } else {
            BesttoneImageView imageView = ((HomeType2) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType2) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        }
        if (Integer.valueOf(layoutResponse.getItems().get(2).getType()) == 201) {
            BesttoneImageView imageView = ((HomeType1) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType1) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        } else {
            BesttoneImageView imageView = ((HomeType2) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView();
            String url = ((HomeType2) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView().getUrl();
            if (imageView.bitmap == null && !TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
        }
    }

    /**
     * 取消当前家坐标的所有图片加载，并释放图片内存
     */
    public void cancelImages(View listItem) {
        LinearLayout layout02Column_1 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout01);
        LinearLayout layout02Column_2 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout02);
        LinearLayout layout02Column_3 = (LinearLayout) listItem.findViewById(R.id.layout_02_linearlayout03);

        // Calls recycle on the image view of the card in each column, choosing the card class from
        // the same stored item types as loadImages.
        if (Integer.valueOf(layoutResponse.getItems().get(0).getType()) == 201) {
            ((HomeType1) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        } else {
            ((HomeType2) ((LinearLayout) layout02Column_1.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        }

        if (Integer.valueOf(layoutResponse.getItems().get(1).getType()) == 201) {
            ((HomeType1) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        } else {
            ((HomeType2) ((LinearLayout) layout02Column_2.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        }
        if (Integer.valueOf(layoutResponse.getItems().get(2).getType()) == 201) {
            ((HomeType1) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        } else {
            ((HomeType2) ((LinearLayout) layout02Column_3.getChildAt(0)).getChildAt(0)).getImageView().recycle();
        }
    }

    /**
     * 加载单个ImageView的图片
     */
    private void loadImage(BesttoneImageView imageView, String url) {
        // Fetches through the shared ImageLoader with the fragment's display options and a
        // listener bound to this factory.
        ImageLoader.getInstance().displayImage(url, imageView, GoodsIndexFragment.imageOptions, new Layout02ImageListener(this));
    }


    private IndexResponse.LayoutResponse layoutResponse;

    /**
     * Drives a countdown card's countdown view: each tick passes the milliseconds still left, and
     * finishing sets it to zero.
     */
    class SubtitleCountDownTimer extends CountDownTimer {

        private HomeType1 homeType1;

        public SubtitleCountDownTimer(long millisInFuture, long countDownInterval, HomeType1 homeType1) {
            super(millisInFuture, countDownInterval);
            this.homeType1 = homeType1;
        }

        @Override
        public void onFinish() {
            this.homeType1.getCountdownView().setValue(0L);
        }

        @Override
        public void onTick(long millis) {
            this.homeType1.getCountdownView().setValue(millis);
        }
    }
}
