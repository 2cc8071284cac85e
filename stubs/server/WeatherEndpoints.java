/*
 * Serves canned weather answers by mapping six route names onto static builders, each of which
 * reads the city data afresh through StubServer.data on every call and keeps no state besides the
 * zone. A request's city comes from findCity, which tries the nearest city when "position" is set,
 * then the id keys, then the coordinates again; weather and monthReport answer status 901 when
 * nothing matches. Each flag adds one section to the reply. Forecast entry i of "days" is dated
 * today plus i−1. Live and 3-hourly temperatures come from curveTemp, which reads entry 1 or 2 and
 * the entry after it, so a city needs at least four days.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.status;
import static server.StubServer.str;

/**
 * Weather endpoints of the stand-in replacement for the app's server (for this project's start
 * and tests): weather/v3, weather/plugIn, weather/getProvinceWeather, weather/FindWarnInfo,
 * weather/v2_1_month, userproalert/hotCities.
 *
 * Everything comes from data/cities.json: per city its ids, names, coordinates, stations, live
 * values, 16 days of forecast (index 0 = yesterday), air quality, warnings, life indices and the
 * nowcast. The server stamps the dates from its clock (China Standard Time, as the real server
 * answers), works out sunrise/sunset from the coordinates, the 3-hourly forecast from each day's
 * high/low and codes, and the lunar date; a request picks the city by its id or, for the located
 * city, by the nearest coordinates, and gets the sections its flags ask for.
 */
final class WeatherEndpoints {

	static final TimeZone ZONE = TimeZone.getDefault(); // the app runs in the same JVM: one clock, one zone

	private WeatherEndpoints() {
	}

