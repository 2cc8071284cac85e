/*
 * register puts one handler per path into the given route map, and each handler reads its
 * parameters from StubServer.Request and answers with a map built by ok, status or map. The
 * handlers share static maps: the device token keys devices and sessions, the account's user
 * string keys accounts, and a random ticket keys codes. A code flow takes two calls: a sending
 * handler stores a Code under a new ticket and answers that ticket, and a later handler passes the
 * ticket, phone and code to checkCode, which removes a matching ticket, so each ticket passes at
 * most once. login ties the request's token to the account, and userAnswer then builds the user
 * record from that session, or a guest record when the token has none.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.status;

/**
 * Device and account endpoints of the stand-in replacement for the app's server (for this
 * project's start and tests): device registration (common/registerDevice, which answers the user
 * record of the device), the user's city (user/userUpCity), synced cities (user/syncUserData),
 * verification codes, registration, the logins, logout, name/avatar/password/phone changes,
 * feedback and the user's system messages (user/...).
 *
 * Accounts, sessions (device token -> account), codes and messages live in memory for the run.
 * No SMS is sent: a verification code is printed on System.out; the answer carries only the
 * ticket ("info"/"testinfo") that the app sends back with the code. Status codes follow the app's
 * MyToast table (401 account exists, 403 no such account, 404 wrong user or password, 406 not logged in, 407 name
 * taken, 701 code expired, 702 wrong code, 704 phone bound to another user).
 */
public final class UserEndpoints {

	static final String NO_VIP = "22221212000000";
	/** What a VIP account may use: live data at the location and the station, the monthly report and its details. */
	static final String VIP_FEATURES = "[\"F01\",\"F02\",\"F18\",\"F19\"]";

	/** One account: the userColumns fields the app stores. */
	static final class Account {
		String user;
		String name;
		String password = "";
		String phone = "no";
		String email = "";
		String headType = "1";
		String head = "1";
		String type = "2";
		String vip = "2";
		/** VIP end (yyyyMMddHHmmss); the app reads "22221212000000" as no VIP. */
		String vipEnd = NO_VIP;
		final Map<String, String> bound = new ConcurrentHashMap<String, String>();
		final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	}

	/** A verification code sent to a phone, found by its ticket. */
	static final class Code {
		String phone;
		String code;
		long expires;
	}

	static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	static final Map<String, Code> codes = new ConcurrentHashMap<String, Code>();
	/** The password reset mails the server would have sent (address -> text), kept for the run. */
	public static final Map<String, String> mails = new ConcurrentHashMap<String, String>();
	static final Map<String, List<String>> syncedCities = new ConcurrentHashMap<String, List<String>>();
	static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	static final Random random = new Random();

	private UserEndpoints() {
	}

	interface H extends StubServer.Handler {
	}

