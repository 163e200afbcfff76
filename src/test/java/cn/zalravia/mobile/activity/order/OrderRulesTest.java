/*
 * Sends requests straight to the server in the signed-in user's session and checks the code or
 * message each one answers. Each test logs in through the app, copies the session id into the
 * session field, and then calls ask(), which prefixes the method name and session to name and
 * value pairs. lineOf() reads an order's details to find the id of its first goods line, which the
 * confirm, review and refund requests need. The tests check a closed session, the checks made when
 * an order is placed, and the order in which goods may be confirmed, reviewed, refunded and
 * returned.
 */
package cn.zalravia.mobile.activity.order;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.activity.user.UserSteps.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the order screens rest on, as the mall server's stand-in applies them to what the app sends (seed user
 * qianba: a paid order, a reviewed one, and a received one with a return asked).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	/**
	 * Null until a test copies it from the app after login; ask() sends whatever it holds.
	 */
	private String session;

	/** The server's answer to the method with the signed-in user's session and these parameters. */
	private JsonObject ask(String method, String... params) throws Exception {
		// Four slots for the method and session pairs, then the caller's params. For example,
		// ask("logout") gives ["method","logout","sessionId",session]. Params must therefore come
		// as name, value pairs.
		String[] all = new String[params.length + 4];
		all[0] = "method";
		all[1] = method;
		all[2] = "sessionId";
		all[3] = session;
		System.arraycopy(params, 0, all, 4, params.length);
		return call(all).getAsJsonObject();
	}

	private static String code(JsonObject answer) {
		return answer.get("code").getAsString();
	}

	private String lineOf(String orderId) throws Exception {
		// Takes the first merchant order's first goods line, so it suits orders with a single
		// line.
		return ask("mall.order.orderDetail", "orderId", orderId).getAsJsonArray("merchantOrders").get(0).getAsJsonObject()
				.getAsJsonArray("goodsOrders").get(0).getAsJsonObject().get("id").getAsString();
	}

	@Test
	public void aSessionThatIsGoneSendsTheCartToLogin() throws Exception {
		MainActivity main = startAndLogin("qianba", "qianba123");
		MallApplication app = (MallApplication) main.getApplication();
		session = app.getUserSession().getSessionId();
		// Logs the session out on the server only, leaving the app still holding it.
		ask("logout");
		// The closed session's requests now answer code "21".
		assertEquals("21", code(ask("mall.order.page", "currentPage", "1")));

		// Opening tab 3 must meet that answer by starting login and dropping the app's session.
		tab(main, 3);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertNull(app.getUserSession());
	}

	@Test
	public void anOrderWantsStockAnAddressTheIdCheckAUsableCouponAndARunningPromotion() throws Exception {
		MainActivity main = startAndLogin("qianba", "qianba123");
		session = ((MallApplication) main.getApplication()).getUserSession().getSessionId();
		// One unit of goods 1904 with no spec, the cart form the coupon methods take.
		String goods = "[{\"goodsId\":\"1904\",\"buyNum\":\"1\",\"goodsSpec\":\"\"}]";

		// Each request breaks one rule and must get that rule's own code: too many units, another
		// address, no id check, then promotions not running.
		assertEquals("EO0021", code(ask("placeOrder.buyNowSaveOrder", "goodsId", "1908", "buyNum", "99", "receiveId", "9801")));
		assertEquals("EO0010", code(ask("placeOrder.buyNowSaveOrder", "goodsId", "1904", "buyNum", "1", "receiveId", "9101")));
		assertEquals("EO0031", code(ask("placeOrder.chooseDeliveryAddress", "goodsId", "1901", "buyNum", "1", "receiveId", "9801")));
		JsonObject used = ask("coupon.useCoupon", "goodsListJson", goods, "couponCode", "CP9801", "receiveId", "9801");
		assertEquals("该优惠券已使用", used.get("message").getAsString());
		JsonObject otherShop = ask("coupon.useCoupon", "goodsListJson", goods, "couponCode", "CP9802", "receiveId", "9801");
		assertEquals("该优惠券不适用于所购商品", otherShop.get("message").getAsString());
		assertEquals(0, ask("coupon.findCouponList", "goodsListJson", goods).getAsJsonArray("couponList").size());
		assertEquals("EO0027", code(ask("placeOrder.newGroupFindOrderPrice", "activityId", "5402", "buyNum", "1", "receiveId", "9801")));
		assertEquals("EO0029", code(ask("placeOrder.storeFindOrderPrice", "activityId", "5202", "buyNum", "1", "receiveId", "9801")));
		// Checks that the list of status 102 still holds exactly one order after these requests.
		assertEquals(1, ask("mall.order.page", "orderStatus", "102").getAsJsonArray("orderInfos").size());
	}

	@Test
	public void goodsAreConfirmedReviewedRefundedAndReturnedOnlyInTheirTurn() throws Exception {
		MainActivity main = startAndLogin("qianba", "qianba123");
		session = ((MallApplication) main.getApplication()).getUserSession().getSessionId();
		// Each seed order's goods line is looked up once and used below.
		String paid = lineOf("31000301");
		String reviewed = lineOf("31000302");
		String returning = lineOf("31000303");

		// Receipt cannot be confirmed on a line that is only paid, and a reviewed line cannot be
		// reviewed again.
		assertEquals("EO0041", code(ask("mall.order.confirmOrder", "goodsOrderId", paid)));
		assertEquals("EO0041", code(ask("mall.order.review", "goodsOrderId", reviewed, "reviewScore", "5", "reviewContent", "again")));
		assertEquals("ER0001", code(ask("mall.refund.saveRefundGoods", "goodsOrderId", paid, "count", "1", "reason", "2", "explain", "x")));
		assertEquals("ER0001", code(ask("mall.refund.saveRefund", "goodsOrderId", returning, "reason", "0", "explain", "x")));
		// Takes the newest entry of the return list, the return already asked on the received
		// order.
		String refundId = ask("merchant.refund.customRefundGoodsPage", "currentPage", "1").getAsJsonArray("refundsGoods").get(0)
				.getAsJsonObject().get("id").getAsString();
		assertEquals("ER0001", code(ask("mall.refund.saveLogistics", "refundGoodsId", refundId, "express", "顺丰", "expressNo", "SF1")));
		// An empty code is the success answer here; the return then shows status 105.
		assertEquals("", code(ask("mall.refund.cancelRefundGoods", "refundGoodsId", refundId)));
		assertEquals(105, ask("merchant.refund.refundGoodsInfo", "refundId", refundId).get("status").getAsInt());
		// Cancelling the same return a second time is refused.
		assertEquals("ER0001", code(ask("mall.refund.cancelRefundGoods", "refundGoodsId", refundId)));
	}
}
