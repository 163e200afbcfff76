/*
 * Shows the first page of a group-buy detail screen: an image carousel with indicator dots, price
 * and activity text, and an embedded web page. On creation it posts a request for the activity
 * detail using the "activityId" argument, and loadGoodsDetail can request the related goods
 * record. renderDetail reads the two response fields, groupDetail and goodsDetail, to size the
 * carousel, build one dot per image, bind the text views and load the web page. The pager reports
 * page changes back to this fragment, which moves the selected dot. The image loader is fetched
 * only in onActivityCreated, so carousel pages must not be built before that point.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttoneWebView;
import cn.zalravia.mobile.view.GoodsDetailScrollViewPageOne;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 新团购  详情第一个fragment
 */
public class NewGroupBuyFormatFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Holds the hosting activity, assigned in onAttach.
     */
    protected GoodsDetailHost callback;
    private BesttoneWebView webView;
    private LinearLayout pointsLayout;
    private View rootView;
    private GoodsDetailScrollViewPageOne scrollView;
    private GoodsDetailSlidingMenu slidingMenu;
    private TextView placeText;
    private RelativeLayout viewPagerLayout;
    ViewPager imageViewPager;
    TextView hintText;
    ImagePagerAdapter imageAdapter;
    /**
     * Stays null until onActivityCreated runs; instantiateItem calls it directly.
     */
    private ImageLoader imageLoader;
    /**
     * renderDetail and bindPriceInfo read both response fields without null checks, so both must
     * be set before renderDetail runs.
     */
    NewGroupDetailResponse groupDetail;
    GoodsDetailRes goodsDetail;
    private String activityId;

    /**
     * Inflates the layout without attaching it, because the fragment manager attaches the returned
     * view, then caches the child views through initViews.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_group_buy_format_layout, container, false);
        initViews(rootView);

        return rootView;
    }

    /**
     * The request starts here, before any view exists; the fragment must be created with arguments
     * holding "activityId", since getArguments() is dereferenced without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        activityId = args.getString("activityId");
        loadActivityDetail(activityId);

    }

    /**
     * Finds and configures the views; the sliding menu and share area get listeners that hold this
     * fragment.
     */
    private void initViews(View rootView) {
        slidingMenu = (GoodsDetailSlidingMenu) rootView.findViewById(R.id.new_group_buy_slidingmenu);
        viewPagerLayout = (RelativeLayout) rootView.findViewById(R.id.viewpage_layout);
        scrollView = (GoodsDetailScrollViewPageOne) rootView.findViewById(R.id.new_group_buy_format_pageone_scrollview);
        imageViewPager = (ViewPager) rootView.findViewById(R.id.detail_vp);
        // Giving the pager focus in touch mode lets it take focus away from other views in the
        // scrolling layout.
        imageViewPager.setFocusableInTouchMode(true);
        imageViewPager.requestFocus();
        imageViewPager.setOffscreenPageLimit(1);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.detail_points);
        webView = (BesttoneWebView) rootView.findViewById(R.id.new_group_buy_webview);
        hintText = (TextView) rootView.findViewById(R.id.xuxian_layout_text);
        hintText.setText(getResources().getString(R.string.down_slowmenu_msg));
        placeText = (TextView) rootView.findViewById(R.id.new_groupbuy_place);
        rootView.findViewById(R.id.group_buy_share_layout).setOnClickListener(new FormatShareClickListener(this));
        slidingMenu.setPageChangeListener(new SlidingMenuPageListener(this));
    }

    /**
     * Requires goodsDetail and groupDetail to be set, and groupDetail to have at least one group
     * level.
     */
    final void renderDetail() {

        imageAdapter = new ImagePagerAdapter(goodsDetail);

        int width = ScreenUtils.getScreenWidth(getActivity());
        // The carousel is 4:5 in height to width; a 1080-pixel-wide screen gives a height of 864.
        int height = width * 4 / 5;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        viewPagerLayout.setLayoutParams(param);

        // Removing old dots first keeps the dot count equal to the image count when this runs more
        // than once.
        pointsLayout.removeAllViews();
        View point;
        int goodsPicCount = goodsDetail.getGoodsImages().size();
        // With no images, the adapter is never attached and the carousel stays empty, but prices
        // and the web page are still set up.
        if (goodsPicCount > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                point = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.margin_8), getResources()
                    .getDimensionPixelSize(R.dimen.margin_8));
                point.setLayoutParams(lp);
                point.setBackgroundResource(R.drawable.point_selector);
                point.setPadding(5, 5, 5, 5);

                // Only the first dot starts selected, which matches the pager's starting page 0.
                if (i == 0) {
                    point.setSelected(true);
                }
                // The margins are changed after setLayoutParams, which still works because the
                // same params object is held by the view.
                lp.leftMargin = 10;
                lp.rightMargin = 10;
                pointsLayout.addView(point);
            }
            imageViewPager.setAdapter(imageAdapter);
            imageViewPager.setOnPageChangeListener(this);
        }

        bindPriceInfo();

        setupWebView();

    }

    /**
     * Fills the price area from the first group level only. get(0) throws if the level list is
     * empty.
     */
    private void bindPriceInfo() {
        ((TextView) findViewById2(R.id.new_group_level01)).setText("满" + groupDetail.getGroupLevels().get(0).getGroupLevel() + "人团购价: ");
        ((TextView) findViewById2(R.id.new_group_level01_price)).setText("\u00A5" + groupDetail.getGroupLevels().get(0).getGroupPrice());
        ((TextView) findViewById2(R.id.new_group_buy_end_time)).setText(groupDetail.getEndTime());
        ((TextView) findViewById2(R.id.new_group_buy_name)).setText(groupDetail.getActivityName());
        ((TextView) findViewById2(R.id.new_group_buy_other_name)).setText(goodsDetail.getName());
        ((TextView) findViewById2(R.id.new_group_buy_price)).setText("\u00A5" + groupDetail.getActivityMoney());
        TextView orignPrice = (TextView) findViewById2(R.id.new_group_buy_goods_price);
        orignPrice.setText("原价\u00A5" + groupDetail.getCostPrice());
        // Draws the original price with a strike-through line.
        orignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) findViewById2(R.id.sales_count)).setText("销量:" + goodsDetail.getSellCount());
        // With no location, the place row is hidden instead of showing the label with no value.
        if (goodsDetail.getLocation() != null) {
            placeText.setText(getResources().getString(R.string.goods_detail_text01) + goodsDetail.getLocation());
        } else
            placeText.setVisibility(View.GONE);
    }

    /**
     * Configures the WebView and loads a page bundled in the app's assets, with JavaScript turned
     * on.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Enable DOM storage and database
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // zoom support without on-screen controls
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // bind JavaScript
        webView.addJavascriptInterface(new JsBridge(this), "goods");
        // load webpage
        webView.loadUrl("file:///android_asset/goodsdetail.html");
    }

    /**
     * Supplies one page per goods image, reading the image list from the detail passed to its
     * constructor.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private View currentView;
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        GoodsDetailRes goodsDetail;
        final NewGroupBuyFormatFragment fragment = NewGroupBuyFormatFragment.this;

        public ImagePagerAdapter(GoodsDetailRes detail) {
            this.goodsDetail = detail;
        }

        /**
         * Recycles the image's bitmap before removing the page view, so memory is freed for pages
         * outside the offscreen limit.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((BesttoneImageView) ((View) object).findViewById(R.id.image)).recycle();
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_goods_detail_pager_image, view, false);
            assert imageLayout != null;
            final BesttoneImageView imageView = (BesttoneImageView) imageLayout.findViewById(R.id.image);
            final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading);

            // The click listener gets the page position so it can tell which image was tapped.
            imageView.setOnClickListener(new GalleryClickListener(this, position));

            String slideImgUrl = AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(position)
                + "_1000x1000";
            imageLoader.displayImage(slideImgUrl, imageView, AppUtils.bigImageOptions,
                new ImageLoadingListener(this, loadingView, imageView));
            // Adds the page to the fragment's pager rather than the container argument; this
            // adapter is only set on that pager.
            imageViewPager.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, so equality is identity of the view.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return goodsDetail.getGoodsImages().size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
        }

        public View getCurrentView() {
            return currentView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The shared ImageLoader instance is fetched here, after the activity exists.
        super.onActivityCreated(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Selects only the dot whose index equals the page position and clears all others. A position
     * past the last dot leaves every dot unselected.
     */
    @Override
    public void onPageSelected(int position) {
        int childCount = pointsLayout.getChildCount();
        View point;
        for (int i = 0; i < childCount; i++) {
            point = pointsLayout.getChildAt(i);
            if (i == position) {
                point.setSelected(true);
            } else {
                point.setSelected(false);
            }
        }
    }

    /**
     * Throws ClassCastException if the host activity does not implement GoodsDetailHost.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (GoodsDetailHost) activity;
    }

    /**
     * Shows the loading state, then posts the activity-detail call; GroupInfoCallback receives the
     * response typed as NewGroupDetailResponse.
     */
    protected void loadActivityDetail(String id) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.group.activityDetails");
        params.put("id", id);
        params.put("usePlatform", "2");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new GroupInfoCallback(this, NewGroupDetailResponse.class));
    }

    /**
     * Builds a signed GET for the goods record. String concatenation turns a null id into the text
     * "null".
     */
    protected void loadGoodsDetail(String goodsInfoId) {
        Map params = new HashMap<String, String>();
        params.put("method", "goods.get");
        params.put("goodsInfoId", "" + goodsInfoId);

        // The city is looked up by a fixed name. When the lookup finds no city, an empty cityId is
        // sent so the key is always present.
        CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName("上海市");
        if (cityInfo != null) {
            params.put("cityId", cityInfo.getId());
        } else {
            params.put("cityId", "");
        }
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GoodsInfoCallback(this, GoodsDetailRes.class));
    }
}
