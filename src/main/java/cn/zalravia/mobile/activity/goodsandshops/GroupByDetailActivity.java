/*
 * Shows one group-buy campaign: its images, prices, countdown, purchase limit, review count and an
 * HTML description. onCreate binds every view in initViews, reads the campaign id from the
 * launching Intent and posts a detail request. refreshData fills the screen from the shared fields
 * activity and goodsDetail, so both must be set before it runs. A start timer, when it finishes,
 * replaces itself in countDownTimer with an end timer, and onDestroy cancels whichever one is
 * held. Page swipes keep the row of dots in step with the image pager.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsFormatFragment;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.ClockDayView;
import cn.zalravia.mobile.view.dialog.BuyPopup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 团购详情页面
 *
 */
public class GroupByDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View backView, shareView, collectView;//返回，分享，收藏
    private LinearLayout pointsLayout;//图片选择点
    private TextView nameView, priceView, prePriceView, feeView,//价格等消息
            soldCountView, timeTitleView,
            sellLimitView;//销量//时间

    private ClockDayView clockView;//时钟
    TextView placeView;//地点
    private View brandStoryView, goodsStoryView;//品牌故事,商品故事


    private TextView commentView,//评论
            buyView;//购买按钮
    private WebView webView;//H5商品详情页

    ViewPager pager;//商品图片
    /**
     * The adapter is built at field initialisation with this activity, but refreshData attaches it
     * to the pager only when there is at least one goods image.
     */
    PagerAdapter pagerAdapter = new PagerAdapterImpl(this);


    // 图片异步加载设置
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().
            resetViewBeforeLoading(true).
            cacheOnDisk(true).
            imageScaleType(ImageScaleType.EXACTLY).//图片大小的100%
            bitmapConfig(Bitmap.Config.RGB_565).//减少内存。默认利用ARGB,但是无透明度，我们设置这个参数减少内存使用
            considerExifParams(true).
            displayer(new FadeInBitmapDisplayer(300)).// 图片淡入显示
            build();
    private ImageLoader imageLoader;

    private String activityId;//活动id
    /**
     * Campaign data read by refreshData, onClick and both timers; onDestroy clears it to null,
     * which is why the timers check it before use.
     */
    RobyRes activity;//活动信息
    GoodsDetailRes goodsDetail;//商品信息

    BuyPopup buyPopup;//购买弹窗
    /**
     * Holds the running timer so onDestroy can cancel it; GroupStartTimer.onFinish swaps in a
     * GroupEndTimer here.
     */
    CountDownTimer countDownTimer;//当前倒计时


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupbuy_layout);
        // Views are bound before the request starts, so every view field is set before any data
        // can arrive.
        initViews();
        //Activity id
        activityId = getIntent().getStringExtra("activityId");
        // A missing extra leaves activityId null, and it is sent as the request parameter
        // unchanged.
        loadActivityDetail(activityId);
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        backView = this.findViewById(R.id.groupbuy_back);
        backView.setOnClickListener(this);
        shareView = this.findViewById(R.id.detail_share);
        shareView.setOnClickListener(this);
        collectView = this.findViewById(R.id.groupbuy_collect);
        collectView.setOnClickListener(this);
        // Home and cart buttons are not kept as fields; onClick tells them apart by view id.
        this.findViewById(R.id.groupbuy_detail_home).setOnClickListener(this);
        this.findViewById(R.id.goto_shop_car).setOnClickListener(this);

        //售卖的限制
        sellLimitView = (TextView) findViewById(R.id.group_sell_limit);
        //查看评论
        commentView = (TextView) findViewById(R.id.groupbuy_comment);
        commentView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params;
        //获取商品的图片,多图用ViewPager
        pager = (ViewPager) findViewById(R.id.groupbuy_vp);
        // Width stays match-parent and height comes from ScreenUtils. The new params are
        // RelativeLayout ones, so the pager's parent must be a RelativeLayout.
        int height = ScreenUtils.getPagerHeight(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        pager.setLayoutParams(params);

        //点的table
        pointsLayout = (LinearLayout) findViewById(R.id.groupbuy_points);

        //商品描述
        nameView = (TextView) findViewById(R.id.groupbuy_name);
        //商品价格
        priceView = (TextView) findViewById(R.id.groupbuy_price);
        //商品运费
        feeView = (TextView) findViewById(R.id.groupbuy_fee);
        //商品销量
        soldCountView = (TextView) findViewById(R.id.groupbuy_soldcount);
        //距离开始或者结束的文字
        timeTitleView = (TextView) findViewById(R.id.group_time_title);
        //时间
        clockView = (ClockDayView) findViewById(R.id.group_time_clock);

        // 地点
        placeView = (TextView) findViewById(R.id.groupbuy_place);
        // 品牌故事
        brandStoryView = this.findViewById(R.id.groupbuy_brandstory);
        // 原价
        prePriceView = (TextView) findViewById(R.id.groupbuy_preprice);
        // 商品故事
        goodsStoryView = this.findViewById(R.id.groupbuy_goodstory);
        // 留言
        commentView = (TextView) findViewById(R.id.groupbuy_comment);
        // 查看更多留言
        commentView.setOnClickListener(this);

        //立即购买
        buyView = (TextView) findViewById(R.id.detail_buy);

        // Hiding the add-to-cart button leaves buy-now as the only purchase action.
        findViewById(R.id.detail_incar).setVisibility(View.GONE);
        buyView.setText("立即购买");
        buyView.setOnClickListener(this);
        // 图文详情
        webView = (WebView) findViewById(R.id.groupbuy_webview);
        WebSettings settings2 = webView.getSettings();
        settings2.setJavaScriptEnabled(true);
        // Wide viewport with overview mode scales the HTML description to the WebView width.
        settings2.setUseWideViewPort(true);
        settings2.setLoadWithOverviewMode(true);
        settings2.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Runs after built-in zoom is switched on, so it acts on a WebView that already has zoom
        // enabled.
        GoodsFormatFragment.disableZoomControls(webView);
    }

    //刷新数据
    final void refreshData() {
        // State 1 is not started, 2 running and 3 ended. Any other value runs none of these
        // branches, so no timer starts and the buy button keeps its layout state. CountDownTimer
        // reads its first argument as a duration, so getBeginTime is used as milliseconds left;
        // for example 90000 gives about 90 one-second ticks before onFinish.
        if (activity.getActivityState() == 1) {
            // 未开始「距离开始还有」
            countDownTimer = new GroupStartTimer(activity.getBeginTime(), 1000).start();
        } else if (activity.getActivityState() == 2) {
            timeTitleView.setText("距离团购结束还有");
            countDownTimer = new GroupEndTimer(activity.getEndTime(), 1000).start();


            // A stock of 0 or below disables buying and shows the sold-out text; positive stock
            // enables it.
            if (activity.getStock() > 0) {
                buyView.setEnabled(true);

            } else {
                buyView.setEnabled(false);
                buyView.setText("已售罄");

            }
        } else if (activity.getActivityState() == 3) {
            timeTitleView.setText("团购已结束");
            clockView.setVisibility(View.GONE);
            buyView.setText("已结束");
            buyView.setEnabled(false);
        }
        //创建多少小点在布局中
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
                View pointView = new View(this);
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.margin_8),
                                getResources().getDimensionPixelSize(R.dimen.margin_8));
                pointView.setLayoutParams(linearParams);
                pointView.setBackgroundResource(R.drawable.point_selector);
                pointView.setPadding(5, 5, 5, 5);
                if (i == 0) {
                    pointView.setSelected(true);
                }
                // The margins are set on the params object already given to the view, so they
                // still apply when the view is added just below.
                linearParams.leftMargin = 10;
                linearParams.rightMargin = 10;
                pointsLayout.addView(pointView);

            }


            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(this);

        }

        nameView.setText(activity.getActivityName());

        //查看评论栏目判断
        if (goodsDetail.getGoodsReviewNum() != null && Integer.valueOf(goodsDetail.getGoodsReviewNum()) == 0) {
            commentView.setText("暂无评论");
            commentView.setEnabled(false);
        } else {
            commentView.setText(new StringBuilder().append("评论（").append(goodsDetail.getGoodsReviewNum()).append("条）").toString());
        }
        //设置销量
        soldCountView.setText("销量：" + goodsDetail.getSellCount());
        //显示原价
        prePriceView.setText(activity.getMarketPrice());
        // setFlags replaces the paint's whole flag set with strike-through alone.
        prePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //显示团购价格
        switch (activity.getIsSku()) {
            case 0:
                priceView.setText("¥" + activity.getActivityPrice());
                break;
            case 1:
                if (activity.getGoodsSkuVOList().size() != 0) {
                    priceView.setText("¥" + activity.getGoodsSkuVOList().get(0).getMarketPriceShow());
                }
                break;
        }
        //运费
        feeView.setText("运费: ");
        //限购
        if (activity.getCanBuyNum() < 0) {
            sellLimitView.setVisibility(View.GONE);
        } else {
            sellLimitView.setText("每个ID限购" + activity.getCanBuyNum() + "件");

        }

        // The mobile HTML is used first, and the PC HTML is the fallback when it is null or empty.
        String detial = activity.getGoodsDetailResponse().getMobileDetail();
        if (TextUtils.isEmpty(detial)) {
            detial = activity.getGoodsDetailResponse().getPcDetail();
        }
        webView.getWidth();
        webView.loadDataWithBaseURL(null, detial, "text/html", "utf-8", null);
    }

    /**
     * 获取活动详情
     */
    private void loadActivityDetail(String activityId) {
        // The loading indicator comes from BaseActivity; it is not dismissed anywhere in this
        // class.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findGroupActivityDetail");
        params.put("activityId", activityId);
        params.put("usePlatform", "2");//手机
        // The callback gets this activity and RobyRes.class, the type the response is parsed into.
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new GroupDetailCallback(this, RobyRes.class));
    }

    /**
     * 获取商品详情
     */
    final void loadGoodsDetail(String goodsId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get");
        // Appending an empty string turns a null goodsId into the text null instead of failing.
        params.put("goodsInfoId", goodsId + "");//商品goodId
        // The city is looked up by name on every call, and the result is dereferenced directly.
        params.put("cityId", CityManager.getInstance().getCityByName("上海市").getId());// 上海市cityId
        // Unlike the campaign request, this one is sent as a signed GET, and its response is
        // parsed into GoodsDetailRes.
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GoodsDetailCallback2(this, GoodsDetailRes.class));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The dot at index is selected and every other dot is cleared, which relies on dots being
     * added in the same order as pages.
     */
    @Override
    public void onPageSelected(int index) {
        int count = pointsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View point = pointsLayout.getChildAt(i);
            if (i == index) {
                point.setSelected(true);
            } else {
                point.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupbuy_back://返回
                onBackPressed();
                break;

            // Home and cart both reopen MainActivity, using extra_pos 0 and 3 to pick the tab,
            // then finish this screen.
            case R.id.groupbuy_detail_home://回首页
                Intent intent_home = new Intent(this, MainActivity.class);
                intent_home.putExtra("extra_pos", 0);
                startActivity(intent_home);
                finish();
                break;
            // 更多留言
            case R.id.groupbuy_comment:
                // The comment list is keyed by the campaign's goods id, not by the campaign id.
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("goodsId", activity.getGoodsId());
                startActivity(intent);
                break;
            case R.id.detail_buy://购买
                // Type 4 plus the campaign id sets up the popup for a group-buy purchase, and the
                // per-ID limit is passed in. NO_GRAVITY with 0,0 places it at the window's
                // top-left origin.
                buyPopup.setType(4);
                buyPopup.setActivityId(activityId);
                buyPopup.setGoodsId(activity.getGoodsId());//商品id
                buyPopup.setPurchaseLimit(activity.getCanBuyNum());//sku限购
                buyPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.goto_shop_car://购物车
                Intent intent_cart = new Intent(this, MainActivity.class);
                intent_cart.putExtra("extra_pos", 3);
                startActivity(intent_cart);
                finish();
                break;

            case R.id.detail_share://分享
                String activityName = activity.getActivityName();
                String title = "我正在团购这个 " + activity.getActivityName() + "，小伙伴们都来看看吧！";
                String url = "http://www.groupshop.example/group/detail.htm?activityId=" + activityId;

                break;
        }

    }

    /**
     * 团购开始倒计时
     */
    class GroupStartTimer extends CountDownTimer {

        public GroupStartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Once the start countdown ends, buying is enabled and an end countdown begins, using
         * getEndTime as its duration. If the end time is 0 or less, no further timer starts and
         * the clock keeps its last value.
         */
        @Override
        public void onFinish() {
            buyView.setEnabled(true);
            timeTitleView.setText("距离团购结束还有");

            if (activity != null && activity.getEndTime() > 0) {
                countDownTimer = new GroupEndTimer(activity.getEndTime(), 1000).start();
            }
        }

        /**
         * While waiting for the start, each one-second tick shows the remaining time and keeps the
         * buy button disabled.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
            buyView.setEnabled(false);

        }
    }

    /**
     * 团购结束倒计时
     */
    class GroupEndTimer extends CountDownTimer {

        public GroupEndTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Once the end countdown ends, the clock is hidden and buying is disabled, the same
         * display as state 3 in refreshData.
         */
        @Override
        public void onFinish() {
            timeTitleView.setText("团购已结束");
            clockView.setVisibility(View.GONE);
            buyView.setEnabled(false);
        }

        /**
         * Each tick enables buying as long as the campaign data has not been cleared by onDestroy.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
            if (activity != null) {
                buyView.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops tick and finish callbacks from reaching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (pagerAdapter != null) {
            // The loop runs to the adapter's page count but reads the pager's attached children,
            // so any index with no attached page returns null and is skipped. Each attached child
            // must hold a BesttoneImageView with id image.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                View child = pager.getChildAt(i);
                if (child != null) {
                    ((BesttoneImageView) child.findViewById(R.id.image)).recycle();
                }
            }
        }
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        activity = null;
        buyPopup = null;
        goodsDetail = null;
        imageOptions = null;
    }

    /**
     * 返回按钮
     *
     * @param keyCode 返回
     * @param event   事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If MainActivity is not running, it is started on tab 0 before this screen finishes, so
        // backing out lands on the home tab. super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回
            if (!AppUtils.isActivityRunning(this, MainActivity.class)) {// 判断MainActivity是否在运行
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
