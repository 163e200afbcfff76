/*
 * Stand-in for the mall's server: placing orders (placeOrder.*: the price of what is about to be bought, to an
 * address, an agent, a pickup place or the store, with a coupon, and the order made from it), the coupons an order may
 * use (coupon.findCouponList, findActivityCouponList, useCoupon, from User.coupons), the agents (代收点) that take in
 * parcels, the user's orders (mall.order.*: lists, details, logistics, confirming receipt, reviews) and their
 * refunds and returns (mall.refund.*, merchant.refund.*).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderMethods {

	static final String CODE_NO_ADDRESS = "EO0010";
	static final String CODE_NO_GOODS = "EO0020";
	static final String CODE_NO_STOCK = "EO0021";
	/** The promotion has not begun or is over: the flash-sale screen closes on it. */
	static final String CODE_ENDED = "EO0027";
	/** More than one user may buy. */
	static final String CODE_LIMIT = "EO0028";
	/** The promotion is sold out: the flash-sale screen closes on it. */
	static final String CODE_SOLD_OUT = "EO0029";
	/** A flash sale's stock is held by others' unpaid orders: the buyer queues. */
	static final String CODE_QUEUE = "EO0043";
	/** Cross-border goods need the buyer's real name and ID number first. */
	static final String CODE_REAL_NAME = "EO0031";
	static final String CODE_NO_ORDER = "EO0040";
	/** The order or its goods is not in a state for this. */
	static final String CODE_ORDER_STATE = "EO0041";
	static final String CODE_COUPON = "EP0002";
	static final String CODE_REFUND = "ER0001";
	/** An agreed return must be sent back within this time. */
	static final long RETURN_DAYS_MS = 7L * 24 * 3600000L;

	private static final String[] METHODS = { "placeOrder.chooseDeliveryAddress", "placeOrder.carChooseDeliveryAddress",
			"placeOrder.mentionFindOrderPrice", "placeOrder.seckillFindOrderPrice", "placeOrder.groupFindOrderPrice",
			"placeOrder.newGroupFindOrderPrice", "placeOrder.storeFindOrderPrice", "placeOrder.findFreeOrderPrice",
			"placeOrder.buyNowSaveOrder", "placeOrder.shoppingCarSaveOrder", "placeOrder.mentionBuyNowSaveOrder",
			"placeOrder.seckillSaveOrder", "placeOrder.groupSaveOrder", "placeOrder.newGroupSaveOrder",
			"placeOrder.storeSaveOrder", "placeOrder.saveFreeOrder", "coupon.findCouponList",
			"coupon.findActivityCouponList", "coupon.useCoupon", "receiveAddress.findAgentArea",
			"receiveAddress.findAgentAddress", "mall.order.page", "mall.order.merchantPage", "mall.order.orderDetail",
			"mall.order.express", "mall.order.confirmOrder", "mall.order.review", "mall.refund.saveRefund",
			"mall.refund.saveRefundGoods", "mall.refund.saveLogistics", "mall.refund.cancelRefundGoods",
			"merchant.refund.customRefundPage", "merchant.refund.customRefundGoodsPage", "merchant.refund.refundInfo",
			"merchant.refund.refundGoodsInfo" };

	private OrderMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		MallServer.Handler handler = new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				try {
					return OrderMethods.answer(call);
				} catch (MallServer.ApiError e) {
					// the order screens show the message, some under "solution"; the count buttons read isSuccess
					JsonObject answer = MallServer.error(e.code, e.getMessage());
					answer.addProperty("solution", e.getMessage());
					answer.addProperty("isSuccess", false);
					return answer;
				}
			}
		};
		for (String method : METHODS) {
			methods.put(method, handler);
		}
	}

	static JsonElement answer(MallServer.Call call) {
		String method = call.method;
		if (method.startsWith("placeOrder.") && (method.contains("Price") || method.contains("hoose"))) {
			return price(call, quote(call, false));
		} else if (method.startsWith("placeOrder.")) {
			return save(call, quote(call, true));
		} else if (method.equals("coupon.useCoupon")) {
			return useCoupon(call);
		} else if (method.startsWith("coupon.")) {
			return coupons(call);
		} else if (method.equals("receiveAddress.findAgentArea")) {
			return agentAreas(call);
		} else if (method.equals("receiveAddress.findAgentAddress")) {
			return agents(call);
		} else if (method.equals("mall.order.page")) {
			return orderPage(call);
		} else if (method.equals("mall.order.merchantPage")) {
			return merchantPage(call);
		} else if (method.equals("mall.order.orderDetail")) {
			MallState.Order order = readable(call, call.required("orderId"));
			JsonObject answer = orderInfo(call.state, order);
			answer.addProperty("code", "");
			return answer;
		} else if (method.equals("mall.order.express")) {
			return express(call);
		} else if (method.equals("mall.order.confirmOrder")) {
			return confirm(call);
		} else if (method.equals("mall.order.review")) {
			return review(call);
		} else if (method.equals("mall.refund.saveRefund") || method.equals("mall.refund.saveRefundGoods")) {
			return applyRefund(call, method.equals("mall.refund.saveRefund") ? 1 : 0);
		} else if (method.equals("mall.refund.saveLogistics") || method.equals("mall.refund.cancelRefundGoods")) {
			return changeReturn(call);
		} else if (method.endsWith("Page")) {
			return refunds(call, method.equals("merchant.refund.customRefundPage") ? 1 : 0);
		}
		return refundInfo(call, method.equals("merchant.refund.refundInfo") ? 1 : 0);
	}

	// ---- placing an order ----

	/** What is about to be bought: its lines at their prices, where it goes, the coupon, and what it all costs. */
	static final class Quote {
		MallState.User user;
		String kind;
		MallState.Promotion promotion;
		List<MallState.OrderLine> lines = new ArrayList<MallState.OrderLine>();
		int addressType = 100;
		String receiver;
		String recMobile;
		String recAddress;
		String mention;
		MallState.UserCoupon coupon;
		int goodsSum;
		int freight;
		int tariff;
		int discount;
		/** Freight by shop. */
		Map<String, Integer> shopFreight = new LinkedHashMap<String, Integer>();

		int pay() {
			return Math.max(0, goodsSum + freight + tariff - (coupon == null ? 0 : coupon.couponMoney));
		}
	}

	static String decode(String value) {
		try {
			return value == null ? "" : URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	static String kind(String method) {
		method = method.toLowerCase();
		if (method.contains("seckill")) {
			return "sec";
		} else if (method.contains("newgroup")) {
			return "newgroup";
		} else if (method.contains("group")) {
			return "group";
		} else if (method.contains("store")) {
			return "store";
		} else if (method.contains("free")) {
			return "free";
		} else if (method.contains("mention")) {
			return "mention";
		} else if (method.contains("car")) {
			return "cart";
		}
		return "buyNow";
	}

	/**
	 * The quote of the request: goods from goodsListJson, goodsId/buyNum/goodsSpec, or a promotion's activityId,
	 * buyNum and indexCode; the address from addressType (100 receiveId, 101 an agent, 102 a pickup place, 103 the
	 * store) and the coupon couponCode. Stock, promotion time and limit, real name (cross-border) and the address are
	 * checked; saving also wants an address of the user.
	 */
	static Quote quote(MallServer.Call call, boolean saving) {
		MallState state = call.state;
		Quote quote = new Quote();
		quote.user = call.user();
		quote.kind = kind(call.method);
		if (call.param("activityId") != null) {
			quote.promotion = state.promotion(call.param("activityId"));
			MallState.Promotion promotion = quote.promotion;
			if (promotion == null || call.method.startsWith("placeOrder.") && !promotion.kind.equals(quote.kind)) {
				throw new MallServer.ApiError(CODE_ENDED, "活动不存在");
			}
			long now = System.currentTimeMillis();
			if (now < state.startedAt + (long) (promotion.startsInHours * 3600000L)
					|| now > state.startedAt + (long) (promotion.endsInHours * 3600000L)) {
				throw new MallServer.ApiError(CODE_ENDED, "活动未开始或已结束");
			}
			int count = count(call.param("buyNum"));
			int held = held(state, promotion, quote.user);
			if (promotion.stock < count) {
				throw "sec".equals(promotion.kind) && promotion.stock + held >= count
						? new MallServer.ApiError(CODE_QUEUE, "抢购人数过多，您正在排队") : new MallServer.ApiError(CODE_SOLD_OUT, "商品已被抢光");
			}
			int bought = count;
			for (MallState.Order order : quote.user.orders) {
				for (MallState.OrderLine line : order.lines) {
					bought += promotion.id.equals(order.activityId) && !"closed".equals(order.status) ? line.count : 0;
				}
			}
			if (promotion.limit >= 0 && bought > promotion.limit) {
				throw new MallServer.ApiError(CODE_LIMIT, "每人限购" + promotion.limit + "件");
			}
			int price = promotion.price;
			for (MallState.Level level : promotion.levels) {
				price = level.id.equals(call.param("groupLevelId")) ? level.price : price;
			}
			MallState.Goods goods = state.goods(promotion.goodsId);
			quote.lines.add(line(goods, decode(call.param("indexCode")), count, price));
			quote.discount = (goods.price - price) * count;
		} else if (call.param("goodsListJson") != null) {
			for (JsonElement element : JsonParser.parseString(call.param("goodsListJson")).getAsJsonArray()) {
				JsonObject item = element.getAsJsonObject();
				quote.lines.add(line(state, item.get("goodsId").getAsString(),
						item.has("goodsSpec") ? decode(item.get("goodsSpec").getAsString()) : "",
						count(item.get("buyNum").getAsString())));
			}
		} else {
			quote.lines.add(line(state, call.required("goodsId"), decode(call.param("goodsSpec")), count(call.param("buyNum"))));
		}
		for (MallState.OrderLine line : quote.lines) {
			MallState.Goods goods = state.goods(line.goodsId);
			quote.goodsSum += line.price * line.count;
			quote.tariff += goods.tariff * line.count;
			if (goods.goodsType == 2 && quote.user.kjgIdNum == null) {
				throw new MallServer.ApiError(CODE_REAL_NAME, "购买跨境商品请先完成实名认证");
			}
			Integer freight = quote.shopFreight.get(goods.shopId);
			quote.shopFreight.put(goods.shopId, Math.max(freight == null ? 0 : freight, goods.freight));
		}
		quote.kind = quote.tariff > 0 ? "cross" : quote.kind;
		if (!call.method.equals("coupon.findCouponList") && !call.method.equals("coupon.findActivityCouponList")) {
			address(call, quote, saving);
		}
		if (quote.addressType == 100 || quote.addressType == 101) {
			for (int freight : quote.shopFreight.values()) {
				quote.freight += freight;
			}
		} else {
			quote.shopFreight.clear();
		}
		if (call.param("couponCode") != null) {
			quote.coupon = coupon(state, quote.user, call.param("couponCode"), quote.lines);
		}
		return quote;
	}

	static int count(String buyNum) {
		try {
			int count = Integer.parseInt(buyNum.trim());
			if (count > 0) {
				return count;
			}
		} catch (RuntimeException e) {
			// not a count
		}
		throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "请选择购买数量");
	}

	/** A line of the goods in that specification at its price, when that many are in stock. */
	static MallState.OrderLine line(MallState state, String goodsId, String skuCode, int count) {
		MallState.Goods goods = state.goods(goodsId);
		if (goods == null) {
			throw new MallServer.ApiError(CODE_NO_GOODS, "商品不存在或已下架");
		}
		MallState.Sku sku = MallState.sku(goods, skuCode);
		if (goods.skus.isEmpty() ? skuCode.length() > 0 : sku == null) {
			throw new MallServer.ApiError(CODE_NO_GOODS, "请选择商品规格");
		}
		if ((sku == null ? goods.stock : sku.stock) < count) {
			throw new MallServer.ApiError(CODE_NO_STOCK, goods.name + "库存不足");
		}
		return line(goods, skuCode, count, sku == null ? goods.price : sku.price);
	}

	static MallState.OrderLine line(MallState.Goods goods, String skuCode, int count, int price) {
		MallState.OrderLine line = new MallState.OrderLine();
		line.goodsId = goods.id;
		line.skuCode = skuCode;
		line.count = count;
		line.price = price;
		return line;
	}

	/** Where the quote goes, from addressType; a card (receiveId -1, no addressType) goes nowhere. */
	static void address(MallServer.Call call, Quote quote, boolean saving) {
		MallState state = call.state;
		String type = call.param("addressType");
		quote.addressType = type == null ? (quote.kind.equals("mention") ? 102 : 100) : Integer.parseInt(type);
		if (quote.addressType == 100 && "-1".equals(call.param("receiveId")) && call.param("virtualUrl") != null) {
			quote.kind = "card";
			quote.addressType = 0;
		} else if (quote.addressType == 100 && (saving || call.param("receiveId") != null && !"-1".equals(call.param("receiveId")))) {
			MallState.Address address = null;
			for (MallState.Address a : quote.user.addresses) {
				address = String.valueOf(a.id).equals(call.param("receiveId")) ? a : address;
			}
			if (address == null) {
				throw new MallServer.ApiError(CODE_NO_ADDRESS, "请选择收货地址");
			}
			JsonObject detail = AccountMethods.address(state, address);
			quote.receiver = address.receiverName;
			quote.recMobile = address.mobile;
			quote.recAddress = detail.get("cityName").getAsString() + address.address;
		} else if (quote.addressType == 101) {
			String id = call.param(saving ? "agentAddressId" : "agentId");
			MallState.Agent agent = null;
			for (MallState.Agent a : state.agents) {
				agent = a.id.equals(id) ? a : agent;
			}
			if (agent == null) {
				throw new MallServer.ApiError(CODE_NO_ADDRESS, "请选择代收点");
			}
			quote.receiver = call.param("agentReceiver");
			quote.recMobile = call.param("agentMobile");
			quote.recAddress = agent.address;
		} else if (quote.addressType == 102 || quote.addressType == 103) {
			MallState.Goods goods = state.goods(quote.lines.get(0).goodsId);
			if (goods.mentions.isEmpty()) {
				throw new MallServer.ApiError(CODE_NO_ADDRESS, "该商品不支持自提");
			}
			quote.mention = decode(call.param("mention"));
			quote.recMobile = call.param("recMobile") == null ? call.param("agentMobile") : call.param("recMobile");
			quote.receiver = call.param("agentReceiver");
			if (saving && quote.addressType == 102 && !goods.mentions.contains(quote.mention)) {
				throw new MallServer.ApiError(CODE_NO_ADDRESS, "请选择自提地址");
			}
			if (saving && (quote.recMobile == null || !quote.recMobile.matches("1\\d{10}"))) {
				throw new MallServer.ApiError(CODE_NO_ADDRESS, "请输入正确的手机号码");
			}
			quote.recAddress = quote.addressType == 103 ? goods.mentions.get(0) : quote.mention;
		}
	}

	/** The user's coupon of the code, when it is unused, valid today and meant for enough of the lines. */
	static MallState.UserCoupon coupon(MallState state, MallState.User user, String code, List<MallState.OrderLine> lines) {
		for (MallState.UserCoupon coupon : user.coupons) {
			if (coupon.couponCode.equals(code)) {
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				if (coupon.orderId != null) {
					throw new MallServer.ApiError(CODE_COUPON, "该优惠券已使用");
				}
				if (coupon.startDate.compareTo(today) > 0 || coupon.validDate.compareTo(today) < 0) {
					throw new MallServer.ApiError(CODE_COUPON, "该优惠券不在有效期内");
				}
				int sum = 0;
				for (MallState.OrderLine line : lines) {
					sum += covers(state, coupon, state.goods(line.goodsId)) ? line.price * line.count : 0;
				}
				if (sum == 0 || sum < coupon.needMoney) {
					throw new MallServer.ApiError(CODE_COUPON, "该优惠券不适用于所购商品");
				}
				return coupon;
			}
		}
		throw new MallServer.ApiError(CODE_COUPON, "优惠券不存在");
	}

	/** Whether the coupon is for the goods: all goods, its shop, or one of its categories. */
	static boolean covers(MallState state, MallState.UserCoupon coupon, MallState.Goods goods) {
		if (coupon.useScope == 3) {
			return goods.shopId.equals(coupon.shopId);
		} else if (coupon.useScope == 2) {
			for (String id : coupon.categoryIds) {
				MallState.Category category = state.category(id);
				if (category != null && contains(category, goods.categoryId)) {
					return true;
				}
			}
			return false;
		}
		return coupon.useScope == 0;
	}

	static boolean contains(MallState.Category category, String id) {
		if (category.id.equals(id)) {
			return true;
		}
		for (MallState.Category child : category.children) {
			if (contains(child, id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The price of a quote, in yuan, as ChooseDeliveryAddressResponse, CarChooseDeliveryAddress (…Show, by shop) and
	 * CommitSelfFindPriceResponse (with the pickup places) read it.
	 */
	static JsonElement price(MallServer.Call call, Quote quote) {
		JsonObject answer = MallServer.ok();
		int couponMoney = quote.coupon == null ? 0 : quote.coupon.couponMoney;
		MallState.OrderLine first = quote.lines.get(0);
		answer.addProperty("goodsPrice", MallState.yuan(first.price));
		answer.addProperty("buyNum", first.count);
		answer.addProperty("goodsSumPrice", MallState.yuan(quote.goodsSum));
		answer.addProperty("freight", MallState.yuan(quote.freight));
		answer.addProperty("couponMoney", MallState.yuan(couponMoney));
		answer.addProperty("sumDiscountMoney", MallState.yuan(quote.discount));
		answer.addProperty("payPrice", MallState.yuan(quote.pay()));
		answer.addProperty("totalPrice", MallState.yuan(quote.goodsSum + quote.freight + quote.tariff));
		answer.addProperty("tariffFeeShow", MallState.yuan(quote.tariff));
		answer.addProperty("stariffType", quote.tariff > 0 ? 1 : 3);
		answer.addProperty("canStoreTake", false);
		answer.addProperty("payPriceShow", MallState.yuan(quote.pay()));
		answer.addProperty("sumDiscountMoneyShow", MallState.yuan(quote.discount));
		JsonArray merchants = new JsonArray();
		for (Map.Entry<String, Integer> shop : quote.shopFreight.entrySet()) {
			JsonObject merchant = new JsonObject();
			merchant.addProperty("merchantId", shop.getKey());
			merchant.addProperty("freightShow", MallState.yuan(shop.getValue()));
			merchants.add(merchant);
		}
		answer.add("carMerchantOrderResponseList", merchants);
		JsonArray mentions = new JsonArray();
		for (String place : call.state.goods(first.goodsId).mentions) {
			JsonObject mention = new JsonObject();
			mention.addProperty("address", place);
			mentions.add(mention);
		}
		answer.add("mentionList", mentions);
		if (quote.promotion != null) {
			answer.addProperty("activityName", quote.promotion.name);
		}
		return answer;
	}

	/** Makes the order of the quote (unpaid; paid when it costs nothing), takes its goods from stock and the cart. */
	static JsonElement save(MallServer.Call call, Quote quote) {
		MallState state = call.state;
		MallState.Order order = new MallState.Order();
		long id = 30000000L;
		for (MallState.User user : state.users) {
			for (MallState.Order o : user.orders) {
				id = Math.max(id, number(o));
			}
		}
		order.orderId = String.valueOf(id + 1);
		order.kind = quote.kind;
		order.activityId = quote.promotion == null ? null : quote.promotion.id;
		order.lines = quote.lines;
		order.addressType = quote.addressType;
		order.receiver = quote.receiver;
		order.recMobile = quote.recMobile;
		order.recAddress = quote.recAddress;
		order.mention = quote.mention;
		order.mentionCode = quote.addressType == 102 || quote.addressType == 103 ? order.orderId.substring(4) : null;
		order.freight = quote.freight;
		order.tariff = quote.tariff;
		order.discount = quote.discount;
		order.couponMoney = quote.coupon == null ? 0 : Math.min(quote.coupon.couponMoney, quote.goodsSum + quote.freight);
		order.couponCode = quote.coupon == null ? null : quote.coupon.couponCode;
		order.invoiceType = call.intParam("invoiceType", 0);
		order.invoiceTitle = call.param("invoiceTitle");
		order.remark = decode(call.param("remark"));
		if (call.param("goodsListJson") != null && order.remark.length() == 0) {
			JsonObject item = JsonParser.parseString(call.param("goodsListJson")).getAsJsonArray().get(0).getAsJsonObject();
			order.remark = item.has("remark") ? decode(item.get("remark").getAsString()) : "";
			order.invoiceType = item.has("invoiceType") ? item.get("invoiceType").getAsInt() : order.invoiceType;
			order.invoiceTitle = item.has("invoiceTitle") ? item.get("invoiceTitle").getAsString() : order.invoiceTitle;
		}
		order.createdAt = System.currentTimeMillis();
		order.status = quote.pay() == 0 ? "waitDeliver" : "waitPay";
		for (MallState.OrderLine line : order.lines) {
			MallState.Goods goods = state.goods(line.goodsId);
			MallState.Sku sku = MallState.sku(goods, line.skuCode);
			goods.stock -= line.count;
			if (sku != null) {
				sku.stock -= line.count;
			}
			if (quote.promotion != null) {
				quote.promotion.stock -= line.count;
			}
			if (quote.kind.equals("cart")) {
				for (Iterator<MallState.CartLine> it = quote.user.cart.iterator(); it.hasNext();) {
					MallState.CartLine cart = it.next();
					if (cart.goodsId.equals(line.goodsId) && line.skuCode.equals(cart.skuCode == null ? "" : cart.skuCode)) {
						it.remove();
					}
				}
			}
		}
		if (quote.coupon != null) {
			quote.coupon.orderId = order.orderId;
		}
		for (MallState.Level level : quote.promotion == null ? Collections.<MallState.Level>emptyList() : quote.promotion.levels) {
			if (level.id.equals(call.param("groupLevelId")) && "1".equals(call.param("groupOperationType"))) {
				// the leader's order starts a group of the size
				MallState.Group group = new MallState.Group();
				group.id = order.userGroupId = "G" + order.orderId;
				group.activityId = quote.promotion.id;
				group.goods = quote.promotion.goodsId;
				group.activityName = state.goods(group.goods).name + level.members + "人团";
				group.leaderId = quote.user.userId;
				group.groupNum = level.members;
				group.members.add(quote.user.userId);
				state.groups.add(group);
			}
		}
		quote.user.orders.add(order);
		JsonObject answer = MallServer.ok();
		answer.addProperty("orderId", order.orderId);
		answer.addProperty("payPrice", MallState.yuan(quote.pay()));
		answer.addProperty("payUrl", state.fileUrl("pay?orderId=" + order.orderId));
		answer.addProperty("crossPayUrl", state.fileUrl("crosspay?orderId=" + order.orderId));
		return answer;
	}

	// ---- coupons for an order ----

	/** FindCouponsResponse: the user's coupons that the goods of goodsListJson (or the promotion's) may use. */
	static JsonElement coupons(MallServer.Call call) {
		MallState.User user = call.user();
		List<MallState.OrderLine> lines;
		if (call.param("goodsListJson") != null || call.param("activityId") != null) {
			lines = quote(call, false).lines;
		} else {
			lines = new ArrayList<MallState.OrderLine>();
		}
		JsonArray list = new JsonArray();
		for (MallState.UserCoupon coupon : user.coupons) {
			try {
				coupon(call.state, user, coupon.couponCode, lines);
				list.add(AccountMethods.coupon(call.state, coupon));
			} catch (MallServer.ApiError e) {
				// not for this order
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("couponList", list);
		return answer;
	}

	/** UseCouponResponse: the coupon couponCode (listed or typed) on the goods of goodsListJson, and the price then. */
	static JsonElement useCoupon(MallServer.Call call) {
		Quote quote = quote(call, false);
		if (quote.coupon == null) {
			throw new MallServer.ApiError(CODE_COUPON, "请输入优惠劵号");
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("couponCode", quote.coupon.couponCode);
		answer.addProperty("couponMoney", MallState.yuan(quote.coupon.couponMoney));
		answer.addProperty("payPrice", MallState.yuan(quote.pay()));
		answer.add("coupon", AccountMethods.coupon(call.state, quote.coupon));
		return answer;
	}

	// ---- agents ----

	/** CollectAreaListResponse: the regions (provinces, cities, districts) that have agents. */
	static JsonElement agentAreas(MallServer.Call call) {
		List<String> ids = new ArrayList<String>();
		for (MallState.Agent agent : call.state.agents) {
			for (MallState.Region region = call.state.region(agent.areaId); region != null; region = region.parentId == null
					? null : call.state.region(region.parentId)) {
				if (!ids.contains(region.id)) {
					ids.add(region.id);
				}
			}
		}
		JsonArray areas = new JsonArray();
		for (MallState.Region region : call.state.cities) {
			if (ids.contains(region.id)) {
				areas.add(MallServer.GSON.toJsonTree(region));
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("agentAreaList", areas);
		return answer;
	}

	/** FindAgentAddressResponse: the agents of district parentId (all when empty). */
	static JsonElement agents(MallServer.Call call) {
		JsonArray list = new JsonArray();
		for (MallState.Agent agent : call.state.agents) {
			if (call.param("parentId") == null || agent.areaId.equals(call.param("parentId"))) {
				list.add(MallServer.GSON.toJsonTree(agent));
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("agentAddressList", list);
		return answer;
	}

	// ---- orders ----

	/** The order's number: its id's digits (the seed's ids have a letter before them). */
	static long number(MallState.Order order) {
		return Long.parseLong(order.orderId.replaceAll("\\D", ""));
	}

	/** Whether id names the order: its id or its number. */
	static boolean is(MallState.Order order, String id) {
		return order.orderId.equals(id) || String.valueOf(number(order)).equals(id);
	}

	/** The user's order of the id, or another's order that the user paid for its owner. */
	static MallState.Order readable(MallServer.Call call, String id) {
		for (MallState.Payment payment : call.state.payments) {
			MallState.Order paid = PayMethods.payable(call.state, payment.orderId).order;
			if (payment.paidAt != 0 && payment.userId.equals(call.user().userId) && paid != null && is(paid, id)) {
				return paid;
			}
		}
		return order(call.user(), id);
	}

	/**
	 * The pieces of the promotion that others' unpaid orders hold within its minutes to pay; an unpaid order past them
	 * is closed, and its pieces go back to the promotion and the goods.
	 */
	static int held(MallState state, MallState.Promotion promotion, MallState.User buyer) {
		int held = 0;
		for (MallState.User user : state.users) {
			for (MallState.Order order : user.orders) {
				if (!promotion.id.equals(order.activityId) || !"waitPay".equals(order.status)) {
					continue;
				}
				boolean holds = promotion.payMinutes == 0
						|| System.currentTimeMillis() < createdAt(state, order) + (long) (promotion.payMinutes * 60000);
				order.status = holds ? order.status : "closed";
				for (MallState.OrderLine line : order.lines) {
					held += holds && user != buyer ? line.count : 0;
					if (!holds) {
						MallState.Goods goods = state.goods(line.goodsId);
						MallState.Sku sku = MallState.sku(goods, line.skuCode);
						promotion.stock += line.count;
						goods.stock += line.count;
						if (sku != null) {
							sku.stock += line.count;
						}
					}
				}
			}
		}
		return held;
	}

	static MallState.Order order(MallState.User user, String id) {
		for (MallState.Order order : user.orders) {
			if (is(order, id)) {
				return order;
			}
		}
		throw new MallServer.ApiError(CODE_NO_ORDER, "订单不存在");
	}

	/** The order's status as the app has it: 100 unpaid, 101 closed, 102 paid, 103 sent, 104 received. */
	static int status(MallState.Order order) {
		String[] names = { "waitPay", "closed", "waitDeliver", "waitReceive" };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(order.status)) {
				return 100 + i;
			}
		}
		return 104;
	}

	static long createdAt(MallState state, MallState.Order order) {
		return order.createdAt != 0 ? order.createdAt : state.startedAt - order.minutesAgo * 60000L;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** Gives the lines of all orders their ids (the seed's have none), and the refunds theirs. */
	static void number(MallState state) {
		int id = 0;
		for (MallState.User user : state.users) {
			for (MallState.Order order : user.orders) {
				for (MallState.OrderLine line : order.lines) {
					id = Math.max(id, Math.max(line.id, line.refund == null ? 0 : line.refund.id));
				}
			}
		}
		for (MallState.User user : state.users) {
			for (MallState.Order order : user.orders) {
				for (MallState.OrderLine line : order.lines) {
					line.id = line.id == 0 ? ++id : line.id;
					if (line.refund != null && line.refund.id == 0) {
						line.refund.id = ++id;
					}
				}
			}
		}
	}

	/** The shops of the order, in the order of its lines. */
	static List<String> shops(MallState state, MallState.Order order) {
		List<String> shops = new ArrayList<String>();
		for (MallState.OrderLine line : order.lines) {
			String shop = state.goods(line.goodsId).shopId;
			if (!shops.contains(shop)) {
				shops.add(shop);
			}
		}
		return shops;
	}

	/** What the order costs (fen): its goods, freight and tariff, less the coupon. */
	static int due(MallState.Order order) {
		int goodsSum = 0;
		for (MallState.OrderLine line : order.lines) {
			goodsSum += line.price * line.count;
		}
		return Math.max(0, goodsSum + order.freight + order.tariff - order.couponMoney);
	}

	/** OrderInfo: the order with its merchant orders, one a shop, amounts in yuan. */
	static JsonObject orderInfo(MallState state, MallState.Order order) {
		number(state);
		JsonObject info = new JsonObject();
		int goodsSum = 0;
		int count = 0;
		for (MallState.OrderLine line : order.lines) {
			goodsSum += line.price * line.count;
			count += line.count;
		}
		int pay = due(order);
		int status = status(order);
		info.addProperty("id", number(order));
		info.addProperty("status", status);
		info.addProperty("totalGoodsNum", String.valueOf(count));
		info.addProperty("totalPriceByYuan", MallState.yuan(goodsSum + order.freight + order.tariff));
		info.addProperty("payPriceByYuan", MallState.yuan(pay));
		info.addProperty("actuallyMoneyShow", MallState.yuan(status == 100 || status == 101 ? 0 : pay));
		info.addProperty("freightByYuan", MallState.yuan(order.freight));
		info.addProperty("couponMoneyShow", MallState.yuan(order.couponMoney));
		info.addProperty("tariffType", order.tariff > 0 ? 1 : 3);
		info.addProperty("tariffFeeShow", MallState.yuan(order.tariff));
		info.addProperty("payUrl", state.fileUrl("pay?orderId=" + order.orderId));
		info.addProperty("crossPayUrl", state.fileUrl("crosspay?orderId=" + order.orderId));
		info.addProperty("addressType", order.addressType);
		info.addProperty("dualistic", "card".equals(order.kind) ? 1 : 0);
		info.addProperty("mentionCode", order.mentionCode);
		info.addProperty("userGroupId", order.userGroupId);
		long created = createdAt(state, order);
		info.addProperty("createdTimeStr", time(created));
		info.addProperty("paySuccessTimeStr", status == 100 || status == 101 ? "" : time(created + 60000L));
		JsonArray merchants = new JsonArray();
		for (String shop : shops(state, order)) {
			merchants.add(merchantOrder(state, order, shop));
		}
		info.add("merchantOrders", merchants);
		return info;
	}

	/** MerchantOrder: the order's goods of one shop, each with the buttons its state allows. */
	static JsonObject merchantOrder(MallState state, MallState.Order order, String shopId) {
		MallState.Shop shop = state.shop(shopId);
		int status = status(order);
		long id = number(order) * 10 + shops(state, order).indexOf(shopId) + 1;
		JsonObject merchant = new JsonObject();
		JsonArray goodsOrders = new JsonArray();
		int sum = 0;
		int count = 0;
		int freight = 0;
		for (MallState.OrderLine line : order.lines) {
			MallState.Goods goods = state.goods(line.goodsId);
			if (!goods.shopId.equals(shopId)) {
				continue;
			}
			sum += line.price * line.count;
			count += line.count;
			freight = order.freight == 0 ? 0 : Math.max(freight, goods.freight);
			MallState.Refund refund = line.refund;
			boolean refused = refund == null || refund.status == 104 || refund.status == 105 || refund.type == 1 && refund.status == 102;
			MallState.Sku sku = MallState.sku(goods, line.skuCode);
			JsonObject item = new JsonObject();
			item.addProperty("id", line.id);
			item.addProperty("goodsId", Long.parseLong(goods.id));
			item.addProperty("imgPath", goods.image);
			item.addProperty("merchantId", Long.parseLong(shopId));
			item.addProperty("merchantName", shop.name);
			item.addProperty("orderId", number(order));
			item.addProperty("merchantOrderId", id);
			item.addProperty("goodsName", goods.name);
			item.addProperty("goodsCount", line.count);
			item.addProperty("goodsSpecShow", sku == null ? "" : sku.desc);
			item.addProperty("status", status);
			item.addProperty("unitPriceByYuan", MallState.yuan(line.price));
			item.addProperty("payPriceByYuan", MallState.yuan(line.price * line.count));
			item.addProperty("freightByYuan", "0.00");
			item.addProperty("refundStatus", refund == null ? 0 : refund.type == 1 ? refund.status : refund.status + 100);
			item.addProperty("refundCount", refund == null ? 0 : refund.count);
			item.addProperty("comfirmButton", status == 103 && !line.received && refused ? 100 : 0);
			item.addProperty("expressButton", status >= 103 && order.expressNo != null ? 100 : 0);
			item.addProperty("reviewButton", "waitAppraise".equals(order.status) && !line.reviewed ? 100 : 0);
			item.addProperty("refundButton", status == 102 && refund == null ? 100 : 0);
			item.addProperty("refundGoodsButton", (status == 103 || "waitAppraise".equals(order.status)) && refund == null ? 100 : 0);
			item.addProperty("expressName", order.expressName == null ? "" : order.expressName);
			item.addProperty("expressNo", order.expressNo);
			item.addProperty("mention", order.mention == null ? "" : order.mention);
			item.addProperty("addressType", order.addressType);
			goodsOrders.add(item);
		}
		merchant.addProperty("id", id);
		merchant.addProperty("shopId", Long.parseLong(shopId));
		merchant.addProperty("shopName", shop.name);
		merchant.addProperty("shopLogo", shop.logo);
		merchant.addProperty("merchantId", shopId);
		merchant.addProperty("merchantName", shop.name);
		merchant.addProperty("contactTelephone", shop.tel);
		merchant.addProperty("status", status);
		merchant.addProperty("totalNum", count);
		merchant.addProperty("goodsSumPriceYuan", MallState.yuan(sum));
		merchant.addProperty("freightByYuan", MallState.yuan(freight));
		merchant.addProperty("totalPriceByYuan", MallState.yuan(sum + freight));
		merchant.addProperty("payPriceByYuan", MallState.yuan(sum + freight));
		merchant.addProperty("receiver", order.receiver == null ? "" : order.receiver);
		merchant.addProperty("recMobile", order.recMobile == null ? "" : order.recMobile);
		merchant.addProperty("recAddress", order.recAddress == null ? "" : order.recAddress);
		merchant.addProperty("remark", order.remark);
		merchant.addProperty("invoiceType", order.invoiceType);
		merchant.addProperty("invoiceTitle", order.invoiceTitle);
		merchant.addProperty("addressType", order.addressType);
		merchant.add("goodsOrders", goodsOrders);
		return merchant;
	}

	/** The user's orders, newest first, that have the app's status (all when empty). */
	static List<MallState.Order> orders(final MallServer.Call call, String status) {
		List<MallState.Order> list = new ArrayList<MallState.Order>();
		for (MallState.Order order : call.user().orders) {
			if (status == null || String.valueOf(status(order)).equals(status)
					&& !("104".equals(status) && !"waitAppraise".equals(order.status))) {
				list.add(order);
			}
		}
		Collections.sort(list, new Comparator<MallState.Order>() {
			@Override
			public int compare(MallState.Order a, MallState.Order b) {
				return Long.compare(createdAt(call.state, b), createdAt(call.state, a));
			}
		});
		return list;
	}

	/** OrderListResponse: a page of the orders of orderStatus (all when empty). */
	static JsonElement orderPage(MallServer.Call call) {
		List<MallState.Order> list = orders(call, call.param("orderStatus"));
		JsonArray infos = new JsonArray();
		for (MallState.Order order : AccountMethods.page(call, list)) {
			infos.add(orderInfo(call.state, order));
		}
		JsonObject answer = MallServer.ok();
		int limit = Math.max(1, call.intParam("limit", 10));
		answer.addProperty("totalPage", (list.size() + limit - 1) / limit);
		answer.add("orderInfos", infos);
		return answer;
	}

	/** NonSendOrReceiveResponse: a page of the merchant orders of the orders of orderStatus (102, 103 or 104). */
	static JsonElement merchantPage(MallServer.Call call) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (MallState.Order order : orders(call, call.required("orderStatus"))) {
			number(call.state);
			for (String shop : shops(call.state, order)) {
				list.add(merchantOrder(call.state, order, shop));
			}
		}
		JsonArray merchants = new JsonArray();
		for (JsonObject merchant : AccountMethods.page(call, list)) {
			merchants.add(merchant);
		}
		JsonObject answer = MallServer.ok();
		answer.add("merchantOrders", merchants);
		return answer;
	}

	/** The user's order line goodsOrderId, with its order. */
	static Object[] line(MallServer.Call call, String param) {
		number(call.state);
		for (MallState.Order order : call.user().orders) {
			for (MallState.OrderLine line : order.lines) {
				if (String.valueOf(line.id).equals(call.required(param))) {
					return new Object[] { order, line };
				}
			}
		}
		throw new MallServer.ApiError(CODE_NO_ORDER, "订单不存在");
	}

	/** CheckLogisticsResponse: where the parcel of expressNo has been, latest first ("time|where" in the seed). */
	static JsonElement express(MallServer.Call call) {
		String expressNo = call.required("expressNo");
		MallState.User user = call.user();
		JsonArray details = new JsonArray();
		for (MallState.Order order : user.orders) {
			if (expressNo.equals(order.expressNo)) {
				for (String step : order.trace) {
					JsonObject detail = new JsonObject();
					detail.addProperty("ftime", step.substring(0, step.indexOf('|')));
					detail.addProperty("context", step.substring(step.indexOf('|') + 1));
					details.add(detail);
				}
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("expressDetails", details);
		return answer;
	}

	/** Confirms the receipt of the goods of goodsOrderId's shop; when all is received the order awaits reviews. */
	static JsonElement confirm(MallServer.Call call) {
		Object[] found = line(call, "goodsOrderId");
		MallState.Order order = (MallState.Order) found[0];
		String shop = call.state.goods(((MallState.OrderLine) found[1]).goodsId).shopId;
		if (!"waitReceive".equals(order.status)) {
			throw new MallServer.ApiError(CODE_ORDER_STATE, "该订单不能确认收货");
		}
		boolean all = true;
		for (MallState.OrderLine line : order.lines) {
			line.received |= call.state.goods(line.goodsId).shopId.equals(shop);
			all &= line.received;
		}
		order.status = all ? "waitAppraise" : order.status;
		JsonObject answer = MallServer.ok();
		answer.addProperty("isSuccess", true);
		return answer;
	}

	/** Reviews the received goods of goodsOrderId once: score 1-5, some words, up to 5 pictures (shareImg1-5). */
	static JsonElement review(MallServer.Call call) {
		Object[] found = line(call, "goodsOrderId");
		MallState.Order order = (MallState.Order) found[0];
		MallState.OrderLine line = (MallState.OrderLine) found[1];
		int score = call.intParam("reviewScore", 0);
		String content = decode(call.param("reviewContent"));
		if (!"waitAppraise".equals(order.status) || line.reviewed) {
			throw new MallServer.ApiError(CODE_ORDER_STATE, "该商品不能评价");
		}
		if (score < 1 || score > 5 || content.trim().length() == 0) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "请打分并填写评价内容");
		}
		MallState.Review review = new MallState.Review();
		review.userNick = call.user().nickName;
		review.score = score;
		review.content = content;
		for (int i = 1; i <= 5; i++) {
			if (call.param("shareImg" + i) != null) {
				review.images.add(call.param("shareImg" + i));
			}
		}
		call.state.goods(line.goodsId).reviews.add(review);
		line.reviewed = true;
		boolean all = true;
		for (MallState.OrderLine l : order.lines) {
			all &= l.reviewed;
		}
		order.status = all ? "done" : order.status;
		return MallServer.ok();
	}

	// ---- refunds and returns ----

	/**
	 * Asks a refund (type 1: the order is paid, not yet sent) or a return (type 0: sent or received; count of them,
	 * with a picture when the reason is 0 or 1, damaged or not as described) of goodsOrderId, with a reason and words.
	 */
	static JsonElement applyRefund(MallServer.Call call, int type) {
		Object[] found = line(call, "goodsOrderId");
		MallState.Order order = (MallState.Order) found[0];
		MallState.OrderLine line = (MallState.OrderLine) found[1];
		int status = status(order);
		if (line.refund != null || (type == 1 ? status != 102 : status < 103)) {
			throw new MallServer.ApiError(CODE_REFUND, type == 1 ? "该商品不能申请退款" : "该商品不能申请退货");
		}
		MallState.Refund refund = new MallState.Refund();
		refund.type = type;
		refund.count = type == 1 ? line.count : call.intParam("count", 0);
		refund.reason = call.required("reason");
		refund.explain = call.required("explain");
		for (String name : new String[] { "img", "img2Url", "img3Url", "img4Url", "img5Url" }) {
			if (call.param(name) != null) {
				refund.images.add(call.param(name));
			}
		}
		if (refund.count < 1 || refund.count > line.count) {
			throw new MallServer.ApiError(CODE_REFUND, "退货数量不能超过您购买的数量");
		}
		if (type == 0 && refund.images.isEmpty() && (refund.reason.equals("0") || refund.reason.equals("1"))) {
			throw new MallServer.ApiError(CODE_REFUND, "请上传至少1张图片凭证");
		}
		refund.money = refund.count * line.price;
		refund.status = 100;
		refund.createdAt = System.currentTimeMillis();
		line.refund = refund;
		number(call.state);
		return MallServer.ok();
	}

	/** All refunds (type 1) or returns (type 0) of the user, with their lines, newest first. */
	static List<Object[]> refundsOf(MallServer.Call call, int type) {
		List<Object[]> list = new ArrayList<Object[]>();
		number(call.state);
		for (MallState.Order order : call.user().orders) {
			for (MallState.OrderLine line : order.lines) {
				if (line.refund != null && line.refund.type == type) {
					list.add(new Object[] { line, line.refund });
				}
			}
		}
		Collections.sort(list, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return ((MallState.Refund) b[1]).id - ((MallState.Refund) a[1]).id;
			}
		});
		return list;
	}

	/** RefundAndReturn (with RefundDetailsResponse's fields): the refund of the line. */
	static JsonObject refund(MallState state, MallState.OrderLine line, MallState.Refund refund) {
		MallState.Goods goods = state.goods(line.goodsId);
		MallState.Sku sku = MallState.sku(goods, line.skuCode);
		JsonObject item = MallServer.ok();
		item.addProperty("id", refund.id);
		item.addProperty("goodsImg", goods.image);
		item.addProperty("goodsName", goods.name);
		item.addProperty("unitPrice", line.price / 100f);
		item.addProperty("goodsSpecShow", sku == null ? "" : sku.desc);
		item.addProperty("moneyByYuan", MallState.yuan(refund.money));
		item.addProperty("count", refund.count);
		item.addProperty("status", refund.status);
		String[] names = { "img", "img2Url", "img3Url", "img4Url", "img5Url" };
		for (int i = 0; i < refund.images.size(); i++) {
			item.addProperty(names[i], refund.images.get(i));
		}
		item.addProperty("createdTimeString", time(refund.createdAt != 0 ? refund.createdAt : state.startedAt));
		item.addProperty("reason", refund.reason);
		item.addProperty("explain", refund.explain);
		item.addProperty("timeLeft", Math.max(0, (refund.createdAt != 0 ? refund.createdAt : state.startedAt)
				+ RETURN_DAYS_MS - System.currentTimeMillis()));
		item.addProperty("receiver", refund.receiver);
		item.addProperty("recAddress", refund.recAddress);
		item.addProperty("recMobile", refund.recMobile);
		item.addProperty("recPostcode", refund.recPostcode);
		return item;
	}

	/** RefundGoodsResponse ("refunds") or ReturnGoodsResponse ("refundsGoods"): a page of them. */
	static JsonElement refunds(MallServer.Call call, int type) {
		JsonArray list = new JsonArray();
		for (Object[] found : AccountMethods.page(call, refundsOf(call, type))) {
			list.add(refund(call.state, (MallState.OrderLine) found[0], (MallState.Refund) found[1]));
		}
		JsonObject answer = MallServer.ok();
		answer.add(type == 1 ? "refunds" : "refundsGoods", list);
		return answer;
	}

	static Object[] refundOf(MallServer.Call call, int type, String param) {
		for (Object[] found : refundsOf(call, type)) {
			if (String.valueOf(((MallState.Refund) found[1]).id).equals(call.required(param))) {
				return found;
			}
		}
		throw new MallServer.ApiError(CODE_REFUND, type == 1 ? "退款不存在" : "退货不存在");
	}

	/** RefundDetailsResponse of refundId. */
	static JsonElement refundInfo(MallServer.Call call, int type) {
		Object[] found = refundOf(call, type, "refundId");
		return refund(call.state, (MallState.OrderLine) found[0], (MallState.Refund) found[1]);
	}

	/**
	 * An agreed return (101) of refundGoodsId: saveLogistics gives the express (express, expressNo) it was sent
	 * back with (102); cancelRefundGoods cancels it (105), also while it waits for the merchant (100).
	 */
	static JsonElement changeReturn(MallServer.Call call) {
		MallState.Refund refund = (MallState.Refund) refundOf(call, 0, "refundGoodsId")[1];
		if (call.method.equals("mall.refund.cancelRefundGoods")) {
			if (refund.status != 100 && refund.status != 101) {
				throw new MallServer.ApiError(CODE_REFUND, "该退货不能取消");
			}
			refund.status = 105;
			return MallServer.ok();
		}
		if (refund.status != 101) {
			throw new MallServer.ApiError(CODE_REFUND, "商家同意退货后才能填写物流");
		}
		refund.express = call.required("express");
		refund.expressNo = call.required("expressNo");
		refund.status = 102;
		return MallServer.ok();
	}
}
