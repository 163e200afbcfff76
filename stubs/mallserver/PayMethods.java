/*
 * Stand-in for the mall's server: payment. The pay info of an order for each channel (mall.pay.*: Bestpay's order
 * parameters signed with the merchant's key, which the Besttone net-pay gateway also takes for Alipay and UnionPay,
 * and WeChat's prepay), the Besttone account's balance and paying from it, the payment's result as the server holds
 * it, the notify a channel's back end sends once a user paid there (mall.pay.notify), asking someone else to pay
 * (mall.order.payByAnotherInfo) and the orders a user paid for others. Orders are the users' orders, the auctions'
 * deposits (BZJ…) and the card orders. Also the Besttone net-pay gateway (/netpay/bankSelect): it checks the
 * merchant's signature of the request and answers the channel's trade number, signed with the gateway's data key.
 * Channels and the Besttone account are billing services: nothing is paid until a test makes one pay.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PayMethods {

	static final String CODE_PAID = "EO2030";
	/** No Besttone account: the balance payment shows the message. */
	static final String CODE_NO_ACCOUNT = "EO2036";
	static final String CODE_UNPAID = "EO2040";
	static final String CODE_PASSWORD = "EO2041";
	static final String CODE_BALANCE = "EO2042";
	static final String CODE_NO_TRADE = "EO2050";

	static final String MERCHANT_ID = "0200000114";
	/** The merchant's key, shared with the Bestpay and the net-pay gateway, and the gateway's key of its answers (cfg.properties dataKey). */
	static final String MERCHANT_KEY = "zalravia-merchant-key";
	static final String NETPAY_DATA_KEY = "zalravia-netpay-key";

	private static final String[] METHODS = { "mall.pay.bestpayInfo", "mall.pay.weixinPayInfo",
			"mall.pay.checkBesttoneAccount", "mall.pay.besttoneBalancePay", "mall.pay.payResult", "mall.pay.zeroPay",
			"mall.pay.notify", "besttone.payNext", "mall.order.payByAnotherInfo",
			"mall.order.orderPaymentInfoByAdvanceUserId" };

	private PayMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		MallServer.Handler handler = new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return PayMethods.answer(call);
			}
		};
		for (String method : METHODS) {
			methods.put(method, handler);
		}
	}

	static JsonElement answer(MallServer.Call call) {
		String method = call.method;
		if (method.equals("mall.pay.bestpayInfo")) {
			return bestpayInfo(call);
		} else if (method.equals("mall.pay.weixinPayInfo")) {
			return weixinPayInfo(call);
		} else if (method.equals("mall.pay.checkBesttoneAccount")) {
			return account(call);
		} else if (method.equals("mall.pay.besttoneBalancePay")) {
			return balancePay(call);
		} else if (method.equals("mall.pay.payResult") || method.equals("mall.pay.zeroPay")) {
			return result(call);
		} else if (method.equals("mall.pay.notify")) {
			return notifyPaid(call);
		} else if (method.equals("besttone.payNext")) {
			account(call.state.user(call.required("userId"))).paysNext = true;
			return MallServer.ok();
		} else if (method.equals("mall.order.payByAnotherInfo")) {
			return payByAnotherInfo(call);
		}
		return paidForOthers(call);
	}

	// ---- what is paid for ----

	/** An order of any user that is paid for: a mall order, an auction deposit (BZJ…) or a card order (or both). */
	static final class Payable {
		String orderId;
		MallState.User owner;
		MallState.Order order;
		MallState.Deposit deposit;
		MallState.CardOrder card;
		/** What it costs (fen), what it is, and when it was made. */
		int amount;
		String name;
		long createdAt;

		boolean paid() {
			return order != null ? !"waitPay".equals(order.status) && !"closed".equals(order.status)
					: deposit != null ? deposit.paid : card.status == 100;
		}

		/** The order's status as the app has it: 100 unpaid, 101 closed, 102 paid and later. */
		int status() {
			return order != null ? OrderMethods.status(order) : paid() ? 102 : 100;
		}

		void pay() {
			if (order != null && "waitPay".equals(order.status)) {
				order.status = "waitDeliver";
			}
			if (deposit != null) {
				deposit.paid = true;
			}
			if (card != null) {
				card.status = 100;
			}
		}
	}

	static Payable payable(MallState state, String orderId) {
		Payable payable = new Payable();
		for (MallState.User user : state.users) {
			for (MallState.Order order : user.orders) {
				if (OrderMethods.is(order, orderId)) {
					payable.order = order;
					payable.owner = user;
					payable.orderId = order.orderId;
					payable.amount = OrderMethods.due(order);
					payable.name = order.lines.isEmpty() ? order.orderId : state.goods(order.lines.get(0).goodsId).name;
					payable.createdAt = OrderMethods.createdAt(state, order);
				}
			}
		}
		for (MallState.Auction auction : state.auctions) {
			for (MallState.Deposit deposit : auction.deposits) {
				if (deposit.orderId.equals(orderId)) {
					payable.deposit = deposit;
					payable.owner = state.user(deposit.userId);
					payable.orderId = orderId;
					payable.amount = auction.depositMoney;
					payable.name = auction.name + "保证金";
					payable.createdAt = deposit.at != 0 ? deposit.at : AuctionMethods.at(state, -deposit.hoursAgo);
				}
			}
		}
		for (MallState.CardOrder card : state.cardOrders) {
			if (card.orderId.equals(orderId)) {
				payable.card = card;
			}
			if (card.orderId.equals(orderId) && payable.order == null) {
				payable.owner = state.user(card.userId);
				payable.orderId = orderId;
				payable.amount = card.payPrice;
				payable.name = state.goods(card.goodsId).name;
				payable.createdAt = state.startedAt;
			}
		}
		if (payable.orderId == null) {
			throw new MallServer.ApiError(OrderMethods.CODE_NO_ORDER, "订单不存在");
		}
		return payable;
	}

	/** The order of orderId, still to be paid. */
	static Payable unpaid(MallServer.Call call) {
		Payable payable = payable(call.state, call.required("orderId"));
		if (payable.status() == 101) {
			throw new MallServer.ApiError(OrderMethods.CODE_ORDER_STATE, "订单已关闭");
		}
		if (payable.paid()) {
			throw new MallServer.ApiError(CODE_PAID, "订单已支付");
		}
		return payable;
	}

	/** A payment of the order by the signed-in user through the channel, with a trade number of its own. */
	static MallState.Payment payment(MallServer.Call call, Payable payable, String channel) {
		MallState.Payment payment = new MallState.Payment();
		payment.tradeNo = "PAY" + (10001 + call.state.payments.size());
		payment.orderId = payable.orderId;
		payment.userId = call.user().userId;
		payment.channel = channel;
		payment.amount = payable.amount;
		call.state.payments.add(payment);
		return payment;
	}

	/** The payment is made: the order is paid, by whom and when. */
	static void paid(MallState state, MallState.Payment payment) {
		Payable payable = payable(state, payment.orderId);
		if (!payable.paid()) {
			payable.pay();
			payment.paidAt = System.currentTimeMillis();
		}
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(MallServer.UTF8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The merchant's signature of a payment's order parameters. */
	static String mac(String orderSeq, String tradeNo, int amount) {
		return md5(MERCHANT_ID + orderSeq + tradeNo + amount + MERCHANT_KEY).toUpperCase();
	}

	static String time(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	// ---- pay info ----

	/** PayInfoResponse: Bestpay's order parameters (amounts in fen), signed (MAC); the net-pay gateway takes them too. */
	static JsonElement bestpayInfo(MallServer.Call call) {
		Payable payable = unpaid(call);
		MallState.Payment payment = payment(call, payable, "bestpay");
		JsonObject answer = MallServer.ok();
		answer.addProperty("MERCHANTID", MERCHANT_ID);
		answer.addProperty("ORDERSEQ", payable.orderId);
		answer.addProperty("ORDERREQTRANSEQ", payment.tradeNo);
		answer.addProperty("ORDERDATE", time(System.currentTimeMillis(), "yyyyMMddHHmmss"));
		answer.addProperty("ORDERAMOUNT", String.valueOf(payable.amount));
		answer.addProperty("PRODUCTAMOUNT", String.valueOf(payable.amount));
		answer.addProperty("ATTACHAMOUNT", 0);
		answer.addProperty("CURTYPE", "RMB");
		answer.addProperty("ENCODETYPE", "1");
		answer.addProperty("BUSICODE", "0001");
		answer.addProperty("PRODUCTDESC", payable.name);
		answer.addProperty("CUSTOMERID", payment.userId);
		answer.addProperty("BACKMERCHANTURL", call.state.fileUrl("router?method=mall.pay.notify"));
		answer.addProperty("MAC", mac(payable.orderId, payment.tradeNo, payable.amount));
		return answer;
	}

	/** PayInfoWeiXinResponse: WeChat's prepay of the order (the prepay id is the trade number), signed. */
	static JsonElement weixinPayInfo(MallServer.Call call) {
		Payable payable = unpaid(call);
		MallState.Payment payment = payment(call, payable, "weixin");
		String nonce = md5(payment.tradeNo).substring(0, 16);
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		JsonObject answer = MallServer.ok();
		answer.addProperty("preparePayId", payment.tradeNo);
		answer.addProperty("noncestr", nonce);
		answer.addProperty("timestamp", timestamp);
		answer.addProperty("sign", md5(payment.tradeNo + nonce + timestamp + MERCHANT_KEY).toUpperCase());
		return answer;
	}

	// ---- the Besttone account ----

	static MallState.BesttoneAccount account(MallState.User user) {
		if (user == null || user.besttone == null) {
			throw new MallServer.ApiError(CODE_NO_ACCOUNT, "您还没有开通翼支付账户");
		}
		return user.besttone;
	}

	/** CheckBesttonePayResponse: the account's status and balance (yuan). */
	static JsonElement account(MallServer.Call call) {
		MallState.BesttoneAccount account = account(call.user());
		JsonObject answer = MallServer.ok();
		answer.addProperty("status", account.status);
		answer.addProperty("balance", MallState.yuan(account.balance));
		return answer;
	}

	/**
	 * Pays the order from the signed-in user's account with its pay password, when the balance is enough and the
	 * account pays (only after a test's besttone.payNext; otherwise nothing is paid).
	 */
	static JsonElement balancePay(MallServer.Call call) {
		Payable payable = unpaid(call);
		MallState.BesttoneAccount account = account(call.user());
		if (!"1".equals(account.status) || !account.payPassword.equals(call.param("payPassword"))) {
			throw new MallServer.ApiError(CODE_PASSWORD, "支付密码错误");
		}
		if (account.balance < payable.amount) {
			throw new MallServer.ApiError(CODE_BALANCE, "您的账户余额不足");
		}
		if (!account.paysNext) {
			throw new MallServer.ApiError(CODE_UNPAID, "支付未完成");
		}
		account.paysNext = false;
		account.balance -= payable.amount;
		paid(call.state, payment(call, payable, "besttone"));
		return MallServer.ok();
	}

	// ---- the result ----

	/**
	 * payResult: success when the order is paid; zeroPay: the order costing nothing is paid then. Otherwise the order
	 * is not paid.
	 */
	static JsonElement result(MallServer.Call call) {
		call.user();
		Payable payable = payable(call.state, call.required("orderId"));
		if (call.method.equals("mall.pay.zeroPay") && !payable.paid() && payable.status() == 100 && payable.amount == 0) {
			paid(call.state, payment(call, payable, "zero"));
		}
		if (!payable.paid()) {
			throw new MallServer.ApiError(CODE_UNPAID, "订单未支付");
		}
		return MallServer.ok();
	}

	/** A channel's back end tells that the payment of tradeNo was made. */
	static JsonElement notifyPaid(MallServer.Call call) {
		for (MallState.Payment payment : call.state.payments) {
			if (payment.tradeNo.equals(call.required("tradeNo"))) {
				paid(call.state, payment);
				return MallServer.ok();
			}
		}
		throw new MallServer.ApiError(CODE_NO_TRADE, "交易不存在");
	}

	// ---- paying for another ----

	static String nick(MallState.User user) {
		try {
			return URLEncoder.encode(user.nickName == null ? user.userName : user.nickName, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** PayByAnotherResponse: the order someone asked another to pay, for whoever has its number. */
	static JsonElement payByAnotherInfo(MallServer.Call call) {
		Payable payable = payable(call.state, call.required("orderId"));
		JsonObject answer = MallServer.ok();
		answer.addProperty("orderID", payable.orderId);
		answer.addProperty("payPrice", MallState.yuan(payable.amount));
		answer.addProperty("status", payable.status());
		answer.addProperty("userNick", nick(payable.owner));
		answer.addProperty("createDate", OrderMethods.time(payable.createdAt));
		return answer;
	}

	/** PayByAnotherHistoryResponse: a page of the orders of others that advanceUserId paid, the latest first. */
	static JsonElement paidForOthers(MallServer.Call call) {
		MallState.User user = call.user();
		if (!user.userId.equals(call.required("advanceUserId"))) {
			throw new MallServer.ApiError(MallServer.CODE_SESSION_LOST, "登录已失效，请重新登录");
		}
		List<MallState.Payment> list = new ArrayList<MallState.Payment>();
		for (MallState.Payment payment : call.state.payments) {
			if (payment.paidAt != 0 && payment.userId.equals(user.userId)
					&& payable(call.state, payment.orderId).owner != user) {
				list.add(payment);
			}
		}
		Collections.sort(list, new Comparator<MallState.Payment>() {
			@Override
			public int compare(MallState.Payment a, MallState.Payment b) {
				return Long.compare(b.paidAt, a.paidAt);
			}
		});
		JsonArray infos = new JsonArray();
		for (MallState.Payment payment : AccountMethods.page(call, list)) {
			Payable payable = payable(call.state, payment.orderId);
			JsonObject info = new JsonObject();
			info.addProperty("orderID", payable.orderId);
			info.addProperty("createDate", OrderMethods.time(payable.createdAt));
			info.addProperty("userNick", nick(payable.owner));
			info.addProperty("paySucceedDate", OrderMethods.time(payment.paidAt));
			info.addProperty("payPrice", MallState.yuan(payment.amount));
			info.addProperty("headImage", payable.owner.headImage);
			infos.add(info);
		}
		JsonObject answer = MallServer.ok();
		answer.add("orderPaymentAdvanceInfos", infos);
		return answer;
	}

	// ---- the Besttone net-pay gateway ----

	/**
	 * /netpay/bankSelect: a net-pay request for channel bankId (ALIPAY, UPOP) of a payment the mall signed (its
	 * merchantId, merOrderNum, orderReqTranSeq and tranAmt, signValue the MAC). Answers respCode and the channel's
	 * tn, signed: md5(respCode|tn + data key). Codes: 1001 wrong signature, 1002 no such payment, 1003 amount not the
	 * order's, 1004 paid already, 1005 no such channel.
	 */
	static HttpHandler netpay(final MallState state) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> params = new HashMap<String, String>();
				MallServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
				String answer;
				synchronized (state) {
					answer = bankSelect(state, params);
				}
				MallServer.send(exchange, 200, "text/plain; charset=UTF-8", answer.getBytes(MallServer.UTF8));
			}
		};
	}

	static String bankSelect(MallState state, Map<String, String> params) {
		MallState.Payment payment = null;
		for (MallState.Payment p : state.payments) {
			payment = p.tradeNo.equals(params.get("orderReqTranSeq")) && p.orderId.equals(params.get("merOrderNum")) ? p : payment;
		}
		String code = "0000";
		String tn = "";
		if (payment == null) {
			code = "1002";
		} else if (!mac(payment.orderId, payment.tradeNo, payment.amount).equalsIgnoreCase(params.get("signValue"))
				|| !MERCHANT_ID.equals(params.get("merchantId"))
				|| !String.valueOf(payment.amount).equals(params.get("tranAmt"))) {
			code = String.valueOf(payment.amount).equals(params.get("tranAmt")) ? "1001" : "1003";
		} else if (payable(state, payment.orderId).paid()) {
			code = "1004";
		} else if ("ALIPAY".equals(params.get("bankId"))) {
			payment.channel = "alipay";
			JsonObject trade = new JsonObject();
			trade.addProperty("partner", MERCHANT_ID);
			trade.addProperty("seller_id", "pay@zalravia.example");
			trade.addProperty("out_trade_no", payment.tradeNo);
			trade.addProperty("subject", params.get("orderDescribe"));
			trade.addProperty("total_fee", MallState.yuan(payment.amount));
			tn = trade.toString();
		} else if ("UPOP".equals(params.get("bankId"))) {
			payment.channel = "unionpay";
			JsonObject trade = new JsonObject();
			trade.addProperty("tn", payment.tradeNo);
			tn = trade.toString();
		} else {
			code = "1005";
		}
		return "respCode=" + code + "&tn=" + tn + "&signValue=" + md5(code + "|" + tn + NETPAY_DATA_KEY);
	}
}
