/*
 * Shows a list of image paths as swipeable full-screen pages, one ImageDetailFragment per path.
 * The list, the starting position and the source type arrive as intent extras written by
 * startBrowserFrom and read once in onCreate. The pager adapter builds fragments on demand and
 * tracks the page in front, so the previous page's zoom is reset on a swipe. It also releases each
 * fragment's image when the pager drops that page. A pair of text views shows the position as a
 * 1-based index over the total.
 */
package cn.zalravia.mobile.activity.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;

import java.util.ArrayList;

/**
 * 图片浏览类
 * @ClassName  BrowserPictureActivity
 *
 */
public class BrowserPictureActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The page count is fixed when the adapter is built, so it must equal the size of imageUrls
     * for getFragment's lookups to stay in range.
     */
    private class PictureAdapter extends FragmentStatePagerAdapter {

        @Override
        public Fragment getItem(int currentPage) {
            // 返回每个item对应的Fragment
            Fragment fragment = getFragment(currentPage);
            return fragment;
        }

        private final int count;

        public PictureAdapter(FragmentManager fragmentmanager, int count) {
            super(fragmentmanager);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Builds a new fragment on each call, passing the position as its resId argument along
         * with that position's URL and the activity's source type.
         */
        public ImageDetailFragment getFragment(int position) {
            ImageDetailFragment imagedetailfragment = ImageDetailFragment.newInstance(position, imageUrls.get(position), fromType);
            return imagedetailfragment;
        }

        /**
         * The pager calls this repeatedly for the page in front. Zoom is reset on the old page
         * only when the position differs from currentPos, and before touchImage is reassigned, so
         * it is undone once per swipe. For example, swiping from page 2 to 3 resets page 2's view,
         * sets currentPos to 3 and points touchImage at page 3's view.
         */
        public void setPrimaryItem(ViewGroup viewgroup, int position, Object obj) {
            super.setPrimaryItem(viewgroup, position, obj);
            GalleryViewPager pager = (GalleryViewPager) viewgroup;
            if (currentPos != position) {
                if (pager.touchImage != null) {
                    pager.touchImage.resetZoom();
                }
                currentPos = position;
            }

            if (obj != null) {
                pager.touchImage = ((ImageDetailFragment) obj).getImageView();
            }
        }

        public Object instantiateItem(ViewGroup viewgroup, int position) {
            return super.instantiateItem(viewgroup, position);
        }

        /**
         * The image is released before the base class removes the fragment; afterwards that
         * fragment's getImageView returns null.
         */
        public void destroyItem(ViewGroup viewgroup, int position, Object obj) {
            ImageDetailFragment detailfragment = (ImageDetailFragment) obj;
            detailfragment.releaseImage();
            super.destroyItem(viewgroup, position, detailfragment);
            return;
        }

    }

    public static final String EXTRA_IMAGES = "extra_imgs";

    public static final String EXTRA_POS = "extra_pos";

    public static final String EXTRA_FROM = "extra_from";

    /**
     * Source type that makes ImageDetailFragment treat the path as a local file URI or a chat
     * image name rather than a server path.
     */
    public static final int FLAG_SINGLE = 1;

    private GalleryViewPager pager;

    private PictureAdapter adapter;

    private ArrayList<String> imageUrls;

    private TextView pageIndexText;

    private TextView totalText;

    int initialPos;

    /**
     * Page last seen by setPrimaryItem; starts at 0 to match the pager's first page.
     */
    private int currentPos = 0;

    private int fromType;

    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.image_detail_pager);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        initialPos = getIntent().getIntExtra(EXTRA_POS, 0);
        fromType = getIntent().getIntExtra(EXTRA_FROM, 0);
        adapter = new PictureAdapter(getSupportFragmentManager(), imageUrls.size());
        pager = (GalleryViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // getDimension gives pixels as a float, and the cast drops the fraction.
        int pageMargin = (int) getResources().getDimension(R.dimen.image_detail_pager_margin);
        pager.setPageMargin(pageMargin);
        pager.setOnPageChangeListener(new PicturePageChangeListener(this));
        pager.setOnClickListener(this);
        pageIndexText = (TextView) findViewById(R.id.page_textview_1);
        totalText = (TextView) findViewById(R.id.page_textview_2);
        // A start position past the end falls back to the first page, e.g. position 7 with 5
        // images opens page 0.
        if (initialPos < imageUrls.size()) {
            pager.setCurrentItem(initialPos);
        } else {
            pager.setCurrentItem(0);
        }
        if (imageUrls != null) {
            totalText.setText("/" + imageUrls.size());
        } else {
            totalText.setText("/0");
        }
        updatePageIndicator(initialPos);
    }

    /**
     * Shows the 1-based number, so position 0 reads "1" beside the "/N" total.
     */
    final void updatePageIndicator(int position) {
        pageIndexText.setText(String.valueOf(position + 1));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_head_left_imageView) {
            finish();
        }

    }

    protected void initTitleBar() {
        ImageView headLeft = (ImageView) findViewById(R.id.top_head_left_imageView);
        headLeft.setImageResource(R.drawable.back_button);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_head_middle_textView);
        title.setText("图片浏览");
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < adapter.getCount(); ++i) {
            ImageDetailFragment fragment = adapter.getFragment(i);
            if (fragment != null && fragment.getImageView() != null) {
                fragment.getImageView().recycle();
            }
        }
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        adapter = null;
        super.onDestroy();
    }

    /**
     * 文件路径，向网络请求图片需要加后缀名
     * @param imgs
     * @param context
     * @param curPosition   当前图片的位置。
     */
    public static void startBrowser(ArrayList<String> imgs, Context context, int curPosition) {
        // Source type 0 is not FLAG_SINGLE, so pages load either as http(s) URLs or as server
        // paths with the base URL and ".jpg" added.
        startBrowserFrom(imgs, context, curPosition, 0);
    }

    public static void startBrowserFrom(ArrayList<String> imgs, Context context, int curPosition, int from) {
        Intent intent = new Intent(context, BrowserPictureActivity.class);
        intent.putExtra(EXTRA_POS, curPosition);
        intent.putExtra(EXTRA_IMAGES, imgs);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

}
