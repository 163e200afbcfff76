/*
 * Stand-in for the mall's server: the methods of the new group buys ("微团"), the seed's "newgroup" promotions with
 * their group sizes, and the groups users opened in them with their members.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class GroupMethods {

	/** No such group. */
	static final String CODE_NO_GROUP = "EA0002";

	private GroupMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("mall.group.activityDetails", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return activityDetails(call);
			}
		});
		methods.put("mall.group.activityUserDetails", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return groupDetails(call);
			}
		});
	}

	/** The new group buy of the id; "活动不存在" when there is none of that kind. */
	static MallState.Promotion newGroupBuy(MallServer.Call call, String id) {
		MallState.Promotion promotion = call.state.promotion(id);
		if (promotion == null || !"newgroup".equals(promotion.kind)) {
			throw new MallServer.ApiError(GoodsMethods.CODE_NO_PROMOTION, "活动不存在");
		}
		return promotion;
	}

	/** Milliseconds until the promotion ends, 0 once it has. */
	static long endsIn(MallState state, MallState.Promotion promotion) {
		return Math.max(0, state.startedAt + (long) (promotion.endsInHours * 3600000L) - System.currentTimeMillis());
	}

	/**
	 * NewGroupDetailResponse of the new group buy id: its goods, the price one joins at (activityMoney, yuan), the
	 * goods' own price, what a leader saves, its end (endTimeValue ms from now, 0 once over) and its group sizes.
	 */
	static JsonElement activityDetails(MallServer.Call call) {
		MallState.Promotion promotion = newGroupBuy(call, call.required("id"));
		MallState.Goods goods = call.state.goods(promotion.goodsId);
		long begin = call.state.startedAt + (long) (promotion.startsInHours * 3600000L) - System.currentTimeMillis();
		long end = endsIn(call.state, promotion);
		JsonObject answer = MallServer.ok();
		answer.addProperty("id", promotion.id);
		answer.addProperty("goodsId", goods.id);
		answer.addProperty("activityName", promotion.name);
		answer.addProperty("activityStock", String.valueOf(promotion.stock));
		answer.addProperty("activityState", String.valueOf(begin > 0 ? 1 : end > 0 && promotion.stock > 0 ? 2 : 3));
		answer.addProperty("beginTime", call.state.endTime((int) promotion.startsInHours));
		answer.addProperty("endTime", call.state.endTime((int) promotion.endsInHours));
		answer.addProperty("activityMoney", MallState.yuan(promotion.price));
		answer.addProperty("costPrice", MallState.yuan(goods.price));
		answer.addProperty("marketPrice", MallState.yuan(goods.marketPrice == null ? goods.price : goods.marketPrice));
		answer.addProperty("colonelMoney", MallState.yuan(promotion.colonelMoney));
		answer.addProperty("isSku", false);
		answer.addProperty("endTimeValue", end);
		JsonArray levels = new JsonArray();
		for (MallState.Level level : promotion.levels) {
			JsonObject item = new JsonObject();
			item.addProperty("id", level.id);
			item.addProperty("groupActivityId", promotion.id);
			item.addProperty("groupLevel", String.valueOf(level.members));
			item.addProperty("groupPrice", MallState.yuan(level.price));
			levels.add(item);
		}
		answer.add("groupLevels", levels);
		return answer;
	}

	/**
	 * ChildrenGroupDetailResponse (and TuanUserDetailsResponse) of the group id: its new group buy (groupId), the
	 * price of its size (groupPrice) and the one members join at (activityPrice), its leader (userId), status 1 ended,
	 * 3 full, 0 open, the ms until its buy ends, the order that started it (leaderOrderId), and its members, each with
	 * nick, picture, whether they lead and whether the order that put them in is paid.
	 */
	static JsonElement groupDetails(MallServer.Call call) {
		String id = call.required("id");
		MallState.Group group = null;
		for (MallState.Group each : call.state.groups) {
			if (each.id.equals(id)) {
				group = each;
				break;
			}
		}
		if (group == null) {
			return MallServer.error(CODE_NO_GROUP, "该团不存在");
		}
		MallState.Promotion promotion = newGroupBuy(call, group.activityId);
		int groupPrice = promotion.price;
		for (MallState.Level level : promotion.levels) {
			if (level.members == group.groupNum) {
				groupPrice = level.price;
			}
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("groupId", promotion.id);
		answer.addProperty("activityName", group.activityName);
		answer.addProperty("goodsImg", call.state.goods(group.goods).image);
		answer.addProperty("groupPrice", MallState.yuan(groupPrice));
		answer.addProperty("activityPrice", MallState.yuan(promotion.price));
		answer.addProperty("userId", group.leaderId);
		answer.addProperty("leaderOrderId", String.valueOf(OrderMethods.number(order(call.state, group, group.leaderId))));
		answer.addProperty("invitationUrl", "http://m.shop.example/goods/main/group/" + promotion.id + ".htm?userGroupId=" + group.id);
		answer.addProperty("status", group.ended ? 1 : group.members.size() >= group.groupNum ? 3 : 0);
		answer.addProperty("endTimeValue", endsIn(call.state, promotion));
		answer.addProperty("endTime", call.state.endTime((int) promotion.endsInHours));
		answer.addProperty("groupNum", group.groupNum);
		answer.addProperty("groupUserCount", group.members.size());
		JsonArray members = new JsonArray();
		for (String userId : group.members) {
			MallState.User user = call.state.user(userId);
			JsonObject member = new JsonObject();
			member.addProperty("userNick", user.nickName);
			member.addProperty("headImage", user.headImage);
			member.addProperty("leader", userId.equals(group.leaderId));
			member.addProperty("pay", OrderMethods.status(order(call.state, group, userId)) >= 102);
			members.add(member);
		}
		answer.add("groupActivityUserIns", members);
		return answer;
	}

	/** The user's order that put the user in the group (its userGroupId). */
	static MallState.Order order(MallState state, MallState.Group group, String userId) {
		for (MallState.Order order : state.user(userId).orders) {
			if (group.id.equals(order.userGroupId)) {
				return order;
			}
		}
		return null;
	}
}
