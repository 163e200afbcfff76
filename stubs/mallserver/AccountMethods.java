/*
 * Stand-in for the mall's server: what a user keeps with the account. Receiving addresses (receiveAddress.*),
 * collected goods and shops, the user's coupons and a coupon's range, the group buys' groups the user is in, the
 * notifications of the message centre, and feedback.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Answers the account API methods of the simulated mall server by reading and changing the shared
 * MallState that each MallServer.Call carries. register binds each method name to a Handler that
 * hands the call to one static method here. Address and coupon-list methods act on the session
 * user from call.user(), while the collected goods and shop lists name their owner with userId.
 * Lists go through page() before being turned into JSON. Every answer starts from MallServer.ok()
 * or MallServer.error(code, text), and the fields the app reads are added to it.
 */
final class AccountMethods {

	/** No such address, or the address can't be saved. */
	static final String CODE_ADDRESS = "EA0001";
	/** A user keeps at most this many addresses. */
	static final int MAX_ADDRESSES = 10;
	/** Nothing to cancel: not collected. */
	static final String CODE_NOT_COLLECTED = "EL0001";
	/**
	 * Returned by couponScope when no user at all holds a coupon with the given couponCode.
	 */
	static final String CODE_NO_COUPON = "EP0001";
	/**
	 * Returned by updateMessages when a createdTime was given and it matches none of the user's
	 * notifications.
	 */
	static final String CODE_NO_MESSAGE = "EM0001";
	/** Feedback with nothing in it. */
	static final String CODE_EMPTY_FEEDBACK = "EO0049";

	private AccountMethods() {
	}