	static void register(Map<String, StubServer.Handler> routes) {
		routes.put("weather/v3", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return weather(r, false);
			}
		});
		routes.put("weather/plugIn", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return weather(r, true);
			}
		});
		routes.put("weather/getProvinceWeather", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return provinceWeather();
			}
		});
		routes.put("weather/FindWarnInfo", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return findWarnInfo(r);
			}
		});
		routes.put("weather/v2_1_month", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return monthReport(r);
			}
		});
		routes.put("userproalert/hotCities", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return hotCities();
			}
		});
	}

	// ---- city lookup ----

	static JsonObject root() {
		return StubServer.data("cities.json").getAsJsonObject();
	}

	static List<JsonObject> cities() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : root().getAsJsonArray("cities")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** The city with this id (or one of its "aliases"), else null. */
	static JsonObject cityById(String id) {
		if (id == null) {
			return null;
		}
		for (JsonObject c : cities()) {
			if (str(c, "id").equals(id)) {
				return c;
			}
			if (c.has("aliases")) {
				for (JsonElement a : c.getAsJsonArray("aliases")) {
					if (a.getAsString().equals(id)) {
						return c;
					}
				}
			}
		}
		return null;
	}

	/** The nearest city to a coordinate; null for none (361 = no fix, as the app sends). */
	static JsonObject nearestCity(double lat, double lon) {
		if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
			return null;
		}
		JsonObject best = null;
		double bestD = Double.MAX_VALUE;
		for (JsonObject c : cities()) {
			double d = distance(lat, lon, c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
			if (d < bestD) {
				bestD = d;
				best = c;
			}
		}
		return best;
	}

	/** A located request ("position" true with coordinates) takes the nearest city, others their id. */
	static JsonObject findCity(StubServer.Request r) {
		double lat = r.num("latitude", r.num("lat", 361));
		double lon = r.num("longitude", r.num("lng", 361));
		JsonObject c = null;
		if (r.flag("position")) {
			c = nearestCity(lat, lon);
		}
		if (c == null) {
			c = cityById(r.get("cityId", r.get("cityid", r.get("areaCode"))));
		}
		if (c == null) {
			c = nearestCity(lat, lon);
		}
		return c;
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---- time helpers (China Standard Time) ----

	static String fmt(String pattern, long millis) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(ZONE);
		return f.format(new Date(millis));
	}

	static Calendar now() {
		return Calendar.getInstance(ZONE);
	}

	/** Start of the current hour, yyyyMMddHHmmss: the time of the latest observation. */
	static String obsTime() {
		Calendar c = now();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return fmt("yyyyMMddHHmmss", c.getTimeInMillis());
	}

	/** Today's 08:00 or 18:00 issue (whichever is latest), yyyyMMddHHmmss. */
	static String publishTime() {
		Calendar c = now();
		int h = c.get(Calendar.HOUR_OF_DAY);
		if (h < 8) {
			c.add(Calendar.DAY_OF_MONTH, -1);
			c.set(Calendar.HOUR_OF_DAY, 18);
		} else {
			c.set(Calendar.HOUR_OF_DAY, h < 18 ? 8 : 18);
		}
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return fmt("yyyyMMddHHmmss", c.getTimeInMillis());
	}

	static String dayString(int offset) {
		Calendar c = now();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return fmt("yyyyMMdd", c.getTimeInMillis());
	}

	/** Sunrise and sunset clock times (UTC+8, "HH:mm") of the day at offset, from the coordinates. */
	static String[] sunTimes(double lat, double lon, int offset) {
		Calendar c = now();
		c.add(Calendar.DAY_OF_MONTH, offset);
		int n = c.get(Calendar.DAY_OF_YEAR);
		double b = Math.toRadians(360.0 / 365.0 * (n - 81));
		double eot = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
		double decl = Math.toRadians(23.44) * Math.sin(b);
		double phi = Math.toRadians(lat);
		double cosH = (Math.cos(Math.toRadians(90.833)) - Math.sin(phi) * Math.sin(decl))
				/ (Math.cos(phi) * Math.cos(decl));
		double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15.0;
		double noon = 12 + (120 - lon) / 15.0 - eot / 60.0;
		return new String[] { clock(noon - h), clock(noon + h) };
	}

	private static String clock(double hours) {
		int minutes = (int) Math.round(hours * 60);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/** "1" by day (between today's sunrise and sunset), "2" by night. */
	static String dayType(JsonObject city) {
		String[] sun = sunTimes(city.get("lat").getAsDouble(), city.get("lon").getAsDouble(), 0);
		String hm = fmt("HH:mm", System.currentTimeMillis());
		return hm.compareTo(sun[0]) >= 0 && hm.compareTo(sun[1]) < 0 ? "1" : "2";
	}

	static String codeName(int code) {
		JsonObject codes = root().getAsJsonObject("codes");
		return codes.has("" + code) ? codes.get("" + code).getAsString() : "";
	}

	// ---- sections ----

	static Map<String, Object> weather(StubServer.Request r, boolean plugIn) {
		JsonObject c = findCity(r);
		if (c == null) {
			return status(901);
		}
		double lat = r.num("latitude", 361);
		double lon = r.num("longitude", 361);
		boolean located = Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
		Map<String, Object> m = ok("time", publishTime());
		if (r.flag("cityInfo")) {
			m.put("cityInfo", map("cityId", str(c, "id"), "cityName", str(c, "name"), "small", str(c, "name"),
					"station", str(c.getAsJsonObject("station"), "name"), "center", str(c, "cityName"),
					"latitude", c.get("lat").getAsString(), "longitude", c.get("lon").getAsString(), "image", "",
					"update", true));
		}
		if (r.flag("sk")) {
			m.put("sk", live(c, c.getAsJsonObject("station"), located, lat, lon));
		}
		if (r.flag("sk_zd")) {
			m.put("sk_zd", live(c, c.getAsJsonObject("autoStation"), located, lat, lon));
		}
		if (r.flag("yb")) {
			m.put("yb", map("datas", days(c, 1, 7)));
		}
		if (r.flag("forecast16") || r.flag("forecast15_boolean")) {
			m.put("forecast16", map("datas", days(c, 0, 16)));
		}
		if (r.flag("air")) {
			Map<String, Object> air = air(c);
			air.put("top", "" + airRank(c)); // the city's place in the AQI ranking (1 = best)
			m.put("air", map("time", obsTime(), "datas", Collections.singletonList(air)));
		}
		if (r.flag("airTop")) {
			m.put("airTop", airTop());
		}
		if (r.flag("updown") || r.flag("jxh")) {
			List<Object> updown = new ArrayList<Object>();
			for (int i = 0; i < 2; i++) {
				String[] sun = sunTimes(c.get("lat").getAsDouble(), c.get("lon").getAsDouble(), i);
				updown.add(map("up", sun[0], "down", sun[1]));
			}
			m.put("updown", updown);
		}
		if (r.flag("jxh")) {
			m.put("jxh", map("forecast_3", hourly(c)));
		}
		if (r.flag("zh")) {
			m.put("zh", warnings(c));
		}
		if (r.flag("lifeIndex")) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : c.getAsJsonArray("lifeIndex")) {
				JsonObject li = e.getAsJsonObject();
				list.add(map("lifeType", li.get("imageType").getAsString(), "title", str(li, "name"),
						"content", str(li, "content"), "alert", str(li, "content"), "level", "", "url", "", "href", ""));
			}
			m.put("lifeIndex", map("time", publishTime(), "datas", list));
		}
		if (r.flag("shzs")) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : c.getAsJsonArray("lifeIndex")) {
				JsonObject li = e.getAsJsonObject();
				list.add(map("imageType", li.get("imageType").getAsInt(), "content", str(li, "content")));
			}
			m.put("shzs", map("datas", list));
		}
		if (r.flag("monthForecast") || r.flag("month_boolean")) {
			m.put("monthForecast", map("title", str(c.getAsJsonObject("month"), "title"), "time", monthIssue()));
		}
		if (r.flag("sk_dt")) {
			m.put("sk_dt", map("datas", stations(c)));
		}
		if (r.flag("nearForecast")) {
			m.put("nearForecast", nowcast(c));
		}
		if (r.flag("lunar")) {
			Map<String, Object> lunar = lunar();
			if (lunar != null) {
				m.put("lunar", lunar);
			}
		}
		if (r.flag("fest")) {
			m.put("fest", new ArrayList<Object>());
		}
		return m;
	}

	/** Live observation of one station (sk / sk_zd); distance from the user when located. */
	static Map<String, Object> live(JsonObject c, JsonObject station, boolean located, double lat, double lon) {
		JsonObject l = c.getAsJsonObject("live");
		int code = l.get("code").getAsInt();
		String distance = located ? "" + Math.round(distance(lat, lon, station.get("lat").getAsDouble(),
				station.get("lon").getAsDouble())) : "-1";
		String[] sun = sunTimes(c.get("lat").getAsDouble(), c.get("lon").getAsDouble(), 0);
		// The temperature follows today's curve; the feel-like one keeps its offset from the data.
		long temp = curveTemp(c, now());
		long tigan = temp + l.get("tigan").getAsLong() - l.get("temp").getAsLong();
		return map("update", true, "name", str(station, "name"), "distance", distance,
				"temp", "" + temp, "tigan", "" + tigan,
				"humidity", l.get("humidity").getAsString(), "rain", l.get("rain").getAsString(),
				"wind", l.get("wind").getAsString(), "wind_level", l.get("windLevel").getAsString(),
				"windDirect", str(l, "windDirect"), "direction", l.get("direction").getAsString(),
				"press", l.get("press").getAsString(), "uvi", l.get("uvi").getAsString(),
				"sun", sun[0] + "-" + sun[1], "weatherCode", "" + code, "weather", "" + code,
				"weather_cn", codeName(code), "time", obsTime(), "publishTime", obsTime(), "dayType", dayType(c));
	}

	/** count days of forecast from data index first (0 = yesterday, 1 = today), dated from today. */
	static List<Object> days(JsonObject c, int first, int count) {
		JsonArray days = c.getAsJsonArray("days");
		List<Object> list = new ArrayList<Object>();
		for (int i = first; i < first + count && i < days.size(); i++) {
			JsonObject d = days.get(i).getAsJsonObject();
			int one = d.get("day").getAsInt();
			int two = d.get("night").getAsInt();
			list.add(map("time", dayString(i - 1), "high", d.get("high").getAsString(), "low",
					d.get("low").getAsString(), "oneCode", "" + one, "twoCode", "" + two, "oneCode_cn", codeName(one),
					"twoCode_cn", codeName(two)));
		}
		return list;
	}

	/**
	 * 3-hourly forecast for the next 24 hours, from the day's high/low (coldest at 05:00, warmest at
	 * 14:00) and its day/night codes.
	 */
	static List<Object> hourly(JsonObject c) {
		JsonArray days = c.getAsJsonArray("days");
		Calendar t = now();
		t.set(Calendar.MINUTE, 0);
		t.set(Calendar.SECOND, 0);
		t.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY) / 3 * 3);
		String today = dayString(0);
		List<Object> list = new ArrayList<Object>();
		for (int i = 1; i <= 9; i++) {
			t.add(Calendar.HOUR_OF_DAY, 3);
			String day = fmt("yyyyMMdd", t.getTimeInMillis());
			int index = day.equals(today) ? 1 : 2;
			JsonObject d = days.get(index).getAsJsonObject();
			int hour = t.get(Calendar.HOUR_OF_DAY);
			long temp = curveTemp(c, t);
			int code = hour >= 8 && hour < 20 ? d.get("day").getAsInt() : d.get("night").getAsInt();
			list.add(map("time", fmt("yyyyMMddHHmmss", t.getTimeInMillis()), "high", "" + temp, "low", "" + temp,
					"oneCode", "" + code, "twoCode", "" + code, "oneCode_cn", codeName(code), "twoCode_cn", codeName(code)));
		}
		return list;
	}

	/**
	 * Temperature at a time of today or tomorrow from that day's high and low: coldest at 05:00,
	 * warmest at 14:00, straight lines between (the night runs on towards the next morning's low).
	 */
	static long curveTemp(JsonObject c, Calendar t) {
		JsonArray days = c.getAsJsonArray("days");
		int index = fmt("yyyyMMdd", t.getTimeInMillis()).equals(dayString(0)) ? 1 : 2;
		JsonObject d = days.get(index).getAsJsonObject();
		JsonObject next = days.get(index + 1).getAsJsonObject();
		double hour = t.get(Calendar.HOUR_OF_DAY) + t.get(Calendar.MINUTE) / 60.0;
		double high = d.get("high").getAsDouble();
		double low = d.get("low").getAsDouble();
		double v;
		if (hour < 5) {
			v = low + (high - low) * 0.2 * (5 - hour) / 15.0;
		} else if (hour <= 14) {
			v = low + (high - low) * (hour - 5) / 9.0;
		} else {
			v = high + (next.get("low").getAsDouble() - high) * (hour - 14) / 15.0;
		}
		return Math.round(v);
	}

	static String aqiLevel(int aqi) {
		return "" + (aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6);
	}

	static final String[] AQI_ALERTS = { "", "空气很好，可以外出活动", "空气质量可接受，极少数敏感人群应减少户外活动",
			"儿童、老人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼", "儿童、老人及心脏病、呼吸系统疾病患者应避免长时间、高强度的户外锻炼",
			"儿童、老人和心脏病、肺病患者应停留在室内，停止户外运动", "儿童、老人和病人应停留在室内，避免体力消耗" };

	static final String[] POLLUTANTS = { "pm25", "pm10", "so2", "no2", "o3", "co" };

	/** One air-quality record: each pollutant with its level and alert; the primary one is the highest. */
	static Map<String, Object> air(JsonObject c) {
		JsonObject a = c.getAsJsonObject("air");
		String primary = "";
		int max = -1;
		for (String p : POLLUTANTS) {
			int v = a.getAsJsonObject(p).get("aqi").getAsInt();
			if (v > max) {
				max = v;
				primary = p;
			}
		}
		Map<String, Object> m = map();
		for (String p : new String[] { "aqi", "pm25", "pm10", "so2", "no2", "o3", "co" }) {
			int v = a.getAsJsonObject(p).get("aqi").getAsInt();
			String level = aqiLevel(v);
			m.put(p, map("aqi", "" + v, "nongdu", a.getAsJsonObject(p).get("nongdu").getAsString(), "aqi_level",
					level, "alert", AQI_ALERTS[Integer.parseInt(level)], "primary", v > 50 ? primary : ""));
		}
		return m;
	}

	/** All cities ranked by AQI, best first. */
	static Map<String, Object> airTop() {
		List<JsonObject> list = cities();
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				return aqiOf(x) - aqiOf(y);
			}
		});
		List<Object> datas = new ArrayList<Object>();
		for (int i = 0; i < list.size(); i++) {
			JsonObject c = list.get(i);
			JsonObject a = c.getAsJsonObject("air");
			int aqi = aqiOf(c);
			int pm25 = a.getAsJsonObject("pm25").get("aqi").getAsInt();
			datas.add(map("ranking", i + 1, "city", str(c, "name"), "cityId", str(c, "id"), "province",
					str(c, "province"), "aqi", map("aqi", "" + aqi, "aqi_level", aqiLevel(aqi), "trend", "0"), "pm25",
					map("aqi", "" + pm25, "aqi_level", aqiLevel(pm25), "trend", "0")));
		}
		return map("time", obsTime(), "datas", datas);
	}

	/** 1-based place of the city in airTop's ranking. */
	static int airRank(JsonObject c) {
		int rank = 1;
		for (JsonObject o : cities()) {
			if (aqiOf(o) < aqiOf(c)) {
				rank++;
			}
		}
		return rank;
	}

	static int aqiOf(JsonObject c) {
		return c.getAsJsonObject("air").getAsJsonObject("aqi").get("aqi").getAsInt();
	}

	/** Issue time of warnings: today 06:00 (yesterday's if earlier). */
	static String warnTime() {
		Calendar c = now();
		if (c.get(Calendar.HOUR_OF_DAY) < 6) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		c.set(Calendar.HOUR_OF_DAY, 6);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return fmt("yyyyMMddHHmmss", c.getTimeInMillis());
	}

	static String warnTitle(JsonObject w) {
		String level = root().getAsJsonObject("warnLevels").get(w.get("level").getAsString()).getAsString();
		return str(w, "type") + level + "预警";
	}

	/** The "zh" section: warnings and impendings of the city. */
	static Map<String, Object> warnings(JsonObject c) {
		List<Object> warns = new ArrayList<Object>();
		for (JsonElement e : c.getAsJsonArray("warnings")) {
			JsonObject w = e.getAsJsonObject();
			warns.add(map("id", str(w, "id"), "warnId", w.get("icon").getAsString(), "type", str(w, "type"),
					"title", str(c, "name") + "发布" + warnTitle(w), "alert", warnTitle(w), "content", str(w, "content"),
					"time", warnTime(), "url", ""));
		}
		List<Object> impendings = new ArrayList<Object>();
		for (JsonElement e : c.getAsJsonArray("impendings")) {
			JsonObject w = e.getAsJsonObject();
			impendings.add(map("title", str(w, "title"), "content", str(w, "content"), "time", obsTime()));
		}
		return map("warns", warns, "impendings", impendings, "alerts", new ArrayList<Object>());
	}

	/** FindWarnInfo: the warnings whose ids the request lists ("a,b,"). */
	static Map<String, Object> findWarnInfo(StubServer.Request r) {
		List<Object> data = new ArrayList<Object>();
		for (String id : r.get("warnId", "").split(",")) {
			for (JsonObject c : cities()) {
				for (JsonElement e : c.getAsJsonArray("warnings")) {
					JsonObject w = e.getAsJsonObject();
					if (id.length() > 0 && str(w, "id").equals(id)) {
						data.add(map("warnId", w.get("icon").getAsString(), "type_cn", warnTitle(w), "level",
								w.get("level").getAsString(), "content", str(w, "content"), "time", warnTime()));
					}
				}
			}
		}
		if (data.isEmpty()) {
			return status(901);
		}
		return ok("warnInfo", map("data", data));
	}

	/** Live-map stations of the city (national "1" and automatic "2"). */
	static List<Object> stations(JsonObject c) {
		JsonObject l = c.getAsJsonObject("live");
		List<Object> list = new ArrayList<Object>();
		String[][] kinds = { { "station", "1" }, { "autoStation", "2" } };
		for (String[] k : kinds) {
			JsonObject s = c.getAsJsonObject(k[0]);
			List<String> keys = new ArrayList<String>();
			Collections.addAll(keys, "temp", "tigan", "relhumidity", "rain", "windvelocity", "winddirect", "level", "press");
			if (k[1].equals("2")) {
				keys.add("dataUv");
			}
			list.add(map("name", str(s, "name"), "latitude", s.get("lat").getAsString(), "longitude",
					s.get("lon").getAsString(), "qgOrDf", k[1], "num", str(c, "id") + k[1], "time", obsTime(),
					"distance", "" + Math.round(distance(c.get("lat").getAsDouble(), c.get("lon").getAsDouble(),
							s.get("lat").getAsDouble(), s.get("lon").getAsDouble())),
					"temp", l.get("temp").getAsString(), "tigan", l.get("tigan").getAsString(), "relhumidity",
					l.get("humidity").getAsString(), "rain", l.get("rain").getAsString(), "windvelocity",
					l.get("wind").getAsString(), "winddirect", l.get("direction").getAsString(), "winddirectStr",
					str(l, "windDirect"), "level", l.get("windLevel").getAsString(), "press", l.get("press").getAsString(),
					"dataUv", l.get("uvi").getAsString(), "keys", keys));
		}
		return list;
	}

	/** Minute-scale rain for the next two hours, one value each 10 minutes. */
	static Map<String, Object> nowcast(JsonObject c) {
		JsonObject n = c.getAsJsonObject("nowcast");
		List<Object> datas = new ArrayList<Object>();
		JsonArray rain = n.getAsJsonArray("rain");
		for (int i = 0; i < rain.size(); i++) {
			datas.add(map("min", "" + (i * 10), "rain", rain.get(i).getAsString()));
		}
		long start = System.currentTimeMillis() / 600000L * 600000L;
		return map("startTime", fmt("yyyyMMddHHmmss", start), "endTime",
				fmt("yyyyMMddHHmmss", start + rain.size() * 600000L), "alert", str(n, "alert"), "partner",
				str(n, "partner"), "datas", datas);
	}

	/** The monthly report is issued on the 1st at 10:00. */
	static String monthIssue() {
		Calendar c = now();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return fmt("yyyyMMddHHmmss", c.getTimeInMillis());
	}

	static final String[] CN_DIGITS = { "", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	static final String[] CN_MONTHS = { "", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	static final String[] WEEK_CN = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	/**
	 * Today's lunar date. It uses the Chinese calendar of the ICU copy inside the Android jar that is
	 * on this project's class path; without it the section is left out.
	 */
	static Map<String, Object> lunar() {
		try {
			android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar(
					android.icu.util.TimeZone.getTimeZone(ZONE.getID()));
			cc.setTimeInMillis(System.currentTimeMillis());
			int month = cc.get(android.icu.util.Calendar.MONTH) + 1;
			int day = cc.get(android.icu.util.Calendar.DAY_OF_MONTH);
			boolean leap = cc.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
			int cycleYear = cc.get(android.icu.util.Calendar.YEAR) - 1;
			String dd = day <= 10 ? "初" + CN_DIGITS[day] : day < 20 ? "十" + CN_DIGITS[day - 10]
					: day == 20 ? "二十" : day < 30 ? "廿" + CN_DIGITS[day - 20] : "三十";
			String mm = (leap ? "闰" : "") + CN_MONTHS[month];
			String ganzhi = STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12];
			Calendar now = now();
			int m = now.get(Calendar.MONTH);
			String season = m >= 2 && m <= 4 ? "春" : m >= 5 && m <= 7 ? "夏" : m >= 8 && m <= 10 ? "秋" : "冬";
			return map("mm_cn", mm, "dd_cn", dd, "yyyyMMdd_cn", ganzhi + "年" + mm + "月" + dd, "ganzhi", ganzhi,
					"season", season, "week_cn", WEEK_CN[now.get(Calendar.DAY_OF_WEEK)], "week",
					"" + (now.get(Calendar.DAY_OF_WEEK) - 1));
		} catch (Throwable t) {
			return null;
		}
	}

	// ---- other weather endpoints ----

	/** Capitals' forecast for today (getProvinceWeather). */
	static Map<String, Object> provinceWeather() {
		String dayType = dayType(cities().get(0));
		List<Object> data = new ArrayList<Object>();
		for (JsonObject c : cities()) {
			JsonObject d = c.getAsJsonArray("days").get(1).getAsJsonObject();
			int one = d.get("day").getAsInt();
			int two = d.get("night").getAsInt();
			data.add(map("cityid", str(c, "id"), "cityName", str(c, "name"), "hightemp", d.get("high").getAsString(),
					"lowtemp", d.get("low").getAsString(), "oneCode", "" + one, "twoCode", "" + two, "oneCode_cn",
					codeName(one), "twoCode_cn", codeName(two), "dayOrNight", dayType));
		}
		return ok("cityWeather", map("publishTime", publishTime(), "data", data));
	}

	/** Hot cities: every city of the data with its coordinates. */
	static Map<String, Object> hotCities() {
		List<Object> list = new ArrayList<Object>();
		for (JsonObject c : cities()) {
			list.add(map("name", str(c, "name"), "areaCode", str(c, "id"), "flag", "0", "latitude",
					c.get("lat").getAsString(), "longitude", c.get("lon").getAsString()));
		}
		return ok("city", list);
	}

	static final String RAIN_CODES = ",3,4,7,8,9,13,14,15,";

	/**
	 * Monthly report (v2_1_month) of the city: the days of this month that the forecast covers,
	 * with rain days and temperature drops/rises of 4 degrees or more marked on the calendar.
	 */
	static Map<String, Object> monthReport(StubServer.Request r) {
		JsonObject c = cityById(r.get("cityId", r.get("cityid")));
		if (c == null) {
			return status(901);
		}
		JsonArray days = c.getAsJsonArray("days");
		String month = dayString(0).substring(0, 6);
		List<Object> rain = new ArrayList<Object>();
		List<Object> down = new ArrayList<Object>();
		List<Object> up = new ArrayList<Object>();
		int rainDays = 0;
		int sumHigh = 0;
		int sumLow = 0;
		int n = 0;
		for (int i = 1; i < days.size(); i++) {
			String date = dayString(i - 1);
			if (!date.startsWith(month)) {
				continue;
			}
			JsonObject d = days.get(i).getAsJsonObject();
			JsonObject prev = days.get(i - 1).getAsJsonObject();
			int code = d.get("day").getAsInt();
			sumHigh += d.get("high").getAsInt();
			sumLow += d.get("low").getAsInt();
			n++;
			if (RAIN_CODES.contains("," + code + ",")) {
				rainDays++;
				rain.add(map("date", date + "000000", "icon", code, "title", codeName(code), "describe",
						str(c, "name") + date.substring(6, 8) + "日有" + codeName(code)));
			}
			int dLow = d.get("low").getAsInt() - prev.get("low").getAsInt();
			int dHigh = d.get("high").getAsInt() - prev.get("high").getAsInt();
			if (dLow <= -4) {
				down.add(map("date", date + "000000", "icon", 1, "title", "降温", "describe", "最低气温下降" + (-dLow) + "℃"));
			}
			if (dHigh >= 4) {
				up.add(map("date", date + "000000", "icon", 1, "title", "升温", "describe", "最高气温上升" + dHigh + "℃"));
			}
		}
		if (n == 0) {
			return status(901);
		}
		String title = str(c.getAsJsonObject("month"), "title");
		return ok("monthForecast", map("data", map("title", title, "date", month, "publishTime", monthIssue(),
				"text", title + "：本月平均最高气温" + Math.round(sumHigh / (double) n) + "℃，平均最低气温"
						+ Math.round(sumLow / (double) n) + "℃，预报期内降水日" + rainDays + "天。",
				"rainText", "预报期内共有" + rainDays + "个降水日。", "tempText", "平均气温"
						+ Math.round((sumHigh + sumLow) / (2.0 * n)) + "℃。",
				"rainImage", map("android", StubServer.baseUrl() + "img/month_rain.png"), "tempImage",
				map("android", StubServer.baseUrl() + "img/month_temp.png"), "rainType", rain, "tempDown", down,
				"tempUp", up)));
	}
}
