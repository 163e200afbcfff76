/*
 * Stand-in for the mall's server: the methods the start calls (splash advert, city and express dictionaries with
 * their version checks, O2O city list, update check, tab icons).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StartMethods {

	/** The client's dictionary is older than the server's: the splash callbacks fetch it again. */
	static final String CODE_DICT_OUTDATED = "ED0001";

	private StartMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("mall.home.splash", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return splash(call);
			}
		});
		methods.put("mall.dict.cityDict", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return cityDict(call);
			}
		});
		methods.put("mall.dict.checkCityVersion", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return checkVersion(call, call.state.cityDictVersion, "城市数据有更新");
			}
		});
		methods.put("mall.dict.checkExpressVersion", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return checkVersion(call, call.state.expressDictVersion, "物流公司数据有更新");
			}
		});
		methods.put("mall.dict.expressDict", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return expressDict(call);
			}
		});
		methods.put("o2o.convPeople.getCityList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return o2oCityList(call);
			}
		});
		methods.put("mall.update.version", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return updateVersion(call);
			}
		});
		methods.put("mall.navi.iocns", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return tabIcons(call);
			}
		});
	}

	/** IndexResponse.SubLayoutResponse: the advert, or no image when there is none. */
	static JsonElement splash(MallServer.Call call) {
		if (call.state.splash == null) {
			return MallServer.ok();
		}
		JsonObject answer = MallServer.ok();
		for (Map.Entry<String, JsonElement> field : HomeMethods.item(call.state, call.state.splash).entrySet()) {
			answer.add(field.getKey(), field.getValue());
		}
		return answer;
	}

	/** CityCache: version and every province, city and district. */
	static JsonElement cityDict(MallServer.Call call) {
		MallState state = call.state;
		JsonArray dict = new JsonArray();
		for (MallState.Region region : state.cities) {
			JsonObject info = new JsonObject();
			info.addProperty("id", region.id);
			info.addProperty("code", region.code);
			info.addProperty("grade", region.grade);
			info.addProperty("name", region.name);
			info.addProperty("parentId", region.parentId == null ? "" : region.parentId);
			info.addProperty("parentMap", parentMap(state, region));
			info.addProperty("childMap", childMap(state, region));
			dict.add(info);
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("version", state.cityDictVersion);
		answer.add("cityDict", dict);
		return answer;
	}

	/** The ids from the province down to the region's parent, comma separated. */
	private static String parentMap(MallState state, MallState.Region region) {
		String map = "";
		MallState.Region parent = region.parentId == null ? null : state.region(region.parentId);
		while (parent != null) {
			map = map.length() == 0 ? parent.id : parent.id + "," + map;
			parent = parent.parentId == null ? null : state.region(parent.parentId);
		}
		return map;
	}

	private static String childMap(MallState state, MallState.Region region) {
		StringBuilder map = new StringBuilder();
		for (MallState.Region child : state.cities) {
			if (region.id.equals(child.parentId)) {
				if (map.length() > 0) {
					map.append(",");
				}
				map.append(child.id);
			}
		}
		return map.toString();
	}

	/** HttpBaseResponse: code empty when dataVersion is the server's version, else CODE_DICT_OUTDATED. */
	static JsonElement checkVersion(MallServer.Call call, String version, String message) {
		if (version.equals(call.param("dataVersion"))) {
			return MallServer.ok();
		}
		JsonObject answer = MallServer.error(CODE_DICT_OUTDATED, message);
		answer.addProperty("version", version);
		return answer;
	}

	/** LoggisticsDictResponse: version and the express companies. */
	static JsonElement expressDict(MallServer.Call call) {
		JsonArray dict = new JsonArray();
		for (MallState.Express express : call.state.expresses) {
			JsonObject item = new JsonObject();
			item.addProperty("id", express.id);
			item.addProperty("expressCode", express.expressCode);
			item.addProperty("expressName", express.expressName);
			item.addProperty("isHot", express.isHot);
			dict.add(item);
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("version", call.state.expressDictVersion);
		answer.add("expressDict", dict);
		return answer;
	}

	/**
	 * O2OCityResponse: the cities where O2O services are open and the hot ones; cacheId names this list, and when
	 * the client already holds it (param cacheId) the lists are left out.
	 */
	static JsonElement o2oCityList(MallServer.Call call) {
		List<MallState.Region> open = new ArrayList<MallState.Region>();
		StringBuilder key = new StringBuilder();
		for (MallState.Region region : call.state.cities) {
			if (region.o2o) {
				open.add(region);
				key.append(region.code).append(region.name).append(region.hot).append(';');
			}
		}
		String cacheId = "c" + Integer.toHexString(key.toString().hashCode());
		JsonObject answer = MallServer.ok();
		answer.addProperty("cacheId", cacheId);
		answer.addProperty("areaNum", open.size());
		if (!cacheId.equals(call.param("cacheId"))) {
			JsonArray areas = new JsonArray();
			JsonArray hot = new JsonArray();
			for (MallState.Region region : open) {
				JsonObject area = new JsonObject();
				area.addProperty("areaCode", region.code);
				area.addProperty("areaName", region.name);
				areas.add(area);
				if (region.hot) {
					hot.add(area);
				}
			}
			answer.add("areaList", areas);
			answer.add("hotAreaList", hot);
		}
		return answer;
	}

	/** UpdateResponse: for the client's versionCode (param dataVersion); the package's address on this server. */
	static JsonElement updateVersion(MallServer.Call call) {
		MallState.AppVersion app = call.state.app;
		int client = call.intParam("dataVersion", 0);
		JsonObject answer = MallServer.ok();
		answer.addProperty("needUpdate", client < app.versionCode);
		answer.addProperty("forceUpdate", client < app.minVersionCode);
		answer.addProperty("address", call.state.fileUrl(app.address));
		answer.addProperty("text", app.text);
		return answer;
	}

	/** TabIconResponse: a JSON array of the tab icons' addresses, selected and not. */
	static JsonElement tabIcons(MallServer.Call call) {
		JsonArray icons = new JsonArray();
		for (MallState.TabIcon icon : call.state.tabIcons) {
			JsonObject item = new JsonObject();
			item.addProperty("selected", call.state.imageUrl(icon.selected));
			item.addProperty("unselect", call.state.imageUrl(icon.unselect));
			icons.add(item);
		}
		return icons;
	}
}
