/*
 * Vertical tile inflated from view_home_type2, holding a title, a subtitle and a
 * BesttoneImageView. Each constructor runs initView, and callers set content through the getters.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 首页推荐格子：标题、副标题、图片
 */
public class HomeType2 extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private BesttoneImageView imageView;

    public HomeType2(Context context) {
        super(context);
        initView();
    }

    public HomeType2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeType2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated with this as root, so the three views found below are direct descendants of
        // this tile.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_type2, this);
        titleView = (TextView) findViewById(R.id.home_type2_title);
        subtitleView = (TextView) findViewById(R.id.home_type2_subtitle);
        // A view of another type under this id would throw ClassCastException at this cast.
        imageView = (BesttoneImageView) findViewById(R.id.home_type2_image);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public BesttoneImageView getImageView() {
        return imageView;
    }
}
