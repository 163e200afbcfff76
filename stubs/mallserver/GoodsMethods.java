/*
 * Stand-in for the mall's server: the methods the goods and shop pages send (goods detail, specifications and their
 * SKUs, reviews, collecting goods and shops, shop info, shop categories and the goods of a shop), and those of the
 * promotions (flash sales, group buys, new group buys, store activities, free gifts).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GoodsMethods {

	/** No such goods (or it is off the shelf). */
	static final String CODE_NO_GOODS = "EG0001";
	/** No such shop. */
	static final String CODE_NO_SHOP = "EG0002";
	/** The goods or shop is already collected (CollectGoodsCallback: "ECO005"). */
	static final String CODE_COLLECTED = "ECO005";
	/** Not collected, so nothing to cancel. */
	static final String CODE_NOT_COLLECTED = "ECO006";
	/** No such specification. */
	static final String CODE_NO_SKU = "EG0003";

	/** No such promotion (of the kind asked for). */
	static final String CODE_NO_PROMOTION = "EA0001";

	static final int PAGE_SIZE = 20;

	private GoodsMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("goods.get", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return goodsDetail(call);
			}
		});
		methods.put("goods.get.properties.values", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return properties(call);
			}
		});
		methods.put("goods.get.sku", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return sku(call);
			}
		});
		methods.put("mall.goods.reviewList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return reviews(call);
			}
		});
		Map<String, String> collects = new LinkedHashMap<String, String>();
		collects.put("collect.collectGoods", "goodsIds");
		collects.put("collect.cancelCollectGoods", "goodsIds");
		collects.put("collect.checkCollectGoods", "goodsIds");
		collects.put("collect.collectShop", "shopIds");
		collects.put("collect.cancelCollectShop", "shopIds");
		collects.put("collect.checkCollectShop", "shopIds");
		for (final Map.Entry<String, String> collect : collects.entrySet()) {
			methods.put(collect.getKey(), new MallServer.Handler() {
				@Override
				public JsonElement answer(MallServer.Call call) {
					return collect(call, collect.getValue());
				}
			});
		}
		methods.put("collect.getCollectShopCountByShopId", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shopCollectCount(call);
			}
		});
		methods.put("shop.info", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shopInfo(call);
			}
		});
		methods.put("shop.category", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shopCategories(call);
			}
		});
		Map<String, String> promotions = new LinkedHashMap<String, String>();
		promotions.put("placeOrder.findSecActivityDetail", "sec");
		promotions.put("placeOrder.findGroupActivityDetail", "group");
		promotions.put("placeOrder.findStoreActivityDetail", "store");
		promotions.put("placeOrder.findFreeByActivity", "free");
		for (final Map.Entry<String, String> promotion : promotions.entrySet()) {
			methods.put(promotion.getKey(), new MallServer.Handler() {
				@Override
				public JsonElement answer(MallServer.Call call) {
					return promotion(call, promotion.getValue());
				}
			});
		}
	}

	static MallState.Goods goods(MallServer.Call call, String param) {
		MallState.Goods goods = call.state.goods(call.required(param));
		if (goods == null) {
			throw new MallServer.ApiError(CODE_NO_GOODS, "商品不存在或已下架");
		}
		return goods;
	}

	static int stock(MallState.Goods goods) {
		if (goods.skus.isEmpty()) {
			return goods.stock;
		}
		int stock = 0;
		for (MallState.Sku sku : goods.skus) {
			stock += sku.stock;
		}
		return stock;
	}

	/** GoodsDetailRes of goodsInfoId: prices in yuan, up to 8 pictures as img1..img8, the HTML detail. */
	static JsonElement goodsDetail(MallServer.Call call) {
		MallState.Goods goods = goods(call, "goodsInfoId");
		MallState.Shop shop = call.state.shop(goods.shopId);
		JsonObject answer = MallServer.ok();
		answer.addProperty("id", Long.parseLong(goods.id));
		answer.addProperty("name", goods.name);
		answer.addProperty("subtitle", goods.subtitle == null ? "" : goods.subtitle);
		answer.addProperty("price", MallState.yuan(goods.price));
		if (goods.marketPrice != null) {
			answer.addProperty("marketPrice", MallState.yuan(goods.marketPrice));
		}
		answer.addProperty("stock", stock(goods));
		answer.addProperty("sellCount", String.valueOf(goods.sales));
		answer.addProperty("freight", goods.freight == 0 ? "包邮" : String.valueOf(goods.freight / 100));
		answer.addProperty("location", "");
		answer.addProperty("status", 105);
		answer.addProperty("goodsType", goods.goodsType);
		answer.addProperty("addressType", goods.addressType);
		answer.addProperty("fromMentioning", goods.mentions.isEmpty() ? "-1" : "1");
		answer.addProperty("supportSku", !goods.skus.isEmpty());
		answer.addProperty("goodsReviewNum", String.valueOf(goods.reviews.size()));
		answer.addProperty("shopId", Long.parseLong(shop.id));
		answer.addProperty("shopName", shop.name);
		answer.addProperty("shopLogo", shop.logo);
		answer.addProperty("merchantId", shop.id);
		answer.addProperty("merchantName", shop.name);
		answer.addProperty("customerServiceTel", shop.tel == null ? "" : shop.tel);
		JsonObject images = new JsonObject();
		List<String> pictures = new ArrayList<String>();
		pictures.add(goods.image);
		pictures.addAll(goods.images);
		for (int i = 0; i < Math.min(8, pictures.size()); i++) {
			images.addProperty("img" + (i + 1), pictures.get(i));
		}
		answer.add("goodsImage", images);
		JsonObject detail = new JsonObject();
		String html = goods.detail == null ? "<p>" + goods.name + "</p>" : goods.detail;
		detail.addProperty("mobileDetail", html);
		detail.addProperty("pcDetail", html);
		answer.add("goodsDetail", detail);
		return answer;
	}

	/**
	 * The properties of a goods, read from its SKUs: skuCode "valueId-value_valueId-value" and desc
	 * "name:value;name:value" name the same values in the same order. Each property maps valueId -> value.
	 */
	static Map<String, Map<String, String>> propertiesOf(MallState.Goods goods) {
		Map<String, Map<String, String>> properties = new LinkedHashMap<String, Map<String, String>>();
		for (MallState.Sku sku : goods.skus) {
			String[] codes = sku.skuCode.split("_");
			String[] names = sku.desc.split(";");
			for (int i = 0; i < codes.length; i++) {
				String name = names[i].substring(0, names[i].indexOf(':'));
				if (!properties.containsKey(name)) {
					properties.put(name, new LinkedHashMap<String, String>());
				}
				int dash = codes[i].indexOf('-');
				properties.get(name).put(codes[i].substring(0, dash), codes[i].substring(dash + 1));
			}
		}
		return properties;
	}

	/** GoodsPropertyRes: listSkuProperty, each with its values (none selected). */
	static JsonElement properties(MallServer.Call call) {
		MallState.Goods goods = goods(call, "goodsInfoId");
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Map<String, String>> property : propertiesOf(goods).entrySet()) {
			JsonObject item = new JsonObject();
			item.addProperty("propertyName", property.getKey());
			JsonArray values = new JsonArray();
			for (Map.Entry<String, String> value : property.getValue().entrySet()) {
				JsonObject v = new JsonObject();
				v.addProperty("valueId", value.getKey());
				v.addProperty("displayName", value.getValue());
				v.addProperty("isSelector", false);
				values.add(v);
			}
			item.add("listSkuValues", values);
			list.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.add("listSkuProperty", list);
		return answer;
	}

	/** The SKU whose value ids, joined by "_", are valueIds; null when none. */
	static MallState.Sku skuOfValues(MallState.Goods goods, String valueIds) {
		for (MallState.Sku sku : goods.skus) {
			StringBuilder ids = new StringBuilder();
			for (String code : sku.skuCode.split("_")) {
				ids.append(ids.length() == 0 ? "" : "_").append(code.substring(0, code.indexOf('-')));
			}
			if (ids.toString().equals(valueIds)) {
				return sku;
			}
		}
		return null;
	}

	/** SkuRes: stock and price (yuan) of the SKU of goodsInfoId with the values valueIds ("id_id"). */
	static JsonElement sku(MallServer.Call call) {
		MallState.Goods goods = goods(call, "goodsInfoId");
		MallState.Sku sku = skuOfValues(goods, call.required("valueIds"));
		if (sku == null) {
			return MallServer.error(CODE_NO_SKU, "该规格不存在");
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("skuCode", sku.skuCode);
		answer.addProperty("stock", sku.stock);
		answer.addProperty("priceStr", MallState.yuan(sku.price));
		return answer;
	}

	/** GoodsReviewResponse: page currentPage (from 1) of limit (20) reviews of goodsId, newest first, with the page count. */
	static JsonElement reviews(MallServer.Call call) {
		MallState.Goods goods = goods(call, "goodsId");
		int limit = Math.max(1, call.intParam("limit", PAGE_SIZE));
		int page = Math.max(1, call.intParam("currentPage", 1));
		JsonArray list = new JsonArray();
		int total = goods.reviews.size();
		for (int i = total - 1 - (page - 1) * limit; i >= Math.max(0, total - page * limit); i--) {
			MallState.Review review = goods.reviews.get(i);
			JsonObject item = new JsonObject();
			item.addProperty("userNick", review.userNick);
			item.addProperty("reviewScore", review.score);
			item.addProperty("reviewContent", review.content);
			list.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("totalPage", (total + limit - 1) / limit);
		answer.add("goodsReviewList", list);
		return answer;
	}

	/**
	 * CollectGoodsResponse for collect.{collect,cancelCollect,checkCollect}{Goods,Shop}: the signed-in user's
	 * collection of the goods or shops named by ids (comma separated). "successful" tells whether it is collected
	 * (check), or that it was done; collecting twice and cancelling what isn't collected are errors.
	 */
	static JsonElement collect(MallServer.Call call, String idsParam) {
		MallState.User user = call.user();
		boolean shops = "shopIds".equals(idsParam);
		List<String> collection = shops ? user.collectShops : user.collectGoods;
		String[] ids = call.required(idsParam).split(",");
		for (String id : ids) {
			if (shops ? call.state.shop(id) == null : call.state.goods(id) == null) {
				return MallServer.error(shops ? CODE_NO_SHOP : CODE_NO_GOODS, shops ? "店铺不存在" : "商品不存在或已下架");
			}
		}
		JsonObject answer = MallServer.ok();
		if (call.method.startsWith("collect.check")) {
			answer.addProperty("successful", collection.contains(ids[0]));
			return answer;
		}
		boolean collect = call.method.startsWith("collect.collect");
		for (String id : ids) {
			if (collect && collection.contains(id)) {
				return MallServer.error(CODE_COLLECTED, shops ? "您已收藏过该店铺" : "您已收藏过该商品");
			}
			if (!collect && !collection.contains(id)) {
				return MallServer.error(CODE_NOT_COLLECTED, shops ? "您没有收藏该店铺" : "您没有收藏该商品");
			}
		}
		for (String id : ids) {
			if (collect) {
				collection.add(id);
			} else {
				collection.remove(id);
			}
		}
		answer.addProperty("successful", true);
		return answer;
	}

	static MallState.Shop shop(MallServer.Call call) {
		MallState.Shop shop = call.state.shop(call.required("shopId"));
		if (shop == null) {
			throw new MallServer.ApiError(CODE_NO_SHOP, "店铺不存在");
		}
		return shop;
	}

	/** ShopCollectCountResponse: how many users collected shopId. */
	static JsonElement shopCollectCount(MallServer.Call call) {
		MallState.Shop shop = shop(call);
		int count = 0;
		for (MallState.User user : call.state.users) {
			if (user.collectShops.contains(shop.id)) {
				count++;
			}
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("count", String.valueOf(count));
		return answer;
	}

	/** Shop: name, image (logo), category name and service phone of shopId. */
	static JsonElement shopInfo(MallServer.Call call) {
		MallState.Shop shop = shop(call);
		JsonObject answer = MallServer.ok();
		answer.addProperty("name", shop.name);
		answer.addProperty("image", shop.logo);
		answer.addProperty("categoryName", shop.categoryName == null ? "" : shop.categoryName);
		answer.addProperty("customerServiceTel", shop.tel == null ? "" : shop.tel);
		return answer;
	}

	/**
	 * ShopCategoryListResponse: the categories of the shop's goods, each parent of a goods' category with, as
	 * subCategoryList, the categories of the shop's goods under it.
	 */
	static JsonElement shopCategories(MallServer.Call call) {
		MallState.Shop shop = shop(call);
		Map<String, JsonArray> children = new LinkedHashMap<String, JsonArray>();
		for (MallState.Goods goods : call.state.goods) {
			if (!goods.shopId.equals(shop.id) || goods.categoryId == null) {
				continue;
			}
			MallState.Category parent = parent(call.state.categories, goods.categoryId);
			String key = parent == null ? goods.categoryId : parent.id;
			if (!children.containsKey(key)) {
				children.put(key, new JsonArray());
			}
			if (parent != null) {
				children.get(key).add(category(call.state.category(goods.categoryId), new JsonArray()));
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> entry : children.entrySet()) {
			list.add(category(call.state.category(entry.getKey()), entry.getValue()));
		}
		JsonObject answer = MallServer.ok();
		answer.add("shopCategoryList", list);
		return answer;
	}

	private static JsonObject category(MallState.Category category, JsonArray children) {
		JsonObject item = new JsonObject();
		item.addProperty("id", Long.parseLong(category.id));
		item.addProperty("name", category.name);
		item.add("subCategoryList", children);
		return item;
	}

	/** The category in the tree whose child has the id; null at the top. */
	private static MallState.Category parent(List<MallState.Category> list, String id) {
		for (MallState.Category category : list) {
			for (MallState.Category child : category.children) {
				if (child.id.equals(id)) {
					return category;
				}
			}
			MallState.Category found = parent(category.children, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * RobyRes of the promotion activityId of the kind: its goods, price (yuan) and discount, state (1 not started,
	 * 2 running, 3 ended or sold out) with the milliseconds until it begins (beginTime) and ends (endTime), stock,
	 * the pieces one may buy (canBuyNum, -1 for any), the SKUs, the gifts to choose from and the HTML detail.
	 */
	static JsonElement promotion(MallServer.Call call, String kind) {
		MallState state = call.state;
		MallState.Promotion promotion = state.promotion(call.required("activityId"));
		if (promotion == null || !promotion.kind.equals(kind)) {
			return MallServer.error(CODE_NO_PROMOTION, "活动不存在");
		}
		MallState.Goods goods = state.goods(promotion.goodsId);
		OrderMethods.held(state, promotion, null);
		long now = System.currentTimeMillis();
		long begin = state.startedAt + (long) (promotion.startsInHours * 3600000L) - now;
		long end = state.startedAt + (long) (promotion.endsInHours * 3600000L) - now;
		JsonObject answer = MallServer.ok();
		answer.addProperty("activityId", promotion.id);
		answer.addProperty("activityName", promotion.name);
		answer.addProperty("goodsId", goods.id);
		answer.addProperty("goodsImagePath", goods.image);
		answer.addProperty("activityPrice", MallState.yuan(promotion.price));
		answer.addProperty("marketPrice", MallState.yuan(goods.price));
		answer.addProperty("discount", String.valueOf(Math.round(promotion.price * 100.0 / goods.price) / 10.0));
		answer.addProperty("activityState", begin > 0 ? 1 : end > 0 && promotion.stock > 0 ? 2 : 3);
		answer.addProperty("beginTime", Math.max(0, begin));
		answer.addProperty("endTime", Math.max(0, end));
		answer.addProperty("stock", promotion.stock);
		answer.addProperty("canBuyNum", promotion.limit);
		answer.addProperty("fromMentioning", "-1");
		answer.addProperty("isMention", false);
		answer.addProperty("isSku", goods.skus.isEmpty() ? 0 : 1);
		JsonArray skus = new JsonArray();
		for (MallState.Sku sku : goods.skus) {
			JsonObject item = new JsonObject();
			item.addProperty("goodsId", goods.id);
			item.addProperty("indexCode", sku.skuCode);
			item.addProperty("indexName", sku.desc);
			item.addProperty("stock", Math.min(sku.stock, promotion.stock));
			item.addProperty("priceShow", MallState.yuan(sku.price));
			item.addProperty("marketPriceShow", MallState.yuan(promotion.price));
			item.addProperty("marketStock", promotion.stock);
			skus.add(item);
		}
		answer.add("goodsSkuVOList", skus);
		JsonArray gifts = new JsonArray();
		for (String id : promotion.gifts) {
			JsonObject gift = new JsonObject();
			gift.addProperty("id", id);
			gift.addProperty("goodsName", state.goods(id).name);
			gift.addProperty("selected", false);
			gifts.add(gift);
		}
		answer.add("merchantActivityFreebyList", gifts);
		answer.addProperty("giftNumber", promotion.giftNumber);
		JsonObject detail = new JsonObject();
		String html = goods.detail == null ? "<p>" + promotion.name + "</p>" : goods.detail;
		detail.addProperty("mobileDetail", html);
		detail.addProperty("pcDetail", html);
		answer.add("goodsDetailResponse", detail);
		return answer;
	}

}
