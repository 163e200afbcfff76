/*
 * Shows one auction activity. It fetches the detail for the id passed in the launching intent,
 * fills the header image, prices, HTML description and bid log grid from the response, and runs a
 * one-second countdown toward the start or the end, depending on the activity state. Replies go to
 * callback objects that are built with this activity. The package-private fields and methods such
 * as activityResponse, refreshViews, requestMaxPrice, showBiddingWindow and submitBidding can
 * therefore be reached by those helpers in the same package. Deposit status is only queried while
 * a user session exists. Timers and pending handler messages are cleared on refresh, on back
 * navigation and on destroy.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.RulesMessageActivity;
import cn.zalravia.mobile.common.BiddingLogResponse;
import cn.zalravia.mobile.common.BiddingResponse;
import cn.zalravia.mobile.common.DepositLogStatusResponse;
import cn.zalravia.mobile.common.FindMaxPriceResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView detailWebView;
    private GridView biddingLogGrid;
    private TextView submitDepositButton;
    private LinearLayout priceListLayout;
    private PopupWindow biddingPopup;
    private TextView auctionNameView;
    TextView nowPriceView;
    TextView personNumView;
    TextView buyoutPriceView;
    private TextView startPriceView;
    private TextView stepPriceView;
    private TextView depositMoneyView;
    private ClockView clockView;
    private TextView timeTitleView;
    private TextView statusView;
    BiddingLogAdapter biddingLogAdapter;
    String activityId;
    /**
     * Detail of the current auction. It is never assigned in this class, and while it is null
     * refreshViews only resets the bid log grid.
     */
    RobyRes activityResponse;
    FindMaxPriceResponse maxPriceResponse;
    private ImageLoader imageLoader;
    /**
     * These values are sent as the biddingType parameter by submitBidding and are also handed to
     * its callback.
     */
    private static final String BUYOUT_TYPE = "buyOut";
    private static final String BIDDING_TYPE = "bidding";
    float currentPrice = 0;
    /**
     * Its messages with what 0 are removed on back and on destroy, so nothing queued under that
     * code runs after the screen closes.
     */
    Handler handler = new DetailHandler(this);
    /**
     * After refreshViews at most one of these two timers is running, chosen by the activity state;
     * cancelTimers cancels and nulls both.
     */
    private CountDownTimer startCountDownTimer;
    private CountDownTimer endCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every request on this screen sends this id. A missing extra leaves it null, and it is
        // still put into the request parameters as is.
        activityId = getIntent().getStringExtra("activityId");

        setContentView(R.layout.activity_auction_detail_layout);
        imageLoader = ImageLoader.getInstance();
        initTopBar();
        // initViews must run before any refresh, because refreshViews writes into the view fields
        // it assigns.
        initViews();
        loadActivityDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from login or the deposit screen queries
        // the deposit status again. loadDepositStatus reads the session, so it is only called when
        // a session exists.
        if (getApp().getUserSession() == null) {
            findViewById(R.id.bidding_buy).setVisibility(View.GONE);
        } else {
            loadDepositStatus();
        }
    }

    private void initTopBar() {
        ImageView leftButton = (ImageView) findViewById(R.id.top_head_left_imageView);
        leftButton.setImageResource(R.drawable.back_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        TextView middleText = (TextView) findViewById(R.id.top_head_middle_textView);
        middleText.setText("拍卖详情");
        middleText.setVisibility(View.VISIBLE);
    }

    private void initViews() {

        timeTitleView = (TextView) findViewById(R.id.auction_time_title);
        clockView = (ClockView) findViewById(R.id.auction_time);
        statusView = (TextView) findViewById(R.id.auction_statu);
        auctionNameView = (TextView) findViewById(R.id.auction_detail_name);
        nowPriceView = (TextView) findViewById(R.id.auction_detail_now_price);
        personNumView = (TextView) findViewById(R.id.auction_detail_person_num);
        buyoutPriceView = (TextView) findViewById(R.id.auction_detail_buyout_price);
        buyoutPriceView.setOnClickListener(this);
        startPriceView = (TextView) findViewById(R.id.auction_detail_start_price);
        stepPriceView = (TextView) findViewById(R.id.auction_detail_step_price);
        depositMoneyView = (TextView) findViewById(R.id.auction_detail_deposit_money);
        priceListLayout = (LinearLayout) findViewById(R.id.auction_price_list);
        priceListLayout.setOnClickListener(this);
        findViewById(R.id.bidding_buy).setOnClickListener(this);
        biddingLogGrid = (GridView) findViewById(R.id.auction_gv);
        detailWebView = (WebView) findViewById(R.id.auction_detail_webview);
        // These settings fit the HTML description to the screen width in a single column and allow
        // pinch zoom.
        WebSettings settings = detailWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        detailWebView.setVerticalScrollBarEnabled(false);
        detailWebView.setHorizontalScrollBarEnabled(false);
        findViewById(R.id.deposit_rules).setOnClickListener(this);
        submitDepositButton = (TextView) findViewById(R.id.submit_baozhengjin);
        submitDepositButton.setOnClickListener(this);
    }

    final void refreshViews() {

        // Cancelling first keeps at most one timer alive when this method runs again for a
        // reloaded detail.
        cancelTimers();
        // A new adapter means the grid starts empty on every refresh. Rows only appear after
        // setItems and a data change notification.
        biddingLogAdapter = new BiddingLogAdapter();
        biddingLogGrid.setAdapter(biddingLogAdapter);

        if (activityResponse != null) {
            loadHeadImage();
            auctionNameView.setText(activityResponse.getActivityName());
            // Every amount here is taken from the auction section of the response and formatted by
            // AppUtils.formatFenWithSymbol.
            buyoutPriceView.setText("一口价 " + AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getBuyoutPrice()));
            startPriceView.setText("起拍价 " + AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getStartPrice()));
            stepPriceView.setText("加价幅度 " + AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getMinStepPrice()));
            depositMoneyView.setText("保证金 " + AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getDepositMoney()));
            // The base URL and history URL are null, so the HTML fragment is rendered as given.
            detailWebView.loadDataWithBaseURL(null, activityResponse.getGoodsDetailResponse().getMobileDetail(), "text/html", "utf-8", null);
            // State 1 shows the deposit area and counts down to the start. State 2 counts down to
            // the end. State 3 hides the clock, the buyout price and the footer. Any other value
            // leaves the labels as they were.
            if (activityResponse.getActivityState() == 1) {
                statusView.setText("未开始");
                timeTitleView.setText("距离开始还有");

                findViewById(R.id.button_deposit_layout).setVisibility(View.VISIBLE);
                // CountDownTimer counts its first argument down as a duration, so getBeginTime is
                // taken as the milliseconds remaining; it ticks every 1000 ms.
                startCountDownTimer = new StartCountDownTimer(activityResponse.getBeginTime(), 1 * 1000);
                startCountDownTimer.start();
            } else if (activityResponse.getActivityState() == 2) {
                statusView.setText("正在进行");
                timeTitleView.setText("距离结束还有");
                // Without a session the deposit area is shown and bidding is hidden; with a
                // session, the deposit status request handles those buttons.
                if (getApp().getUserSession() == null) {
                    findViewById(R.id.button_deposit_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.bidding_buy).setVisibility(View.GONE);
                } else {
                    loadDepositStatus();
                }
                endCountDownTimer = new EndCountDownTimer(activityResponse.getEndTime(), 1 * 1000);
                endCountDownTimer.start();
            } else if (activityResponse.getActivityState() == 3) {
                statusView.setText("已结束");
                statusView.setBackgroundResource(R.drawable.auction_end_icon);
                clockView.setVisibility(View.GONE);
                buyoutPriceView.setVisibility(View.GONE);
                timeTitleView.setText("活动已结束");
                findViewById(R.id.auction_foot_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A timer that is already null is skipped. Nulling each one stops it from being cancelled
     * twice and lets refreshViews create new ones.
     */
    private void cancelTimers() {
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
            startCountDownTimer = null;
        }
        if (endCountDownTimer != null) {
            endCountDownTimer.cancel();
            endCountDownTimer = null;
        }
    }

    private void loadHeadImage() {
        BesttoneImageView headImageView = (BesttoneImageView) findViewById(R.id.image);
        int screenW = ScreenUtils.getScreenWidth(this);
        // The image height is three fifths of the screen width: a 1080 px wide screen gives 648
        // px.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, screenW * 3 / 5);
        final ImageView loadingImageView = (ImageView) findViewById(R.id.loading);
        headImageView.setLayoutParams(imageParams);
        headImageView.setOnClickListener(new AuctionDetailClickListener(this));
        // The image path gets a _1000x1000 suffix here, while the buyout dialog uses _80x80. The
        // load listener also receives the loading image view.
        imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + activityResponse.getGoodsImagePath() + "_1000x1000", headImageView, AppUtils.bigImageOptions, new DetailImageLoadListener(this, loadingImageView, headImageView));
    }

    private void loadActivityDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findAuctionActivity");
        params.put("activityId", activityId);
        params.put("usePlatform", "2");
        // The loading indicator is shown before the signed request is sent.
        showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new RobyDetailCallback(this, RobyRes.class));

    }

    /**
     * This needs a logged-in session, because sessionId and customerId both come from it.
     */
    private void loadDepositStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "auction.depositlog.status");
        params.put("activityId", activityId);
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("customerId", getApp().getUserSession().getUserId());
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new DepositStatusCallback(this, DepositLogStatusResponse.class));
    }

    /**
     * hasPrice is not sent to the server; it is only passed on to the response handler.
     */
    void requestMaxPrice(boolean hasPrice) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "auction.bidding.findMaxMoney");
        params.put("activityId", activityId);
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new AuctionDetailResponseHandler(this, FindMaxPriceResponse.class, hasPrice));
    }

    class EndCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总计时时长
         * @param countDownInterval 时间间隔
         */
        public EndCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            statusView.setText("已结束");
            statusView.setBackgroundResource(R.drawable.auction_end_icon);
            findViewById(R.id.auction_foot_layout).setVisibility(View.GONE);
            clockView.setVisibility(View.GONE);
            buyoutPriceView.setVisibility(View.GONE);
            timeTitleView.setText("活动已结束");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The clock receives the remaining milliseconds about once per second.
            clockView.setValue(millisUntilFinished);
        }
    }

    class StartCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总计时时长
         * @param countDownInterval 时间间隔
         */
        public StartCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The footer is reopened, and the detail is then fetched again, so the running state
            // comes from the server instead of being built here.
            statusView.setText("正在进行");
            findViewById(R.id.auction_foot_layout).setVisibility(View.VISIBLE);
            //加载新数据
            loadActivityDetail();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView:
                // Pending what 0 messages are dropped before the activity finishes.
                handler.removeMessages(0);
                finish();
                break;
            case R.id.submit_baozhengjin:
                // Without a session the user is sent to login instead. The deposit screen gets the
                // id, the name and the formatted deposit money, and it replies under request code
                // 1000.
                if (getApp().getUserSession() != null) {
                    Intent baozhengIntent = new Intent(this, BaozhengjinActivity.class);
                    baozhengIntent.putExtra("activityId", activityId);
                    baozhengIntent.putExtra("goodsName", activityResponse.getActivityName());
                    baozhengIntent.putExtra("buyoutPrice",
                            AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getDepositMoney()));
                    startActivityForResult(baozhengIntent, 1000);
                } else {
                    goToLogin();
                }
                break;
            case R.id.bidding_buy:
                // biddingPopup is created only in showBiddingWindow, so that method must have run
                // before this button is tapped.
                biddingPopup.setAnimationStyle(R.style.AnimBottom);
                biddingPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                break;
            case R.id.auction_price_list:
                Intent listIntent = new Intent(this, AuctionPriceListActivity.class);
                listIntent.putExtra("auction", activityId);
                startActivity(listIntent);
                break;
            case R.id.deposit_rules:
                Intent rulesIntent = new Intent(this, RulesMessageActivity.class);
                rulesIntent.putExtra("url", "http://www.shop.example/dist/agreement/get_back_deposit.html");
                startActivity(rulesIntent);
                break;
            case R.id.auction_detail_buyout_price:
                // activityResponse must already be loaded when this is tapped. The newline puts
                // the price on the dialog's second line.
                showBuyoutDialog("您现在以\n一口价 " + AppUtils.formatFenWithSymbol(activityResponse.getMarketingActivityAuctionResponse().getBuyoutPrice()) + " 购买");
                break;
            default:
                break;
        }


    }

    private void showBuyoutDialog(String info) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.auction_buyout_dialog_layout, null);
        TextView buyoutInfo = (TextView) dialogView.findViewById(R.id.buyout_desc);
        buyoutInfo.setText(info);

        ImageView auctionImage = (ImageView) dialogView.findViewById(R.id.auction_dialog_goods_image);
        imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + activityResponse.getGoodsImagePath() + "_80x80", auctionImage, AppUtils.bigImageOptions);
        ((TextView) dialogView.findViewById(R.id.auction_name)).setText(activityResponse.getActivityName());

        Button buyoutNegative = (Button) dialogView.findViewById(R.id.buyout_negative);
        Button buyoutPositive = (Button) dialogView.findViewById(R.id.buyout_positive);
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // Neither back nor an outside tap closes the dialog, so only its two buttons, which get
        // listeners below, can end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        buyoutNegative.setOnClickListener(new DismissDialogListener(this, dialog));
        buyoutPositive.setOnClickListener(new BuyOutClickListener(this, dialog));
        dialog.setContent(dialogView);
        // Any exception from show is printed and the dialog stays hidden.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is rebuilt on every call, replacing any earlier one. Both step buttons share the
     * step and price views, and the step display starts at 0.00.
     */
    void showBiddingWindow(float price) {
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.item_submit_buy_window_layout, null);
        final TextView priceView = (TextView) popupWindow.findViewById(R.id.bidding_price);
        priceView.setText(AppUtils.formatPriceFloat(price));
        final TextView stepPriceView = (TextView) popupWindow.findViewById(R.id.bidding_step_price);
        stepPriceView.setText("0.00");
        TextView subtractButton = (TextView) popupWindow.findViewById(R.id.bidding_reduce);
        subtractButton.setOnClickListener(new BidPriceClickListener(AuctionDetailActivity.this, stepPriceView, priceView));
        TextView addButton = (TextView) popupWindow.findViewById(R.id.bidding_pluse);
        addButton.setOnClickListener(new PriceStepClickListener(AuctionDetailActivity.this, stepPriceView, priceView));
        TextView submitBiddingButton = (TextView) popupWindow.findViewById(R.id.submit_bidding);
        submitBiddingButton.setOnClickListener(new BiddingButtonListener(this));
        // The true argument makes the popup focusable. The background drawable set next lets a
        // touch outside the popup dismiss it.
        biddingPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        biddingPopup.setBackgroundDrawable(createTransparentBackground());
        biddingPopup.setOutsideTouchable(true);

    }

    /**
     * This builds a transparent oval that draws nothing visible but gives the popup a background.
     */
    private Drawable createTransparentBackground() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return drawable;
    }

    /**
     * This needs a logged-in session from MallApplication. The float is turned into text by
     * concatenation, so 150f is sent as 150.0.
     */
    void submitBidding(String type, float price) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "auction.bidding");
        params.put("activityId", activityId);
        params.put("customerId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("biddingMoney", price + "");
        params.put("biddingType", type);
        params.put("customerName", MallApplication.getInstance().getUserSession().getUserName());
        showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new BiddingCallback(this, BiddingResponse.class, type));
    }


    /**
     * The item order is taken as the ranking: position 0 is drawn as leading and every other row
     * as out-bid.
     */
    class BiddingLogAdapter extends BaseAdapter {

        private List<BiddingLogResponse> items = new ArrayList<BiddingLogResponse>();

        /**
         * This copies the given list in place of the old contents. It sends no change
         * notification, so the caller must trigger one for the grid to redraw.
         */
        public void setItems(List<BiddingLogResponse> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout once and caches its three views in a tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AuctionDetailActivity.this).inflate(R.layout.item_auction_gridview_layout, null);
                holder.stateView = (TextView) convertView.findViewById(R.id.item_auction_gv_state);
                holder.telephoneView = (TextView) convertView.findViewById(R.id.item_auction_gv_telphone);
                holder.priceView = (TextView) convertView.findViewById(R.id.item_auction_gv_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set every color, because a recycled row may still carry the other
            // style.
            if (position == 0) {
                holder.stateView.setText("领先");
                holder.stateView.setBackgroundColor(getResources().getColor(R.color.red_mei));
                holder.telephoneView.setTextColor(getResources().getColor(R.color.red_mei));
                holder.priceView.setTextColor(getResources().getColor(R.color.red_mei));
            } else {
                holder.stateView.setText("出局");
                holder.stateView.setBackgroundColor(getResources().getColor(R.color.gray));
                holder.telephoneView.setTextColor(getResources().getColor(R.color.default_textcolor01));
                holder.priceView.setTextColor(getResources().getColor(R.color.default_textcolor01));
            }
            holder.telephoneView.setText(maskName(items.get(position).getCustomerName()));
            holder.priceView.setText("￥" + items.get(position).getBiddingMoney());
            return convertView;
        }

        // Hides the middle of a bidder's name behind "***"
        private String maskName(String name) {
            // Names longer than 3 keep two leading characters and the last one ("zhangsan" gives
            // "zh***n"). Names of 2 or 3 keep the first and last ("abc" gives "a***c"). A single
            // character gets "***" appended. A null name throws.
            if (name.length() > 3) {
                return name.substring(0, 2) + "***" + name.substring(name.length() - 1);
            } else if (name.length() <= 1) {
                return name + "***";
            } else {
                return name.substring(0, 1) + "***" + name.substring(name.length() - 1);
            }
        }

        class ViewHolder {
            TextView stateView;
            TextView telephoneView;
            TextView priceView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are stopped here so that their ticks and finish callbacks no longer touch this
        // activity's views.
        handler.removeMessages(0);
        cancelTimers();
    }
}
