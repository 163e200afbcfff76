/*
 * Displays one goods item. initViews finds the views and configures the description WebView and
 * the review list. initListeners reads goodsId and storeId from the intent, creates the buy popup,
 * and requests the detail plus, for a logged-in user, the cart count. fillGoodsInfo renders the
 * shared goodsDetail field into the image pager, dots, prices, reviews, shop and HTML views, and
 * the pager adapter reads that same field. A reviews panel slides over the detail content, is
 * paged through loadReviews, and is closed first by the back key, while onDestroy recycles pager
 * images and clears held references.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.adapter.MainTabAdapter;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.ShopCarCountResponse;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.dialog.ItemSelectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailFragment extends AbstractActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Number of reviews asked for in each loadReviews request.
     */
    private static final int PAGE_SIZE = 20;

    private ImageLoader imageLoader;
    /**
     * Options for pager images: the view is cleared before each load, images are cached on disk
     * and scaled exactly, bitmaps use RGB_565 (2 bytes per pixel), EXIF orientation is honoured,
     * and each image fades in over 300 ms.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
            .cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
    ViewPager imagePager;
    private LinearLayout pointsLayout;
    ItemSelectView buyPopup;

    private TextView nameText;
    private TextView priceText;
    private TextView marketPriceText;
    private TextView feeText;
    private TextView soldCountText;
    private TextView shopNameText;
    private ImageView shopIcon;
    private TextView placeText;
    private TextView commentCountText;
    private TextView buyButton;
    private View addToCartButton;

    private View bottomBar;
    private WebView detailWebView;

    TextView shopCarCountText;

    private View backButton;
    private TextView titleText;
    View shareButton;
    View commentContainer;
    PullToRefreshListView commentRefresh;
    private ListView commentList;
    int commentPageCount;

    private MainTabAdapter adapter;
    GoodsImagePagerAdapter pagerAdapter;

    OrderInfoCommit orderInfoCommit;
    GoodsDetailRes goodsDetail;
    private boolean isFromStore;
    String goodsId;
    GoodsReviewAdapter commentAdapter;
    String storeId;

    /**
     * Review paging starts from page 1.
     */
    int commentCurrentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goodsdetail;
    }


    @Override
    public void initViews() {

        imageLoader = ImageLoader.getInstance();
        buyButton = (TextView) findViewById(R.id.detail_buy);
        addToCartButton = findViewById(R.id.detail_incar);
        shopCarCountText = (TextView) findViewById(R.id.shop_car_count);
        backButton = findViewById(R.id.detail_back);
        shareButton = findViewById(R.id.detail_share);
        titleText = (TextView) findViewById(R.id.detail_title);
        commentContainer = findViewById(R.id.comment_list_view);
        imagePager = (ViewPager) findViewById(R.id.detail_vp);
        pointsLayout = (LinearLayout) findViewById(R.id.detail_points);
        nameText = (TextView) findViewById(R.id.detail_name);
        priceText = (TextView) findViewById(R.id.detail_price);
        marketPriceText = (TextView) findViewById(R.id.detail_mark_price);
        feeText = (TextView) findViewById(R.id.detail_fee);
        soldCountText = (TextView) findViewById(R.id.detail_soldcount);
        findViewById(R.id.relat_shop).setOnClickListener(this);
        findViewById(R.id.goto_shop_car).setOnClickListener(this);
        findViewById(R.id.detail_home).setOnClickListener(this);
        shopNameText = (TextView) findViewById(R.id.good_detail_shop_name);
        shopIcon = (ImageView) findViewById(R.id.good_detail_shop_icon);
        placeText = (TextView) findViewById(R.id.detail_place);
        commentCountText = (TextView) findViewById(R.id.detail_comment);
        bottomBar = findViewById(R.id.detail_bottomshow);
        detailWebView = (WebView) findViewById(R.id.detail_webview);
        WebSettings settings = detailWebView.getSettings();
        // The HTML description gets JavaScript, overview-width loading, single-column layout and
        // built-in zoom. The zoom buttons themselves are then hidden by disableZoomControls.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        detailWebView.setVerticalScrollBarEnabled(false);
        detailWebView.setHorizontalScrollBarEnabled(false);
        disableZoomControls(detailWebView);

        initCommentList();
    }

    @Override
    public void initListeners() {
        goodsId = getIntent().getStringExtra("goodsId");
        storeId = getIntent().getStringExtra("storeId");
        // A non-null storeId hides the add-to-cart button, and fillGoodsInfo may hide it later as
        // well.
        if (storeId != null)
            addToCartButton.setVisibility(View.GONE);
        else
            addToCartButton.setVisibility(View.VISIBLE);
        // The popup is created here, so onResume depends on initListeners having run first.
        buyPopup = new ItemSelectView(this, goodsId);
        buyPopup.setAddCartListener(new GoodsDetailPageListener(this));
        loadGoodsDetail(goodsId);
        // loadCartCount reads ids from the session, so it is only called when a session exists.
        if (MallApplication.getInstance().getUserSession() != null)
            loadCartCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a popup that is still open when the screen comes back to the foreground.
        if (buyPopup.isShowing())
            buyPopup.dismiss();
    }

    /**
     * 隐藏webview的缩放按钮
     */
    public static void disableZoomControls(View webview) {
        // Uses reflection to replace WebView's private mZoomButtonsController with a new
        // controller whose zoom controls are GONE. The caught exceptions are only printed, so when
        // the field doesn't exist the WebView is left unchanged.
        try {
            java.lang.reflect.Field mZoomButtonsController_Field = WebView.class
                    .getDeclaredField("mZoomButtonsController");
            mZoomButtonsController_Field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController_new = new ZoomButtonsController(
                    webview);
            mZoomButtonsController_new.getZoomControls()
                    .setVisibility(View.GONE);
            try {
                mZoomButtonsController_Field.set(webview,
                        mZoomButtonsController_new);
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

    final void fillGoodsInfo() {
        goodsDetail.getShopId();
        pagerAdapter = new GoodsImagePagerAdapter();
        // The old adapter and listener are detached and the dots cleared first, so a repeated call
        // rebuilds the indicator instead of adding a second set of dots.
        imagePager.setAdapter(null);
        imagePager.setOnPageChangeListener(null);
        pointsLayout.removeAllViews();
        // The pager height comes from ScreenUtils, and its width fills the parent.
        int pagerHeight = ScreenUtils.getPagerHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        imagePager.setLayoutParams(lp);

        // With no images, the pager keeps a null adapter and no page listener.
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                View v = new View(getActivityContext());
                LinearLayout.LayoutParams point_lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.margin_8),
                        getResources().getDimensionPixelSize(R.dimen.margin_8));
                v.setLayoutParams(point_lp);
                v.setBackgroundResource(R.drawable.point_selector);
                v.setPadding(5, 5, 5, 5);
                // One dot is made per image, and only the first starts selected, to match page 0.
                if (i == 0)
                    v.setSelected(true);
                // The margins are set on the same params object already given to the dot, so they
                // still apply. Each dot is R.dimen.margin_8 square, with 10 px on each side.
                point_lp.leftMargin = 10;
                point_lp.rightMargin = 10;
                pointsLayout.addView(v);
            }
            imagePager.setAdapter(pagerAdapter);
            imagePager.setOnPageChangeListener(this);
        }

        nameText.setText(goodsDetail.getName());

        if (goodsDetail.getLocation() != null && !goodsDetail.getLocation().equals("")) {
            placeText.setText("所在地: " + goodsDetail.getLocation());
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space.
            placeText.setVisibility(View.INVISIBLE);
        }
        priceText.setText("¥" + goodsDetail.getPrice());
        // A null market price leaves its line and struck-through text untouched.
        if (goodsDetail.getMarketPrice() != null) {
            findViewById(R.id.detail_price_line).setVisibility(View.VISIBLE);
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            marketPriceText.setText(goodsDetail.getMarketPrice());
        }
        soldCountText.setText("销量: " + goodsDetail.getSellCount());
        feeText.setText("运费: ¥" + goodsDetail.getFreight());

        // A review count of 0 shows a no-reviews label and disables the view, so a disabled view
        // delivers no clicks to CommentLoadClickListener.
        if (goodsDetail.getGoodsReviewNum() != null && Integer.valueOf(goodsDetail.getGoodsReviewNum()) == 0) {
            commentCountText.setText("暂无评论");
            commentCountText.setEnabled(false);
        } else
            commentCountText.setText("评论（" + goodsDetail.getGoodsReviewNum()
                    + "条）");
        shopNameText.setText(goodsDetail.getShopName());

        // The shop logo path gets a "_220x220" suffix, and pager images use "_1000x1000".
        imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsDetail.getShopLogo()+"_220x220", shopIcon);

        String mobileHtml = goodsDetail.getGoodsDetail().getMobileDetail();

        // Falls back to the PC HTML when the mobile HTML is null or empty.
        if (TextUtils.isEmpty(mobileHtml))
            mobileHtml = goodsDetail.getGoodsDetail().getPcDetail();

        detailWebView.loadDataWithBaseURL(null, mobileHtml, "text/html", "utf-8", null);

        // Any fromMentioning value other than "-1" hides add-to-cart.
        if (!goodsDetail.getFromMentioning().equals("-1"))
        {
            addToCartButton.setVisibility(View.GONE);
        }

        // Any status other than 105 hides add-to-cart and turns the buy button into a disabled
        // off-shelf label. This check runs last, so it overrides the visibility choices made
        // above.
        if (goodsDetail.getStatus() != 105) {
            addToCartButton.setVisibility(View.GONE);
            buyButton.setText("已下架");
            buyButton.setEnabled(false);
        }
    }

    @Override
    public void initData() {

        // Wires the header and bottom buttons. This needs initViews to have found these views
        // already, or each call fails on a null reference.
        backButton.setOnClickListener(new BackOrCloseClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        commentCountText.setOnClickListener(new CommentLoadClickListener(this));
        buyButton.setOnClickListener(new DeliveryClickListener(this));
        addToCartButton.setOnClickListener(new SelfPickClickListener(this));

        findViewById(R.id.goods_detail_error_re).setOnClickListener(new BackClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // getChildAt returns null beyond the pager's child count, so only the pages the pager
            // still holds are recycled.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                View child = imagePager.getChildAt(i);
                if (child != null) {
                    ((BesttoneImageView) child.findViewById(
                            R.id.image)).recycle();
                }
            }
        }
        // The pager and the other references are cleared after super.onDestroy, so this activity
        // no longer keeps them alive.
        if (imagePager != null) {
            imagePager.removeAllViews();
            imagePager = null;
        }
        adapter = null;
        goodsDetail = null;
        buyPopup = null;
        orderInfoCommit = null;
        displayOptions = null;
    }

    private void loadGoodsDetail(String id) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("method", "goods.get");
        param.put("goodsInfoId", "" + id);
        // cityId comes from a lookup by a fixed city name, and an empty cityId is sent when that
        // city is not found.
        CityCache.CityInfo info = CityManager.getInstance().getCityByName("上海市");
        if (info != null)
            param.put("cityId", info.getId());
        else
            param.put("cityId", "");

        showLoading();
        // Sends a signed GET and passes the result to GoodsDetailCallback as a GoodsDetailRes.
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, param, new GoodsDetailCallback(this, GoodsDetailRes.class));
    }

    /**
     * Builds one page per entry in goodsDetail's image list, so goodsDetail must be set before
     * this adapter is attached or counted.
     */
    class GoodsImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        /**
         * The page last passed to setPrimaryItem, returned by getCurrentView.
         */
        private View currentView;

        public GoodsImagePagerAdapter() {
            inflater = LayoutInflater.from(getActivityContext());
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((BesttoneImageView) ((View) object).findViewById(R.id.image))
                    .recycle();
            // The page's image is recycled just above, before the page leaves the container.
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, then added to the pager at index 0 and returned as the
            // page key. isViewFromObject matches that key to the view with equals.
            View imageLayout = inflater.inflate(
                    R.layout.item_goods_detail_pager_image, view, false);
            assert imageLayout != null;
            BesttoneImageView imageView = (BesttoneImageView) imageLayout
                    .findViewById(R.id.image);
            final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading);
            // Each image gets a click listener bound to its position. ImageLoadingListener
            // receives both the loading indicator and the image view.
            imageView.setOnClickListener(new ImageClickListener(this, position));
            imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsDetail
                            .getGoodsImages().get(position)+"_1000x1000", imageView,
                    displayOptions, new ImageLoadingListener(this, loadingView, imageView));
            imagePager.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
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
    public int getHeaderType() {
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Selects only the dot whose index matches the new page. With 4 images and page 2
        // selected, dots 0, 1 and 3 are cleared and dot 2 is set.
        int count = pointsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = pointsLayout.getChildAt(i);
            if (i == arg0) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the reviews panel is open, back only closes it and returns false, without
            // finishing or calling super.
            if (commentContainer.getVisibility() == View.VISIBLE) {
                hideComments();
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCommentList() {
        commentRefresh = (PullToRefreshListView) findViewById(R.id.comment_list);
        commentList = commentRefresh.getRefreshableView();
        // With PULL_FROM_END, only a pull at the end of the list triggers CommentPullListener.
        commentRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentRefresh.setOnRefreshListener(new CommentPullListener(this));

        commentList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        // The adapter is created once and kept, so loaded reviews survive a repeated
        // initCommentList.
        if (commentAdapter == null) {
            commentAdapter = new GoodsReviewAdapter(this);
        }
        commentList.setAdapter(commentAdapter);
    }

    final void showComments() {
        titleText.setText("评论");
        // The panel slides in from the right while the detail content fades and is set to GONE.
        commentContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_enter);
        commentContainer.startAnimation(animation);

        View parnet = findViewById(R.id.detail_content);
        parnet.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_hide));
        parnet.setVisibility(View.GONE);
    }

    final void hideComments() {
        titleText.setText("商品详情");
        // The panel is set to GONE before its exit animation starts, and the detail content
        // reappears without animation.
        commentContainer.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_exit);
        commentContainer.startAnimation(animation);
        View parnet = findViewById(R.id.detail_content);
        parnet.setVisibility(View.VISIBLE);
    }

    void loadReviews(int page, int fromRefresh) {
        // Requests one page of reviews with currentPage and limit set to PAGE_SIZE; page 2 sends
        // currentPage=2 and limit=20. page and fromRefresh go to ReviewResponseHandler, which
        // handles the response.
        Map<String, String> pairs = new HashMap<>();
        pairs.put("method", "mall.goods.reviewList");
        pairs.put("goodsId", goodsId);
        pairs.put("currentPage", "" + page);
        pairs.put("limit", "" + PAGE_SIZE);
        showLoading();
        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, pairs,
                new ReviewResponseHandler(this, GoodsReviewResponse.class, page, fromRefresh));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relat_shop:
                Intent intent = new Intent(getActivityContext(), ShopFragment.class);
                // The shop id is turned into a string with "" + before it is put in the intent.
                intent.putExtra(AppConfig.SHOP_ID_KEY, "" + goodsDetail.getShopId());
                intent.putExtra(AppConfig.SHOP_NAME_KEY, goodsDetail.getShopName());
                startActivity(intent);
                break;
            case R.id.goto_shop_car:
                Intent i = new Intent(this, MainActivity.class);
                // The cart button reopens MainActivity with extra_pos 3 and finishes, and the home
                // button below uses 0.
                i.putExtra("extra_pos", 3);
                startActivity(i);
                finish();
                break;
            case R.id.detail_home:
                Intent j = new Intent(this, MainActivity.class);
                j.putExtra("extra_pos", 0);
                startActivity(j);
                finish();
                break;
        }
    }

    final void loadCartCount() {
        // Needs a non-null user session. Its session and user ids are sent in a signed request,
        // and ShopCarCountHandler receives the count.
        Map<String, String> pairs = new HashMap<>();
        pairs.put("method", "mall.cart.count");
        pairs.put("sessionId", MallApplication.getInstance().getUserSession()
                .getSessionId());
        pairs.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, pairs, new ShopCarCountHandler(this, ShopCarCountResponse.class));
    }

}
