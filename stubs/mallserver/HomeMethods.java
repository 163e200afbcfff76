/*
 * Stand-in for the mall's server: the methods the home and category tabs call (home layout, recommended goods,
 * category tree).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeMethods {

	/** Goods shown by search.recommend (goods detail and cart "guess you like"). */
	static final int GUESS_COUNT = 6;

	/** Page size of search.recommend.bypage when the app gives none. */
	static final int RECOMMEND_PAGE_SIZE = 10;

	private HomeMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("mall.home.data", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return homeData(call);
			}
		});
		methods.put("search.recommend.bypage", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return recommendByPage(call);
			}
		});
		methods.put("search.recommend", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return recommend(call);
			}
		});
		methods.put("mall.category.list", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return categoryList(call);
			}
		});
		methods.put("mall.category.level12", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return level12(call);
			}
		});
		methods.put("mall.category.childCategoryListById", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return childCategories(call);
			}
		});
	}

	/** IndexResponse: the layout blocks shown in the area (param areaCode, all areas when empty). */
	static JsonElement homeData(MallServer.Call call) {
		MallState state = call.state;
		String areaCode = call.param("areaCode");
		JsonArray data = new JsonArray();
		for (MallState.Layout layout : state.home) {
			if (areaCode != null && !layout.areaCodes.isEmpty() && !layout.areaCodes.contains(areaCode)) {
				continue;
			}
			JsonObject block = new JsonObject();
			block.addProperty("stateType", layout.stateType);
			block.addProperty("type", layout.type == null ? "0" : layout.type);
			block.addProperty("title", layout.title == null ? "" : layout.title);
			block.addProperty("subtitle", layout.subtitle == null ? "" : layout.subtitle);
			block.addProperty("image", state.imageUrl(layout.image));
			block.addProperty("link", layout.link == null ? "" : layout.link);
			JsonArray items = new JsonArray();
			for (MallState.Item item : layout.items) {
				items.add(item(state, item));
			}
			block.add("items", items);
			data.add(block);
		}
		JsonObject answer = MallServer.ok();
		answer.add("data", data);
		return answer;
	}

	/**
	 * IndexResponse.SubLayoutResponse of a seed item: a goods opens its detail (type 102, price as subtitle), a shop
	 * its shop page (101), a category its goods list (103); the item's own fields win; images are full addresses.
	 */
	static JsonObject item(MallState state, MallState.Item item) {
		String type = null;
		String id = null;
		String title = null;
		String subtitle = null;
		String image = null;
		if (item.goods != null) {
			MallState.Goods goods = state.goods(item.goods);
			type = "102";
			id = goods.id;
			title = goods.name;
			subtitle = MallState.yuan(goods.price);
			image = goods.image;
		} else if (item.shop != null) {
			MallState.Shop shop = state.shop(item.shop);
			type = "101";
			id = shop.id;
			title = shop.name;
			image = shop.logo;
		} else if (item.category != null) {
			MallState.Category category = state.category(item.category);
			type = "103";
			id = category.id;
			title = category.name;
			image = categoryPic(category);
		}
		if (item.endsInHours != null) {
			subtitle = state.endTime(item.endsInHours);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("type", item.type != null ? item.type : type);
		answer.addProperty("id", item.id != null ? item.id : id == null ? "" : id);
		answer.addProperty("title", item.title != null ? item.title : title == null ? "" : title);
		answer.addProperty("subtitle", item.subtitle != null ? item.subtitle : subtitle == null ? "" : subtitle);
		answer.addProperty("image", state.imageUrl(item.image != null ? item.image : image));
		answer.addProperty("link", item.link == null ? "" : item.link);
		return answer;
	}

	private static String categoryPic(MallState.Category category) {
		return category.appPic != null ? category.appPic : "category/" + category.id;
	}

	/**
	 * HomeRecommendResponse: page pageNum (from 1) of pageSize (RECOMMEND_PAGE_SIZE when absent) recommended goods, with the page
	 * count.
	 */
	static JsonElement recommendByPage(MallServer.Call call) {
		List<MallState.Goods> ranked = rank(call.state, call.param("recommendGoodId"), call.param("uid"));
		int pageSize = Math.max(1, call.intParam("pageSize", RECOMMEND_PAGE_SIZE));
		int pageNum = Math.max(1, call.intParam("pageNum", 1));
		JsonArray list = new JsonArray();
		for (int i = (pageNum - 1) * pageSize; i < Math.min(ranked.size(), pageNum * pageSize); i++) {
			list.add(recommendGoods(ranked.get(i)));
		}
		JsonObject answer = MallServer.ok();
		if (call.param("recommendGoodId") != null) {
			answer.addProperty("recommendGoodId", call.param("recommendGoodId"));
		}
		answer.addProperty("pageNum", pageNum);
		answer.addProperty("pageCount", (ranked.size() + pageSize - 1) / pageSize);
		answer.add("goodsList", list);
		return answer;
	}

	/** GoodsDetailRecommendResponse: a JSON array of a few goods like goodId (param, optional). */
	static JsonElement recommend(MallServer.Call call) {
		List<MallState.Goods> ranked = rank(call.state, call.param("goodId"), call.param("uid"));
		JsonArray list = new JsonArray();
		for (int i = 0; i < Math.min(GUESS_COUNT, ranked.size()); i++) {
			list.add(recommendGoods(ranked.get(i)));
		}
		return list;
	}

	private static JsonObject recommendGoods(MallState.Goods goods) {
		JsonObject item = new JsonObject();
		item.addProperty("id", Long.parseLong(goods.id));
		item.addProperty("name", goods.name);
		item.addProperty("price", MallState.yuan(goods.price));
		item.addProperty("img1", goods.image);
		item.addProperty("imageImg1", goods.image);
		return item;
	}

	/**
	 * Goods to recommend: those of the categories of the given goods and of the user's cart and collection first,
	 * then the others, each group by sales; the given goods and those already in the user's cart are left out.
	 */
	static List<MallState.Goods> rank(MallState state, String goodsId, String userId) {
		final Set<String> liked = new HashSet<String>();
		Set<String> excluded = new HashSet<String>();
		MallState.Goods base = goodsId == null ? null : state.goods(goodsId);
		if (base != null) {
			liked.add(base.categoryId);
			excluded.add(base.id);
		}
		MallState.User user = userId == null ? null : state.user(userId);
		if (user != null) {
			for (MallState.CartLine line : user.cart) {
				excluded.add(line.goodsId);
				MallState.Goods goods = state.goods(line.goodsId);
				if (goods != null) {
					liked.add(goods.categoryId);
				}
			}
			for (String collected : user.collectGoods) {
				MallState.Goods goods = state.goods(collected);
				if (goods != null) {
					liked.add(goods.categoryId);
				}
			}
		}
		List<MallState.Goods> ranked = new ArrayList<MallState.Goods>();
		for (MallState.Goods goods : state.goods) {
			if (!excluded.contains(goods.id)) {
				ranked.add(goods);
			}
		}
		Collections.sort(ranked, new Comparator<MallState.Goods>() {
			@Override
			public int compare(MallState.Goods a, MallState.Goods b) {
				boolean aLiked = liked.contains(a.categoryId);
				boolean bLiked = liked.contains(b.categoryId);
				if (aLiked != bLiked) {
					return aLiked ? -1 : 1;
				}
				return b.sales - a.sales;
			}
		});
		return ranked;
	}

	/** CategoryListResponse: the category tree under "children". */
	static JsonElement categoryList(MallServer.Call call) {
		JsonObject answer = MallServer.ok();
		answer.add("children", categories(call.state, call.state.categories));
		return answer;
	}

	private static JsonArray categories(MallState state, List<MallState.Category> list) {
		JsonArray array = new JsonArray();
		for (MallState.Category category : list) {
			JsonObject item = new JsonObject();
			item.addProperty("id", category.id);
			item.addProperty("name", category.name);
			item.addProperty("appPic", state.imageUrl(categoryPic(category)));
			item.addProperty("color", category.color == null ? "" : category.color);
			JsonObject link = new JsonObject();
			link.addProperty("categoryId", category.id);
			link.addProperty("keywords", category.keywords == null ? "" : category.keywords);
			link.addProperty("tag", category.tag == null ? "" : category.tag);
			item.add("linkUrl", link);
			item.add("children", categories(state, category.children));
			array.add(item);
		}
		return array;
	}

	/** CategorysResponse: the top categories (name, icon) with their children (id, name) under "goodsCategorys". */
	static JsonElement level12(MallServer.Call call) {
		JsonArray tops = new JsonArray();
		for (MallState.Category category : call.state.categories) {
			JsonObject top = new JsonObject();
			top.addProperty("name", category.name);
			top.addProperty("icon", categoryPic(category));
			top.add("goodsCategorys", categoryItems(category.children));
			tops.add(top);
		}
		JsonObject answer = MallServer.ok();
		answer.add("goodsCategorys", tops);
		return answer;
	}

	/** ChildCategoryListByIdRes: the children of the category goodsCategoryId; an unknown id is a wrong field. */
	static JsonElement childCategories(MallServer.Call call) {
		MallState.Category category = call.state.category(call.required("goodsCategoryId"));
		if (category == null) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "分类不存在");
		}
		JsonObject answer = MallServer.ok();
		answer.add("goodsCategorys", categoryItems(category.children));
		return answer;
	}

	private static JsonArray categoryItems(List<MallState.Category> list) {
		JsonArray items = new JsonArray();
		for (MallState.Category category : list) {
			JsonObject item = new JsonObject();
			item.addProperty("id", Long.parseLong(category.id));
			item.addProperty("name", category.name);
			items.add(item);
		}
		return items;
	}
}
