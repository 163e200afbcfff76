package cn.zalravia.mobile.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.chat2.UserInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The payment screen and the screens around it: every way to pay goes through the payment stand-ins, which pay
 * nothing, so an order is paid only when the mall server says so. The mall server is a local HTTP server that
 * HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAreaTest {

	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		server = CannedServer.start();
		UserInfo2 session = new UserInfo2();
		session.setUserId("2001");
		session.setSessionId("S21");
		((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(session);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void bestpayClientPaysNothingSoTheOrderGoesToTheFailPage() throws Exception {
		server.answer("mall.pay.bestpayInfo", "{\"MERCHANTID\":\"M1\",\"ORDERSEQ\":\"5001\",\"ORDERREQTRANSEQ\":\"R1\","
				+ "\"ORDERAMOUNT\":\"1250\",\"MAC\":\"A1B2\"}");
		server.answer("mall.pay.payResult", "{\"code\":\"EO2040\",\"message\":\"订单未支付\"}");
		ActivityController<PaymentActivity> controller = payment(order("5001", "12.50"));
		PaymentActivity activity = controller.get();
		assertEquals("应付金额：￥12.50", ((TextView) activity.findViewById(R.id.pay_order_price_textview)).getText().toString());

		activity.findViewById(R.id.pay_bestpay_layout).performClick();
		assertEquals("5001", server.waitFor("mall.pay.bestpayInfo").get("orderId"));
		controller.pause().resume(); // back from the Bestpay client, which paid nothing
		assertEquals("5001", server.waitFor("mall.pay.payResult").get("orderId"));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayFailActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(((PaymentActivity.PayOrder) next.getSerializableExtra(PaymentActivity.EXTRA_OBJ)).paid);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void incompletePluginParamsAreRefusedBeforeThePlugin() throws Exception {
		server.answer("mall.pay.bestpayInfo", "{\"MERCHANTID\":\"M1\",\"ORDERSEQ\":\"5002\",\"ORDERAMOUNT\":\"800\"}");
		PaymentActivity activity = payment(order("5002", "8.00")).get();

		activity.findViewById(R.id.pay_bestpay_layout).performClick();
		server.waitFor("mall.pay.bestpayInfo");

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void zeroAmountIsCompletedByTheServerAndShowsSuccess() throws Exception {
		server.answer("mall.pay.bestpayInfo", "{\"ORDERAMOUNT\":\"0\"}");
		PaymentActivity activity = payment(order("5003", "0.00")).get();

		activity.findViewById(R.id.pay_bestpay_layout).performClick();
		server.waitFor("mall.pay.bestpayInfo");
		assertEquals("5003", server.waitFor("mall.pay.zeroPay").get("orderId"));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5003", next.getStringExtra("extra_orderid"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void balanceBelowThePriceIsNotSpent() throws Exception {
		server.answer("mall.pay.checkBesttoneAccount", "{\"status\":\"1\",\"balance\":\"10.00\"}");
		PaymentActivity activity = payment(order("5004", "12.50")).get();

		activity.findViewById(R.id.pay_balance_layout).performClick();
		server.waitFor("mall.pay.checkBesttoneAccount");

		assertEquals("您的账户余额不足", dialogText(ShadowDialog.getLatestDialog()));
		assertFalse(server.asked("mall.pay.besttoneBalancePay"));
	}

	@Test
	public void balancePayIsRefusedByTheServer() throws Exception {
		server.answer("mall.pay.checkBesttoneAccount", "{\"status\":\"1\",\"balance\":\"50.00\"}");
		server.answer("mall.pay.besttoneBalancePay", "{\"code\":\"EO2041\",\"message\":\"支付密码错误\"}");
		PaymentActivity activity = payment(order("5005", "12.50")).get();

		activity.findViewById(R.id.pay_balance_layout).performClick();
		server.waitFor("mall.pay.checkBesttoneAccount");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(R.id.dialog_content_main)).getChildAt(0)).setText("246810");
		dialog.findViewById(R.id.dialog_positive_button).performClick();
		Map<String, String> request = server.waitFor("mall.pay.besttoneBalancePay");

		assertEquals("5005", request.get("orderId"));
		assertEquals("246810", request.get("payPassword"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayFailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void payByAnotherIsPolledUntilTheServerSaysPaid() throws Exception {
		server.answer("mall.order.payByAnotherInfo", "{\"orderID\":\"5006\",\"status\":100}");
		PaymentActivity activity = payment(order("5006", "30.00")).get();

		activity.findViewById(R.id.pay_another_layout).performClick();
		assertNotNull(activity.qrCodeView.getTag());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals("5006", server.waitFor("mall.order.payByAnotherInfo").get("orderId"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		server.answer("mall.order.payByAnotherInfo", "{\"orderID\":\"5006\",\"status\":102}");
		server.clear();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		server.waitFor("mall.order.payByAnotherInfo");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("亲，订单已支付成功", dialogText(dialog));
		dialog.findViewById(R.id.dialog_positive_button).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void leavingUnpaidOpensTheOrderUnlessItCameFromThere() throws Exception {
		PaymentActivity activity = payment(order("5007", "5.00")).get();
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5007", next.getStringExtra("extra_orderid"));

		Intent fromDetails = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
		fromDetails.putExtra(PaymentActivity.EXTRA_OBJ, new PaymentActivity.PayOrder(order("5007", "5.00")));
		fromDetails.putExtra(PaymentActivity.EXTRA_FROM_PAGE, true);
		PaymentActivity again = Robolectric.buildActivity(PaymentActivity.class, fromDetails).setup().get();
		again.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());
	}

	@Test
	public void payingForSomeoneElseReadsTheOrderFromTheServer() throws Exception {
		server.answer("mall.order.payByAnotherInfo", "{\"orderID\":\"5008\",\"payPrice\":\"66.00\",\"status\":100,"
				+ "\"userNick\":\"Bob\",\"createDate\":\"2026-01-02 10:00\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
		intent.putExtra(PaymentActivity.EXTRA_PAY_FOR_ANOTHER, true);
		intent.putExtra("id", "5008");
		PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		server.waitFor("mall.order.payByAnotherInfo");

		assertEquals("主订单号：5008", ((TextView) activity.findViewById(R.id.pay_order_price_textview)).getText().toString());
		assertEquals("订单金额：￥66.00", ((TextView) activity.findViewById(R.id.pay_receiver_textview)).getText().toString());
		assertEquals("5008", activity.orderId);
		assertEquals("66.00", activity.orderPrice);
	}

	@Test
	public void freeOrderResultAsksTheServerForTheOrder() throws Exception {
		server.answer("mall.order.orderDetail", "{\"code\":\"EO0001\",\"message\":\"订单不存在\"}");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayResultActivity.start(PayResultActivity.PAY_STATE_FREE, "5009", host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();

		assertEquals("5009", server.waitFor("mall.order.orderDetail").get("orderId"));
		assertEquals("支付结果查询失败，请在订单中查看",
				((TextView) activity.findViewById(R.id.pay_result_textview)).getText().toString());
	}

	private static PaymentActivity.PaymentParams order(String orderId, String price) {
		PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
		params.orderId = orderId;
		params.payPrice = price;
		params.payUrl = "http://pay.shop.example/cashier?order=" + orderId;
		params.contactText = "收货人： 张三";
		return params;
	}

	private static ActivityController<PaymentActivity> payment(PaymentActivity.PaymentParams params) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentActivity.start(host, params);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(PaymentActivity.class, intent).setup();
	}

	private static String dialogText(Dialog dialog) {
		return ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content_main)).getChildAt(0)).getText().toString();
	}
}
