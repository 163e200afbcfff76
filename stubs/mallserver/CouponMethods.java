/*
 * Stand-in for the mall's server: the marketing screens. The coupon centre (the shops' coupons, filtered by the shop's
 * main category and the coupon's amount; receiving one), a shop's coupons on its goods pages, shake for a coupon (the
 * times left today and what a shake wins), the electronic card page (the user's card orders, the seed's and those of
 * the user's orders, a text message sent for the page) and the vertical business pages' addresses.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CouponMethods {

	/** The user already received this coupon (the callers' code). */
	static final String CODE_TAKEN = "EO0041";
	/** None left to hand out. */
	static final String CODE_GONE = "EO0042";
	/** No more shakes today (the shake's code). */
	static final String CODE_NO_SHAKES = "AS0000";
	/** No such business. */
	static final String CODE_NO_BUSINESS = "EB0001";

	private CouponMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("coupon.findAllShopCouponList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return couponCentre(call);
			}
		});
		methods.put("coupon.findShopScopeType", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shopCoupons(call);
			}
		});
		methods.put("coupon.userReceiveCoupon", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return receive(call);
			}
		});
		methods.put("activity.shake.count", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				JsonObject answer = MallServer.ok();
				answer.addProperty("text", String.valueOf(shakesLeft(call.state, call.user())));
				return answer;
			}
		});
		methods.put("activity.shake", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shake(call);
			}
		});
		methods.put("merchant.order.list", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return cardOrders(call);
			}
		});
		methods.put("sms.send", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return sendSms(call);
			}
		});
		methods.put("findServiceUrl", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return serviceUrl(call);
			}
		});
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The shop's coupons still valid today, in the seed's order. */
	static List<MallState.CouponType> offered(MallState state, String shopId) {
		List<MallState.CouponType> list = new ArrayList<MallState.CouponType>();
		for (MallState.CouponType type : state.couponTypes) {
			if (shopId.equals(type.shopId) && type.validDate.compareTo(today()) >= 0) {
				list.add(type);
			}
		}
		return list;
	}

	/** Whether the coupon's amount (yuan) is in the range "low-high" ("80-": from 80 on; empty: any). */
	private static boolean inRange(MallState.CouponType type, String range) {
		if (range == null) {
			return true;
		}
		String[] bounds = range.split("-", -1);
		try {
			return type.couponMoney >= Integer.parseInt(bounds[0].trim()) * 100
					&& (bounds.length < 2 || bounds[1].trim().length() == 0
							|| type.couponMoney <= Integer.parseInt(bounds[1].trim()) * 100);
		} catch (NumberFormatException e) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "优惠金额范围不正确");
		}
	}

	/**
	 * AllShopCouponsResponse: the shops with coupons to hand out, each with its coupons (CouponEntity); categoryId
	 * keeps the shops of that main category, couponValue the coupons of that amount; shops left without coupons go.
	 */
	static JsonElement couponCentre(MallServer.Call call) {
		String categoryId = call.param("categoryId");
		String range = call.param("couponValue");
		JsonArray shops = new JsonArray();
		for (MallState.Shop shop : call.state.shops) {
			if (categoryId != null && !categoryId.equals(call.state.shopMainCategories.get(shop.id))) {
				continue;
			}
			JsonArray coupons = new JsonArray();
			for (MallState.CouponType type : offered(call.state, shop.id)) {
				if (inRange(type, range)) {
					JsonObject coupon = new JsonObject();
					coupon.addProperty("id", type.id);
					coupon.addProperty("couponAmountStr", MallState.yuan(type.couponMoney));
					coupon.addProperty("couponMeetAmountStr", MallState.yuan(type.needMoney));
					coupon.addProperty("useScope", type.useScope);
					coupon.addProperty("couponAttr", type.needMoney > 0 ? 1 : 0);
					coupons.add(coupon);
				}
			}
			if (coupons.size() > 0) {
				JsonObject item = new JsonObject();
				item.addProperty("shopId", shop.id);
				item.addProperty("shopName", shop.name);
				item.addProperty("shopLogo", shop.logo);
				item.addProperty("categoryName", shop.categoryName);
				item.add("couponTypeList", coupons);
				shops.add(item);
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("shopCouponList", shops);
		return answer;
	}

	/** ShopCouponResponse: the coupons shop shopId hands out (status 1 while some are left). */
	static JsonElement shopCoupons(MallServer.Call call) {
		JsonArray coupons = new JsonArray();
		for (MallState.CouponType type : offered(call.state, call.required("shopId"))) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("id", type.id);
			coupon.addProperty("couponName", type.couponName);
			coupon.addProperty("status", type.stock > 0 ? 1 : 0);
			coupon.addProperty("couponAmount", MallState.yuan(type.couponMoney));
			coupon.addProperty("couponAttr", type.needMoney > 0 ? 1 : 0);
			coupon.addProperty("couponMeetAmount", MallState.yuan(type.needMoney));
			coupon.addProperty("useScope", type.useScope);
			coupon.addProperty("couponMax", 1);
			coupon.addProperty("generatedQuantity", type.receivedBy.size());
			coupons.add(coupon);
		}
		JsonObject answer = MallServer.ok();
		answer.add("couponTypeResponses", coupons);
		return answer;
	}

	private static MallState.CouponType couponType(MallState state, String id) {
		for (MallState.CouponType type : state.couponTypes) {
			if (type.id.equals(id)) {
				return type;
			}
		}
		return null;
	}

	/** Hands the user one of the coupon type: a coupon of the user's, as the user's coupon lists show it. */
	static JsonObject handOut(MallState state, MallState.User user, MallState.CouponType type) {
		type.stock--;
		MallState.UserCoupon coupon = new MallState.UserCoupon();
		coupon.couponCode = type.id + "-" + user.userId + "-" + (user.coupons.size() + 1);
		coupon.couponName = type.couponName;
		coupon.couponMoney = type.couponMoney;
		coupon.needMoney = type.needMoney;
		coupon.useScope = type.useScope;
		coupon.shopId = type.shopId;
		coupon.categoryIds = new ArrayList<String>(type.categoryIds);
		coupon.startDate = type.startDate;
		coupon.validDate = type.validDate;
		user.coupons.add(coupon);
		return AccountMethods.coupon(state, coupon);
	}

	/** ReceiveCouponResponse: the user receives a coupon of couponTypeId, one each while any are left. */
	static JsonElement receive(MallServer.Call call) {
		MallState.User user = call.user();
		MallState.CouponType type = couponType(call.state, call.required("couponTypeId"));
		if (type == null || type.shopId == null || type.validDate.compareTo(today()) < 0) {
			return MallServer.error(AccountMethods.CODE_NO_COUPON, "优惠券不存在");
		}
		if (type.receivedBy.contains(user.userId)) {
			return MallServer.error(CODE_TAKEN, "您已经领取过该优惠券");
		}
		if (type.stock <= 0) {
			return MallServer.error(CODE_GONE, "优惠券已领完");
		}
		type.receivedBy.add(user.userId);
		JsonArray data = new JsonArray();
		data.add(handOut(call.state, user, type));
		JsonObject answer = MallServer.ok();
		answer.add("data", data);
		return answer;
	}

	private static String shakeKey(MallState.User user) {
		return user.userId + " " + today();
	}

	static int shakesLeft(MallState state, MallState.User user) {
		Integer done = state.shakes.get(shakeKey(user));
		return Math.max(0, state.shakeDraws.size() - (done == null ? 0 : done));
	}

	/**
	 * WinningInformationResponse: the user's next shake today wins what the draw of its turn names while any are left
	 * (the coupon goes to the user's coupons), else nothing; count is the shakes left. None left: CODE_NO_SHAKES.
	 */
	static JsonElement shake(MallServer.Call call) {
		MallState.User user = call.user();
		int left = shakesLeft(call.state, user);
		if (left == 0) {
			return MallServer.error(CODE_NO_SHAKES, "今天的机会已用完，明天再来");
		}
		int turn = call.state.shakeDraws.size() - left;
		call.state.shakes.put(shakeKey(user), turn + 1);
		MallState.CouponType prize = couponType(call.state, call.state.shakeDraws.get(turn));
		JsonObject answer = MallServer.ok();
		answer.addProperty("count", left - 1);
		if (prize != null && prize.stock > 0) {
			answer.add("coupon", handOut(call.state, user, prize));
		}
		return answer;
	}

	/**
	 * CardOrderCountResponse: a page of the user's orders of card goods goodsId (of shop merchantId when given), the
	 * seed's and those made since (the user's orders of kind card), the newest first; status 99 is any status.
	 */
	static JsonElement cardOrders(MallServer.Call call) {
		MallState.User user = call.user();
		String goodsId = call.required("goodsId");
		String shopId = call.param("merchantId");
		int status = call.intParam("status", 99);
		List<MallState.CardOrder> all = new ArrayList<MallState.CardOrder>(call.state.cardOrders);
		for (MallState.Order order : user.orders) {
			if ("card".equals(order.kind)) {
				all.add(cardOrder(call.state, user, order));
			}
		}
		List<MallState.CardOrder> list = new ArrayList<MallState.CardOrder>();
		for (MallState.CardOrder order : all) {
			if (order.userId.equals(user.userId) && order.goodsId.equals(goodsId)
					&& (shopId == null || shopId.equals(order.shopId)) && (status == 99 || status == order.status)) {
				list.add(order);
			}
		}
		Collections.reverse(list);
		JsonArray orders = new JsonArray();
		for (MallState.CardOrder order : AccountMethods.page(call, list)) {
			JsonObject item = new JsonObject();
			item.addProperty("orderId", order.orderId);
			item.addProperty("payPrice", MallState.yuan(order.payPrice));
			item.addProperty("status", order.status);
			orders.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.add("listMerchantOrder", orders);
		return answer;
	}

	/** The card order an order of the card page is: 102 while it waits for payment, 101 closed, 100 once paid. */
	static MallState.CardOrder cardOrder(MallState state, MallState.User user, MallState.Order order) {
		MallState.CardOrder card = new MallState.CardOrder();
		card.orderId = order.orderId;
		card.userId = user.userId;
		card.goodsId = order.lines.get(0).goodsId;
		card.shopId = state.goods(card.goodsId).shopId;
		card.payPrice = order.freight + order.tariff - order.couponMoney;
		for (MallState.OrderLine line : order.lines) {
			card.payPrice += line.price * line.count;
		}
		int paid = OrderMethods.status(order);
		card.status = paid == 100 ? 102 : paid == 101 ? 101 : 100;
		return card;
	}

	/** Sends the text content (url-encoded by the app) to mobile through the SMS gateway of UserMethods. */
	static JsonElement sendSms(MallServer.Call call) {
		String mobile = call.required("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return MallServer.error(UserMethods.CODE_BAD_PHONE, "请输入正确的手机号");
		}
		String text;
		try {
			text = URLDecoder.decode(call.required("content"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		List<String[]> inbox = call.state.smsInbox.get(mobile);
		if (inbox == null) {
			inbox = new ArrayList<String[]>();
			call.state.smsInbox.put(mobile, inbox);
		}
		inbox.add(new String[] {"106598771", text});
		JsonObject answer = MallServer.ok();
		answer.addProperty("message", "发送成功");
		return answer;
	}

	/** FindServiceUrlResponse: the address (url-encoded) of the page of businessType, for the signed-in user. */
	static JsonElement serviceUrl(MallServer.Call call) {
		MallState.User user = call.user();
		String url = call.state.businessUrls.get(call.required("businessType"));
		if (url == null) {
			return MallServer.error(CODE_NO_BUSINESS, "暂不支持该业务");
		}
		JsonObject answer = MallServer.ok();
		try {
			answer.addProperty("text", URLEncoder.encode(url + "?userId=" + user.userId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return answer;
	}
}
