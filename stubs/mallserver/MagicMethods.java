/*
 * Stand-in for the mall's server: magic online (skin detection). The user's personal data, the skin detector's
 * measurements (the latest per part, statistics by period, the history of a part), magic online's banners, pages and
 * recommended goods, and the goods search by tag that its screens use.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MagicMethods {

	/** A field of the request is empty or wrong: the message says which. */
	static final String CODE_BAD_FIELD = "EF0001";


	private MagicMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("facial.user.infoQuery", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return infoQuery(call);
			}
		});
		methods.put("facial.user.infoSave", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return infoSave(call);
			}
		});
		methods.put("facial.data.upload", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return upload(call);
			}
		});
		methods.put("facial.data.latest", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return latest(call);
			}
		});
		methods.put("facial.history.statistics", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return statistics(call);
			}
		});
		methods.put("facial.history.query", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return history(call);
			}
		});
		methods.put("facial.home.head.data", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				JsonArray banners = new JsonArray();
				for (MallState.Item item : call.state.facial.head) {
					banners.add(HomeMethods.item(call.state, item));
				}
				return banners;
			}
		});
		methods.put("facial.home.data", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				JsonArray layouts = new JsonArray();
				for (MallState.Layout layout : call.state.facial.home) {
					layouts.add(layout(call.state, layout, new JsonObject()));
				}
				return layouts;
			}
		});
		methods.put("facial.home.recommend.data", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return layout(call.state, call.state.facial.recommend, MallServer.ok());
			}
		});
	}

	/** The user the request is for: by its session when it sends one, else by userId (the magic screens send only that). */
	private static MallState.User owner(MallServer.Call call) {
		if (call.param("sessionId") != null) {
			return call.user();
		}
		MallState.User user = call.state.user(call.required("userId"));
		if (user == null) {
			throw new MallServer.ApiError(MallServer.CODE_SESSION_LOST, "登录已失效，请重新登录");
		}
		return user;
	}

	private static MallState.SkinProfile profile(MallState state, MallState.User user) {
		MallState.SkinProfile profile = state.facial.users.get(user.userId);
		if (profile == null) {
			profile = new MallState.SkinProfile();
			state.facial.users.put(user.userId, profile);
		}
		return profile;
	}

	private static MallServer.ApiError badField(String message) {
		return new MallServer.ApiError(CODE_BAD_FIELD, message);
	}

	/** MagicUserInfoResponse: sex as shown (男/女), age from the year of birth, skin type. */
	static JsonElement infoQuery(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, call.user());
		JsonObject answer = MallServer.ok();
		answer.addProperty("sex", "1".equals(profile.sex) ? "男" : "2".equals(profile.sex) ? "女" : "");
		answer.addProperty("age", profile.birthday == null ? 0
				: Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(profile.birthday));
		answer.addProperty("skin", profile.skin);
		return answer;
	}

	/** Saves height (cm), birthday (a year) and sex (1 man, 2 woman); an empty or wrong field is refused. */
	static JsonElement infoSave(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, owner(call));
		int height = number(call.param("height"), "请输入身高");
		if (height < 50 || height > 250) {
			throw badField("身高应在50至250厘米之间");
		}
		int year = number(call.param("birthday"), "请选择出生年份");
		if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
			throw badField("请选择出生年份");
		}
		if (!"1".equals(call.param("sex")) && !"2".equals(call.param("sex"))) {
			throw badField("请选择性别");
		}
		profile.height = String.valueOf(height);
		profile.birthday = String.valueOf(year);
		profile.sex = call.param("sex");
		return MallServer.ok();
	}

	private static int number(String value, String messageWhenWrong) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			throw badField(messageWhenWrong);
		}
	}

	/** Keeps a measurement of the signed-in user: part 1-4, data (hundredths of a percent), skin 0 before care, 1 after. */
	static JsonElement upload(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, call.user());
		MallState.Detection detection = new MallState.Detection();
		detection.part = part(call);
		detection.data = number(call.param("data"), "检测值不正确");
		if (detection.data <= 0 || detection.data > 10000) {
			throw badField("检测值不正确");
		}
		detection.skin = "1".equals(call.param("skin")) ? 1 : 0;
		detection.date = day(new Date());
		profile.detections.add(detection);
		return MallServer.ok();
	}

	private static int part(MallServer.Call call) {
		int part = number(call.param("part"), "请选择检测部位");
		if (part < 1 || part > 4) {
			throw badField("请选择检测部位");
		}
		return part;
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static String date(MallState state, MallState.Detection detection) {
		return detection.date != null ? detection.date : day(new Date(state.startedAt - detection.daysAgo * 86400000L));
	}

	/** MagicLastDataResponse: each part's latest measurement with its day. */
	static JsonElement latest(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, owner(call));
		JsonArray records = new JsonArray();
		for (int part = 1; part <= 4; part++) {
			MallState.Detection last = null;
			for (MallState.Detection detection : profile.detections) {
				if (detection.part == part
						&& (last == null || date(call.state, detection).compareTo(date(call.state, last)) >= 0)) {
					last = detection;
				}
			}
			if (last != null) {
				JsonObject record = new JsonObject();
				record.addProperty("part", part);
				record.addProperty("data", last.data);
				record.addProperty("time", date(call.state, last));
				records.add(record);
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("records", records);
		return answer;
	}

	/**
	 * MagicHistoryResponse: for each part measured in the last day, 7 or 30 days (type 1, 2, 3), the average and its
	 * change in percent against the span before (0 when nothing was measured then).
	 */
	static JsonElement statistics(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, owner(call));
		String type = call.param("type");
		int span = "1".equals(type) ? 1 : "2".equals(type) ? 7 : "3".equals(type) ? 30 : 0;
		if (span == 0) {
			throw badField("统计类型不正确");
		}
		Date today = new Date();
		JsonArray records = new JsonArray();
		for (int part = 1; part <= 4; part++) {
			List<MallState.Detection> now = measured(call.state, profile, part, -1,
					day(daysBefore(today, span - 1)), day(today));
			if (now.isEmpty()) {
				continue;
			}
			List<MallState.Detection> before = measured(call.state, profile, part, -1,
					day(daysBefore(today, 2 * span - 1)), day(daysBefore(today, span)));
			JsonObject record = new JsonObject();
			record.addProperty("part", part);
			record.addProperty("average", average(now));
			record.addProperty("contrast", before.isEmpty() ? 0 : (average(now) - average(before)) / 100F);
			records.add(record);
		}
		JsonObject answer = MallServer.ok();
		answer.add("statisticsRecords", records);
		return answer;
	}

	private static Date daysBefore(Date date, int days) {
		return new Date(date.getTime() - days * 86400000L);
	}

	/** The part's measurements (of skin 0 or 1; -1 both) taken from one day to another, both included, by day. */
	private static List<MallState.Detection> measured(final MallState state, MallState.SkinProfile profile, int part,
			int skin, String from, String to) {
		List<MallState.Detection> found = new ArrayList<MallState.Detection>();
		for (MallState.Detection detection : profile.detections) {
			String date = date(state, detection);
			if (detection.part == part && (skin < 0 || detection.skin == skin) && date.compareTo(from) >= 0
					&& date.compareTo(to) <= 0) {
				found.add(detection);
			}
		}
		Collections.sort(found, new Comparator<MallState.Detection>() {
			@Override
			public int compare(MallState.Detection a, MallState.Detection b) {
				return date(state, a).compareTo(date(state, b));
			}
		});
		return found;
	}

	private static float average(List<MallState.Detection> detections) {
		float sum = 0;
		for (MallState.Detection detection : detections) {
			sum += detection.data;
		}
		return sum / detections.size();
	}

	/**
	 * MoliDetailsResponse: a part's measurements before and after skin care in the day, week (Monday to Sunday) or
	 * month (type 1, 2, 3) of date, a record (average, count) per day measured.
	 */
	static JsonElement history(MallServer.Call call) {
		MallState.SkinProfile profile = profile(call.state, owner(call));
		int part = part(call);
		Calendar from = Calendar.getInstance();
		try {
			from.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(call.required("date")));
		} catch (ParseException e) {
			throw badField("日期不正确");
		}
		Calendar to = (Calendar) from.clone();
		String type = call.param("type");
		if ("2".equals(type)) {
			from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			to.setTime(from.getTime());
			to.add(Calendar.DAY_OF_MONTH, 6);
		} else if ("3".equals(type)) {
			from.set(Calendar.DAY_OF_MONTH, 1);
			to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else if (!"1".equals(type)) {
			throw badField("统计类型不正确");
		}
		JsonObject answer = MallServer.ok();
		for (int skin = 0; skin <= 1; skin++) {
			JsonArray records = new JsonArray();
			List<MallState.Detection> found = measured(call.state, profile, part, skin, day(from.getTime()),
					day(to.getTime()));
			for (int i = 0; i < found.size();) {
				String date = date(call.state, found.get(i));
				List<MallState.Detection> ofDay = new ArrayList<MallState.Detection>();
				for (; i < found.size() && date(call.state, found.get(i)).equals(date); i++) {
					ofDay.add(found.get(i));
				}
				JsonObject record = new JsonObject();
				record.addProperty("data", String.valueOf(Math.round(average(ofDay))));
				record.addProperty("count", ofDay.size());
				records.add(record);
			}
			answer.add(skin == 0 ? "beforeAvgRecords" : "afterAvgRecords", records);
		}
		return answer;
	}

	/** IndexResponse.LayoutResponse of a seed layout, its fields added to answer. */
	private static JsonObject layout(MallState state, MallState.Layout layout, JsonObject answer) {
		answer.addProperty("type", layout.type == null ? "0" : layout.type);
		answer.addProperty("title", layout.title == null ? "" : layout.title);
		answer.addProperty("subtitle", layout.subtitle == null ? "" : layout.subtitle);
		answer.addProperty("image", state.imageUrl(layout.image));
		answer.addProperty("link", layout.link == null ? "" : layout.link);
		JsonArray items = new JsonArray();
		for (MallState.Item item : layout.items) {
			items.add(HomeMethods.item(state, item));
		}
		answer.add("items", items);
		return answer;
	}
}
