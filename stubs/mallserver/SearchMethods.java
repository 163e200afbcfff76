/*
 * Stand-in for the mall's server: the methods of search (goods and shop results, paged and sorted, with the category
 * tree the filter offers; keyword suggestions).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SearchMethods {

	/** Goods or shops on one page of results. */
	static final int PAGE_SIZE = 10;

	private SearchMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("search.list", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return goodsList(call);
			}
		});
		methods.put("search.listShop", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return shopList(call);
			}
		});
		methods.put("search.suggest", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return suggest(call);
			}
		});
	}

	/**
	 * SearchListRes: page currentPage (of pageSize, PAGE_SIZE when absent) of the goods that match keywords (in the
	 * goods' name or the names of its categories), shopCategoryId or categoryId (the goods' category or one above it),
	 * shopId and tags (a tag of the goods or of its categories), sorted by order (1 price up, 2 price down, 5 sales up,
	 * 6 sales down, 8 newest, else by sales); the category tree of all matches. Prices in fen.
	 * The app URL-encodes keywords and tags before sending them, so they are decoded once more here.
	 */
	static JsonElement goodsList(MallServer.Call call) {
		MallState state = call.state;
		String keywords = decode(call.param("keywords"));
		String categoryId = call.param("shopCategoryId") != null ? call.param("shopCategoryId") : call.param("categoryId");
		String shopId = "null".equals(call.param("shopId")) ? null : call.param("shopId");
		String tags = decode(call.param("tags"));
		List<MallState.Goods> found = new ArrayList<MallState.Goods>();
		Map<MallState.Category, Set<MallState.Category>> tree =
				new LinkedHashMap<MallState.Category, Set<MallState.Category>>();
		for (MallState.Goods goods : state.goods) {
			List<MallState.Category> chain = chain(state.categories, goods.categoryId);
			if (shopId != null && !shopId.equals(goods.shopId)
					|| categoryId != null && !contains(chain, categoryId)
					|| tags != null && !tagged(chain, tags) && !goods.tags.contains(tags)
					|| keywords != null && !named(goods, chain, keywords)) {
				continue;
			}
			found.add(goods);
			if (!chain.isEmpty()) {
				if (!tree.containsKey(chain.get(0))) {
					tree.put(chain.get(0), new LinkedHashSet<MallState.Category>());
				}
				tree.get(chain.get(0)).add(chain.get(chain.size() - 1));
			}
		}
		sort(found, call.intParam("order", 0));

		int pageSize = Math.max(1, call.intParam("pageSize", PAGE_SIZE));
		int page = Math.max(1, call.intParam("currentPage", 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
			MallState.Goods goods = found.get(i);
			MallState.Shop shop = state.shop(goods.shopId);
			JsonObject info = new JsonObject();
			info.addProperty("id", Long.parseLong(goods.id));
			info.addProperty("name", goods.name);
			info.addProperty("imageImg1", goods.image);
			info.addProperty("price", String.valueOf(goods.price));
			info.addProperty("marketPriceYun", goods.marketPrice == null ? "" : MallState.yuan(goods.marketPrice));
			info.addProperty("sellCount", String.valueOf(goods.sales));
			info.addProperty("goodsLocation", shop == null || shop.location == null ? "" : shop.location);
			list.add(info);
		}
		JsonArray categoryTree = new JsonArray();
		for (Map.Entry<MallState.Category, Set<MallState.Category>> entry : tree.entrySet()) {
			JsonObject node = new JsonObject();
			node.add("parent", categoryData(entry.getKey()));
			JsonArray children = new JsonArray();
			for (MallState.Category child : entry.getValue()) {
				children.add(categoryData(child));
			}
			node.add("children", children);
			categoryTree.add(node);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pageCount", (found.size() + pageSize - 1) / pageSize);
		result.add("goodsInfoList", list);
		result.add("categoryTree", categoryTree);
		JsonObject answer = MallServer.ok();
		answer.add("result", result);
		return answer;
	}

	/**
	 * SearchListShopRes: page currentPage of the shops whose name holds keywords, each with its main category and the
	 * number of users who collected it.
	 */
	static JsonElement shopList(MallServer.Call call) {
		MallState state = call.state;
		String keywords = decode(call.param("keywords"));
		List<MallState.Shop> found = new ArrayList<MallState.Shop>();
		for (MallState.Shop shop : state.shops) {
			if (keywords == null || shop.name.contains(keywords)) {
				found.add(shop);
			}
		}
		int page = Math.max(1, call.intParam("currentPage", 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			MallState.Shop shop = found.get(i);
			int collectors = 0;
			for (MallState.User user : state.users) {
				if (user.collectShops.contains(shop.id)) {
					collectors++;
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("id", Long.parseLong(shop.id));
			info.addProperty("name", shop.name);
			info.addProperty("logoUrl", shop.logo);
			info.addProperty("categoryName", shop.categoryName);
			info.addProperty("sellCount", collectors);
			list.add(info);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pageCount", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		result.add("data", list);
		JsonObject answer = MallServer.ok();
		answer.add("result", result);
		return answer;
	}

	/** SearchSuggestRes: up to count (5 when absent) goods and category names that hold keywords. */
	static JsonElement suggest(MallServer.Call call) {
		String keywords = call.required("keywords");
		int count = call.intParam("count", 5);
		Set<String> words = new LinkedHashSet<String>();
		for (MallState.Goods goods : call.state.goods) {
			if (goods.name.contains(keywords)) {
				words.add(goods.name);
			}
		}
		collectNames(call.state.categories, keywords, words);
		JsonArray list = new JsonArray();
		for (String word : words) {
			if (list.size() < count) {
				list.add(word);
			}
		}
		JsonObject result = new JsonObject();
		result.add("suggestWords", list);
		JsonObject answer = MallServer.ok();
		answer.add("result", result);
		return answer;
	}

	private static void collectNames(List<MallState.Category> list, String keywords, Set<String> words) {
		for (MallState.Category category : list) {
			if (category.name.contains(keywords)) {
				words.add(category.name);
			}
			collectNames(category.children, keywords, words);
		}
	}

	/** The categories from the top one down to the one with this id; empty when there is none. */
	static List<MallState.Category> chain(List<MallState.Category> list, String id) {
		for (MallState.Category category : list) {
			List<MallState.Category> below = category.id.equals(id)
					? new ArrayList<MallState.Category>() : chain(category.children, id);
			if (category.id.equals(id) || !below.isEmpty()) {
				below.add(0, category);
				return below;
			}
		}
		return new ArrayList<MallState.Category>();
	}

	private static boolean contains(List<MallState.Category> chain, String id) {
		for (MallState.Category category : chain) {
			if (category.id.equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static boolean tagged(List<MallState.Category> chain, String tag) {
		for (MallState.Category category : chain) {
			if (tag.equals(category.tag)) {
				return true;
			}
		}
		return false;
	}

	private static boolean named(MallState.Goods goods, List<MallState.Category> chain, String keywords) {
		if (goods.name.contains(keywords)) {
			return true;
		}
		for (MallState.Category category : chain) {
			if (category.name.contains(keywords)) {
				return true;
			}
		}
		return false;
	}

	private static void sort(List<MallState.Goods> goods, final int by) {
		Collections.sort(goods, new Comparator<MallState.Goods>() {
			@Override
			public int compare(MallState.Goods a, MallState.Goods b) {
				if (by == 8) {
					return b.id.compareTo(a.id);
				}
				int up = by == 1 || by == 2 ? a.price - b.price : a.sales - b.sales;
				return by == 1 || by == 5 ? up : -up;
			}
		});
	}

	private static JsonObject categoryData(MallState.Category category) {
		JsonObject data = new JsonObject();
		data.addProperty("id", category.id);
		data.addProperty("name", category.name);
		return data;
	}

	private static String decode(String value) {
		try {
			return value == null ? null : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
