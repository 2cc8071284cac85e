package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.status;
import static server.StubServer.str;

/**
 * Service-tab endpoints of the stand-in replacement for the app's server (for this project's
 * start and tests): the weather assistant (userproalert/weatherHelper, weatherHelperSet,
 * weatherHelperSave, weatherHelperDel, weatherHelperJson, weatherHelperLog, weatherHelperDelLog)
 * and the family-care services (userproalert/selectFamilyServices, findFamilyService,
 * saveFamilyServices, familyservicelog, familyservicelogdel).
 *
 * Schemes and services are kept in memory for the run, per account (or per device when nobody
 * is logged in). Saving a scheme makes its first pushes at once, worked out from the cities'
 * forecasts and warnings in data/cities.json for the checked items of data/assistant.json.
 * A new family service waits for payment (status "3", pay "1"); payments stay unpaid here.
 */
final class ServiceEndpoints {

	static final class Scheme {
		String id;
		String name;
		final Map<String, String> cities = new LinkedHashMap<String, String>();
		/** catalog id -> {checked "1"/"2", settings JSON text or "no"} */
		final Map<Integer, String[]> items = new LinkedHashMap<Integer, String[]>();
		final List<Map<String, Object>> log = new ArrayList<Map<String, Object>>();
	}

	static final Map<String, Map<String, Scheme>> schemes = new ConcurrentHashMap<String, Map<String, Scheme>>();
	static final Map<String, Map<String, Map<String, Object>>> services = new ConcurrentHashMap<String, Map<String, Map<String, Object>>>();
	static final AtomicInteger ids = new AtomicInteger(1000);

	private ServiceEndpoints() {
	}

