/*
 * Shows the first page of an activity goods detail screen: an image pager with position dots,
 * name, prices, discount, sold count, purchase limit, a one-item review preview, a countdown clock
 * and an embedded web page. onResume reads activityId from the fragment arguments and requests the
 * activity detail. refreshView then fills the views from activityInfo and goodsDetail, which must
 * both be set before it runs. It picks one of three activity states to drive the hosting
 * ActionGoodsDetailActivity's buy button and the begin or end countdown. The timers, pager adapter
 * and view fields are shared by these methods and released in onDestroy.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttonePriceTextView;
import cn.zalravia.mobile.view.BesttoneWebView;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.GoodsDetailScrollViewPageOne;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动商品参数
 */
public class ActionGoodsFormatFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Read from the "activityId" argument on every onResume. It is sent as the request key and
     * also builds the share link.
     */
    protected String activityId;

    /**
     * Assigned in onAttach. The hosting activity must implement GoodsDetailHost, or the cast there
     * throws ClassCastException.
     */
    protected GoodsDetailHost host;

    // 倒计时Timer
    private BeginCountDownTimer beginTimer;
    /**
     * At most one of each timer is kept. refreshView cancels an existing timer before replacing
     * it, so two clocks never tick at once. onDestroy cancels both.
     */
    private EndCountDownTimer endTimer;

    private View rootView;

    private GoodsDetailScrollViewPageOne pageOneScrollView;
    private GoodsDetailSlidingMenu slidingMenu;

    private BesttoneWebView webView;

    /**
     * Both goodsDetail and activityInfo must be non-null before refreshView runs, because it reads
     * them without checks.
     */
    GoodsDetailRes goodsDetail;
    protected RobyRes activityInfo;

    ImagePagerAdapter pagerAdapter;
    private ImageLoader imageLoader;

    // 首页
    private RelativeLayout pagerLayout;
    ViewPager viewPager;
    private LinearLayout pointsLayout;

    TextView slideHintText;
    private TextView placeText;

    private TextView timeTitleText;
    private ClockView clockView;
    private TextView nameText;
    private TextView commentText;
    MyGridView commentList;
    private TextView soldCountText;
    private TextView prePriceText;
    private TextView discountText;
    private BesttonePriceTextView priceText;
    private TextView feeText;
    private TextView sellLimitText;
    GoodsReviewAdapter reviewAdapter;

    /**
     * Passed to loadActivityDetail on each resume. It is protected, so subclasses can switch
     * caching off.
     */
    protected boolean useCache = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupbuy_comment:
                host.showCommentPage();
                break;
            case R.id.group_buy_share_layout:
                // Sharing needs at least one goods image, because the first image supplies both
                // the thumbnail and the large picture. Without this guard, get(0) would throw on
                // an empty list.
                if (activityInfo == null || goodsDetail == null || goodsDetail.getGoodsImages().isEmpty())
                    break;
                String groupBuy_name = activityInfo.getActivityName();
                // The share text is the activity name placed between two string resources.
                String share_text = this.getResources().getString(R.string.rob_detail_share_text01) + activityInfo.getActivityName()+this.getResources().getString(R.string.rob_detail_share_text02);
                String share_url = "http://m.shop.example/store/"+activityId+".htm";

                // Both image URLs come from the same first image name. One adds the 200x200 size
                // suffix for the thumbnail, the other adds ".jpg" for the full picture.
                ShareHelper.getInstance().share(getActivity(), groupBuy_name,share_url,share_text, AppConfig.IMAGE_BASE_URL+goodsDetail.getGoodsImages().get(0)+"_200x200", AppConfig.IMAGE_BASE_URL+goodsDetail.getGoodsImages().get(0)+".jpg");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Keeps the dots in step with the pager. For example, with three images, selecting page 2
     * marks the third dot selected and clears the other two.
     */
    @Override
    public void onPageSelected(int arg0) {
        int childCount = pointsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = pointsLayout.getChildAt(i);
            if (i == arg0) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * Only inflates and binds views here. Data is filled in later by refreshView, once the
     * requests started in onResume have produced activityInfo and goodsDetail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_buy_format_layout,
                container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        slidingMenu = (GoodsDetailSlidingMenu) rootView.findViewById(R.id.goods_detail_slidingmenu);
        pagerLayout = (RelativeLayout) rootView.findViewById(R.id.viewpage_layout);
        pageOneScrollView = (GoodsDetailScrollViewPageOne) rootView.findViewById(R.id.goods_detail_format_pageone_scrollview);
        viewPager = (ViewPager) rootView.findViewById(R.id.detail_vp);
        // Focus goes to the pager so the first screen opens on the images.
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // Keeps one page on each side alive, so at most three image pages exist at once. Pages
        // beyond that go through destroyItem, which recycles their bitmaps.
        viewPager.setOffscreenPageLimit(1);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.detail_points);
        webView = (BesttoneWebView) rootView.findViewById(R.id.goods_detail_webview);

        slideHintText = (TextView) rootView.findViewById(R.id.xuxian_layout_text);
        slideHintText.setText(this.getResources().getString(R.string.down_slowmenu_msg));

        // 首页
        nameText = (TextView) rootView.findViewById(R.id.groupbuy_name);
        timeTitleText = (TextView) rootView.findViewById(R.id.group_time_title);
        clockView = (ClockView) rootView.findViewById(R.id.group_time_clock);
        soldCountText = (TextView) rootView.findViewById(R.id.groupbuy_soldcount);
        priceText = (BesttonePriceTextView) rootView.findViewById(R.id.groupbuy_price);
        discountText = (TextView) rootView.findViewById(R.id.groupbuy_discount);
        prePriceText = (TextView) rootView.findViewById(R.id.groupbuy_preprice);
        feeText = (TextView) rootView.findViewById(R.id.groupbuy_fee);
        sellLimitText = (TextView) rootView.findViewById(R.id.group_sell_limit);
        placeText = (TextView) rootView.findViewById(R.id.groupbuy_place);
        commentText = (TextView) rootView.findViewById(R.id.groupbuy_comment);
        commentText.setVisibility(View.VISIBLE);
        commentText.setOnClickListener(this);
        commentList = (MyGridView) rootView.findViewById(R.id.format_comment_list);
        rootView.findViewById(R.id.group_buy_share_layout).setOnClickListener(this);
        // The sliding menu reports page changes to a listener that holds this fragment.
        slidingMenu.setPageChangeListener(new SlidingMenuListener(this));
    }


    /**
     * Activity state 1 disables buying and starts the begin countdown. State 2 starts the end
     * countdown and enables buying only while stock is above zero. State 3 hides the clock and
     * disables buying. Any other value leaves the button and clock unchanged. Each branch casts
     * getActivity() to ActionGoodsDetailActivity, so the host must be that class.
     */
    protected void refreshView() {
        if (activityInfo.getActivityState() == 1) {
            ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
            if (beginTimer != null)
                beginTimer.cancel();
            // CountDownTimer treats the first argument as a duration, so getBeginTime is used as
            // the milliseconds remaining. For example, 90000 gives onTick about once a second for
            // about 90 seconds, then onFinish.
            beginTimer = new BeginCountDownTimer(activityInfo.getBeginTime(), 1000L );
            beginTimer.start();

        } else if (activityInfo.getActivityState() == 2) {
            timeTitleText.setText(getResources().getString(R.string.rob_detail_text10));
            if (endTimer != null)
                endTimer.cancel();
            endTimer = new EndCountDownTimer(activityInfo.getEndTime(), 1000L );
            endTimer.start();

            // With stock 0 the button stays disabled and its label changes. With stock 3 it is
            // simply enabled.
            if (activityInfo.getStock() > 0) {
                ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(true);
            } else {
                ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
                ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text03));
            }

        } else if (activityInfo.getActivityState() == 3) {
            timeTitleText.setText(getResources().getString(R.string.rob_detail_text11));
            clockView.setVisibility(View.GONE);
            ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text05));
            ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
        }

        // A new adapter is built on every refresh, so the pager always reflects the current
        // goodsDetail.
        pagerAdapter = new ImagePagerAdapter(goodsDetail);
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
        // The image area is made one full screen high, so the first screen shows only images.
        pagerLayout.setLayoutParams(layout);
            // 实例化底部点
        pointsLayout.removeAllViews();
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                View view = new View(getActivity());
                // Each dot is a square whose side comes from the margin_8 dimension. The margins
                // are set on this same params object after setLayoutParams, and they still apply
                // because the view keeps the reference.
                LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.margin_8),this.getResources().getDimensionPixelSize(R.dimen.margin_8));
                view.setLayoutParams(parames);
                view.setBackgroundResource(R.drawable.point_selector);
                view.setPadding(5, 5, 5, 5);
                if (i == 0) {
                    // The first dot starts selected to match the pager's initial page 0, before
                    // any onPageSelected call.
                    view.setSelected(true);
                }
                parames.leftMargin = 10;
                parames.rightMargin = 10;
                pointsLayout.addView(view);
            }
            // The adapter and page listener are attached only when there is at least one image.
            // With no images the pager is left without an adapter.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
        }

        nameText.setText(activityInfo.getActivityName());
        // The discount string is parsed as a float, and a non-numeric value throws
        // NumberFormatException. "8.5" is shown with the suffix, while "1" or "0.5" hides the
        // field.
        if (Float.valueOf(activityInfo.getDiscount()) > 1) {
            discountText.setText(activityInfo.getDiscount() + "折");
        } else {
            discountText.setVisibility(View.GONE);
        }
        soldCountText.setText(getResources().getString(R.string.goods_detail_text02) + goodsDetail.getSellCount());
        placeText.setText(getResources().getString(R.string.goods_detail_text01)+goodsDetail.getLocation());
        prePriceText.setText("¥" + activityInfo.getMarketPrice());
        // The market price is drawn struck through, beside the activity price.
        prePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A goods item without SKUs shows the activity price. With SKUs it shows the first SKU's
        // price, and an empty SKU list leaves the price unchanged. Other values do nothing.
        switch (activityInfo.getIsSku()) {
            case 0:
                priceText.setText(activityInfo.getActivityPrice());
                break;
            case 1:
                if (activityInfo.getGoodsSkuVOList().size() != 0)
                    priceText.setText(activityInfo.getGoodsSkuVOList().get(0).getMarketPriceShow());
                break;
        }
        feeText.setText(getResources().getString(R.string.goods_detail_text03));
        // A negative limit hides the purchase limit line. Zero or more is shown between two string
        // resources, e.g. 2 gives the limit text, then 2, then the unit text.
        if (activityInfo.getCanBuyNum() < 0) {
            sellLimitText.setVisibility(View.GONE);
        } else {
            sellLimitText.setText(getResources().getString(R.string.rob_detail_text06)+ activityInfo.getCanBuyNum() + getResources().getString(R.string.goods_detail_text23) );
        }
        // Only an explicit count of 0 hides the review area and disables the comment link. A null
        // count falls to the else branch and still loads reviews. A non-numeric count throws
        // NumberFormatException.
        if (goodsDetail.getGoodsReviewNum() != null && Integer.valueOf(goodsDetail.getGoodsReviewNum()) == 0) {// 没有评论
            commentText.setText(getResources().getString(R.string.goods_detail_text05));
            commentText.setEnabled(false);
            rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.GONE);
        } else {
            commentText.setText(getResources().getString(R.string.goods_detail_text06)+ goodsDetail.getGoodsReviewNum() + getResources().getString(R.string.goods_detail_text07));
            rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.VISIBLE);
            loadReviews();
        }

        setupWebView();
    }

    /**
     * Sets up the detail web view and loads the bundled goodsdetail.html asset. Pinch zoom is
     * allowed but the on-screen zoom buttons are hidden.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 支持手势缩放
        settings.setDisplayZoomControls(false);// 不显示放大缩小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes a JsBridge holding this fragment to page scripts under the name "goods". This
        // needs JavaScript enabled, which is set above.
        webView.addJavascriptInterface(new JsBridge(this), "goods");
        webView.loadUrl("file:///android_asset/goodsdetail.html");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Image loading uses the shared ImageLoader singleton. It must be set before the pager
        // adapter creates its first page.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() must be non-null, so the fragment has to be created with a Bundle. The
        // detail is re-requested on every resume, not only on first creation.
        activityId = getArguments().getString("activityId");
        // The two branches together pass the current useCache value to loadActivityDetail.
        if (!useCache) {
            loadActivityDetail(activityId,false);
        } else {
            loadActivityDetail(activityId,true);
        }
    }

    /**
     * Requests goods details with the given id as goodsInfoId. The cityId comes from a city looked
     * up by a fixed name, and is sent as an empty string when that city is not found.
     */
    protected void loadGoodsDetail(String activityId) {
        Map params = new HashMap();
        params.put("method", "goods.get");
        params.put("goodsInfoId", "" + activityId);

        CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName("上海市");
        if (cityInfo != null) {
            params.put("cityId", cityInfo.getId());
        } else {
            params.put("cityId", "" );
        }
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new GoodsDetailCallback(this, GoodsDetailRes.class));
    }


    /**
     * Asks for only the first page with a limit of 1, so at most one review comes back for the
     * preview list.
     */
    private void loadReviews() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.goods.reviewList");
        params.put("goodsId", activityInfo.getGoodsId());
        params.put("currentPage", "1");
        params.put("limit", "1");

        // This request is signed and sent as a POST, unlike the goods detail request, which uses
        // plain post.
        HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, params, new GoodsReviewCallback(this, GoodsReviewResponse.class));
    }

    /**
     * 移除WebView的缩放控件
     */
    public static void removeZoomControls(View webView) {
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases resources in this order: recycles image bitmaps, empties the pager, stops both
     * timers, drops data references and dismisses any open share board.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // The loop runs up to the adapter count but looks up pager children by index. Slots
            // that have no child view are skipped.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                View view = viewPager.getChildAt(i);
                if (view != null) {
                    BesttoneImageView image = (BesttoneImageView) view.findViewById(R.id.image);
                    image.recycle();
                }
            }
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        // Cancelling here stops timer callbacks that would otherwise reach views after
        // destruction.
        if (beginTimer != null)
            beginTimer.cancel();
        if (endTimer != null)
            endTimer.cancel();
        reviewAdapter = null;
        activityInfo = null;
        ShareBoardManager.getInstance(getActivity()).getSocialService().dismissShareBoard();
    }

    /**
     * Shows the loading indicator, then sends a signed GET for the activity detail. The response
     * type and the cache flag go to ActivityInfoCallback along with this fragment.
     */
    protected void loadActivityDetail(String activityId,boolean useCache) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findStoreActivityDetail");
        params.put("activityId", activityId);
        params.put("usePlatform", "2");

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new ActivityInfoCallback(this, RobyRes.class,useCache));

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (GoodsDetailHost) activity;
    }
    /**
     * 首页倒计时（开始）
     *
     */
    class BeginCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总长度
         * @param countDownInterval 自定义回调间隔时间
         */
        public BeginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Timer callbacks can arrive after the fragment has been detached. Without this check,
            // getResources and the host cast would fail.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(true);
            timeTitleText.setText(getResources().getString(R.string.rob_detail_text02));
            // The end countdown starts only if activityInfo still exists and its end time is
            // positive. Otherwise the clock stays at its last value.
            if (activityInfo != null && activityInfo.getEndTime() > 0) {
                endTimer = new EndCountDownTimer(activityInfo.getEndTime(), 1000L );
                endTimer.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
        }
    }


    /**
     * 首页倒计时（结束）
     *
     */
    class EndCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总长度
         * @param countDownInterval 自定义回调间隔时间
         */
        public EndCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Same detach guard as the begin timer, so no views are touched once the fragment is
            // gone.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            timeTitleText.setText(getResources().getString(R.string.rob_detail_text04));
            clockView.setVisibility(View.GONE);
            ((ActionGoodsDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);

            if (activityInfo == null) {
                return;
            }
        }
    }

    /**
     * Creates one page per goods image name. It keeps its own goodsDetail reference, taken when
     * refreshView builds it.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private View currentView;
        GoodsDetailRes goodsDetail;
        final ActionGoodsFormatFragment fragment = ActionGoodsFormatFragment.this;

        public ImagePagerAdapter(GoodsDetailRes goodsDetail) {
            inflater = LayoutInflater.from(getActivity());
            this.goodsDetail = goodsDetail;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's bitmap is recycled before the page view is removed, freeing memory for
            // pages that fall outside the offscreen limit.
            BesttoneImageView image = (BesttoneImageView) ((View) object).findViewById(R.id.image);
            image.recycle();
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {//viewpage左右滑动
            View imageLayout = inflater.inflate(R.layout.item_goods_detail_pager_image, container, false);
            assert imageLayout != null;
            BesttoneImageView image = (BesttoneImageView) imageLayout.findViewById(R.id.image);
            ImageView loading = (ImageView) imageLayout.findViewById(R.id.loading);
            image.setOnClickListener(new ImageClickListener(this, position));
            imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(position) + "_1000x1000", image, AppUtils.bigImageOptions, new ImageLoadListener(this,loading, image));
            // Views are inserted at child index 0, so the newest page is always the pager's first
            // child, and child indexes do not follow page positions.
            viewPager.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Uses plain equality because instantiateItem returns the page view itself as the key.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            // The page count always equals the number of image names, which is also the number of
            // dots refreshView creates.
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


}
