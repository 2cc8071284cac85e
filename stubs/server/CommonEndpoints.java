package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.status;
import static server.StubServer.str;

/**
 * Common endpoints of the stand-in replacement for the app's server (for this project's start
 * and tests): app version (common/isNewVersion), video component version (common/vedioNewVersion),
 * push device info (common/registerDevice_info), ads (common/queryAdDatas), activities
 * (common/queryEvent), the activity pages their links open (huodong/page) and the online
 * background packages (user/bjxf), their downloads (user/backgroundDownload) and the background
 * a user chose (user/xgbg). Answers come from data/app.json, data/ads.json,
 * data/events.json and data/backgrounds.json.
 */
public final class CommonEndpoints {

	/** The release the server offers (isNewVersion): latest version, versions below which the update is forced, the file's path; from data/app.json, or set by setRelease. */
	private static volatile String[] release;

	/** Background packages downloaded in this run (user/backgroundDownload): package id -> count. */
	public static final Map<String, Integer> backgroundDownloads = new ConcurrentHashMap<String, Integer>();

	/** Backgrounds chosen in this run (user/xgbg): token -> "prefix,name" folder. */
	public static final Map<String, String> userBackgrounds = new ConcurrentHashMap<String, String>();

	/** Push registrations of this run: deviceUnique -> the parameters sent. */
	public static final Map<String, Map<String, String>> pushDevices = new ConcurrentHashMap<String, Map<String, String>>();

	private CommonEndpoints() {
	}

