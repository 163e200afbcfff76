/*
 * Stand-in for the mall's server: O2O services ("生活服务"). The service categories open in a city, the services of a
 * category and a service's detail with what an order of it asks for, service orders made with those answers and an
 * address, a user's orders, one order, and cancelling an order not done yet. (The O2O cities are StartMethods'.)
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

final class O2OMethods {

	/** No O2O services in the city asked for. */
	static final String CODE_NOT_OPEN = "EV0001";
	/** No such service, category or order. */
	static final String CODE_NO_SERVICE = "EV0002";

	private O2OMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("o2o.convPeople.getServiceList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return categories(call);
			}
		});
		methods.put("o2o.convPeople.getSubServiceList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return services(call);
			}
		});
		methods.put("o2o.convPeople.getSubService", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return service(call);
			}
		});
		methods.put("o2o.convPeople.newOrder", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return newOrder(call);
			}
		});
		methods.put("o2o.convPeople.getHisOrderList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return orders(call);
			}
		});
		methods.put("o2o.convPeople.getHisOrderInfo", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return orderInfo(call);
			}
		});
		methods.put("o2o.convPeople.cancelOrder", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return cancel(call);
			}
		});
	}

	/** Whether O2O services are open in the city of this code. */
	static boolean open(MallState state, String code) {
		for (MallState.Region region : state.cities) {
			if (region.o2o && region.code.equals(code)) {
				return true;
			}
		}
		return false;
	}

	static MallState.ServiceCategory category(MallState state, String code) {
		for (MallState.ServiceCategory category : state.o2o.services) {
			if (category.serviceCode.equals(code)) {
				return category;
			}
		}
		return null;
	}

	static MallState.Service service(MallState state, String code) {
		for (MallState.ServiceCategory category : state.o2o.services) {
			for (MallState.Service service : category.subServices) {
				if (service.serviceCode.equals(code)) {
					return service;
				}
			}
		}
		return null;
	}

	static MallState.ServiceOrder order(MallServer.Call call, String orderId) {
		for (MallState.ServiceOrder order : call.state.o2o.orders) {
			if (order.orderId.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/** ServiceListResponse: the service categories ("Catalog") of the city areaCode (a city's code). */
	static JsonElement categories(MallServer.Call call) {
		if (!open(call.state, call.required("areaCode"))) {
			return MallServer.error(CODE_NOT_OPEN, "该城市暂未开通生活服务");
		}
		JsonArray list = new JsonArray();
		for (MallState.ServiceCategory category : call.state.o2o.services) {
			JsonObject item = new JsonObject();
			item.addProperty("serviceCode", category.serviceCode);
			item.addProperty("serviceName", category.serviceName);
			item.addProperty("serviceType", "Catalog");
			item.addProperty("alternativeIcon", call.state.imageUrl(category.icon));
			list.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.add("serviceList", list);
		return answer;
	}

	/** GetSubServiceListResponse: the services of category serviceId, with their pictures' addresses. */
	static JsonElement services(MallServer.Call call) {
		MallState.ServiceCategory category = category(call.state, call.required("serviceId"));
		if (category == null) {
			return MallServer.error(CODE_NO_SERVICE, "服务不存在");
		}
		JsonArray list = new JsonArray();
		for (MallState.Service service : category.subServices) {
			JsonObject item = new JsonObject();
			item.addProperty("serviceCode", service.serviceCode);
			item.addProperty("serviceName", service.serviceName);
			item.addProperty("serviceDesc", service.serviceDesc);
			item.addProperty("thumbnail", call.state.imageUrl(service.thumbnail));
			list.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("cacheId", category.serviceCode);
		answer.addProperty("serviceNum", list.size());
		answer.add("serviceList", list);
		return answer;
	}

	/** SubServiceDetail of service serviceId: its price, detail, picture and what an order asks for (paramsDefList). */
	static JsonElement service(MallServer.Call call) {
		MallState.Service service = service(call.state, call.required("serviceId"));
		if (service == null) {
			return MallServer.error(CODE_NO_SERVICE, "服务不存在");
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("serviceName", service.serviceName);
		answer.addProperty("serviceDesc", service.serviceDesc);
		answer.addProperty("origFeeRange", service.origFeeRange == null ? "" : service.origFeeRange);
		answer.addProperty("feeRange", service.feeRange == null ? "" : service.feeRange);
		answer.addProperty("feeRangePrefix", service.feeRangePrefix == null ? "" : service.feeRangePrefix);
		answer.addProperty("feeDesc", service.feeDesc == null ? "" : service.feeDesc);
		answer.addProperty("richText", service.richText == null ? "" : service.richText);
		answer.addProperty("pic", service.pic == null ? null : call.state.imageUrl(service.pic));
		JsonArray params = new JsonArray();
		for (MallState.ServiceParam param : service.params) {
			JsonObject def = new JsonObject();
			def.addProperty("keyword", param.keyword);
			def.addProperty("type", param.type);
			params.add(def);
		}
		answer.add("paramsDefList", params);
		return answer;
	}

	/** O2OCommiteResponse: result 0 and the order's number (streamingNo), or 1 and why not. */
	static JsonObject orderAnswer(String code, String message, String orderId) {
		JsonObject answer = code == null ? MallServer.ok() : MallServer.error(code, message);
		answer.addProperty("result", code == null ? 0 : 1);
		answer.addProperty("streamingNo", orderId);
		return answer;
	}

	/** A value the app url-encoded before sending it. */
	static String decoded(String value) {
		try {
			return value == null ? null : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A service order of the signed-in user (custId): service productNo of category productType in the O2O city region,
	 * for custName at custTel and custAddress (url-encoded, as desc), with the answers to what the service asks for
	 * (serviceParams "keyword,type,value;", dates yyyyMMdd with an optional HHmm). It is not handled yet (status 0).
	 */
	static JsonElement newOrder(MallServer.Call call) {
		MallState.User user = call.state.userOfSession(call.param("sessionId"));
		if (user == null || !user.userId.equals(call.param("custId"))) {
			return orderAnswer(MallServer.CODE_SESSION_LOST, "登录已失效，请重新登录", null);
		}
		MallState.ServiceCategory category = category(call.state, call.required("productType"));
		MallState.Service service = service(call.state, call.required("productNo"));
		if (category == null || !category.subServices.contains(service)) {
			return orderAnswer(CODE_NO_SERVICE, "服务不存在", null);
		}
		if (!open(call.state, call.param("region"))) {
			return orderAnswer(CODE_NOT_OPEN, "该城市暂未开通生活服务", null);
		}
		String answers = call.param("serviceParams") == null ? "" : call.param("serviceParams");
		for (MallState.ServiceParam param : service.params) {
			boolean given = false;
			for (String answer : answers.split(";")) {
				String[] parts = answer.split(",", 3);
				given |= parts.length == 3 && parts[0].equals(param.keyword) && parts[2].trim().length() > 0
						&& (!"date".equals(param.type) || parts[2].matches("\\d{8}(\\d{4})?"));
			}
			if (!given) {
				return orderAnswer(MallServer.CODE_BAD_PARAM, "请填写" + param.keyword, null);
			}
		}
		MallState.ServiceOrder order = new MallState.ServiceOrder();
		order.orderId = "SV" + (20001 + call.state.o2o.orders.size());
		order.custId = user.userId;
		order.productType = category.serviceCode;
		order.productNo = service.serviceCode;
		order.productName = service.serviceName;
		order.orderDesc = decoded(call.param("desc"));
		order.status = "0";
		order.custName = decoded(call.required("custName"));
		order.custTel = call.required("custTel");
		order.custAddress = decoded(call.required("custAddress"));
		order.region = call.param("region");
		order.serviceParams = answers;
		order.orderTime = AuctionMethods.time(System.currentTimeMillis());
		call.state.o2o.orders.add(order);
		return orderAnswer(null, null, order.orderId);
	}

	/** O2OHisOrderInfoResponse: the orders of user custId, the latest first. */
	static JsonElement orders(MallServer.Call call) {
		String custId = call.required("custId");
		JsonArray list = new JsonArray();
		for (int i = call.state.o2o.orders.size() - 1; i >= 0; i--) {
			MallState.ServiceOrder order = call.state.o2o.orders.get(i);
			if (order.custId.equals(custId)) {
				list.add(MallServer.GSON.toJsonTree(order));
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("orderList", list);
		return answer;
	}

	/** O2OOrder: the order orderID. */
	static JsonElement orderInfo(MallServer.Call call) {
		MallState.ServiceOrder order = order(call, call.required("orderID"));
		if (order == null) {
			return MallServer.error(CODE_NO_SERVICE, "订单不存在");
		}
		JsonObject answer = MallServer.ok();
		for (Map.Entry<String, JsonElement> field : MallServer.GSON.toJsonTree(order).getAsJsonObject().entrySet()) {
			answer.add(field.getKey(), field.getValue());
		}
		return answer;
	}

	/** {result, resultDesc}: user custId's order streamingNo not handled or being handled is cancelled (status 3). */
	static JsonElement cancel(MallServer.Call call) {
		MallState.ServiceOrder order = order(call, call.required("streamingNo"));
		JsonObject answer = new JsonObject();
		if (order == null || !order.custId.equals(call.param("custId"))) {
			answer.addProperty("result", "1");
			answer.addProperty("resultDesc", "订单不存在");
		} else if (!"0".equals(order.status) && !"1".equals(order.status)) {
			answer.addProperty("result", "1");
			answer.addProperty("resultDesc", "订单已结束，不能取消");
		} else {
			order.status = "3";
			answer.addProperty("result", "0");
			answer.addProperty("resultDesc", "取消成功");
		}
		return answer;
	}
}
