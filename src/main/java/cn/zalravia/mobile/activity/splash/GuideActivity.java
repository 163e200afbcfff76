/*
 * First-run guide in which a ViewPager shows three full-screen images through the inner
 * GuidePagerAdapter, with GuidePageChangeListener attached. Each page is inflated on demand. The
 * first page gets a skip button wired to GuideSkipClickListener, and the last page gets an enter
 * text wired to GuideEnterClickListener. The adapter adds and removes page views itself and uses
 * each view as its own key.
 */
package cn.zalravia.mobile.activity.splash;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

/**
 * 引导页面
 *
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    public static final String GUIDE_KEY = "guide_key";
    public static final int GUIDE_DONE_VALUE = 8;
    /**
     * Array order is page order, and getCount returns this array's length.
     */
    final int[] guideImages = {
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);

        // 生成Pager adapter
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match a view with its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = LayoutInflater.from(GuideActivity.this).inflate(
                    R.layout.guide_item_layout, null);
            ((ImageView) itemView.findViewById(R.id.guide_imageView))
                    .setImageResource(guideImages[position]);

            // Every page is inflated from the same layout, so the skip button must be shown or
            // hidden explicitly for each position.
            if (position == 0) {//第一页
                itemView.findViewById(R.id.skip_button_imageView).setVisibility(
                        View.VISIBLE);
                itemView.findViewById(R.id.skip_button_imageView)
                        .setOnClickListener(new GuideSkipClickListener(GuideActivity.this));
            } else {
                itemView.findViewById(R.id.skip_button_imageView).setVisibility(
                        View.GONE);
            }

            // Position 2 is the last page only while guideImages holds three entries; with four,
            // the enter text would appear on the third of four pages.
            if (position == 2) {//最后一页
                itemView.findViewById(R.id.go_index_page_textView).setVisibility(
                        View.VISIBLE);
                itemView.findViewById(R.id.go_index_page_textView)
                        .setOnClickListener(new GuideEnterClickListener(GuideActivity.this));
            } else {
                itemView.findViewById(R.id.go_index_page_textView).setVisibility(
                        View.GONE);
            }

            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }
}
