/*
 * Runs the checkout screen for one order: it shows the amount and delivery details, starts
 * whichever payment route the user taps, and asks the server for the outcome. The order arrives as
 * a serialized PayOrder, and its PaymentParams are also stored on the application object for later
 * pages. The payment client, gateway and WeChat routes set payStarted, so the next onResume
 * queries mall.pay.payResult, while the balance route posts the password straight to the server.
 * Pay-by-another shows a QR code and schedules a poll through delayHandler, which is cleared on
 * destroy and when handlePayResult moves on to the success or failure page.
 */
package cn.zalravia.mobile.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.activity.browser.PayerBrowserActivity;
import cn.zalravia.mobile.common.CheckBesttonePayResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayByAnotherResponse;
import cn.zalravia.mobile.common.PayInfoResponse;
import cn.zalravia.mobile.common.PayInfoWeiXinResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.solvilor.netpay.util.PayUtil;

import com.google.zxing.WriterException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 收银台：显示待付订单，选择支付方式（翼支付客户端、微信、翼支付账户余额、经翼支付网关的支付宝和银联、网银、找人代付）。
 * 订单是否已支付只以服务器的答复为准。
 */
public class PaymentActivity extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * These are intent extra keys. EXTRA_PAY_FOR_ANOTHER marks entry by scanning someone else's
     * order and is also passed on to the result pages.
     */
    public static final String EXTRA_OBJ = "extra_obj";
    public static final String EXTRA_FROM_PAGE = "extra_from_page";
    public static final String EXTRA_PAY_FOR_ANOTHER = "extra_pay_for_another";
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** 正在支付的订单 */
    PayOrder paymentInfo;
    PaymentParams params;
    /** 从订单详情/订单列表进入，离开时不再打开订单详情 */
    boolean fromPage;
    /**
     * Holds the order being paid. It is set from params in normal checkout, and onClick requires
     * it before any payment action runs.
     */
    String orderId;
    /** 应付金额（元） */
    String orderPrice;
    /** 已调起支付客户端，回到本页时向服务器查询支付结果 */
    boolean payStarted;
    /** 经翼支付网关支付的机构（PayUtil.ZFB、PayUtil.YL），为空时用翼支付客户端 */
    String bankId;

    TextView orderPriceView;
    TextView receiverView;
    TextView receiverMobileView;
    TextView receiverAddressView;
    TextView receiptView;
    ImageView qrCodeView;

    IWXAPI wxApi;
    /** 翼支付插件参数检查完毕后调起插件 */
    AlipayResultHandler wxHandler = new AlipayResultHandler(this);
    /** 代付结果轮询 */
    PollHandler delayHandler = new PollHandler(this);
    /** 保存二维码的进度 */
    QrSaveHandler payStateHandler = new QrSaveHandler(this);

    /**
     * Starts checkout without a result callback. It goes through launch, so a context that is not
     * an activity gets a new task.
     */
    public static void start(Context context, PaymentParams params) {
        launch(context, new PayOrder(params));
    }

    /**
     * Returns a result to the caller; handlePayResult sets RESULT_OK only when the server confirms
     * payment.
     */
    public static void start(Activity activity, PaymentParams params, int requestCode, boolean fromPage) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_OBJ, new PayOrder(params));
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context, PayOrder payOrder) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(EXTRA_OBJ, payOrder);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("收银台");
        showBackButton();
        paymentInfo = (PayOrder) getIntent().getSerializableExtra(EXTRA_OBJ);
        // Without the extra, checkout runs on empty params, so orderId stays null and every
        // payment tap is ignored.
        if (paymentInfo == null) {
            paymentInfo = new PayOrder(new PaymentParams());
        }
        params = paymentInfo.params;
        fromPage = getIntent().getBooleanExtra(EXTRA_FROM_PAGE, false);
        // On scan-to-pay entry, the order number comes in the "id" extra and is kept as goodsId.
        if (getIntent().getBooleanExtra(EXTRA_PAY_FOR_ANOTHER, false)) {
            params.buyNow = true;
            params.goodsId = getIntent().getStringExtra("id");
        }
        // Shared with PayResultActivity, which reads the order id from the application's payment
        // params.
        app.setPaymentParams(params);

        orderPriceView = (TextView) findViewById(R.id.pay_order_price_textview);
        receiverView = (TextView) findViewById(R.id.pay_receiver_textview);
        receiverMobileView = (TextView) findViewById(R.id.pay_receiver_mobile_textview);
        receiverAddressView = (TextView) findViewById(R.id.pay_receiver_address_textview);
        receiptView = (TextView) findViewById(R.id.pay_receipt_textview);
        findViewById(R.id.pay_bestpay_layout).setOnClickListener(this);
        findViewById(R.id.pay_weixin_layout).setOnClickListener(this);
        findViewById(R.id.pay_balance_layout).setOnClickListener(this);
        findViewById(R.id.pay_web_layout).setOnClickListener(this);
        findViewById(R.id.pay_another_layout).setOnClickListener(this);
        findViewById(R.id.pay_alipay_layout).setOnClickListener(this);
        findViewById(R.id.pay_unionpay_layout).setOnClickListener(this);

        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);

        // orderId is not set on this path, so onClick ignores taps while it stays empty.
        if (params.buyNow) {
            // 帮别人代付：订单信息向服务器读取
            findViewById(R.id.pay_another_layout).setVisibility(View.GONE);
            findViewById(R.id.pay_web_layout).setVisibility(View.GONE);
            loadOrderInfo(params.goodsId);
        } else {
            orderId = params.orderId;
            orderPrice = params.payPrice;
            bindOrderInfo();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_payment;
    }

    private void bindOrderInfo() {
        findViewById(R.id.order_information_layout).setVisibility(View.VISIBLE);
        orderPriceView.setText("应付金额：￥" + orderPrice);
        setOptionalText(receiverView, params.contactText);
        setOptionalText(receiverMobileView, params.mobile);
        setOptionalText(receiverAddressView, params.addressText);
        setOptionalText(receiptView, params.receiptText);
        // Online banking is offered only when the order carries a payment URL.
        if (TextUtils.isEmpty(params.payUrl)) {
            findViewById(R.id.pay_web_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null text hides the row instead of showing a blank line.
     */
    private void setOptionalText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the query, so one return from a payment client triggers
        // exactly one result query.
        if (payStarted) {
            payStarted = false;
            queryPayResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending pay-by-another poll so it cannot fire after the screen is gone.
        delayHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Guards all routes: without an order id there is nothing to pay, and without a session
        // orderParams could not read the user.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (app.getUserSession() == null) {
            goToLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.pay_bestpay_layout:
                // bankId is remembered for startNetPay, which hands it to the gateway task. The
                // payment client route clears it to null.
                bankId = null;
                requestPayInfo();
                break;
            case R.id.pay_alipay_layout:
                bankId = PayUtil.ZFB;
                requestPayInfo();
                break;
            case R.id.pay_unionpay_layout:
                bankId = PayUtil.YL;
                requestPayInfo();
                break;
            case R.id.pay_weixin_layout:
                requestWeixinPay();
                break;
            case R.id.pay_balance_layout:
                checkBesttoneAccount();
                break;
            case R.id.pay_web_layout:
                // Online banking continues in a browser page that gets the pay URL and order id,
                // and the cashier closes.
                Intent intent = new Intent(this, PayerBrowserActivity.class);
                intent.putExtra("url", params.payUrl);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                break;
            case R.id.pay_another_layout:
                showPayByAnotherCode();
                break;
            // The save button sits inside the QR dialog and uses this same listener. Saving runs
            // on a background thread.
            case R.id.pay_another_save_button:
                new Thread(new SaveQrCodeTask(this)).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 离开收银台前确认；未付款时打开订单详情，订单可在那里继续支付
     */
    @Override
    protected void goBack() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("订单尚未支付，确定要离开收银台吗？");
        dialog.setPositiveButton("确定离开", new OpenOrderDetailsListener(this, dialog));
        dialog.setNegativeButton("继续支付", new DialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds the common request body for order-bound calls: method, user id, session id and
     * orderId. It reads the user session without a null check, so the user must be logged in.
     */
    private Map<String, String> orderParams(String method) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", method);
        map.put("userId", app.getUserSession().getUserId());
        map.put("sessionId", app.getUserSession().getSessionId());
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 帮别人代付时读取订单信息
     */
    void loadOrderInfo(String id) {
        // Unlike orderParams, this lookup sends no user or session fields, only the order number.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "mall.order.payByAnotherInfo");
        map.put("orderId", id);
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, map, new OrderInfoCallback(this, PayByAnotherResponse.class));
    }

    /**
     * 翼支付客户端：向服务器取支付插件的订单参数
     */
    void requestPayInfo() {
        Map<String, String> map = orderParams("mall.pay.bestpayInfo");
        // payType from the caller's params (1 for electronic card orders) is sent along with the
        // order fields.
        map.put("payType", String.valueOf(params.payType));
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, map, new PayInfoCallback(this, PayInfoResponse.class));
    }

    /**
     * 调起翼支付插件：先在后台检查订单参数，齐全时由wxHandler调起插件
     */
    void startLingYuanPay(PayInfoResponse res) {
        // Hashtable rejects null values, so every field passes through putPayParam, which drops
        // nulls instead of throwing.
        Hashtable<String, String> table = new Hashtable<String, String>();
        putPayParam(table, "MERCHANTID", res.getMERCHANTID());
        putPayParam(table, "ORDERSEQ", res.getORDERSEQ());
        putPayParam(table, "ORDERREQTRANSEQ", res.getORDERREQTRANSEQ());
        // The ORDERTIME key is filled from the response's ORDERDATE.
        putPayParam(table, "ORDERTIME", res.getORDERDATE());
        putPayParam(table, "ORDERAMOUNT", res.getORDERAMOUNT());
        putPayParam(table, "PRODUCTAMOUNT", res.getPRODUCTAMOUNT());
        putPayParam(table, "ATTACHAMOUNT", String.valueOf(res.getATTACHAMOUNT()));
        putPayParam(table, "CURTYPE", res.getCURTYPE());
        putPayParam(table, "ENCODETYPE", res.getENCODETYPE());
        putPayParam(table, "MERCHANTURL", res.getMERCHANTURL());
        putPayParam(table, "BACKMERCHANTURL", res.getBACKMERCHANTURL());
        putPayParam(table, "BUSICODE", res.getBUSICODE());
        putPayParam(table, "PRODUCTID", res.getPRODUCTID());
        putPayParam(table, "PRODUCTDESC", res.getPRODUCTDESC());
        putPayParam(table, "CUSTOMERID", res.getCUSTOMERID());
        putPayParam(table, "TMNUM", res.getTMNUM());
        putPayParam(table, "PAYMENTWAY", res.getPAYMENTWAY());
        putPayParam(table, "CLIENTIP", res.getCLIENTIP());
        putPayParam(table, "ATTACH", res.getATTACH());
        putPayParam(table, "MAC", res.getMAC());
        // Set before the background task starts, so returning to this screen queries the server
        // for the result.
        payStarted = true;
        new Thread(new PayResultQueryTask(this, table)).start();
    }

    /**
     * 支付宝、银联：由翼支付网关支付，网关请求是服务器签名（MAC）的订单参数，在后台发出
     */
    void startNetPay(PayInfoResponse res) {
        // Gateway fields are renamed from the same pay-info response, and the server's MAC travels
        // as signValue.
        Map<String, String> info = new HashMap<String, String>();
        info.put("merchantId", res.getMERCHANTID());
        info.put("merOrderNum", res.getORDERSEQ());
        info.put("orderReqTranSeq", res.getORDERREQTRANSEQ());
        info.put("tranAmt", res.getORDERAMOUNT());
        info.put("tranDate", res.getORDERDATE());
        info.put("orderDescribe", res.getPRODUCTDESC());
        info.put("signValue", res.getMAC());
        // As on the client route, the next onResume checks the result with the server.
        payStarted = true;
        new Thread(new NetPayTask(this, bankId, info)).start();
    }

    private void putPayParam(Hashtable<String, String> table, String key, String value) {
        if (value != null) {
            table.put(key, value);
        }
    }

    /**
     * 应付金额为0：请服务器完成订单
     */
    void handleLingYuanPayResult() {
        // Zero-amount orders skip every payment client. The server completes the order, and
        // PayFinishCallback handles the reply.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, orderParams("mall.pay.zeroPay"),
                new PayFinishCallback(this, HttpBaseResponse.class));
    }

    /**
     * 向服务器查询订单的支付结果
     */
    void queryPayResult() {
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, orderParams("mall.pay.payResult"),
                new PayResultCallback(this, HttpBaseResponse.class));
    }

    void requestWeixinPay() {
        // A false return from registerApp is treated as WeChat being absent: a notice is shown and
        // no request is sent.
        if (!wxApi.registerApp(WECHAT_APP_ID)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("没有找到微信客户端，请选择其他支付方式");
            dialog.setPositiveButton("知道了", new DialogHideListener(this, dialog));
            dialog.show();
            return;
        }
        // Set before the request, so the next onResume queries the server whatever the WeChat
        // client reports.
        payStarted = true;
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, orderParams("mall.pay.weixinPayInfo"),
                new WeixinPayCallback(this, PayInfoWeiXinResponse.class));
    }

    /**
     * 翼支付账户余额支付：先查账户状态和余额
     */
    void checkBesttoneAccount() {
        // The account check is per user, so orderId is not included.
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "mall.pay.checkBesttoneAccount");
        map.put("userId", app.getUserSession().getUserId());
        map.put("sessionId", app.getUserSession().getSessionId());
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, map, new BalancePayCallback(this, CheckBesttonePayResponse.class));
    }

    void showPayPasswordDialog() {
        EditText input = new EditText(this);
        // The numeric password variation masks the digits as they are typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入翼支付密码");
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("翼支付余额支付 ￥" + orderPrice);
        dialog.setContent(input);
        dialog.setPositiveButton("确定", new ConfirmInputListener(this, dialog, input));
        dialog.setNegativeButton("取消", new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * orderParams already holds the field orderId, and the argument then replaces it, so the value
     * passed in is the one sent. The reply goes to the same PayResultCallback as the post-client
     * query.
     */
    void requestBestTonePay(String orderId, String password) {
        Map<String, String> map = orderParams("mall.pay.besttoneBalancePay");
        map.put("orderId", orderId);
        map.put("payPassword", password);
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, map, new PayResultCallback(this, HttpBaseResponse.class));
    }

    /**
     * 找人代付：显示代付二维码，并轮询代付结果
     */
    void showPayByAnotherCode() {
        View view = LayoutInflater.from(this).inflate(R.layout.pay_another_qrcode_layout, null);
        qrCodeView = (ImageView) view.findViewById(R.id.pay_another_qrcode_imageview);
        // The QR payload is a small JSON object; for example, order 8801 gives
        // {"type":103,"id":"8801"}. It is URL-encoded into the pay.html query on the web base URL.
        String json = "{\"type\":103,\"id\":\"" + orderId + "\"}";
        String content = AppConfig.WEB_BASE_URL + "pay.html?json=" + AppUtils.urlEncode(json);
        try {
            Bitmap bitmap = AppUtils.createQrCodeBitmap(content, this);
            qrCodeView.setImageBitmap(bitmap);
            qrCodeView.setTag(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        view.findViewById(R.id.pay_another_save_button).setOnClickListener(this);
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("请好友扫码代付");
        dialog.setContent(view);
        dialog.setPositiveButton("关闭", new DialogCloseListener(this, dialog));
        dialog.show();

        paymentInfo.payId = orderId;
        // Removing before sending keeps at most one poll pending, even if the dialog is opened
        // more than once. The first check comes after 3000 ms.
        delayHandler.removeMessages(0);
        delayHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * A silent poll: it shows no loading indicator and uses the same lookup method as
     * loadOrderInfo.
     */
    void queryPayByAnother(String payId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "mall.order.payByAnotherInfo");
        map.put("orderId", payId);
        HttpClient2.post(AppConfig.API_ROUTER_URL, map, new PayByAnotherCallback(this, PayByAnotherResponse.class));
    }

    /**
     * 支付结束：成功只在服务器答复已支付时
     */
    void handlePayResult(boolean paid) {
        // Stops polling first, so no further query arrives after this screen leaves.
        delayHandler.removeMessages(0);
        Intent intent;
        if (paid) {
            paymentInfo.paid = true;
            // Callers of start(Activity, ...) receive RESULT_OK only on confirmed payment.
            setResult(RESULT_OK);
            intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("extra_orderid", orderId);
        } else {
            intent = new Intent(this, PayFailActivity.class);
            // The failure page receives the PayOrder and the order id. Both pages get the
            // pay-for-another flag.
            intent.putExtra(EXTRA_OBJ, paymentInfo);
            intent.putExtra("id", orderId);
        }
        intent.putExtra(EXTRA_PAY_FOR_ANOTHER, params.buyNow);
        startActivity(intent);
        finish();
    }

    /**
     * 调起支付时传入的订单信息
     */
    public static class PaymentParams implements Serializable {
        private static final long serialVersionUID = 1L;
        public String orderId;
        /** 应付金额（元） */
        public String payPrice;
        /** 网银支付地址 */
        public String payUrl;
        public String addressText;
        public String contactText;
        public String mobile;
        public String receiptText;
        public int dualistic;
        public int isType;
        public String virtualPage;
        /** 1：电子卡订单 */
        public int payType;
        public String payOrder;
        public String actionUrl;
        public int sceneCode;
        /** 帮别人代付（扫码进入），goodsId为代付的订单号 */
        public boolean buyNow;
        public String goodsId;
    }

    /**
     * 支付中的订单：支付失败页凭它重新支付
     */
    public static class PayOrder implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The activity's params field refers to this same object while the activity runs.
         */
        public PaymentParams params;
        /** 轮询代付结果用的订单号 */
        public String payId;
        /** 服务器已确认支付 */
        public boolean paid;

        public PayOrder(PaymentParams params) {
            this.params = params;
        }
    }
}
