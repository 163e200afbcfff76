/*
 * Shows the detail screen for a store promotion. onCreate binds the views, reads the "id" and
 * "storeId" extras and posts a placeOrder.findStoreActivityDetail request, whose response goes to
 * ActivityDetailCallback. requestGoodsDetail fetches the goods record through
 * ActionGoodsDetailCallback. bindData reads both activityInfo and goodsDetail without null checks,
 * so both must be set before it runs. It then picks a countdown from the activity state, and the
 * timers keep the clock and buy button in step, with the start timer handing over to the end
 * timer. Clicks go through onClick, and onDestroy recycles pager images, cancels the current timer
 * and clears the shared references.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.ClockDayView;
import cn.zalravia.mobile.view.dialog.BuyPopup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class ActionGoodsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    ViewPager viewPager;

    /**
     * Built with this activity, but attached to viewPager only when bindData finds at least one
     * goods image.
     */
    protected PagerAdapter pagerAdapter = new GoodsDetailPagerAdapter(this);

    /**
     * Holds one dot per goods image, and onPageSelected relies on dot index matching page index.
     */
    protected LinearLayout pointsContainer;

    private TextView nameView, priceView, prePriceView, feeView, soldCountView, timeTitleView,
            sellLimitView;
    private ClockDayView clockView;
    TextView placeView;
    private TextView commentView;

    /**
     * Its enabled state and label are set by bindData from the activity state and stock, and then
     * on every timer tick.
     */
    private TextView buyButton;

    /**
     * Comes from the "id" extra and is reused as the request's activityId, in the share link and
     * in the buy popup.
     */
    private String activityId;

    private View backButton;
    private View shareButton;
    private View collectButton;

    protected BuyPopup buyPopup;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_groupbuy_layout);
        initViews();
        // The extras are read before loadData, since the detail request sends activityId.
        activityId = getIntent().getStringExtra("id");
        storeId = getIntent().getStringExtra("storeId");
        AppLogger.getInstance().d("storeId---------------" + storeId);
        loadData();
    }

    private WebView detailWebView;

    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.groupbuy_title);
        titleView.setText("活动详情");
        imageLoader = ImageLoader.getInstance();
        backButton = findViewById(R.id.groupbuy_back);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.detail_share);
        shareButton.setOnClickListener(this);
        collectButton = findViewById(R.id.groupbuy_collect);
        collectButton.setOnClickListener(this);
        // The home and cart buttons only need click routing, so they are not kept in fields.
        findViewById(R.id.groupbuy_detail_home).setOnClickListener(this);
        findViewById(R.id.goto_shop_car).setOnClickListener(this);
        sellLimitView = (TextView) findViewById(R.id.group_sell_limit);

        commentView = (TextView) findViewById(R.id.groupbuy_comment);

        commentView.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.groupbuy_vp);

        // The pager height comes from ScreenUtils; the params type has to match the pager's
        // RelativeLayout parent.
        int pagerHeight = ScreenUtils.getPagerHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        viewPager.setLayoutParams(layoutParams);

        pointsContainer = (LinearLayout) findViewById(R.id.groupbuy_points);
        nameView = (TextView) findViewById(R.id.groupbuy_name);
        priceView = (TextView) findViewById(R.id.groupbuy_price);
        feeView = (TextView) findViewById(R.id.groupbuy_fee);
        soldCountView = (TextView) findViewById(R.id.groupbuy_soldcount);
        timeTitleView = (TextView) findViewById(R.id.group_time_title);
        // This title assumes the activity has not started yet, and bindData replaces it for states
        // 2 and 3.
        timeTitleView.setText("距离活动开始还有");
        clockView = (ClockDayView) findViewById(R.id.group_time_clock);
        placeView = (TextView) findViewById(R.id.groupbuy_place);
        prePriceView = (TextView) findViewById(R.id.groupbuy_preprice);
        commentView = (TextView) findViewById(R.id.groupbuy_comment);
        commentView.setOnClickListener(this);

        buyButton = (TextView) findViewById(R.id.detail_buy);
        // The add-to-cart button is hidden, so buying now is the only purchase path here.
        findViewById(R.id.detail_incar).setVisibility(View.GONE);
        buyButton.setText("立即购买");
        buyButton.setOnClickListener(this);

        detailWebView = (WebView) findViewById(R.id.groupbuy_webview);
        WebSettings settings = detailWebView.getSettings();
        // JavaScript is enabled for the HTML detail, and the wide viewport with overview mode
        // scales the page to the view's width.
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        detailWebView.setVerticalScrollBarEnabled(false);
        detailWebView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Set from the goods.get response, and dereferenced by bindData and the share branch of
     * onClick.
     */
    GoodsDetailRes goodsDetail;

    protected RobyRes activityInfo;
    protected String storeId;
    /**
     * Holds whichever timer is currently running; StartCountDownTimer replaces it on finish so
     * onDestroy always cancels the latest one.
     */
    private CountDownTimer countDownTimer;

    protected void loadData() {
        requestActivityDetail(activityId);
    }

    /**
     * State 1 counts down to the start, state 2 counts down to the end and checks stock, and state
     * 3 shows the ended labels. Any other state starts no timer and leaves the button as it was.
     */
    protected void bindData() {
        if (activityInfo.getActivityState() == 1) {
            // CountDownTimer treats the begin time as milliseconds from now, and the 1000 ms
            // interval gives one onTick per second.
            countDownTimer = new StartCountDownTimer(activityInfo.getBeginTime(), 1000).start();
        } else if (activityInfo.getActivityState() == 2) {
            timeTitleView.setText("距离活动结束还有");
            countDownTimer = new EndCountDownTimer(activityInfo.getEndTime(), 1000).start();
            // Stock of 0 or less disables buying and shows the sold-out label, and
            // EndCountDownTimer repeats this check on every tick.
            if(activityInfo.getStock() > 0){
                buyButton.setEnabled(true);
            }else{
                buyButton.setEnabled(false);
                buyButton.setText("已售罄");
            }
        } else if (activityInfo.getActivityState() == 3) {
            timeTitleView.setText("活动已结束");
            clockView.setVisibility(View.GONE);
            buyButton.setText("已结束");
            buyButton.setEnabled(false);
        }
        // viewpager
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                View pointView = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.margin_8), getResources()
                        .getDimensionPixelSize(R.dimen.margin_8));
                pointView.setLayoutParams(params);
                pointView.setBackgroundResource(R.drawable.point_selector);
                pointView.setPadding(5, 5, 5, 5);
                if (i == 0) {
                    pointView.setSelected(true);
                }
                // The margins are set on the same params object already given to the dot, so they
                // take effect when addView lays it out.
                params.leftMargin = 10;
                params.rightMargin = 10;
                pointsContainer.addView(pointView);
            }
            // With no images, the adapter and page listener are never attached and the pager stays
            // empty.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
        }

        nameView.setText(activityInfo.getActivityName());

        // A review count of zero disables the comment link; any other value is shown in the label
        // as it is.
        if (goodsDetail.getGoodsReviewNum() != null && Integer.valueOf(goodsDetail.getGoodsReviewNum()) == 0) {
            commentView.setText("暂无评论");
            commentView.setEnabled(false);
        } else {
            commentView.setText("评论（" + goodsDetail.getGoodsReviewNum() + "条）");
        }
        soldCountView.setText("销量：" + goodsDetail.getSellCount());
        prePriceView.setText(activityInfo.getMarketPrice());
        // Shows the market price struck through as the original price.
        prePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For isSku 0 the activity price is shown, and for isSku 1 the first SKU's market price is
        // shown. An empty SKU list or any other isSku value leaves priceView unchanged.
        switch (activityInfo.getIsSku()) {
            case 0:
                priceView.setText("¥" + activityInfo.getActivityPrice());
                break;
            case 1:
                if (activityInfo.getGoodsSkuVOList().size() != 0) {
                    priceView.setText("¥" + activityInfo.getGoodsSkuVOList().get(0).getMarketPriceShow());
                }
                break;
        }
        feeView.setText("运费: ");
        // A negative limit hides the purchase-limit text; otherwise the number is shown, for
        // example 2 gives "每个ID限购2件".
        if(activityInfo.getCanBuyNum() < 0){
            sellLimitView.setVisibility(View.GONE);
        }else{
            sellLimitView.setText("每个ID限购" + activityInfo.getCanBuyNum() + "件");
        }

        // The mobile HTML is preferred, and the PC HTML is used when the mobile one is null or
        // empty.
        String detail = activityInfo.getGoodsDetailResponse().getMobileDetail();
        if (TextUtils.isEmpty(detail)) {
            detail = activityInfo.getGoodsDetailResponse().getPcDetail();
        }

        int screenWidth = detailWebView.getWidth();
        // The HTML string is loaded with no base URL, so relative links inside it have nothing to
        // resolve against.
        detailWebView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
    }


    /**
     * Shows the loading indicator, then posts the detail request to the API router with
     * usePlatform "2". ActivityDetailCallback gets this activity and RobyRes as the response type.
     */
    private void requestActivityDetail(String mid) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findStoreActivityDetail");
        params.put("activityId", mid);
        params.put("usePlatform", "2");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new ActivityDetailCallback(this, RobyRes.class));
    }

    /**
     * Sends a signed request for goods.get, with cityId taken from CityManager by a fixed city
     * name. ActionGoodsDetailCallback receives GoodsDetailRes as the response type.
     */
    protected void requestGoodsDetail(String id) {
        Map params = new HashMap();
        params.put("method", "goods.get");
        params.put("goodsInfoId", "" + id);
        params.put("cityId", CityManager.getInstance().getCityByName("上海市").getId());
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new ActionGoodsDetailCallback(this, GoodsDetailRes.class));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Selects only the dot at the new position; for example, with three dots and position 1, only
     * the middle dot is selected.
     */
    @Override
    public void onPageSelected(int position) {
        int count = pointsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pointsContainer.getChildAt(i);
            if (i == position) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.groupbuy_back:
                Intent intent = getIntent();
                // from_push defaults to -1. A value of -2 makes back open MainActivity with
                // extra_pos 0 and finish this screen, instead of the normal back stack.
                int from_push = intent.getIntExtra("from_push", -1);
                if (from_push == -2) {
                    Intent i = new Intent(ActionGoodsActivity.this, MainActivity.class);
                    i.putExtra("extra_pos", 0);
                    startActivity(i);
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.groupbuy_detail_home:
                Intent it = new Intent(ActionGoodsActivity.this, MainActivity.class);
                it.putExtra("extra_pos", 0);
                startActivity(it);
                finish();
                break;
            case R.id.groupbuy_comment:
                Intent commentintent = new Intent(ActionGoodsActivity.this, CommentListActivity.class);
                commentintent.putExtra("goodsId", activityInfo.getGoodsId());
                startActivity(commentintent);
                break;
            case R.id.detail_buy:
                showBuyPopup(view);
                break;
            case R.id.goto_shop_car:// 去购物车
                Intent itshop = new Intent(ActionGoodsActivity.this,
                        MainActivity.class);
                // extra_pos 3 is passed for the cart, where the home and back paths pass 0.
                itshop.putExtra("extra_pos", 3);
                startActivity(itshop);
                finish();
                break;
            case R.id.detail_share:
                // Sharing needs the loaded data and at least one image, because both share image
                // URLs are built from the first image.
                if (activityInfo == null || goodsDetail == null || goodsDetail.getGoodsImages() == null
                        || goodsDetail.getGoodsImages().size() == 0) {
                    break;
                }
                String title = activityInfo.getActivityName();
                String description = "我正在购买这个 " + activityInfo.getActivityName() + "，小伙伴们都来看看吧！";
                String targetUrl = "http://www.shop.example/group/detail.htm?activityId=" + activityId;
                // The 200x200 variant and the full .jpg are both derived from the same image path
                // under IMAGE_BASE_URL.
                String imageUrl200 = AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(0) + "_200x200";
                String imageUrl = AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(0) + ".jpg";
                ShareHelper.getInstance().share(ActionGoodsActivity.this, title, targetUrl, description, imageUrl200, imageUrl);
                break;
        }
    }

    /**
     * Does nothing until activityInfo is loaded. Activities with isMention set open the popup as
     * type 3 with their mention list, and the rest use type 6. Both types pass the activity id,
     * goods id, purchase limit and storeId.
     */
    protected void showBuyPopup(View view) {

        if (activityInfo != null) {
            if (activityInfo.isMention()) {
                buyPopup.setType(3);
                buyPopup.setActivityId(activityId);
                buyPopup.setMentionList(activityInfo.getMentionList());
                buyPopup.setGoodsId(activityInfo.getGoodsId());
                buyPopup.setPurchaseLimit(activityInfo.getCanBuyNum());
                buyPopup.setStoreId(storeId);
                buyPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

            } else {
                buyPopup.setType(6);
                buyPopup.setActivityId(activityId);
                buyPopup.setGoodsId(activityInfo.getGoodsId());
                buyPopup.setPurchaseLimit(activityInfo.getCanBuyNum());
                buyPopup.setStoreId(storeId);
                buyPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the pages the pager has created exist as children, so getChildAt can return null
        // and each child is checked before its image is recycled.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                View childView = viewPager.getChildAt(i);
                if (childView != null) {
                    BesttoneImageView imageView = (BesttoneImageView) childView
                            .findViewById(R.id.image);
                    imageView.recycle();
                }
            }
        }
        if(viewPager != null){
            viewPager.removeAllViews();
            viewPager = null;
        }
        // Cancelling stops further ticks from touching views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        activityInfo = null;
        buyPopup = null;
        goodsDetail = null;
        ShareBoardManager.getInstance(this).getSocialService().dismissShareBoard();
    }

    /**
     * Each tick shows the remaining milliseconds on the clock and re-checks stock. onFinish hides
     * the clock and disables buying.
     */
    class EndCountDownTimer extends CountDownTimer {

        public EndCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeTitleView.setText("活动已结束");
            clockView.setVisibility(View.GONE);
            buyButton.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
            // activityInfo is nulled in onDestroy, so this check keeps a late tick from
            // dereferencing it.
            if (activityInfo != null) {
                if (activityInfo.getStock() >= 1) {
                    buyButton.setEnabled(true);
                } else {
                    buyButton.setEnabled(false);
                    buyButton.setText("已售罄");
                }
            }
        }
    }

    /**
     * While the activity has not started, every tick shows the remaining time and keeps buying
     * disabled. onFinish enables the button and chains into an EndCountDownTimer.
     */
    class StartCountDownTimer extends CountDownTimer {

        public StartCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            buyButton.setEnabled(true);
            timeTitleView.setText("距离活动结束还有");
            // The end time is used as a duration counted from the moment the start timer finishes.
            // It is stored in countDownTimer so onDestroy cancels this new timer.
            countDownTimer = new EndCountDownTimer(activityInfo.getEndTime(), 1000).start();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
            buyButton.setEnabled(false);
        }
    }

}
