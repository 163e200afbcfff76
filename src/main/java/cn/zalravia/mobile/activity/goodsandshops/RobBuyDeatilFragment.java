/*
 * Shows one flash-sale activity. Each onResume posts placeOrder.findSecActivityDetail for the
 * activityId taken from the launching intent, and RobyRes is the class handed to that callback. A
 * GoodsDetailRes is loaded separately through loadGoodsDetail. activityDetail and goodsDetail hold
 * the loaded data. refreshState drives the countdown, buy button, image banner with its dot row,
 * price and HTML description from those two objects, so it must not run until both are set.
 * addToOrder turns the activity into a one-item order and opens CommitKillBuyActivity. onDestroy
 * recycles banner images and clears the loaded state.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.CommitKillBuyActivity;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.dialog.BuyPopup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢购详情
 */
public class RobBuyDeatilFragment extends AbstractActivity implements ViewPager.OnPageChangeListener {

    private View backButton;
    private View shareButton;
    private View collectButton;
    ViewPager bannerPager;
    private ImageView[] dotViews;
    private LinearLayout pointsLayout;
    private TextView nameView;
    private TextView priceView;
    private TextView prePriceView;
    private TextView feeView;
    private TextView soldView;
    private TextView timeView;
    private ClockView clockView;
    TextView placeView;
    private View brandStoryView;
    private View goodsStoryView;
    private TextView commentView;
    private TextView buyButton;
    private WebView webView;

    private String activityId;
    /**
     * Activity detail read by refreshState and addToOrder. It is set to null in onDestroy.
     */
    RobyRes activityDetail;

    OrderInfoCommit orderCommit;

    BuyPopup buyPopup;