	/**
	 * Fills the shared name-to-handler table; a later put with the same name replaces the earlier
	 * handler.
	 */
	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("receiveAddress.findReceiveAddressListByUserId", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return addresses(call);
			}
		});
		MallServer.Handler saveAddress = new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return saveAddress(call);
			}
		};
		// Insert and update share this one handler. saveAddress tells them apart only by whether
		// an "id" parameter is present, so an insert call that carries an id changes that address
		// instead.
		methods.put("receiveAddress.insertReceiveAddress", saveAddress);
		methods.put("receiveAddress.updateReceiveAddressById", saveAddress);
		methods.put("receiveAddress.deleteReceiveAddressById", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return deleteAddress(call);
			}
		});
		methods.put("receiveAddress.updateReceiveAddressDefault", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return setDefaultAddress(call);
			}
		});
		methods.put("collect.getCollectGoodsByUID", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return collectedGoods(call);
			}
		});
		methods.put("collect.getCollectShopByUID", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return collectedShops(call);
			}
		});
		methods.put("collect.cancelCollectGoods", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				// The user's own collect list is passed, so cancelCollect removes from the stored
				// state directly, not from a copy.
				return cancelCollect(call, call.user().collectGoods, "goodsIds");
			}
		});
		methods.put("collect.cancelCollectShop", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return cancelCollect(call, call.user().collectShops, "shopIds");
			}
		});
		methods.put("coupon.findUserCouponList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return coupons(call);
			}
		});
		methods.put("coupon.findUseScope", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return couponScope(call);
			}
		});
		methods.put("mall.group.userActivityList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return groups(call);
			}
		});
		methods.put("mall.message.pageList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return messages(call);
			}
		});
		methods.put("mall.message.updateStatus", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return updateMessages(call);
			}
		});
		methods.put("feedback.insertFeedback", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return feedback(call);
			}
		});
	}

	/** The items of page currentPage (from 1) of limit items. */
	static <T> List<T> page(MallServer.Call call, List<T> all) {
		// A limit below 1 is raised to 1, and so is a currentPage below 1, so the offset is never
		// negative for small inputs.
		int limit = Math.max(1, call.intParam("limit", 10));
		int from = (Math.max(1, call.intParam("currentPage", 1)) - 1) * limit;
		// Example: with 25 items and limit 10, page 3 gives offset 20 and items 20 to 24 (five
		// items), while page 4 gives offset 30, which is past the end, so the list is empty.
		// subList is a view, so callers pass their own copies.
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + limit));
	}

	/** AddAddressResponse: text on success, message and solution on failure. */
	private static JsonObject addressAnswer(String code, String text) {
		// The text goes into both "text" and "solution", on success as well as on failure.
		JsonObject answer = code == null ? MallServer.ok() : MallServer.error(code, text);
		answer.addProperty("text", text);
		answer.addProperty("solution", text);
		return answer;
	}

	/** AddressDetail of an address, with the names of its regions as cityName. */
	static JsonObject address(MallState state, MallState.Address address) {
		// Gson writes every serialized field of the stored Address, and cityName is then added on
		// top of them.
		JsonObject detail = MallServer.GSON.toJsonTree(address).getAsJsonObject();
		String cityName = "";
		for (String id : new String[] {address.provinceId, address.cityId, address.areaId}) {
			MallState.Region region = id == null ? null : state.region(id);
			// Joins the names of the regions it finds with single spaces and skips null or unknown
			// ids. Example: a province "A", a city "B" and no area give "A B".
			cityName = region == null ? cityName : (cityName.length() == 0 ? "" : cityName + " ") + region.name;
		}
		detail.addProperty("cityName", cityName);
		return detail;
	}

	/** FindReceiveAddressResponse: the user's addresses, the default first. */
	static JsonElement addresses(MallServer.Call call) {
		MallState.User user = call.user();
		// Sorts a copy, so the user's stored order, which deleteAddress relies on, stays as it is.
		List<MallState.Address> list = new ArrayList<MallState.Address>(user.addresses);
		Collections.sort(list, new Comparator<MallState.Address>() {
			@Override
			public int compare(MallState.Address a, MallState.Address b) {
				// isDefault is 100 or 0, so b minus a puts the default first; the rest follow by
				// ascending id.
				return a.isDefault != b.isDefault ? b.isDefault - a.isDefault : a.id - b.id;
			}
		});
		JsonArray addresses = new JsonArray();
		for (MallState.Address address : list) {
			addresses.add(address(call.state, address));
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("addedNum", list.size());
		answer.add("receiveAddressList", addresses);
		return answer;
	}

	private static MallState.Address address(MallServer.Call call, MallState.User user) {
		// A missing id reads as 0. Only this user's addresses are searched, so the id of another
		// user's address gives null.
		int id = call.intParam("id", 0);
		for (MallState.Address address : user.addresses) {
			if (address.id == id) {
				return address;
			}
		}
		return null;
	}

	/**
	 * Adds an address (no id) or changes address id: receiverName, mobile, tag, address, postcode (optional), and
	 * the region ids provinceId, cityId, areaId (when the city has districts), each the child of the one before. A
	 * user's first address is the default.
	 */
	static JsonElement saveAddress(MallServer.Call call) {
		MallState.User user = call.user();
		boolean adding = call.param("id") == null;
		MallState.Address address = adding ? new MallState.Address() : address(call, user);
		if (address == null) {
			return addressAnswer(CODE_ADDRESS, "地址不存在");
		}
		// The cap is checked only when adding, so a user who already has ten addresses can still
		// change them.
		if (adding && user.addresses.size() >= MAX_ADDRESSES) {
			return addressAnswer(CODE_ADDRESS, "最多保存" + MAX_ADDRESSES + "个收货地址");
		}
		MallState.Region province = call.state.region(call.required("provinceId"));
		MallState.Region city = call.param("cityId") == null ? null : call.state.region(call.param("cityId"));
		MallState.Region area = call.param("areaId") == null ? null : call.state.region(call.param("areaId"));
		boolean hasDistricts = false;
		// hasDistricts becomes true when any region in state.cities names the chosen city as its
		// parent.
		for (MallState.Region region : call.state.cities) {
			hasDistricts |= city != null && city.id.equals(region.parentId);
		}
		// Accepts only a grade-1 province with a city under it. When that city has districts, the
		// area must be one of them; when it has none, no area may be sent.
		if (province == null || province.grade != 1 || city == null || !province.id.equals(city.parentId)
				|| (hasDistricts ? area == null || !city.id.equals(area.parentId) : area != null)) {
			return addressAnswer(CODE_ADDRESS, "请选择正确的省市区");
		}
		// Accepts 11 digits starting with 1, such as "13800138000", or 7 to 13 digits and hyphens,
		// such as "010-1234567".
		if (!call.required("mobile").matches("1\\d{10}|[0-9-]{7,13}")) {
			return addressAnswer(CODE_ADDRESS, "请输入正确的联系电话");
		}
		// Fields are written only after every check has passed, so a rejected update leaves the
		// stored address untouched.
		address.receiverName = call.required("receiverName");
		address.mobile = call.required("mobile");
		address.tag = call.required("tag");
		address.address = call.required("address");
		address.postcode = call.param("postcode");
		address.provinceId = province.id;
		address.cityId = city.id;
		address.areaId = area == null ? null : area.id;
		if (adding) {
			// The new id is one above the highest address id of all users, so ids stay unique
			// across users; the very first address gets 1.
			int id = 0;
			for (MallState.User u : call.state.users) {
				for (MallState.Address a : u.addresses) {
					id = Math.max(id, a.id);
				}
			}
			address.id = id + 1;
			// 100 marks the default, so a user's first address becomes the default. An update
			// changes the listed object in place and needs no add.
			address.isDefault = user.addresses.isEmpty() ? 100 : 0;
			user.addresses.add(address);
		}
		return addressAnswer(null, adding ? "添加成功" : "修改成功");
	}

	/** Deletes address id; when it was the default, the first one left becomes the default. */
	static JsonElement deleteAddress(MallServer.Call call) {
		MallState.User user = call.user();
		MallState.Address address = address(call, user);
		if (address == null) {
			return addressAnswer(CODE_ADDRESS, "地址不存在");
		}
		// Removal works on the stored order. When the default is deleted, the first address left
		// in that order becomes the default. Example: deleting default A from [A, B, C] makes B
		// the default.
		user.addresses.remove(address);
		if (address.isDefault == 100 && !user.addresses.isEmpty()) {
			user.addresses.get(0).isDefault = 100;
		}
		return addressAnswer(null, "删除成功");
	}

	/**
	 * Afterwards exactly one of the user's addresses is the default: the chosen one gets 100 and
	 * every other gets 0.
	 */
	static JsonElement setDefaultAddress(MallServer.Call call) {
		MallState.User user = call.user();
		MallState.Address address = address(call, user);
		if (address == null) {
			return addressAnswer(CODE_ADDRESS, "地址不存在");
		}
		for (MallState.Address a : user.addresses) {
			a.isDefault = a == address ? 100 : 0;
		}
		return addressAnswer(null, "设置成功");
	}

	/** The user named by userId (these lists are asked for without a session). */
	private static MallState.User listOwner(MallServer.Call call) {
		// Throws ApiError instead of returning an error answer, so a list can't be built for an
		// unknown userId.
		MallState.User user = call.state.user(call.required("userId"));
		if (user == null) {
			throw new MallServer.ApiError(UserMethods.CODE_NO_SUCH_USER, "用户不存在");
		}
		return user;
	}

	/** How many users collected the goods or shop. */
	private static int collectCount(MallState state, String id, boolean shop) {
		// Counts the users whose goods or shop list, chosen by the shop flag, contains the id.
		int count = 0;
		for (MallState.User user : state.users) {
			count += (shop ? user.collectShops : user.collectGoods).contains(id) ? 1 : 0;
		}
		return count;
	}

	/** GoodsDetailRes: id, name, price (yuan), shop and first image. */
	static JsonObject goodsInfo(MallState state, MallState.Goods goods) {
		JsonObject info = new JsonObject();
		// Ids are stored as strings and sent as numbers; a non-numeric id makes Long.parseLong
		// throw.
		info.addProperty("id", Long.parseLong(goods.id));
		info.addProperty("name", goods.name);
		info.addProperty("price", MallState.yuan(goods.price));
		info.addProperty("stock", goods.stock);
		info.addProperty("shopId", Long.parseLong(goods.shopId));
		info.addProperty("shopName", state.shop(goods.shopId) == null ? "" : state.shop(goods.shopId).name);
		JsonObject image = new JsonObject();
		image.addProperty("img1", goods.image);
		info.add("goodsImage", image);
		return info;
	}

	/** CollectGoodsListResponse: a page of the goods userId collected, last collected first. */
	static JsonElement collectedGoods(MallServer.Call call) {
		// Reverses a copy, so the end of the stored list, the latest collected, comes first while
		// the stored order is kept.
		List<String> ids = new ArrayList<String>(listOwner(call).collectGoods);
		Collections.reverse(ids);
		JsonArray list = new JsonArray();
		// Paging comes before unknown goods are skipped, so a page can hold fewer than limit
		// items.
		for (String id : page(call, ids)) {
			MallState.Goods goods = call.state.goods(id);
			if (goods != null) {
				JsonObject collect = new JsonObject();
				collect.addProperty("goodsId", id);
				collect.add("goodsInfo", goodsInfo(call.state, goods));
				collect.addProperty("collectCount", String.valueOf(collectCount(call.state, id, false)));
				list.add(collect);
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("collectGoods", list);
		return answer;
	}

	/** CollectShopsResponse: a page of the shops userId collected, each with its main category and goods. */
	static JsonElement collectedShops(MallServer.Call call) {
		MallState.User user = listOwner(call);
		List<String> ids = new ArrayList<String>(user.collectShops);
		Collections.reverse(ids);
		JsonArray list = new JsonArray();
		for (String id : page(call, ids)) {
			MallState.Shop shop = call.state.shop(id);
			if (shop == null) {
				continue;
			}
			JsonArray goodsList = new JsonArray();
			String categoryName = "";
			// Goods are taken in state order. categoryName is set once, to the first top category
			// whose tree holds the category of one of the shop's goods, and is not changed after
			// that.
			for (MallState.Goods goods : call.state.goods) {
				if (goods.shopId.equals(id)) {
					goodsList.add(goodsInfo(call.state, goods));
					for (MallState.Category top : call.state.categories) {
						categoryName = categoryName.length() == 0 && contains(top, goods.categoryId) ? top.name
								: categoryName;
					}
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("name", shop.name);
			info.addProperty("image", shop.logo);
			info.addProperty("categoryName", categoryName);
			JsonObject collect = new JsonObject();
			collect.addProperty("userId", user.userId);
			collect.addProperty("shopId", id);
			collect.addProperty("shopName", shop.name);
			collect.add("shopInfo", info);
			collect.addProperty("collectCount", String.valueOf(collectCount(call.state, id, true)));
			collect.add("goodsInfoResponses", goodsList);
			list.add(collect);
		}
		JsonObject answer = MallServer.ok();
		answer.add("collectShop", list);
		return answer;
	}

	/**
	 * Checks the category itself and then searches its children depth-first.
	 */
	private static boolean contains(MallState.Category category, String id) {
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

	/** CollectGoodsResponse: takes the ids (comma separated) off the collected list; successful when any was on it. */
	static JsonElement cancelCollect(MallServer.Call call, List<String> collected, String param) {
		boolean removed = false;
		// Each comma-separated id is trimmed before removal. Example: "3, 5" when only 5 is
		// collected removes 5 and the call succeeds.
		for (String id : call.required(param).split(",")) {
			removed |= collected.remove(id.trim());
		}
		JsonObject answer = removed ? MallServer.ok() : MallServer.error(CODE_NOT_COLLECTED, "未收藏");
		// "successful" mirrors removed in both the success and the error answer.
		answer.addProperty("successful", removed);
		return answer;
	}

	/** A coupon's status: 1 used, 2 expired (after validDate), 0 unused. */
	static int status(MallState.UserCoupon coupon) {
		// A coupon used on an order counts as used even after its valid date.
		if (coupon.orderId != null) {
			return 1;
		}
		// Compares yyyy-MM-dd strings, which orders correctly only when validDate has the same
		// form. A coupon still counts as unused on its own validDate and expires from the next
		// day.
		return coupon.validDate.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? 2 : 0;
	}

	/** Coupon as the app reads it. */
	static JsonObject coupon(MallState state, MallState.UserCoupon coupon) {
		JsonObject item = new JsonObject();
		item.addProperty("couponCode", coupon.couponCode);
		item.addProperty("couponName", coupon.couponName);
		item.addProperty("couponMoneyStr", MallState.yuan(coupon.couponMoney));
		item.addProperty("needMoneyStr", MallState.yuan(coupon.needMoney));
		// 1 when the coupon has a minimum spend, 0 when it has none.
		item.addProperty("couponAttr", coupon.needMoney > 0 ? 1 : 0);
		item.addProperty("useScope", coupon.useScope);
		item.addProperty("shopId", coupon.shopId);
		item.addProperty("shopName", coupon.shopId == null || state.shop(coupon.shopId) == null ? ""
				: state.shop(coupon.shopId).name);
		item.addProperty("startDateStr", coupon.startDate);
		item.addProperty("validDateStr", coupon.validDate);
		item.addProperty("orderId", coupon.orderId);
		return item;
	}

	/** MyCouponListResponse: a page of the user's coupons of status (0 unused, 1 used, 2 expired). */
	static JsonElement coupons(MallServer.Call call) {
		MallState.User user = call.user();
		// Status is worked out again on every call, so a coupon moves to expired with no change to
		// the stored state.
		int status = call.intParam("status", 0);
		List<MallState.UserCoupon> list = new ArrayList<MallState.UserCoupon>();
		for (MallState.UserCoupon coupon : user.coupons) {
			if (status(coupon) == status) {
				list.add(coupon);
			}
		}
		JsonArray coupons = new JsonArray();
		for (MallState.UserCoupon coupon : page(call, list)) {
			coupons.add(coupon(call.state, coupon));
		}
		JsonObject answer = MallServer.ok();
		answer.add("couponList", coupons);
		return answer;
	}

	/** CouponScopeResponse: the categories coupon couponCode is for. */
	static JsonElement couponScope(MallServer.Call call) {
		String code = call.required("couponCode");
		// Searches the coupons of every user and uses the first whose code matches, so the coupon
		// need not belong to the caller.
		for (MallState.User user : call.state.users) {
			for (MallState.UserCoupon coupon : user.coupons) {
				if (coupon.couponCode.equals(code)) {
					JsonArray scopes = new JsonArray();
					for (String id : coupon.categoryIds) {
						JsonObject scope = new JsonObject();
						scope.addProperty("categoryId", id);
						scope.addProperty("categoryName", call.state.category(id).name);
						scopes.add(scope);
					}
					JsonObject answer = MallServer.ok();
					answer.add("couponScopeList", scopes);
					return answer;
				}
			}
		}
		return MallServer.error(CODE_NO_COUPON, "优惠券不存在");
	}

	/** GroupActivityUserInsResponse: a page of the groups the user is in; status 1 ended, 3 full, 0 open. */
	static JsonElement groups(MallServer.Call call) {
		MallState.User user = call.user();
		List<MallState.Group> list = new ArrayList<MallState.Group>();
		for (MallState.Group group : call.state.groups) {
			// Membership is decided by userId in group.members only.
			if (group.members.contains(user.userId)) {
				list.add(group);
			}
		}
		JsonArray groups = new JsonArray();
		for (MallState.Group group : page(call, list)) {
			JsonObject item = new JsonObject();
			MallState.Goods goods = call.state.goods(group.goods);
			MallState.User leader = call.state.user(group.leaderId);
			item.addProperty("userGroupId", group.id);
			item.addProperty("activityName", group.activityName);
			item.addProperty("goodsImg", goods == null ? "" : goods.image);
			item.addProperty("leaderNick", leader == null ? "" : leader.nickName);
			item.addProperty("groupNum", group.groupNum);
			item.addProperty("groupUserCount", group.members.size());
			// Ended comes before full. Example: groupNum 3 with three members that has not ended
			// gives 3, and the same group once ended gives 1.
			item.addProperty("status", group.ended ? 1 : group.members.size() >= group.groupNum ? 3 : 0);
			groups.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.add("groupActivityUserIns", groups);
		return answer;
	}

	private static long createdTime(MallState state, MallState.Message message) {
		// The time is derived from the server start, not stored. Example: minutesAgo 5 gives
		// startedAt minus 300000 ms. updateMessages uses this value to name a notification.
		return state.startedAt - message.minutesAgo * 60000L;
	}

	/** MessageTypePageListResponse: a page of the user's notifications, newest first. */
	static JsonElement messages(MallServer.Call call) {
		final MallState state = call.state;
		List<MallState.Message> list = new ArrayList<MallState.Message>(call.user().messages);
		Collections.sort(list, new Comparator<MallState.Message>() {
			@Override
			public int compare(MallState.Message a, MallState.Message b) {
				// Ascending minutesAgo puts the newest first.
				return a.minutesAgo - b.minutesAgo;
			}
		});
		JsonArray messages = new JsonArray();
		for (MallState.Message message : page(call, list)) {
			JsonObject item = new JsonObject();
			item.addProperty("type", message.type);
			item.addProperty("title", message.title);
			item.addProperty("content", message.content);
			item.addProperty("messageContent", message.messageContent == null ? "{}" : message.messageContent);
			item.addProperty("imageUrl", state.imageUrl(message.image));
			item.addProperty("createdTime", createdTime(state, message));
			messages.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.add("messageCenterVOList", messages);
		return answer;
	}

	/** Marks read (type 1) or deletes (type 2) the notification of createdTime; type 1 without it marks all read. */
	static JsonElement updateMessages(MallServer.Call call) {
		MallState.User user = call.user();
		int type = call.intParam("type", 0);
		// createdTime is required only for a delete; a mark-read call without it applies to every
		// notification.
		String time = type == 2 ? call.required("createdTime") : call.param("createdTime");
		if (type != 1 && type != 2) {
			return MallServer.error(MallServer.CODE_BAD_PARAM, "操作类型不正确");
		}
		boolean found = false;
		for (Iterator<MallState.Message> it = user.messages.iterator(); it.hasNext();) {
			MallState.Message message = it.next();
			// Matches on the string form of the derived milliseconds, so messages with the same
			// minutesAgo match together; with no time, every message matches.
			if (time == null || time.equals(String.valueOf(createdTime(call.state, message)))) {
				found = true;
				message.read = true;
				if (type == 2) {
					// Removing through the iterator lets the list shrink during the loop without a
					// ConcurrentModificationException.
					it.remove();
				}
			}
		}
		// A mark-all call succeeds even when the user has no notifications.
		return found || time == null ? MallServer.ok() : MallServer.error(CODE_NO_MESSAGE, "消息不存在");
	}

	/** HttpBaseResponse: keeps the feedback; it must rate something or say something. */
	static JsonElement feedback(MallServer.Call call) {
		boolean said = false;
		// Only the presence of each of the six parameters is checked, not its value.
		for (String name : Arrays.asList("speed", "design", "typeset", "operate", "content", "suggest")) {
			said |= call.param(name) != null;
		}
		if (!said) {
			return MallServer.error(CODE_EMPTY_FEEDBACK, "请选择或填写您的意见");
		}
		// Stores a copy of the call's parameter map, so the saved feedback does not share the map
		// with the call.
		call.state.feedbacks.add(new HashMap<String, String>(call.params));
		return MallServer.ok();
	}
}
