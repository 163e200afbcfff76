/*
 * Shows the items of a layout response three to a page in a ViewPager, with one indicator dot per
 * page below it. setLayoutData stores the layout and rebuilds the view. It works out the page
 * count, sizes the pager from the screen width, adds the dots and installs a new ThreePagerAdapter
 * plus a page-change listener that is given the dot container. The adapter reads the stored layout
 * and pageCount to build each page, filling cells from item index position*3+k and hiding the
 * unused cells on a short last page. recycleImages and loadImages walk the pager's children to
 * release bitmaps and to reload them later.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.ViewPageChangeListener;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MyVIewPageForThreeItem extends LinearLayout {
    private ViewPager viewPager;
    private LinearLayout pointContainer;
    private ThreePagerAdapter adapter;
    private IndexResponse.LayoutResponse layout;
    /**
     * Written by updateViews and returned by the adapter's getCount, so the pager sees the page
     * count from the most recent setLayoutData call.
     */
    private int pageCount = 0;
    ItemClickListener listener;

    /**
     * Every constructor inflates the layout and finds the pager and dot container right away, so
     * both exist before setLayoutData is called.
     */
    public MyVIewPageForThreeItem(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyVIewPageForThreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVIewPageForThreeItem(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        LayoutInflater.from(this.getContext()).inflate(
                R.layout.view_myviewpage_forthree, this);
        findViews();
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.myviewpage_forthree_vp);
        pointContainer = (LinearLayout) findViewById(R.id.myviewpage_forthree_vp_point);
    }

    /**
     * Rebuilds the dots and the adapter on every call. The adapter field stays null until the
     * first call, and recycleImages and loadImages read it.
     */
    public void setLayoutData(IndexResponse.LayoutResponse layout) {
        this.layout = layout;
        updateViews();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void updateViews() {
        //清空指示文点
        pointContainer.removeAllViews();
        //3张一个页面，计算有多少页面
        if (this.layout.getItems().size() % 3 == 0) {
            pageCount = this.layout.getItems().size() / 3;
        } else {
            pageCount = this.layout.getItems().size() / 3 + 1;
        }

        // The screen width minus six margin_5 gaps is split into three columns, and the pager
        // height is 1.6 times one column. For example, a 1080 px screen with a 10 px margin gives
        // 1020 / 3 = 340 px columns and a 544 px pager height.
        int parentWidht = ScreenUtils.getWindowWidth(this.getContext()) - getResources().getDimensionPixelOffset(R.dimen.margin_5) * 6;
        int width = parentWidht / 3;
        int height = width * 16 / 10;
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        //设置边距
        lps.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_5), 0, getResources().getDimensionPixelOffset(R.dimen.margin_5), 0);
        viewPager.setLayoutParams(lps);

        //添加指示点
        for (int i = 0; i < pageCount; i++) {
            View point = new View(this.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.margin_8), getResources().getDimensionPixelSize(R.dimen.margin_8));
            point.setLayoutParams(layoutParams);
            // The padding and the 10 px side margins are raw pixels, while the dot size comes from
            // a dimension resource. The margins are set after setLayoutParams, but on the same
            // params object, so they still apply when the dot is added.
            point.setPadding(5, 5, 5, 5);
            point.setBackgroundResource(R.drawable.point_selector);
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            if (i == 0) {
                point.setSelected(true);
            }
            pointContainer.addView(point);
        }
        // A new adapter replaces the previous one each time, so pages are rebuilt from the current
        // layout.
        adapter = new ThreePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPageChangeListener(pointContainer));
    }

    /**
     * Builds one page per position from the outer view's layout and pageCount. All image cells
     * share one LayoutParams: full width, one column width high, with margin_1 on the left, top
     * and right.
     */
    class ThreePagerAdapter extends PagerAdapter {
        final MyVIewPageForThreeItem owner = MyVIewPageForThreeItem.this;
        private LayoutParams layoutParams;

        public ThreePagerAdapter() {
            // The same column-width calculation as in updateViews, used here as the image height.
            int parentWidht = ScreenUtils.getWindowWidth(MyVIewPageForThreeItem.this.getContext()) - getResources().getDimensionPixelOffset(R.dimen.margin_5) * 6;
            int width = parentWidht / 3;
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, width);
            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.margin_1), getResources().getDimensionPixelOffset(R.dimen.margin_1),
                    getResources().getDimensionPixelOffset(R.dimen.margin_1), 0);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获得每个页面
            View rootView = LayoutInflater.from(MyVIewPageForThreeItem.this.getContext()).inflate(R.layout.myviewpage_forthree_item_layout, null);

            BesttoneImageView sub01= (BesttoneImageView) rootView.findViewById(R.id.item_index_horlist_img01);
            BesttoneImageView sub02 = (BesttoneImageView) rootView.findViewById(R.id.item_index_horlist_img02);
            BesttoneImageView sub03 = (BesttoneImageView) rootView.findViewById(R.id.item_index_horlist_img03);
            sub01.setLayoutParams(layoutParams);
            sub02.setLayoutParams(layoutParams);
            sub03.setLayoutParams(layoutParams);
            TextView goodsName01 = (TextView) rootView.findViewById(R.id.item_index_horlist_goodsname01);
            TextView goodsName02 = (TextView) rootView.findViewById(R.id.item_index_horlist_goodsname02);
            TextView goodsName03 = (TextView) rootView.findViewById(R.id.item_index_horlist_goodsname03);

            BesttonePriceTextView goodsPrice01 = (BesttonePriceTextView) rootView.findViewById(R.id.item_index_horlist_goodsprice01);
            BesttonePriceTextView goodsPrice02 = (BesttonePriceTextView) rootView.findViewById(R.id.item_index_horlist_goodsprice02);
            BesttonePriceTextView goodsPrice03 = (BesttonePriceTextView) rootView.findViewById(R.id.item_index_horlist_goodsprice03);
            // Each price view gets the pixel sizes of text_size_15 and text_size_12.
            goodsPrice01.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15), getResources().getDimensionPixelSize(R.dimen.text_size_12));
            goodsPrice02.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15), getResources().getDimensionPixelSize(R.dimen.text_size_12));
            goodsPrice03.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15), getResources().getDimensionPixelSize(R.dimen.text_size_12));

            LinearLayout line02 = (LinearLayout) rootView.findViewById(R.id.myviewpage_line02);
            LinearLayout line03 = (LinearLayout) rootView.findViewById(R.id.myviewpage_line03);

            // When the item count is a multiple of three, every page is full. Position 2, for
            // example, shows items 6, 7 and 8.
            if (layout.getItems().size() % 3 == 0) {
                loadImage(layout.getItems().get(position * 3).getImage(), sub01);
                loadImage(layout.getItems().get(position * 3 + 1).getImage(), sub02);
                loadImage(layout.getItems().get(position * 3 + 2).getImage(), sub03);
                // Each image's tag holds its index in the full item list, not its cell number on
                // the page.
                sub01.setTag(position * 3);
                sub02.setTag(position * 3 + 1);
                sub03.setTag(position * 3 + 2);
                goodsName01.setText(layout.getItems().get(position * 3).getTitle());
                goodsName02.setText(layout.getItems().get(position * 3 + 1).getTitle());
                goodsName03.setText(layout.getItems().get(position * 3 + 2).getTitle());
                goodsPrice01.setTextPriceNo¥(layout.getItems().get(position * 3).getSubtitle());
                goodsPrice02.setTextPriceNo¥(layout.getItems().get(position * 3 + 1).getSubtitle());
                goodsPrice03.setTextPriceNo¥(layout.getItems().get(position * 3 + 2).getSubtitle());
            } else {
                // Only the last page can be short. A remainder of 1 fills only the first cell
                // there. With 7 items, page 2 shows item 6 alone. The other two columns become
                // INVISIBLE rather than GONE, so they keep their space and the single cell keeps
                // its width.
                switch (layout.getItems().size() % 3) {
                    case 1:
                        if ((pageCount - 1) == position) {//最后一页
                            //第一张图片数据加载
                            loadImage(layout.getItems().get(position * 3).getImage(), sub01);
                            goodsName01.setText(layout.getItems().get(position * 3).getTitle());
                            goodsPrice01.setTextPriceNo¥(layout.getItems().get(position * 3).getSubtitle());
                            sub01.setTag(position * 3);
                            line02.setVisibility(View.INVISIBLE);
                            line03.setVisibility(View.INVISIBLE);
                        } else {
                            loadImage(layout.getItems().get(position * 3).getImage(), sub01);
                            loadImage(layout.getItems().get(position * 3 + 1).getImage(), sub02);
                            loadImage(layout.getItems().get(position * 3 + 2).getImage(), sub03);
                            sub01.setTag(position * 3);
                            sub02.setTag(position * 3 + 1);
                            sub03.setTag(position * 3 + 2);
                            goodsName01.setText(layout.getItems().get(position * 3).getTitle());
                            goodsName02.setText(layout.getItems().get(position * 3 + 1).getTitle());
                            goodsName03.setText(layout.getItems().get(position * 3 + 2).getTitle());
                            goodsPrice01.setTextPriceNo¥(layout.getItems().get(position * 3).getSubtitle());
                            goodsPrice02.setTextPriceNo¥(layout.getItems().get(position * 3 + 1).getSubtitle());
                            goodsPrice03.setTextPriceNo¥(layout.getItems().get(position * 3 + 2).getSubtitle());
                        }
                        break;
                    case 2:
                        // A remainder of 2 fills the first two cells of the last page. With 8
                        // items, page 2 shows items 6 and 7, and only the third column is hidden.
                        if ((pageCount - 1) == position) {//最后一页
                            loadImage(layout.getItems().get(position * 3).getImage(), sub01);
                            goodsName01.setText(layout.getItems().get(position * 3).getTitle());
                            goodsPrice01.setTextPriceNo¥(layout.getItems().get(position * 3).getSubtitle());

                            loadImage(layout.getItems().get(position * 3 + 1).getImage(), sub02);
                            goodsName02.setText(layout.getItems().get(position * 3 + 1).getTitle());
                            goodsPrice02.setTextPriceNo¥(layout.getItems().get(position * 3 + 1).getSubtitle());

                            sub01.setTag(position * 3);
                            sub02.setTag(position * 3 + 1);
                            line03.setVisibility(View.INVISIBLE);
                        } else {
                            loadImage(layout.getItems().get(position * 3).getImage(), sub01);
                            loadImage(layout.getItems().get(position * 3 + 1).getImage(), sub02);
                            loadImage(layout.getItems().get(position * 3 + 2).getImage(), sub03);
                            sub01.setTag(position * 3);
                            sub02.setTag(position * 3 + 1);
                            sub03.setTag(position * 3 + 2);
                            goodsName01.setText(layout.getItems().get(position * 3).getTitle());
                            goodsName02.setText(layout.getItems().get(position * 3 + 1).getTitle());
                            goodsName03.setText(layout.getItems().get(position * 3 + 2).getTitle());
                            goodsPrice01.setTextPriceNo¥(layout.getItems().get(position * 3).getSubtitle());
                            goodsPrice02.setTextPriceNo¥(layout.getItems().get(position * 3 + 1).getSubtitle());
                            goodsPrice03.setTextPriceNo¥(layout.getItems().get(position * 3 + 2).getSubtitle());
                        }
                        break;
                }
            }
            // Click listeners are set on all three images, including cells hidden on a short last
            // page. Each listener is given this adapter.
            sub01.setOnClickListener(new FirstImageClickListener(this));
            sub02.setOnClickListener(new SecondImageClickListener(this));
            sub03.setOnClickListener(new ThirdImageClickListener(this));
            //添加到ViewPage
            viewPager.addView(rootView, 0);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own object.
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores whatever it receives.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * Loads the image asynchronously with the shared options from GoodsIndexFragment. An
     * ImageLoadListener bound to this view and the target image receives the load callbacks.
     */
    private void loadImage(String imageUrl, BesttoneImageView imageView) {
        ImageLoader
                .getInstance()
                .displayImage(imageUrl, imageView, GoodsIndexFragment.imageOptions,
                        new ImageLoadListener(MyVIewPageForThreeItem.this, imageView));
    }

    /**
     * 清空viewpage图片
     */
    public void recycleImages() {
        // Loops up to the page count but indexes the pager's attached children. getChildAt returns
        // null past the child count, so pages that are not attached are skipped. The loop needs
        // setLayoutData to have run first, because it reads adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            View mChildView = viewPager.getChildAt(i);
            if (mChildView != null) {
                ((BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img01)).recycle();
                ((BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img02)).recycle();
                ((BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img03)).recycle();
            }
        }
    }

    public void loadImages() {
        // The counterpart to recycleImages. It reloads only images whose bitmap is null and whose
        // stored URL is not empty, so images that are still loaded are left alone.
        for (int i = 0; i < adapter.getCount(); i++) {
            View mChildView = viewPager.getChildAt(i);
            if (mChildView != null) {
                BesttoneImageView imageView1 = (BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img01);
                if (imageView1.bitmap == null
                        && !TextUtils.isEmpty(imageView1.getUrl())) {
                    loadImage(imageView1.getUrl(), imageView1);
                }
                BesttoneImageView imageView2 = (BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img02);
                if (imageView2.bitmap == null
                        && !TextUtils.isEmpty(imageView2.getUrl())) {
                    loadImage(imageView2.getUrl(), imageView2);
                }
                BesttoneImageView imageView3 = (BesttoneImageView) mChildView
                        .findViewById(R.id.item_index_horlist_img03);
                if (imageView3.bitmap == null
                        && !TextUtils.isEmpty(imageView3.getUrl())) {
                    loadImage(imageView3.getUrl(), imageView3);
                }
            }
        }
    }


    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Replaces only the field and does not touch the view hierarchy. A later setLayoutData
     * configures whichever pager is stored here.
     */
    public void setViewpage(ViewPager page) {
        viewPager = page;
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}
