/*
 * Shows the outcome after a free order is submitted or a payment client returns, then looks up the
 * order on the server. The order id comes from the intent when present, and otherwise from the
 * payment params that checkout stored on the application. loadData reports whether there is an
 * order to look up, and queryOrder posts the order-detail request. showPayFailed replaces the
 * message with a query-failed notice, and the button opens the order details page.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.pay.PaySuccessActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果页：无需支付的订单提交后、支付客户端返回后打开，向服务器读取订单（拼团订单转到拼团页）
 * @ClassName PayResultActivity
 *
 */
public class PayResultActivity extends NetWorkActivity implements View.OnClickListener {

    /** 应付金额为0，无需支付 */
    public static final int PAY_STATE_FREE = 0;

    String orderId;
    TextView resultView;

    /**
     * @param payState 支付状态，PAY_STATE_FREE：无需支付
     */
    public static void start(int payState, String orderId, Activity activity) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(PaySuccessActivity.EXTRA_PAY_STATE, payState);
        intent.putExtra("extra_orderid", orderId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("支付结果");
        showBackButton();
        resultView = (TextView) findViewById(R.id.pay_result_textview);
        findViewById(R.id.pay_result_order_button).setOnClickListener(this);
        // A missing extra reads as -1, so only an explicit PAY_STATE_FREE shows the no-payment
        // message.
        int payState = getIntent().getIntExtra(PaySuccessActivity.EXTRA_PAY_STATE, -1);
        // For a gateway result such as resultStatus={x};memo={done};result={}, the regex keeps
        // only the memo text, giving "done". A string without a memo field is shown whole.
        if (payState == PAY_STATE_FREE) {
            resultView.setText("订单提交成功，无需支付");
        } else if (getIntent().hasExtra("alipayResult")) {
            // 支付宝的结果：resultStatus={状态};memo={说明};result={...}
            resultView.setText(getIntent().getStringExtra("alipayResult").replaceAll(".*memo=\\{([^}]*)\\}.*", "$1")
                    + "，请以订单状态为准");
        } else {
            resultView.setText("支付已提交，请以订单状态为准");
        }
        // An order id in the intent replaces the app-wide payment params with fresh ones that hold
        // only that id, and later readers of getPaymentParams see them.
        if (getIntent().hasExtra("extra_orderid")) {
            PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
            params.orderId = getIntent().getStringExtra("extra_orderid");
            MallApplication.getInstance().setPaymentParams(params);
        }
        PaymentActivity.PaymentParams payParams = MallApplication.getInstance().getPaymentParams();
        // With no stored params and no extra, orderId stays null, and loadData reports nothing to
        // load.
        orderId = payParams != null ? payParams.orderId : null;
        handler = new PayResultHandler(this);
        startLoading();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_result;
    }

    /**
     * 有订单可查询时，由handler向服务器读取订单
     */
    @Override
    boolean loadData() {
        return orderId != null;
    }

    /**
     * Reads the session without a null check, so a logged-in user is required. The reply is parsed
     * as an OrderInfo.
     */
    void queryOrder(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.order.orderDetail");
        params.put("sessionId", app.getUserSession().getSessionId());
        params.put("userId", app.getUserSession().getUserId());
        params.put("orderId", orderId);
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new OrderQueryCallback(this, OrderListResponse.OrderInfo.class));
    }

    void showPayFailed() {
        // Hides the loading indicator and tells the user to check the order itself.
        hideLoading();
        resultView.setText("支付结果查询失败，请在订单中查看");
    }

    @Override
    public void onClick(View v) {
        // The order button is the only registered click target. It opens order details for
        // orderId, which may be null, and closes this page.
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("extra_orderid", orderId);
        startActivity(intent);
        finish();
    }
}
