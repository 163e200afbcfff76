/*
 * Stand-in for the mall's server: the signed-in user's cart (add, list, count, delete).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CartMethods {

	/** The goods or its specification can't go into the cart. */
	static final String CODE_ADD_FAILED = "EC000";
	/** Not enough in stock. */
	static final String CODE_NO_STOCK = "EC003";
	/** Nothing in the cart to delete. */
	static final String CODE_NOT_IN_CART = "EC004";

	private CartMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("mall.cart.add", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return add(call);
			}
		});
		methods.put("mall.cart.list", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return list(call);
			}
		});
		methods.put("mall.cart.count", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return count(call);
			}
		});
		methods.put("mall.cart.delete", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return delete(call);
			}
		});
	}

	/**
	 * AddIncarRes (also read as a JSONObject by the cart's count buttons: isSuccess): adds goodsCount (negative
	 * takes away) of goodsId in skuCode (url-encoded by the app; required when the goods has specifications) to the
	 * cart at the server's price; a line that falls to 0 leaves the cart.
	 */
	static JsonElement add(MallServer.Call call) {
		MallState.User user = call.user();
		MallState.Goods goods = call.state.goods(call.required("goodsId"));
		int delta = call.intParam("goodsCount", 1);
		String skuCode = skuCode(call.param("skuCode"));
		if (goods == null) {
			return MallServer.error(CODE_ADD_FAILED, "商品不存在");
		}
		MallState.Sku sku = MallState.sku(goods, skuCode);
		if (goods.skus.isEmpty() ? skuCode.length() > 0 : sku == null) {
			return MallServer.error(CODE_ADD_FAILED, "请选择商品规格");
		}
		MallState.CartLine line = null;
		for (MallState.CartLine l : user.cart) {
			if (l.goodsId.equals(goods.id) && skuCode.equals(l.skuCode == null ? "" : l.skuCode)) {
				line = l;
			}
		}
		int count = (line == null ? 0 : line.goodsCount) + delta;
		if (count > (sku == null ? goods.stock : sku.stock)) {
			return MallServer.error(CODE_NO_STOCK, "库存不足");
		}
		if (line == null && count > 0) {
			line = new MallState.CartLine();
			line.goodsId = goods.id;
			line.skuCode = skuCode;
			user.cart.add(line);
		}
		if (line != null) {
			line.goodsCount = count;
			if (count <= 0) {
				user.cart.remove(line);
			}
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("isSuccess", true);
		return answer;
	}

	private static String skuCode(String param) {
		if (param == null) {
			return "";
		}
		try {
			return URLDecoder.decode(param, "UTF-8");
		} catch (Exception e) {
			return param;
		}
	}

	/** ShoppingCarsResponse: the cart's lines under "shoppingCars", each with its shop. */
	static JsonElement list(MallServer.Call call) {
		MallState state = call.state;
		JsonArray cars = new JsonArray();
		for (MallState.CartLine line : call.user().cart) {
			MallState.Goods goods = state.goods(line.goodsId);
			String skuCode = line.skuCode == null ? "" : line.skuCode;
			MallState.Sku sku = MallState.sku(goods, skuCode);
			MallState.Shop shop = state.shop(goods.shopId);
			JsonObject car = new JsonObject();
			car.addProperty("goodsId", Integer.parseInt(goods.id));
			car.addProperty("skuCode", skuCode);
			car.addProperty("goodsName", goods.name);
			car.addProperty("goodsImg", goods.image);
			car.addProperty("skuDesc", sku == null ? "" : sku.desc);
			car.addProperty("unitPrice", sku == null ? goods.price : sku.price);
			car.addProperty("goodsCount", line.goodsCount);
			car.addProperty("stock", sku == null ? goods.stock : sku.stock);
			car.addProperty("select", false);
			car.addProperty("shopId", shop.id);
			car.addProperty("shopName", shop.name);
			car.addProperty("shopLogo", shop.logo);
			cars.add(car);
		}
		JsonObject answer = MallServer.ok();
		answer.add("shoppingCars", cars);
		return answer;
	}

	/**
	 * HttpBaseResponse (also read as a JSONObject by the cart's delete button: isSuccess): takes the lines of goodsId
	 * (one id, or several separated by commas) out of the cart; with skuCode (url-encoded by the app) only the line of
	 * that specification. An error when the cart holds none of them.
	 */
	static JsonElement delete(MallServer.Call call) {
		MallState.User user = call.user();
		List<String> goodsIds = Arrays.asList(call.required("goodsId").split(","));
		String skuCode = call.param("skuCode") == null ? null : skuCode(call.param("skuCode"));
		int removed = 0;
		for (Iterator<MallState.CartLine> it = user.cart.iterator(); it.hasNext();) {
			MallState.CartLine line = it.next();
			if (goodsIds.contains(line.goodsId)
					&& (skuCode == null || skuCode.equals(line.skuCode == null ? "" : line.skuCode))) {
				it.remove();
				removed++;
			}
		}
		if (removed == 0) {
			return MallServer.error(CODE_NOT_IN_CART, "购物车中没有该商品");
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("isSuccess", true);
		return answer;
	}

	/** ShopCarCountResponse: the number of pieces in the cart under "text". */
	static JsonElement count(MallServer.Call call) {
		int count = 0;
		for (MallState.CartLine line : call.user().cart) {
			count += line.goodsCount;
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("text", count);
		return answer;
	}
}