	static void register(Map<String, StubServer.Handler> routes) {
		routes.put("common/isNewVersion", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return isNewVersion(r);
			}
		});
		routes.put("common/vedioNewVersion", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				JsonObject v = StubServer.data("app.json").getAsJsonObject().getAsJsonObject("video");
				return ok("vedioVersion", str(v, "version"), "url", url(str(v, "url")), "size", str(v, "size"));
			}
		});
		routes.put("common/registerDevice_info", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				String device = r.get("deviceUnique");
				if (device == null || device.length() == 0) {
					return status(501);
				}
				pushDevices.put(device, new ConcurrentHashMap<String, String>(r.params));
				return status(200);
			}
		});
		routes.put("common/queryAdDatas", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ads(r);
			}
		});
		routes.put("common/queryEvent", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return events();
			}
		});
		routes.put("user/bjxf", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return backgrounds();
			}
		});
		routes.put("user/backgroundDownload", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				String id = r.get("id", "");
				if (id.length() == 0) {
					return status(501);
				}
				backgroundDownloads.merge(id, 1, Integer::sum);
				return status(200);
			}
		});
		routes.put("user/xgbg", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				String token = r.get("token", "");
				String folder = r.get("userBg", "");
				if (token.length() == 0 || folder.length() == 0) {
					return status(501);
				}
				userBackgrounds.put(token, folder);
				return status(200);
			}
		});
		routes.put("huodong/page", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return page(r.get("id", ""));
			}
		});
	}

	/** A path of the data made absolute on this server; full URLs and "" stay as they are. */
	static String url(String path) {
		if (path.length() == 0 || path.startsWith("http")) {
			return path;
		}
		return StubServer.baseUrl() + path;
	}

	/** yyyyMMddHHmmss of today 00:00 plus days. */
	static String dayStamp(int days) {
		Calendar c = WeatherEndpoints.now();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return WeatherEndpoints.fmt("yyyyMMddHHmmss", c.getTimeInMillis());
	}

	/** Compares dotted version numbers ("3.1.1"); non-digits are ignored. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0;
			int q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		String d = s.replaceAll("[^0-9]", "");
		return d.length() == 0 ? 0 : Integer.parseInt(d);
	}

	/** Publishes a release for the rest of the run: the app's sent version (its version code) is compared with these. */
	public static void setRelease(String latestVersion, String forceBelow) {
		JsonObject app = StubServer.data("app.json").getAsJsonObject();
		release = new String[] { latestVersion, forceBelow, str(app, "updateUrl"), str(app, "explan") };
	}

	/** update "true" when the sent version is older than the latest; action "force" below forceBelow, else "unforce". */
	static Map<String, Object> isNewVersion(StubServer.Request r) {
		if (release == null) {
			JsonObject app = StubServer.data("app.json").getAsJsonObject();
			release = new String[] { str(app, "latestVersion"), str(app, "forceBelow"), str(app, "updateUrl"),
					str(app, "explan") };
		}
		String[] rel = release;
		String version = r.get("version", "0");
		if (compareVersions(version, rel[0]) >= 0) {
			return ok("update", "false", "url", "", "action", "", "explan", "");
		}
		String action = compareVersions(version, rel[1]) < 0 ? "force" : "unforce";
		return ok("update", "true", "url", url(rel[2]), "action", action, "explan", rel[3]);
	}

	/** Ad groups; an ad limited to cities is given only to a request for one of them. */
	static Map<String, Object> ads(StubServer.Request r) {
		String cityId = r.get("cityid", "");
		List<Object> groups = new ArrayList<Object>();
		for (JsonElement g : StubServer.data("ads.json").getAsJsonObject().getAsJsonArray("groups")) {
			JsonObject group = g.getAsJsonObject();
			List<Object> datas = new ArrayList<Object>();
			for (JsonElement e : group.getAsJsonArray("datas")) {
				JsonObject ad = e.getAsJsonObject();
				boolean forCity = ad.getAsJsonArray("cityIds").size() == 0;
				for (JsonElement id : ad.getAsJsonArray("cityIds")) {
					forCity |= id.getAsString().equals(cityId);
				}
				if (!forCity) {
					continue;
				}
				StringBuilder img = new StringBuilder();
				for (String part : str(ad, "imgUrl").split(",")) {
					img.append(img.length() > 0 ? "," : "").append(url(part));
				}
				datas.add(map("adTypeId", str(group, "adTypeId"), "name", str(ad, "name"), "imgUrl", img.toString(),
						"directUrlTo", url(str(ad, "directUrlTo")), "color", str(ad, "color"), "startTime",
						dayStamp(ad.get("startDays").getAsInt()), "endTime", dayStamp(ad.get("endDays").getAsInt()),
						"displayTime", str(ad, "displayTime"), "linkShowTime", str(ad, "linkShowTime"), "areaType",
						ad.getAsJsonArray("cityIds").size() == 0 ? "0" : "1", "cityId", cityId));
			}
			groups.add(map("adTypeId", str(group, "adTypeId"), "datas", datas));
		}
		return ok("adModel", groups);
	}

	/** Activities that have not ended. */
	static Map<String, Object> events() {
		List<Object> datas = new ArrayList<Object>();
		for (JsonElement e : StubServer.data("events.json").getAsJsonObject().getAsJsonArray("events")) {
			JsonObject ev = e.getAsJsonObject();
			if (ev.get("endDays").getAsInt() < 0) {
				continue;
			}
			datas.add(map("title", str(ev, "title"), "start", dayStamp(ev.get("startDays").getAsInt()), "end",
					dayStamp(ev.get("endDays").getAsInt()), "direct", url("huodong/page?id=" + str(ev, "id")), "img",
					url(str(ev, "img")), "love", str(ev, "love"), "comment", str(ev, "comment"), "doClose",
					str(ev, "doClose")));
		}
		if (datas.isEmpty()) {
			return status(901);
		}
		return ok("datas", datas);
	}

	/** Online background packages (user/bjxf), each with its zip, cover and previews. */
	static Map<String, Object> backgrounds() {
		List<Object> datas = new ArrayList<Object>();
		for (JsonElement e : StubServer.data("backgrounds.json").getAsJsonObject().getAsJsonArray("packages")) {
			JsonObject p = e.getAsJsonObject();
			List<Object> previews = new ArrayList<Object>();
			for (JsonElement img : p.getAsJsonArray("previews")) {
				previews.add(url(img.getAsString()));
			}
			File zip = new File(StubServer.dataDir(), str(p, "zip"));
			datas.add(map("id", str(p, "id"), "title", str(p, "title"), "theme", str(p, "theme"), "themeId",
					str(p, "themeId"), "url", url(str(p, "zip")), "image", url(str(p, "cover")), "smallAll", previews,
					"length", "" + zip.length(), "total", str(p, "count"), "sum", str(p, "count"), "type", "1",
					"dollar", str(p, "price"), "totalXs", ""));
		}
		return ok("newest", map("datas", datas));
	}

	/** The small HTML page of one activity. */
	static String page(String id) {
		for (JsonElement e : StubServer.data("events.json").getAsJsonObject().getAsJsonArray("events")) {
			JsonObject ev = e.getAsJsonObject();
			if (str(ev, "id").equals(id)) {
				return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(ev, "title")
						+ "</title></head><body><h3>" + str(ev, "title") + "</h3><p>" + str(ev, "page")
						+ "</p></body></html>";
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>活动不存在</p></body></html>";
	}
}