	static void register(Map<String, StubServer.Handler> routes) {
		routes.put("common/registerDevice", new H() {
			public Object handle(StubServer.Request r) {
				String device = r.get("deviceUnique");
				if (device == null || device.length() == 0) {
					return status(501);
				}
				devices.put(device, new LinkedHashMap<String, String>(r.params));
				return userAnswer(device);
			}
		});
		routes.put("user/userUpCity", new H() {
			public Object handle(StubServer.Request r) {
				String token = r.get("token", "");
				Map<String, String> device = devices.get(token);
				if (device == null) {
					return status(502);
				}
				device.put("cityid", r.get("cityid", ""));
				Account a = current(r);
				return ok("type", a != null && "1".equals(a.vip) ? "1" : "2");
			}
		});
		routes.put("user/syncUserData", new H() {
			public Object handle(StubServer.Request r) {
				String key = r.get("token", "") + "/" + r.get("type", "");
				List<String> list = new ArrayList<String>();
				for (String v : r.get("value", "").split(",")) {
					if (v.length() > 0) {
						list.add(v);
					}
				}
				syncedCities.put(key, list);
				return status(200);
			}
		});
		routes.put("user/verificationForReg", new H() {
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone", "");
				if (byPhone(phone) != null) {
					return status(401);
				}
				return ok("info", sendCode(phone));
			}
		});
		routes.put("user/verificationForLogin", new H() {
			public Object handle(StubServer.Request r) {
				return ok("info", sendCode(r.get("phone", "")));
			}
		});
		routes.put("user/verificationNew", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				String phone = r.get("phone", a != null ? a.phone : "");
				return ok("info", sendCode(phone));
			}
		});
		routes.put("user/registerByPhone", new H() {
			public Object handle(StubServer.Request r) {
				String phone = r.get("user", "");
				int check = checkCode(r.get("testinfo"), phone, r.get("code"));
				if (check != 200) {
					return status(check);
				}
				if (byPhone(phone) != null) {
					return status(401);
				}
				Account a = create(phone);
				a.phone = phone;
				// A fresh ticket and code for the automatic login that follows.
				Code c = newCode(phone);
				String ticket = "T" + Long.toString(Math.abs(random.nextLong()), 36);
				codes.put(ticket, c);
				return ok("code", c.code, "info", ticket);
			}
		});
		routes.put("user/registerByPassword", new H() {
			public Object handle(StubServer.Request r) {
				String user = r.get("user", "");
				if (user.length() == 0 || accounts.containsKey(user) || byPhone(user) != null) {
					return map("status", 401, "info", "", "error", "注册账号已经存在");
				}
				Account a = create(user);
				a.password = r.get("password", "");
				if (user.contains("@")) {
					a.email = user;
				}
				return ok("info", "注册成功", "error", "");
			}
		});
		routes.put("user/loginByPassword", new H() {
			public Object handle(StubServer.Request r) {
				Account a = accounts.get(r.get("user", ""));
				if (a == null) {
					a = byPhone(r.get("user", ""));
				}
				if (a == null) {
					return status(403);
				}
				if (a.password.length() == 0 || !a.password.equals(r.get("password"))) {
					return status(404);
				}
				return login(r, a);
			}
		});
		routes.put("user/loginByCode", new H() {
			public Object handle(StubServer.Request r) {
				String phone = r.get("user", "");
				int check = checkCode(r.get("testinfo"), phone, r.get("code"));
				if (check != 200) {
					return status(check);
				}
				Account a = byPhone(phone);
				if (a == null) {
					a = create(phone);
					a.phone = phone;
				}
				return login(r, a);
			}
		});
		routes.put("user/login", new H() {
			public Object handle(StubServer.Request r) {
				// Third-party login: the platform token is the account key.
				String user = r.get("user", "");
				if (user.length() == 0) {
					return status(404);
				}
				Account a = accounts.get(user);
				if (a == null) {
					a = create(user);
					a.type = r.get("loginType", "3");
					a.name = r.get("name", a.name);
					a.headType = "2";
					a.head = r.get("head", "");
				}
				return login(r, a);
			}
		});
		routes.put("user/logout", new H() {
			public Object handle(StubServer.Request r) {
				sessions.remove(r.get("token", ""));
				return status(200);
			}
		});
		routes.put("user/editName", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				String name = r.get("name", "");
				for (Account other : accounts.values()) {
					if (other != a && name.equals(other.name)) {
						return status(407);
					}
				}
				a.name = name;
				return status(200);
			}
		});
		routes.put("user/addHead", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				a.headType = r.get("type", "1");
				a.head = "2".equals(a.headType) ? "img/head_" + a.user + ".png" : r.get("head", "1");
				return status(200);
			}
		});
		routes.put("user/reset", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				if (!a.password.equals(r.get("old", ""))) {
					return status(405);
				}
				a.password = r.get("news", "");
				return status(200);
			}
		});
		routes.put("user/setNewPassword", new H() {
			public Object handle(StubServer.Request r) {
				Account a = accounts.get(r.get("user", ""));
				if (a == null) {
					a = byPhone(r.get("user", ""));
				}
				if (a == null) {
					return status(404);
				}
				int check = checkCode(r.get("info"), a.phone, r.get("code"));
				if (check != 200) {
					return status(check);
				}
				a.password = r.get("password", "");
				return status(200);
			}
		});
		routes.put("user/forget", new H() {
			public Object handle(StubServer.Request r) {
				String user = r.get("user", "");
				Account a = byPhone(user);
				if (a == null) {
					a = accounts.get(user);
				}
				if (a == null) {
					return status(403);
				}
				if (user.contains("@")) {
					mails.put(user, "找回密码：账号 " + a.user + " 请求重置密码");
					System.out.println("[stub-server] password reset mail for " + user + " (not sent): " + mails.get(user));
					return ok("testinfo", "");
				}
				return ok("testinfo", sendCode(user));
			}
		});
		routes.put("user/forgetTest", new H() {
			public Object handle(StubServer.Request r) {
				String user = r.get("user", "");
				Account a = byPhone(user);
				if (a == null) {
					return status(404);
				}
				int check = checkCode(r.get("info"), user, r.get("code"));
				if (check != 200) {
					return status(check);
				}
				a.password = r.get("password", "");
				return status(200);
			}
		});
		routes.put("user/testPhone", new H() {
			public Object handle(StubServer.Request r) {
				String phone = r.get("phone", "");
				Account owner = byPhone(phone);
				if (owner != null && owner != current(r)) {
					return status(704);
				}
				return ok("testinfo", sendCode(phone));
			}
		});
		routes.put("user/testPhoneDo", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				String phone = r.get("phone", "");
				int check = checkCode(r.get("info"), phone, r.get("code"));
				if (check != 200) {
					return status(check);
				}
				a.phone = phone;
				return ok("phonevalid", "2", "phone", phone);
			}
		});
		routes.put("user/autobd", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				String type = r.get("type", "");
				if (r.get("user", "").contains("@")) {
					a.email = r.get("user", "");
				}
				a.bound.put(type, r.get("user", ""));
				return status(200);
			}
		});
		routes.put("user/autobdreset", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				a.bound.remove(r.get("type", ""));
				if ("1".equals(r.get("type", ""))) {
					a.phone = "no";
				}
				return status(200);
			}
		});
		routes.put("user/suggest", new H() {
			public Object handle(StubServer.Request r) {
				synchronized (feedback) {
					feedback.add(new LinkedHashMap<String, String>(r.params));
				}
				Account a = current(r);
				if (a != null) {
					addMessage(a, "意见反馈", "感谢您的反馈，我们已经收到。");
				}
				return status(200);
			}
		});
		routes.put("user/querySysInfoData", new H() {
			public Object handle(StubServer.Request r) {
				Account a = current(r);
				if (a == null) {
					return status(406);
				}
				synchronized (a.messages) {
					if (a.messages.isEmpty()) {
						return status(901);
					}
					return ok("data", new ArrayList<Object>(a.messages));
				}
			}
		});
	}

	// ---- helpers ----

	/** The code last sent to a phone (what the SMS would have carried), or null. */
	public static String codeFor(String phone) {
		Code last = null;
		for (Code c : codes.values()) {
			if (c.phone.equals(phone) && (last == null || c.expires > last.expires)) {
				last = c;
			}
		}
		return last == null ? null : last.code;
	}

	static Account current(StubServer.Request r) {
		String user = sessions.get(r.get("token", ""));
		return user == null ? null : accounts.get(user);
	}

	static Account byPhone(String phone) {
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	static Account create(String user) {
		Account a = new Account();
		a.user = user;
		a.name = "用户" + (user.length() > 4 ? user.substring(user.length() - 4) : user);
		accounts.put(user, a);
		addMessage(a, "欢迎", "欢迎使用，您的账号已创建。");
		return a;
	}

	static void addMessage(Account a, String title, String text) {
		String now = WeatherEndpoints.fmt("yyyyMMddHHmmss", System.currentTimeMillis());
		synchronized (a.messages) {
			a.messages.add(0, map("title", title, "data", text, "publish", now, "create", now, "invalid", "",
					"push", "0", "state", "0"));
		}
	}

	static Code newCode(String phone) {
		Code c = new Code();
		c.phone = phone;
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
		return c;
	}

	/** Makes a code for the phone, prints it (no SMS) and returns its ticket. */
	static String sendCode(String phone) {
		Code c = newCode(phone);
		String ticket = "T" + Long.toString(Math.abs(random.nextLong()), 36);
		codes.put(ticket, c);
		System.out.println("[stub-server] verification code for " + phone + ": " + c.code);
		return ticket;
	}

	/** 200 when the ticket's code matches; 701 expired, 702 wrong or unknown. A used code is spent. */
	static int checkCode(String ticket, String phone, String code) {
		Code c = ticket == null ? null : codes.get(ticket);
		if (c == null || code == null || !c.code.equals(code) || (phone != null && !c.phone.equals(phone))) {
			return 702;
		}
		codes.remove(ticket);
		return c.expires < System.currentTimeMillis() ? 701 : 200;
	}

	/** The platform token bound under a bind type (3 Weibo, 4 QQ), "no" when unbound. */
	static String bound(Account a, String type) {
		String token = a.bound.get(type);
		return token == null || token.length() == 0 ? "no" : token;
	}

	static Map<String, Object> login(StubServer.Request r, Account a) {
		String token = r.get("token", "");
		sessions.put(token, a.user);
		return userAnswer(token);
	}

	/** The background the device chose last (user/xgbg), else "no". */
	static String background(String token) {
		String folder = CommonEndpoints.userBackgrounds.get(token);
		return folder == null ? "no" : folder;
	}

	/** The user record of a device: its logged-in account, else a guest record (loggedIn "2"). */
	static Map<String, Object> userAnswer(String token) {
		String user = sessions.get(token);
		Account a = user == null ? null : accounts.get(user);
		if (a == null) {
			return ok("user", token, "name", "", "loggedIn", "2", "headType", "1", "head", "1", "vipStart", "",
					"vipEnd", NO_VIP, "homeLocation", "", "operator", "", "productId", "", "productCode", "", "productName",
					"", "phone", "no", "phonevalid", "1", "email", "", "qq", "no", "sina", "no", "integral", "0", "money",
					"0", "functionList", "[]", "msg", "{}", "userBg", background(token), "userBuyBg", "", "type", "1", "password", "0",
					"emailvalid", "1");
		}
		return ok("user", a.user, "name", a.name, "loggedIn", "1", "headType", a.headType, "head",
				a.head.startsWith("img/") ? StubServer.baseUrl() + a.head : a.head, "vipStart", "", "vipEnd", a.vipEnd,
				"homeLocation", "", "operator", "", "productId", "", "productCode", "", "productName", "", "phone",
				a.phone, "phonevalid", "no".equals(a.phone) ? "1" : "2", "email", a.email, "qq",
				bound(a, "4"), "sina", bound(a, "3"), "integral", "0",
				"money", "0", "functionList", "1".equals(a.vip) ? VIP_FEATURES : "[]", "msg", "{}", "userBg", background(token), "userBuyBg", "",
				"type", a.type,
				"password", a.password.length() > 0 ? "1" : "0", "emailvalid", a.email.length() > 0 ? "2" : "1");
	}
}
