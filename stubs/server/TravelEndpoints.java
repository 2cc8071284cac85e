package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.status;
import static server.StubServer.str;

/**
 * Travel endpoints of the stand-in replacement for the app's server (for this project's start
 * and tests), all under userweathertravel/: the travel home page, scenic details and forecasts,
 * city/scenic searches and hot lists, nearby and seasonal suggestions, the city switch list,
 * the map data (weatherServiceNew), and the user's trips (saveOrUpdateTrip, queryAllTrip,
 * findTripById, delTripById; saving and deleting need a logged-in account, else 406).
 *
 * Scenic spots come from data/scenics.json and take the forecast of their city in
 * data/cities.json; trips are kept in memory for the run per account (or device).
 */
final class TravelEndpoints {

	static final Map<String, Map<String, Map<String, Object>>> trips = new ConcurrentHashMap<String, Map<String, Map<String, Object>>>();
	static final List<Map<String, String>> scenicRecords = new ArrayList<Map<String, String>>();
	static final AtomicInteger ids = new AtomicInteger(5000);

	private TravelEndpoints() {
	}

	static void register(Map<String, StubServer.Handler> routes) {
		String p = "userweathertravel/";
		routes.put(p + "getTravelHomePage", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return home(r);
			}
		});
		routes.put(p + "queryByScenicId", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return scenicDetail(r.get("scenicId", ""));
			}
		});
		routes.put(p + "queryForecastById", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				JsonObject c = cityOf(r.get("id", ""));
				return c == null ? status(901) : ok("datas", WeatherEndpoints.days(c, 1, 15));
			}
		});
		routes.put(p + "queryHotCity", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ok("list", cityItems(""));
			}
		});
		routes.put(p + "queryByCityName", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> list = cityItems(r.get("cityName", ""));
				return list.isEmpty() ? status(901) : ok("list", list);
			}
		});
		routes.put(p + "queryHotScenic", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ok("list", scenicItems("", r.get("cityId", "")));
			}
		});
		routes.put(p + "queryByScenicName", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> list = scenicItems(r.get("scenicName", ""), "");
				return list.isEmpty() ? status(901) : ok("list", list);
			}
		});
		routes.put(p + "get5AScenicByPosition", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ok("list", nearest5A(r.num("latitude", 361), r.num("longitude", 361)));
			}
		});
		routes.put(p + "queryHotAll", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ok("city", tripPlaces(true, ""), "scenic", tripPlaces(false, ""));
			}
		});
		routes.put(p + "queryByName", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				String name = r.get("name", "");
				return ok("city", tripPlaces(true, name), "scenic", tripPlaces(false, name));
			}
		});
		routes.put(p + "queryScenicListByCity", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return scenicListByCity(r.get("cityId", ""));
			}
		});
		routes.put(p + "getNearScenic", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return nearScenic(r.num("latitude", 361), r.num("longitude", 361));
			}
		});
		routes.put(p + "getCurrentSeasonTravel", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return seasonTravel();
			}
		});
		routes.put(p + "getScenicVideo", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> datas = new ArrayList<Object>();
				for (JsonObject s : scenics()) {
					for (Object v : videos(s, "imgUrl")) {
						@SuppressWarnings("unchecked")
						Map<String, Object> m = (Map<String, Object>) v;
						m.put("scenicName", str(s, "name"));
						datas.add(m);
					}
				}
				return ok("scenicVideo", map("datas", datas));
			}
		});
		routes.put(p + "getCitySwitch", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return citySwitch();
			}
		});
		routes.put(p + "weatherServiceNew", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return mapData(r);
			}
		});
		routes.put(p + "scenicrecord", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				synchronized (scenicRecords) {
					scenicRecords.add(new LinkedHashMap<String, String>(r.params));
				}
				return status(200);
			}
		});
		routes.put(p + "saveOrUpdateTrip", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return saveTrip(r);
			}
		});
		routes.put(p + "queryAllTrip", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return allTrips(r);
			}
		});
		routes.put(p + "findTripById", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> t = tripsOf(r).get(r.get("tripId", ""));
				return t == null ? status(901) : ok("days", tripDays(t));
			}
		});
		routes.put(p + "delTripById", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				if (UserEndpoints.current(r) == null) {
					return status(406);
				}
				return tripsOf(r).remove(r.get("tripId", "")) == null ? status(901) : status(200);
			}
		});
	}

	// ---- data ----

	static List<JsonObject> scenics() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : StubServer.data("scenics.json").getAsJsonObject().getAsJsonArray("scenics")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** "1" when the spot offers live videos. */
	static String haveVideo(JsonObject s) {
		return s.has("videos") && s.getAsJsonArray("videos").size() > 0 ? "1" : "0";
	}

	/** The spot's videos as {imgKey, name, videoUrl}. */
	static List<Object> videos(JsonObject s, String imgKey) {
		List<Object> list = new ArrayList<Object>();
		if (s != null && s.has("videos")) {
			for (JsonElement e : s.getAsJsonArray("videos")) {
				JsonObject v = e.getAsJsonObject();
				list.add(map(imgKey, CommonEndpoints.url(str(v, "img")), "name", str(v, "name"), "videoUrl",
						CommonEndpoints.url(str(v, "url"))));
			}
		}
		return list;
	}

	static JsonObject scenicById(String id) {
		for (JsonObject s : scenics()) {
			if (str(s, "id").equals(id)) {
				return s;
			}
		}
		return null;
	}

	/** The city of a city id or of a scenic id. */
	static JsonObject cityOf(String id) {
		JsonObject s = scenicById(id);
		return WeatherEndpoints.cityById(s != null ? str(s, "cityId") : id);
	}

	static double dist(JsonObject o, double lat, double lon) {
		return WeatherEndpoints.distance(lat, lon, o.get("lat").getAsDouble(), o.get("lon").getAsDouble());
	}

	static int shift(JsonObject scenic, String temp) {
		return Integer.parseInt(temp) + (scenic == null ? 0 : scenic.get("tempOffset").getAsInt());
	}

	// ---- lists ----

	static List<Object> cityItems(String name) {
		List<Object> list = new ArrayList<Object>();
		for (JsonObject c : WeatherEndpoints.cities()) {
			if (str(c, "name").contains(name) || str(c, "py").startsWith(name.toLowerCase())) {
				list.add(map("id", str(c, "id"), "name", str(c, "name"), "latitude", c.get("lat").getAsString(),
						"longitude", c.get("lon").getAsString(), "level", "10", "upId", "", "upName", str(c, "province"),
						"haveVideo", "0", "scenicLevel", ""));
			}
		}
		return list;
	}

	static Map<String, Object> scenicItem(JsonObject s) {
		JsonObject c = WeatherEndpoints.cityById(str(s, "cityId"));
		return map("id", str(s, "id"), "name", str(s, "name"), "latitude", s.get("lat").getAsString(), "longitude",
				s.get("lon").getAsString(), "level", "12", "upId", str(c, "id"), "upName", str(c, "name"), "haveVideo",
				haveVideo(s), "scenicLevel", str(s, "scenicLevel"));
	}

	static List<Object> scenicItems(String name, String cityId) {
		List<Object> list = new ArrayList<Object>();
		for (JsonObject s : scenics()) {
			if (str(s, "name").contains(name) && (cityId.length() == 0 || str(s, "cityId").equals(cityId))) {
				list.add(scenicItem(s));
			}
		}
		return list;
	}

	static List<Object> nearest5A(final double lat, final double lon) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : scenics()) {
			if (str(s, "scenicLevel").equals("5A")) {
				list.add(s);
			}
		}
		if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(dist(a, lat, lon), dist(b, lat, lon));
				}
			});
		}
		List<Object> out = new ArrayList<Object>();
		for (JsonObject s : list) {
			out.add(scenicItem(s));
		}
		return out;
	}

	/** Cities (or scenic spots) for trip planning, filtered by a name part. */
	static List<Object> tripPlaces(boolean cities, String name) {
		List<Object> list = new ArrayList<Object>();
		if (cities) {
			for (JsonObject c : WeatherEndpoints.cities()) {
				if (str(c, "name").contains(name)) {
					// A city is its own parent (upId = id); type "1" is a city, "2" a spot.
					list.add(map("id", str(c, "id"), "name", str(c, "name"), "latitude", c.get("lat").getAsString(),
							"longitude", c.get("lon").getAsString(), "level", "10", "upId", str(c, "id"), "upName",
							str(c, "name"), "upLatitude", c.get("lat").getAsString(), "upLongitude",
							c.get("lon").getAsString(), "type", "1"));
				}
			}
		} else {
			for (JsonObject s : scenics()) {
				if (str(s, "name").contains(name)) {
					JsonObject c = WeatherEndpoints.cityById(str(s, "cityId"));
					list.add(map("id", str(s, "id"), "name", str(s, "name"), "latitude", s.get("lat").getAsString(),
							"longitude", s.get("lon").getAsString(), "level", "12", "upId", str(c, "id"), "upName",
							str(c, "name"), "upLatitude", c.get("lat").getAsString(), "upLongitude",
							c.get("lon").getAsString(), "type", "2"));
				}
			}
		}
		return list;
	}

	static Map<String, Object> scenicListByCity(String cityId) {
		JsonObject c = cityOf(cityId);
		if (c == null) {
			return status(901);
		}
		List<Object> datas = new ArrayList<Object>();
		for (JsonObject s : scenics()) {
			if (str(s, "cityId").equals(str(c, "id"))) {
				datas.add(map("id", str(s, "id"), "name", str(s, "name"), "state", "1", "latitude",
						s.get("lat").getAsString(), "longitude", s.get("lon").getAsString(), "upId", str(c, "id"),
						"upName", str(c, "name"), "upLatitude", c.get("lat").getAsString(), "upLongitude",
						c.get("lon").getAsString(), "type", "2"));
			}
		}
		return ok("id", str(c, "id"), "name", str(c, "name"), "latitude", c.get("lat").getAsString(), "longitude",
				c.get("lon").getAsString(), "scenic", map("datas", datas));
	}

	// ---- pages ----

	/** Home: spots around the user (radar) and suggested cities. */
	static Map<String, Object> home(StubServer.Request r) {
		double lat = r.num("latitude", 361);
		double lon = r.num("longitude", 361);
		JsonObject c = WeatherEndpoints.findCity(r);
		if (c != null && !(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
			lat = c.get("lat").getAsDouble();
			lon = c.get("lon").getAsDouble();
		}
		List<Object> radar = new ArrayList<Object>();
		for (Object o : nearest(lat, lon, 5)) {
			JsonObject s = (JsonObject) o;
			radar.add(map("id", str(s, "id"), "name", str(s, "name"), "distance", "" + Math.round(dist(s, lat, lon))));
		}
		List<Object> suggest = new ArrayList<Object>();
		for (JsonObject city : WeatherEndpoints.cities()) {
			if (c == null || !str(city, "id").equals(str(c, "id"))) {
				suggest.add(map("id", str(city, "id"), "name", str(city, "name"), "imgUrl",
						CommonEndpoints.url("img/scenic.png")));
			}
		}
		return ok("update", "true", "radarSuggest", map("datas", radar), "citySuggest", map("datas", suggest));
	}

	static List<Object> nearest(final double lat, final double lon, int n) {
		List<JsonObject> list = scenics();
		if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(dist(a, lat, lon), dist(b, lat, lon));
				}
			});
		}
		return new ArrayList<Object>(list.subList(0, Math.min(n, list.size())));
	}

	/** One spot (or city: its own parent): its live values and 15-day forecast from its city. */
	static Map<String, Object> scenicDetail(String id) {
		JsonObject s = scenicById(id);
		JsonObject c = s == null ? WeatherEndpoints.cityById(id) : WeatherEndpoints.cityById(str(s, "cityId"));
		if (c == null) {
			return status(901);
		}
		JsonObject l = c.getAsJsonObject("live");
		int code = l.get("code").getAsInt();
		Map<String, Object> air = WeatherEndpoints.air(c);
		String aqi = (String) ((Map<?, ?>) air.get("aqi")).get("aqi");
		List<Object> forecast = new ArrayList<Object>();
		for (Object o : WeatherEndpoints.days(c, 1, 7)) {
			@SuppressWarnings("unchecked")
			Map<String, Object> d = (Map<String, Object>) o;
			d.put("high", "" + shift(s, (String) d.get("high")));
			d.put("low", "" + shift(s, (String) d.get("low")));
			forecast.add(d);
		}
		JsonObject place = s != null ? s : c;
		String[] sun = WeatherEndpoints.sunTimes(place.get("lat").getAsDouble(), place.get("lon").getAsDouble(), 0);
		return ok("id", str(place, "id"), "name", str(place, "name"), "img",
				CommonEndpoints.url(s != null ? str(s, "img") : "img/scenic.png"), "upId", str(c, "id"),
				"upName", str(c, "name"), "upLatitude", c.get("lat").getAsString(), "upLongitude",
				c.get("lon").getAsString(), "latitude", place.get("lat").getAsString(), "longitude",
				place.get("lon").getAsString(), "oneCode", "" + code, "oneCode_cn", WeatherEndpoints.codeName(code), "distance", s != null ? Math.round(dist(s,
						c.get("lat").getAsDouble(), c.get("lon").getAsDouble())) : 0,
				"temp", "" + shift(s, "" + WeatherEndpoints.curveTemp(c, WeatherEndpoints.now())), "rain",
				l.get("rain").getAsString(), "out", sun[0], "in", sun[1], "wind", l.get("wind").getAsString(), "uvi",
				l.get("uvi").getAsString(), "noi", "", "air", aqi, "content",
				s != null ? str(s, "content") : "", "level", s != null ? "12" : "10", "type", s != null ? "2" : "1",
				"video", videos(s, "imageUrl"), "forecast", map("datas", forecast));
	}

	static Map<String, Object> nearScenic(double lat, double lon) {
		if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
			return status(901);
		}
		List<Object> datas = new ArrayList<Object>();
		for (Object o : nearest(lat, lon, 6)) {
			JsonObject s = (JsonObject) o;
			JsonObject c = WeatherEndpoints.cityById(str(s, "cityId"));
			int code = c.getAsJsonObject("live").get("code").getAsInt();
			Map<String, Object> air = WeatherEndpoints.air(c);
			Map<?, ?> aqi = (Map<?, ?>) air.get("aqi");
			datas.add(map("scenicId", str(s, "id"), "scenicName", str(s, "name"), "scenicLevel", str(s, "scenicLevel").replace("A", ""),
					"scenicImgUrl", CommonEndpoints.url(str(s, "img")), "scenicLatitude", s.get("lat").getAsString(),
					"scenicLongitude", s.get("lon").getAsString(), "scenicCityId", str(c, "id"), "scenicDistance",
					"" + Math.round(dist(s, lat, lon)), "havaVideo", haveVideo(s), "air", aqi.get("aqi_level"), "aqi",
					aqi.get("aqi"), "temp", "" + shift(s, "" + WeatherEndpoints.curveTemp(c, WeatherEndpoints.now())),
					"weatherCode", "" + code, "weatherCode_cn", WeatherEndpoints.codeName(code), "latitude",
					"" + lat, "longitude", "" + lon));
		}
		return ok("update", "true", "nearScenic", map("datas", datas));
	}

	static Map<String, Object> seasonTravel() {
		List<Object> activity = new ArrayList<Object>();
		for (JsonElement e : StubServer.data("events.json").getAsJsonObject().getAsJsonArray("events")) {
			JsonObject ev = e.getAsJsonObject();
			activity.add(map("name", str(ev, "title"), "imgUrl", CommonEndpoints.url(str(ev, "img")), "redirectUrl",
					CommonEndpoints.url("huodong/page?id=" + str(ev, "id"))));
		}
		List<Object> scenic = new ArrayList<Object>();
		for (JsonObject s : scenics()) {
			if (s.get("season").getAsBoolean()) {
				JsonObject c = WeatherEndpoints.cityById(str(s, "cityId"));
				int code = c.getAsJsonObject("live").get("code").getAsInt();
				scenic.add(map("id", str(s, "id"), "name", str(s, "name"), "haveVideo", haveVideo(s), "temp",
						"" + shift(s, "" + WeatherEndpoints.curveTemp(c, WeatherEndpoints.now())), "dayOrNight",
						WeatherEndpoints.dayType(c), "weatherCode", "" + code, "weatherCode_cn",
						WeatherEndpoints.codeName(code), "imgUrl", CommonEndpoints.url(str(s, "img"))));
			}
		}
		return ok("update", "true", "activity", map("datas", activity), "scenic", map("datas", scenic));
	}

	/** Cities for the travel city switch: all as hot, and by initial letter. */
	static Map<String, Object> citySwitch() {
		List<Object> hot = new ArrayList<Object>();
		Map<String, List<Object>> byLetter = new TreeMap<String, List<Object>>();
		for (JsonObject c : WeatherEndpoints.cities()) {
			int n = 0;
			for (JsonObject s : scenics()) {
				if (str(s, "cityId").equals(str(c, "id"))) {
					n++;
				}
			}
			hot.add(map("id", str(c, "id"), "name", str(c, "name"), "num", "" + n, "latitude", c.get("lat").getAsDouble(),
					"longitude", c.get("lon").getAsDouble()));
			String letter = str(c, "py").substring(0, 1).toUpperCase();
			if (!byLetter.containsKey(letter)) {
				byLetter.put(letter, new ArrayList<Object>());
			}
			byLetter.get(letter).add(map("id", str(c, "id"), "name", str(c, "name"), "latitude",
					c.get("lat").getAsDouble(), "longitude", c.get("lon").getAsDouble()));
		}
		return ok("citySwitch", map("hotcity", map("datas", hot), "orderCity", map("datas", byLetter)));
	}

	/** Map data around a point: the nearest city's stations and forecast, and the spots near it. */
	static Map<String, Object> mapData(StubServer.Request r) {
		double lat = r.num("latitude", 361);
		double lon = r.num("longitude", 361);
		JsonObject c = WeatherEndpoints.cityById(r.get("cityId", ""));
		if (c == null) {
			c = WeatherEndpoints.nearestCity(lat, lon);
		}
		if (c == null) {
			return status(901);
		}
		if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
			lat = c.get("lat").getAsDouble();
			lon = c.get("lon").getAsDouble();
		}
		JsonObject auto = c.getAsJsonObject("autoStation");
		JsonObject national = c.getAsJsonObject("station");
		List<Object> scenic = new ArrayList<Object>();
		// With a search radius (m), the spots within it around the point; without, the city's spots.
		double distance = r.num("distance", 0);
		// The spots' forecast is of the chosen day (date yyyyMMdd, today when absent).
		int offset = 0;
		for (int i = 0; i < 7; i++) {
			if (WeatherEndpoints.dayString(i).equals(r.get("date", ""))) {
				offset = i;
			}
		}
		for (JsonObject s : scenics()) {
			if (distance > 0 ? dist(s, lat, lon) <= distance : str(s, "cityId").equals(str(c, "id"))) {
				JsonObject sc = WeatherEndpoints.cityById(str(s, "cityId"));
				Map<String, Object> air = WeatherEndpoints.air(sc);
				JsonObject d = sc.getAsJsonArray("days").get(1 + offset).getAsJsonObject();
				int code = d.get("day").getAsInt();
				scenic.add(map("id", str(s, "id"), "name", str(s, "name"), "latitude", s.get("lat").getAsString(),
						"longitude", s.get("lon").getAsString(), "state", "1", "dress", "", "air",
						((Map<?, ?>) air.get("aqi")).get("aqi_level"), "uvi", sc.getAsJsonObject("live").get("uvi").getAsString(),
						"weather", WeatherEndpoints.codeName(code), "high", "" + shift(s, d.get("high").getAsString()), "low",
						"" + shift(s, d.get("low").getAsString()), "time", WeatherEndpoints.dayString(offset), "haveVideo", haveVideo(s),
						"directUrlTo", "", "scenicImgUrl", CommonEndpoints.url(str(s, "img")), "type", "1"));
			}
		}
		return ok("id", str(c, "id"), "name", str(c, "name"), "latitude", c.get("lat").getAsString(), "longitude",
				c.get("lon").getAsString(), "dayOrNight", WeatherEndpoints.dayType(c), "nearStation",
				map("areaStation", station(auto, lat, lon), "station", station(national, lat, lon)), "forecast",
				map("datas", WeatherEndpoints.days(c, 1, 7)), "scenic", map("datas", scenic));
	}

	static Map<String, Object> station(JsonObject s, double lat, double lon) {
		return map("name", str(s, "name"), "latitude", s.get("lat").getAsString(), "longitude",
				s.get("lon").getAsString(), "distance", "" + Math.round(dist(s, lat, lon)));
	}

	// ---- trips ----

	static Map<String, Map<String, Object>> tripsOf(StubServer.Request r) {
		String key = ServiceEndpoints.owner(r);
		Map<String, Map<String, Object>> m = trips.get(key);
		if (m == null) {
			m = new ConcurrentHashMap<String, Map<String, Object>>();
			trips.put(key, m);
		}
		return m;
	}

	/** Saves tripName, tripTime and tripJson {"days":[{"day","list":[{"id","name","list":[spots]}]}]}. */
	static Map<String, Object> saveTrip(StubServer.Request r) {
		// Saving (like deleting) needs a logged-in account: 406 asks the app to log in.
		if (UserEndpoints.current(r) == null) {
			return status(406);
		}
		JsonObject json;
		try {
			json = JsonParser.parseString(r.get("tripJson", "")).getAsJsonObject();
		} catch (Exception e) {
			return status(901);
		}
		// tripTime is the start as yyyyMMddHHmmss.
		long time;
		try {
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
			f.setTimeZone(WeatherEndpoints.now().getTimeZone());
			time = f.parse(r.get("tripTime", "")).getTime();
		} catch (Exception e) {
			time = System.currentTimeMillis();
		}
		Map<String, Map<String, Object>> mine = tripsOf(r);
		String id = r.get("tripId", "");
		if (id.length() == 0 || !mine.containsKey(id)) {
			id = "" + ids.incrementAndGet();
		}
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("id", id);
		t.put("name", r.get("tripName", ""));
		t.put("time", time);
		t.put("days", json.has("days") ? json.getAsJsonArray("days") : new JsonArray());
		mine.put(id, t);
		return ok("id", id);
	}

	static Map<String, Object> allTrips(StubServer.Request r) {
		List<Object> datas = new ArrayList<Object>();
		long now = System.currentTimeMillis();
		for (Map<String, Object> t : tripsOf(r).values()) {
			long start = (Long) t.get("time");
			int days = ((JsonArray) t.get("days")).size();
			long end = start + Math.max(1, days) * 86400000L;
			datas.add(map("id", t.get("id"), "name", t.get("name"), "start",
					WeatherEndpoints.fmt("yyyyMMddHHmmss", start), "days", "" + days, "img",
					CommonEndpoints.url("img/scenic.png"), "status", now < start ? "1" : now < end ? "2" : "3"));
		}
		return ok("datas", datas);
	}

	/** The trip's days with each city's and spot's forecast for that day (when within the forecast). */
	static List<Object> tripDays(Map<String, Object> t) {
		long start = (Long) t.get("time");
		JsonArray days = (JsonArray) t.get("days");
		List<Object> out = new ArrayList<Object>();
		Calendar today = WeatherEndpoints.now();
		for (int i = 0; i < days.size(); i++) {
			JsonObject day = days.get(i).getAsJsonObject();
			long when = start + i * 86400000L;
			Calendar c = WeatherEndpoints.now();
			c.setTimeInMillis(when);
			int offset = (int) Math.round((dayStart(c) - dayStart(today)) / 86400000.0);
			List<Object> places = new ArrayList<Object>();
			if (day.has("list")) {
				for (JsonElement pe : day.getAsJsonArray("list")) {
					JsonObject place = pe.getAsJsonObject();
					Map<String, Object> pm = placeForecast(place, offset);
					List<Object> spots = new ArrayList<Object>();
					if (place.has("list")) {
						for (JsonElement se : place.getAsJsonArray("list")) {
							Map<String, Object> sm = placeForecast(se.getAsJsonObject(), offset);
							sm.put("type", str(se.getAsJsonObject(), "type"));
							spots.add(sm);
						}
					}
					pm.put("list", spots);
					places.add(pm);
				}
			}
			out.add(map("day", str(day, "day").length() > 0 ? str(day, "day") : "" + (i + 1), "dayTime",
					WeatherEndpoints.fmt("yyyyMMddHHmmss", when), "edit", offset >= 0 ? "1" : "0", "list", places));
		}
		return out;
	}

	static long dayStart(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d.getTimeInMillis();
	}

	static Map<String, Object> placeForecast(JsonObject place, int offset) {
		String id = str(place, "id");
		JsonObject s = scenicById(id);
		JsonObject c = cityOf(id);
		Map<String, Object> m = map("id", id, "name", str(place, "name"));
		JsonObject pos = s != null ? s : c;
		if (pos != null) {
			m.put("latitude", pos.get("lat").getAsString());
			m.put("longitude", pos.get("lon").getAsString());
		}
		if (c != null && offset >= -1 && offset + 1 < c.getAsJsonArray("days").size()) {
			JsonObject d = c.getAsJsonArray("days").get(offset + 1).getAsJsonObject();
			int one = d.get("day").getAsInt();
			int two = d.get("night").getAsInt();
			m.put("high", "" + shift(s, d.get("high").getAsString()));
			m.put("low", "" + shift(s, d.get("low").getAsString()));
			m.put("oneCode", "" + one);
			m.put("twoCode", "" + two);
			m.put("oneCode_cn", WeatherEndpoints.codeName(one));
			m.put("twoCode_cn", WeatherEndpoints.codeName(two));
		}
		return m;
	}
}