	static void register(Map<String, StubServer.Handler> routes) {
		routes.put("userproalert/weatherHelper", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> datas = new ArrayList<Object>();
				for (Scheme s : schemesOf(r).values()) {
					datas.add(map("id", s.id, "name", s.name));
				}
				return ok("datas", datas);
			}
		});
		routes.put("userproalert/weatherHelperSet", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return schemeSettings(schemesOf(r).get(r.get("serviceId", "")));
			}
		});
		routes.put("userproalert/weatherHelperSave", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return saveScheme(r);
			}
		});
		routes.put("userproalert/weatherHelperDel", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return schemesOf(r).remove(r.get("serviceId", "")) == null ? status(901) : status(200);
			}
		});
		routes.put("userproalert/weatherHelperJson", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Scheme s = schemesOf(r).get(r.get("serviceId", ""));
				String[] item = s == null ? null : s.items.get(parseInt(r.get("catalogId", ""), -1));
				if (item == null || "no".equals(item[1])) {
					return status(901);
				}
				return ok("json", item[1]);
			}
		});
		routes.put("userproalert/weatherHelperLog", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Scheme s = schemesOf(r).get(r.get("serviceId", ""));
				if (s == null) {
					return status(901);
				}
				synchronized (s.log) {
					return ok("datas", page(s.log, r));
				}
			}
		});
		routes.put("userproalert/weatherHelperDelLog", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Scheme s = schemesOf(r).get(r.get("serviceId", ""));
				if (s == null) {
					return status(901);
				}
				deleteLog(s.log, r.get("pushId"));
				return status(200);
			}
		});
		routes.put("userproalert/selectFamilyServices", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> datas = new ArrayList<Object>();
				for (Map<String, Object> s : servicesOf(r).values()) {
					datas.add(map("id", s.get("id"), "name", s.get("name"), "status", s.get("status"), "pay_type",
							s.get("pay_type"), "service_end_time", s.get("service_end_time"), "spPay", "0"));
				}
				return ok("datas", datas);
			}
		});
		routes.put("userproalert/findFamilyService", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> s = servicesOf(r).get(r.get("serviceid", r.get("serviceId", "")));
				if (s == null) {
					return status(901);
				}
				Map<String, Object> d = new LinkedHashMap<String, Object>(s);
				d.remove("log");
				return ok("datas", d);
			}
		});
		routes.put("userproalert/saveFamilyServices", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return saveService(r);
			}
		});
		routes.put("userproalert/familyservicelog", new StubServer.Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(StubServer.Request r) {
				Map<String, Object> s = servicesOf(r).get(r.get("serviceId", ""));
				if (s == null) {
					return status(901);
				}
				List<Map<String, Object>> log = (List<Map<String, Object>>) s.get("log");
				synchronized (log) {
					return ok("datas", page(log, r));
				}
			}
		});
		routes.put("userproalert/familyservicelogdel", new StubServer.Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(StubServer.Request r) {
				Map<String, Object> s = servicesOf(r).get(r.get("serviceId", ""));
				if (s == null) {
					return status(901);
				}
				deleteLog((List<Map<String, Object>>) s.get("log"), r.get("pushId"));
				return status(200);
			}
		});
	}

	/** Records are kept per logged-in account, else per device token. */
	static String owner(StubServer.Request r) {
		UserEndpoints.Account a = UserEndpoints.current(r);
		return a != null ? "user:" + a.user : "device:" + r.get("token", "");
	}

	static Map<String, Scheme> schemesOf(StubServer.Request r) {
		String key = owner(r);
		Map<String, Scheme> m = schemes.get(key);
		if (m == null) {
			m = new ConcurrentHashMap<String, Scheme>();
			schemes.put(key, m);
		}
		return m;
	}

	static Map<String, Map<String, Object>> servicesOf(StubServer.Request r) {
		String key = owner(r);
		Map<String, Map<String, Object>> m = services.get(key);
		if (m == null) {
			m = new ConcurrentHashMap<String, Map<String, Object>>();
			services.put(key, m);
		}
		return m;
	}

	static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** pageNum (from 1) and defaultNum (page size) of a newest-first log. */
	static List<Object> page(List<Map<String, Object>> log, StubServer.Request r) {
		int size = Math.max(1, parseInt(r.get("defaultNum", "20"), 20));
		int from = (Math.max(1, parseInt(r.get("pageNum", "1"), 1)) - 1) * size;
		List<Object> out = new ArrayList<Object>();
		for (int i = from; i < log.size() && i < from + size; i++) {
			out.add(log.get(i));
		}
		return out;
	}

	/** Deletes one push by pushId, or all of them without one. */
	static void deleteLog(List<Map<String, Object>> log, String pushId) {
		synchronized (log) {
			if (pushId == null || pushId.length() == 0) {
				log.clear();
				return;
			}
			for (int i = log.size() - 1; i >= 0; i--) {
				if (pushId.equals(log.get(i).get("id"))) {
					log.remove(i);
				}
			}
		}
	}

	static JsonArray catalog() {
		return StubServer.data("assistant.json").getAsJsonObject().getAsJsonArray("catalog");
	}

	/** A scheme's name, cities and catalog with its checked items; the bare catalog for a new one. */
	static Map<String, Object> schemeSettings(Scheme s) {
		List<Object> datas = new ArrayList<Object>();
		for (JsonElement e : catalog()) {
			JsonObject item = e.getAsJsonObject();
			String[] saved = s == null ? null : s.items.get(item.get("id").getAsInt());
			datas.add(map("id", item.get("id").getAsInt(), "name", str(item, "name"), "data", str(item, "name"), "state",
					saved != null ? saved[0] : "2"));
		}
		return ok("id", s == null ? "" : s.id, "name", s == null ? "" : s.name, "city",
				s == null ? map() : new LinkedHashMap<String, Object>(s.cities), "datas", datas);
	}

	/** Saves a scheme from name, cityId ("a,b") and detail ("id#1|2#json-or-no##..."). */
	static Map<String, Object> saveScheme(StubServer.Request r) {
		String name = r.get("name", "");
		if (name.length() == 0 || name.length() > 6) {
			return status(403);
		}
		Map<String, Scheme> mine = schemesOf(r);
		Scheme s = mine.get(r.get("serviceId", ""));
		if (s == null) {
			s = new Scheme();
			s.id = "" + ids.incrementAndGet();
		}
		s.name = name;
		s.cities.clear();
		for (String id : r.get("cityId", "").split(",")) {
			JsonObject c = WeatherEndpoints.cityById(id);
			if (c != null) {
				s.cities.put(str(c, "id"), str(c, "name"));
			}
		}
		if (s.cities.isEmpty()) {
			return status(901);
		}
		// "no" for an item of a scheme that exists: its setting is unchanged (the app sends only the ones reopened)
		Map<Integer, String[]> before = new LinkedHashMap<Integer, String[]>(s.items);
		s.items.clear();
		for (String part : r.get("detail", "").split("##")) {
			String[] f = part.split("#", 3);
			if (f.length == 3) {
				int item = parseInt(f[0], -1);
				String[] old = before.get(item);
				s.items.put(item, new String[] { f[1], "no".equals(f[2]) && old != null ? old[1] : f[2] });
			}
		}
		mine.put(s.id, s);
		push(s);
		return ok("id", s.id);
	}

	/** Makes the scheme's pushes for now: one message per checked item and city. */
	static void push(Scheme s) {
		String now = WeatherEndpoints.fmt("yyyyMMddHHmmss", System.currentTimeMillis());
		List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
		for (JsonElement e : catalog()) {
			JsonObject item = e.getAsJsonObject();
			String[] saved = s.items.get(item.get("id").getAsInt());
			if (saved == null || !"1".equals(saved[0])) {
				continue;
			}
			JsonObject settings = new JsonObject();
			try {
				if (!"no".equals(saved[1])) {
					settings = JsonParser.parseString(saved[1]).getAsJsonObject();
				}
			} catch (Exception ex) {
				settings = new JsonObject();
			}
			for (String cityId : s.cities.keySet()) {
				String text = message(item, settings, WeatherEndpoints.cityById(cityId));
				if (text != null) {
					made.add(map("id", "" + ids.incrementAndGet(), "time", now, "name", str(item, "name"), "data", text));
				}
			}
		}
		synchronized (s.log) {
			s.log.addAll(0, made);
		}
	}

	/** The reminder text of one item for one city, or null when nothing is due. */
	static String message(JsonObject item, JsonObject settings, JsonObject c) {
		JsonArray days = c.getAsJsonArray("days");
		JsonObject today = days.get(1).getAsJsonObject();
		JsonObject tomorrow = days.get(2).getAsJsonObject();
		JsonObject after = days.get(3).getAsJsonObject();
		String name = str(c, "name");
		String kind = str(item, "kind");
		if (kind.equals("rain")) {
			int code = tomorrow.get("day").getAsInt();
			if (!WeatherEndpoints.RAIN_CODES.contains("," + code + ",")) {
				code = tomorrow.get("night").getAsInt();
			}
			if (!WeatherEndpoints.RAIN_CODES.contains("," + code + ",")) {
				return null;
			}
			return name + "；未来24小时 将会有" + WeatherEndpoints.codeName(code) + "，气温" + range(tomorrow) + "。";
		}
		if (kind.equals("change")) {
			int d = tomorrow.get("high").getAsInt() - today.get("high").getAsInt();
			int limit = settings.has("temp") ? parseInt(settings.get("temp").getAsString(), 10) : 10;
			if (Math.abs(d) < limit) {
				return null;
			}
			return name + "；未来48小时，气温" + (d > 0 ? "上升" : "下降") + Math.abs(d) + "℃，明日气温" + range(tomorrow) + "。";
		}
		if (kind.equals("range")) {
			int d = today.get("high").getAsInt() - today.get("low").getAsInt();
			int limit = settings.has("temp") ? parseInt(settings.get("temp").getAsString(), 10) : 10;
			return d < limit ? null : name + "；今日昼夜温差" + d + "℃，气温" + range(today) + "，请注意增减衣物。";
		}
		if (kind.equals("weekend")) {
			Calendar t = WeatherEndpoints.now();
			for (int i = 1; i < days.size() - 1; i++) {
				int dow = t.get(Calendar.DAY_OF_WEEK);
				if (dow == Calendar.SATURDAY) {
					JsonObject sat = days.get(i).getAsJsonObject();
					JsonObject sun = days.get(i + 1).getAsJsonObject();
					return name + "；周六" + WeatherEndpoints.codeName(sat.get("day").getAsInt()) + "，" + range(sat)
							+ "；周日" + WeatherEndpoints.codeName(sun.get("day").getAsInt()) + "，" + range(sun) + "。";
				}
				t.add(Calendar.DAY_OF_MONTH, 1);
			}
			return null;
		}
		if (kind.equals("hilo")) {
			int max = settings.has("maxTemp") ? parseInt(settings.get("maxTemp").getAsString(), 35) : 35;
			int min = settings.has("minTemp") ? parseInt(settings.get("minTemp").getAsString(), 0) : 0;
			if (tomorrow.get("high").getAsInt() >= max) {
				return name + "；明日最高气温" + tomorrow.get("high").getAsInt() + "℃，请注意防暑。";
			}
			if (tomorrow.get("low").getAsInt() <= min) {
				return name + "；明日最低气温" + tomorrow.get("low").getAsInt() + "℃，请注意保暖。";
			}
			return null;
		}
		if (kind.equals("h48")) {
			return name + "；明天" + WeatherEndpoints.codeName(tomorrow.get("day").getAsInt()) + "，" + range(tomorrow)
					+ "；后天" + WeatherEndpoints.codeName(after.get("day").getAsInt()) + "，" + range(after) + "。";
		}
		if (kind.equals("warn")) {
			for (JsonElement e : c.getAsJsonArray("warnings")) {
				JsonObject w = e.getAsJsonObject();
				if (w.get("level").getAsInt() >= item.get("minLevel").getAsInt()) {
					return name + "；" + str(w, "content");
				}
			}
			return null;
		}
		return null;
	}

	static String range(JsonObject day) {
		return day.get("low").getAsInt() + "~" + day.get("high").getAsInt() + "℃";
	}

	/** Saves a family service; a new one waits for payment (status 3). */
	static Map<String, Object> saveService(StubServer.Request r) {
		if (UserEndpoints.current(r) == null) {
			return status(406);
		}
		JsonObject c = WeatherEndpoints.cityById(r.get("cityId", ""));
		if (c == null) {
			return status(901);
		}
		Map<String, Map<String, Object>> mine = servicesOf(r);
		String id = r.get("serviceid", "0");
		Map<String, Object> s = mine.get(id);
		boolean created = s == null;
		if (created) {
			id = "" + ids.incrementAndGet();
			s = new LinkedHashMap<String, Object>();
			s.put("id", id);
			s.put("status", "3");
			s.put("pay_type", "");
			s.put("pay_status", "0");
			s.put("service_end_time", "");
			s.put("log", new ArrayList<Map<String, Object>>());
		}
		s.put("packid", r.get("packId", ""));
		s.put("city_id", str(c, "id"));
		s.put("city_name", str(c, "name"));
		s.put("alert_day", r.get("sendRequency", ""));
		s.put("name", r.get("reciever", ""));
		s.put("service_phone", r.get("servicePhone", ""));
		s.put("send_by", r.get("sender", ""));
		mine.put(id, s);
		return ok("pay", "3".equals(s.get("status")) ? "1" : "0", "id", id, "spPay", "0");
	}
}
