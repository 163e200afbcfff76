/*
 * Vertical tile inflated from view_home_type1, holding a title, a ClockView countdown and a
 * BesttoneImageView. Each constructor runs initView, and callers fill the tile through the three
 * getters.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 首页限时抢购格子：标题、倒计时、图片
 */
public class HomeType1 extends LinearLayout {

    private TextView titleView;
    private ClockView countdownView;
    private BesttoneImageView imageView;

    public HomeType1(Context context) {
        super(context);
        initView();
    }

    public HomeType1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeType1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_type1, this);
        titleView = (TextView) findViewById(R.id.home_type1_title);
        countdownView = (ClockView) findViewById(R.id.home_type1_clock);
        // The casts expect these ids to hold these view types; any other type throws
        // ClassCastException here.
        imageView = (BesttoneImageView) findViewById(R.id.home_type1_image);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ClockView getCountdownView() {
        return countdownView;
    }

    public BesttoneImageView getImageView() {
        return imageView;
    }
}