    ImageLoader imageLoader;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_robbuydetail;
    }

    @Override
    public void initViews() {
        imageLoader = ImageLoader.getInstance();

        backButton = findViewById(R.id.robbuy_back);
        shareButton = findViewById(R.id.robbuy_share);
        collectButton = findViewById(R.id.robbuy_collect);

        bannerPager = (ViewPager) findViewById(R.id.robbuy_vp);
        // The pager takes the full width and a fixed height from ScreenUtils, so banner images
        // share one height regardless of content.
        int itemHeight = ScreenUtils.getPagerHeight(this);
        RelativeLayout.LayoutParams vpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        bannerPager.setLayoutParams(vpParams);


        pointsLayout = (LinearLayout) findViewById(R.id.robbuy_points);
        nameView = (TextView) findViewById(R.id.robbuy_name);
        priceView = (TextView) findViewById(R.id.robbuy_price);
        feeView = (TextView) findViewById(R.id.robbuy_fee);
        soldView = (TextView) findViewById(R.id.robbuy_soldcount);
        timeView = (TextView) findViewById(R.id.robbuy_time);
        clockView = (ClockView) findViewById(R.id.robbuy_clockview);
        placeView = (TextView) findViewById(R.id.robbuy_place);
        brandStoryView = findViewById(R.id.robbuy_brandstory);
        prePriceView = (TextView) findViewById(R.id.robbuy_preprice);
        goodsStoryView = findViewById(R.id.robbuy_goodstory);
        commentView = (TextView) findViewById(R.id.robbuy_comment);
        buyButton = (TextView) findViewById(R.id.robbuy_buy);

        webView = (WebView) findViewById(R.id.robbuy_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, and wide viewport plus overview mode make the loaded HTML fit the
        // WebView width. Built-in zoom is turned on here, and the view is then passed to
        // GoodsDetailFragment.disableZoomControls.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        GoodsDetailFragment.disableZoomControls(webView);

    }

    @Override
    public void initListeners() {

        // This only stores the id. onResume passes it to loadActivityDetail every time the screen
        // returns, so the detail is reloaded on each resume.
        activityId = getIntent().getStringExtra("activityId");

    }

    @Override
    protected void onResume() {
        super.onResume();

        loadActivityDetail(activityId);

    }

    /**
     * Precondition: activityDetail and goodsDetail are both non-null, since both are dereferenced.
     * State 1 counts down to the start, 2 is running and 3 has ended. Any other state leaves the
     * clock and button as they were.
     */
    final void refreshState() {
        if (activityDetail.getActivityState() == 1) {
            // getBeginTime() is used directly as millisInFuture, so it is read as milliseconds
            // remaining. For 5000, the timer ticks about every 1000 ms with the time left, keeping
            // buy disabled, and then onFinish enables it. Each call starts a new timer.
            TimerTickCountDown countDown = new TimerTickCountDown(activityDetail.getBeginTime(), 1000);
            countDown.start();
        } else if (activityDetail.getActivityState() == 2) {
            clockView.setValue(0);
            clockView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            findViewById(R.id.robbuy_clockview_title).setVisibility(View.GONE);
            timeView.setText("正在抢购中");

            // A running sale with zero or negative stock is shown as sold out, with the button
            // disabled.
            if (activityDetail.getStock() > 0) {
                buyButton.setEnabled(true);
            } else {
                buyButton.setEnabled(false);
                buyButton.setText("已售罄");

                timeView.setText("已结束");
            }
        } else if (activityDetail.getActivityState() == 3) {
            clockView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            findViewById(R.id.robbuy_clockview_title).setVisibility(View.GONE);

            timeView.setText("已结束");
            buyButton.setText("已售罄");
            buyButton.setEnabled(false);
        }

        // The dots are rebuilt from scratch on each call, one per goods image, with the first
        // marked selected. With no images, neither the dots nor the adapter are set.
        pointsLayout.removeAllViews();
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                View point = new View(this);
                LinearLayout.LayoutParams pLParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.margin_8), getResources().getDimensionPixelSize(R.dimen.margin_8));
                point.setLayoutParams(pLParams);
                point.setBackgroundResource(R.drawable.point_selector);
                point.setPadding(5, 5, 5, 5);
                if (i == 0) {
                    point.setSelected(true);
                }
                // These margins are set on the same params object already attached to the point,
                // so they still apply when it is added.
                pLParams.leftMargin = 10;
                pLParams.rightMargin = 10;
                pointsLayout.addView(point);
            }

            bannerPager.setAdapter(pagerAdapter);
            bannerPager.setOnPageChangeListener(this);
        }

        nameView.setText(activityDetail.getActivityName());
        soldView.setText("库存量：" + activityDetail.getStock());
        prePriceView.setText(activityDetail.getMarketPrice());
        prePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // For non-SKU items the price is the activity price. For SKU items it is the first SKU's
        // market price display string. An SKU item with an empty list, or any other isSku value,
        // leaves the price text unchanged.
        switch (activityDetail.getIsSku())
        {
            case 0:

                priceView.setText("¥" + activityDetail.getActivityPrice());
                break;

            case 1:

                if (activityDetail.getGoodsSkuVOList().size()==0)
                {
                    //服务端返回异常

                }
                else
                {

                    priceView.setText("¥"+activityDetail.getGoodsSkuVOList().get(0).getMarketPriceShow());

                }
                break;
        }

        feeView.setText("邮费: ");

        // The mobile HTML is preferred, and an empty or null value falls back to the PC
        // description. The HTML is loaded with no base URL.
        String goodsDetailMobile = activityDetail.getGoodsDetailResponse().getMobileDetail();
        if (TextUtils.isEmpty(goodsDetailMobile)) {
            goodsDetailMobile = activityDetail.getGoodsDetailResponse().getPcDetail();
        }
        int width = webView.getWidth();
        webView.loadDataWithBaseURL(null, goodsDetailMobile, "text/html", "utf-8", null);

    }

    @Override
    public void initData() {


        backButton.setOnClickListener(new RobBuyBackClickListener(this));
        shareButton.setOnClickListener(new ShareButtonListener(this));
        collectButton.setOnClickListener(new CollectButtonListener(this));
        brandStoryView.setOnClickListener(new RobBuyShopClickListener(this));

        goodsStoryView.setOnClickListener(new RobBuyGoodsClickListener(this));

        commentView.setOnClickListener(new RobBuyCommentClickListener(this));

        buyButton.setOnClickListener(new RobBuyNowClickListener(this));


    }

    /**
     * 生成订单
     */
    void addToOrder(OrderInfoCommit orderInfoCommit) {


        // Without a user session, only goToLogin runs. Otherwise one GoodsInfoCommit with quantity
        // 1 is built and appended under a new shop entry to the caller's orderInfoCommit, so
        // passing the same object twice adds two entries.
        if (MallApplication.getInstance().getUserSession() == null) {
            goToLogin();
        } else {
            MallApplication.getInstance().getUserSession();

            GoodsInfoCommit goodsInfoCommit = new GoodsInfoCommit();
            goodsInfoCommit.setBuyNum("1");
            goodsInfoCommit.setGoodsId("" + activityDetail.getGoodsId());

            // The list always has exactly one element, so the image URL is always set to
            // getGoodsImagePath(), even when that value is null.
            List<String> images = Arrays.asList(new String[]{activityDetail.getGoodsImagePath()});
            if (images.size() > 0) {
                goodsInfoCommit.setGoodsImageUrl(images.get(0));
            }
            goodsInfoCommit.setGoodsName(activityDetail.getActivityName());
            goodsInfoCommit.setGoodsPrice("" + activityDetail.getActivityPrice());
            goodsInfoCommit.setSkuDesc("");

            goodsInfoCommit.setSkuCode("");

            OrderInfoCommit.Info info = new OrderInfoCommit.Info();
            ShopInfo shopInfo = new ShopInfo();
            // The shop id and name come from goodsDetail, so without it the order is only logged,
            // neither built nor opened.
            if (goodsDetail == null) {
                AppLogger.getInstance().d("商品详情为空:line444");
            } else {

                shopInfo.setShopId("" + goodsDetail.getShopId());
                shopInfo.setShopName(goodsDetail.getShopName());
                // activityId must be a decimal string, because Long.parseLong throws
                // NumberFormatException otherwise.
                goodsInfoCommit.setActivityId(Long.parseLong(activityDetail.getActivityId()));

                info.setShopInfo(shopInfo);
                info.setShopInfo(shopInfo);
                info.getGoodsList().add(goodsInfoCommit);
                orderInfoCommit.getOrderInfo().add(info);

                // Any exception while launching the order screen is only printed, and the appended
                // entry stays in orderInfoCommit.
                try {
                    Intent intent = new Intent(getActivityContext(), CommitKillBuyActivity.class);
                    intent.putExtra("extra_obj", orderInfoCommit);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }
    }


    /**
     * Sends a signed GET through the API router with method goods.get. The city id is always
     * looked up by the fixed name 上海市 through CityManager, so getCityByName must return a city.
     * The reply goes to RobBuyGoodsDetailCallback with GoodsDetailRes as the response class.
     */
    final void loadGoodsDetail(String goodsId) {


        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("method", "goods.get");
        headerParams.put("goodsInfoId", "" + goodsId);
        String cityName = "上海市";
        headerParams.put("cityId", CityManager.getInstance().getCityByName(cityName).getId());

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, headerParams, new RobBuyGoodsDetailCallback(this,GoodsDetailRes.class));

    }


    private void loadActivityDetail(String activityId) {

        // Loading is shown before posting. usePlatform is sent as 2 along with the activity id,
        // and the reply goes to RobBuyActivityCallback with RobyRes as its class.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findSecActivityDetail");
        params.put("activityId", activityId);
        params.put("usePlatform", "2");

        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new RobBuyActivityCallback(this,RobyRes.class));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects only the dot whose index equals the new page. For position 2 of four dots, dot 2
        // is selected and dots 0, 1 and 3 are cleared.
        int count = pointsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = pointsLayout.getChildAt(i);
            if (i == position) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * Created along with the activity. refreshState attaches it to the pager only when there are
     * images.
     */
    PagerAdapter pagerAdapter = new RobBuyImagePagerAdapter(this);

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycles the image in each pager child up to the adapter's count. Indexes with no child
        // return null and are skipped.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                View iv = bannerPager.getChildAt(i);
                if (iv != null) {
                    BesttoneImageView bi = (BesttoneImageView) iv.findViewById(R.id.image);
                    bi.recycle();
                }
            }
        }
        if (bannerPager != null) {
            bannerPager.removeAllViews();
            bannerPager = null;
        }

        activityDetail = null;
        buyPopup = null;
        goodsDetail = null;
    }

    /**
     * Counts down to the sale start. Each tick shows the remaining milliseconds on the clock and
     * keeps buy disabled. On finish the clock is hidden and buying is enabled, which matches the
     * running state set by refreshState.
     */
    class TimerTickCountDown extends CountDownTimer {

        public TimerTickCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            clockView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            findViewById(R.id.robbuy_clockview_title).setVisibility(View.GONE);
            timeView.setText("正在抢购中");
            clockView.setValue(0);
            buyButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
            clockView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            buyButton.setEnabled(false);
        }
    }


    /**
     * Goods detail loaded separately from activityDetail. refreshState uses its image list for the
     * banner, and addToOrder takes the shop id and name from it.
     */
    GoodsDetailRes goodsDetail;



}
