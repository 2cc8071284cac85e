/*
 * Serves the insurance, payment and VIP-product routes that register adds to the route map,
 * keeping policies and orders in memory per request owner (ServiceEndpoints.owner), with policy,
 * person and order ids all drawn from one counter whose first value is 70001. insertPolicy parses
 * the persons JSON, creates or refills a policy, and records a new order through newOrder, whose
 * payment fields come from payData. policyPay/payStatus, pay/renewVipStatus and
 * policy/claimApplication then look that order or policy up, and they mark it paid, renew VIP or
 * accept a claim only when the stored "paid" flag or payStatus already says paid. listByStatus
 * sorts each policy as current, history or claimable from its end date, cancel state and pay
 * state. New orders go to the front of each owner's list, and that list is read and changed only
 * while locked.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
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
 * Insurance and payment endpoints of the stand-in replacement for the app's server (for this
 * project's start and tests): travel weather insurance (policy/..., coupon/findCouponByPhone,
 * policyPay/payStatus), pay channels and orders (pay/queryOperatorCode, pay/buildPayUrl,
 * pay/renewVipStatus, pay/queryUserBill) and the VIP products (product/queryProduct,
 * product/queryProductInfo).
 *
 * Prices, coupons, channels and products come from data/insurance.json; destinations are the
 * scenic spots of data/scenics.json. Policies and orders are kept in memory for the run per
 * account. Every order stays unpaid: the billing stand-ins never pay, so policyPay/payStatus and
 * renewVipStatus find no paid order in the server's record (only test code marks one paid), and
 * claims are refused.
 */
final class InsuranceEndpoints {

	static final Map<String, Map<String, Map<String, Object>>> policies = new ConcurrentHashMap<String, Map<String, Map<String, Object>>>();
	static final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	static final AtomicInteger ids = new AtomicInteger(70000);

	private InsuranceEndpoints() {
	}

	static JsonObject data() {
		return StubServer.data("insurance.json").getAsJsonObject();
	}

	static void register(Map<String, StubServer.Handler> routes) {
		routes.put("policy/queryPremium", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return ok("price", "" + data().get("premium").getAsInt());
			}
		});
		routes.put("policy/queryScenicList", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return scenicList();
			}
		});
		routes.put("policy/queryPolicyHolder", new StubServer.Handler() {
			@SuppressWarnings("unchecked")
			public Object handle(StubServer.Request r) {
				if (UserEndpoints.current(r) == null) {
					return status(406);
				}
				List<Object> holders = new ArrayList<Object>();
				for (Map<String, Object> p : policiesOf(r).values()) {
					for (Map<String, Object> person : (List<Map<String, Object>>) p.get("persons")) {
						if ("1".equals(person.get("isPolicyHolder")) && holders.isEmpty()) {
							holders.add(map("name", person.get("name"), "code", person.get("code"), "phone", person.get("phone")));
						}
					}
				}
				return ok("persons", holders);
			}
		});
		routes.put("coupon/findCouponByPhone", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return coupons(r);
			}
		});
		routes.put("policy/insertPolicyAttachCoupon", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return insertPolicy(r, null);
			}
		});
		routes.put("policy/twoPayment", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> p = policiesOf(r).get(r.get("policyId", ""));
				if (p == null) {
					return status(901);
				}
				return insertPolicy(r, p);
			}
		});
		routes.put("policy/queryPolicyListByStatus", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return listByStatus(r);
			}
		});
		routes.put("policy/queryPolicyListByPolicyId", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return policyDetail(policiesOf(r).get(r.get("policyId", "")));
			}
		});
		routes.put("policy/cancelOrConfirmPolicy", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> p = policiesOf(r).get(r.get("policyid", ""));
				if (p == null) {
					return status(901);
				}
				p.put("policyStatus", "7");
				p.put("cancelTime", policyTime());
				return status(200);
			}
		});
		routes.put("policy/delayPolicy", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> p = policiesOf(r).get(r.get("policyId", r.get("policyid", "")));
				if (p == null) {
					return status(901);
				}
				if ("1".equals(p.get("delayFlag"))) {
					return status(1101);
				}
				p.put("delayFlag", "1");
				p.put("travelBeginDate", addDays((String) p.get("travelBeginDate"), 1));
				p.put("travelEndDate", addDays((String) p.get("travelEndDate"), 1));
				return status(200);
			}
		});
		routes.put("policy/delPolicy", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				return policiesOf(r).remove(r.get("policyid", "")) == null ? status(901) : status(200);
			}
		});
		routes.put("policy/claimApplication", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				Map<String, Object> p = policiesOf(r).get(r.get("policyid", ""));
				// Only a paid policy can be claimed, and orders stay unpaid here.
				if (p == null || !paid(p)) {
					return status(904);
				}
				return status(200);
			}
		});
		routes.put("policyPay/payStatus", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				// The app reports its payment screen's result (payStatus 1 paid, 0 failed); the server
				// believes only its own order record, which the billing side marks paid. The billing
				// stand-ins never do, so orders stay unpaid (only test code marks one paid).
				Map<String, Object> order = findOrder(r, r.get("orderId", r.get("comboorderId", "")));
				if (order == null) {
					return status(901);
				}
				Map<String, Object> p = policiesOf(r).get("" + order.get("policyId"));
				boolean reportedPaid = "1".equals(r.get("payStatus", "")) && "1".equals(order.get("paid"));
				if (p != null) {
					p.put("payStatus", reportedPaid ? "2" : "8");
					p.put("payTime", reportedPaid ? policyTime() : "");
				}
				return status(200);
			}
		});
		routes.put("pay/queryOperatorCode", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> datas = new ArrayList<Object>();
				for (JsonElement e : data().getAsJsonArray("payChannels")) {
					JsonObject c = e.getAsJsonObject();
					datas.add(map("codetype1", str(c, "codetype1"), "codeid", str(c, "codeid"), "datainfo",
							map("key", str(c, "key"), "pid", str(c, "pid"))));
				}
				return ok("data", map("datas", datas));
			}
		});
		routes.put("pay/buildPayUrl", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				String product = r.get("productid", r.get("serviceId", ""));
				Map<String, Object> order = newOrder(r, "VIP " + product, r.get("type", ""),
						priceOf(product, r.get("position", "1")));
				return ok("data", payData(order));
			}
		});
		routes.put("pay/renewVipStatus", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				// The app asks for this after its pay screen answered paid; the server renews only an
				// order its own record holds paid (the billing stand-ins never pay; only test code does).
				Map<String, Object> order = findOrder(r, r.get("comboorderId", ""));
				UserEndpoints.Account a = UserEndpoints.current(r);
				if (order == null || a == null || !"1".equals(order.get("paid"))) {
					return status(901);
				}
				a.vip = "1";
				int months = 1;
				for (JsonElement e : data().getAsJsonArray("vipProducts")) {
					if (("VIP " + str(e.getAsJsonObject(), "id")).equals(order.get("title"))) {
						months = Integer.parseInt(str(e.getAsJsonObject(), "service"));
					}
				}
				java.util.Calendar end = java.util.Calendar.getInstance(WeatherEndpoints.ZONE);
				end.add(java.util.Calendar.MONTH, months);
				java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
				f.setTimeZone(WeatherEndpoints.ZONE);
				a.vipEnd = f.format(end.getTime());
				return status(200);
			}
		});
		routes.put("pay/queryUserBill", new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> data = new ArrayList<Object>();
				List<Map<String, Object>> mine = orders.get(ServiceEndpoints.owner(r));
				if (mine != null) {
					synchronized (mine) {
						for (Map<String, Object> o : mine) {
							data.add(map("title", o.get("title"), "data", "金额" + o.get("price") + "元，未支付", "publish",
									o.get("time"), "create", o.get("time"), "invalid", "", "push", "0", "state", "0"));
						}
					}
				}
				return data.isEmpty() ? status(901) : ok("data", data);
			}
		});
		StubServer.Handler products = new StubServer.Handler() {
			public Object handle(StubServer.Request r) {
				List<Object> datas = new ArrayList<Object>();
				for (JsonElement e : data().getAsJsonArray("vipProducts")) {
					JsonObject p = e.getAsJsonObject();
					if (r.get("productid", "").length() > 0 && !str(p, "id").equals(r.get("productid"))) {
						continue;
					}
					datas.add(map("id", str(p, "id"), "proid", str(p, "id"), "name", str(p, "name"), "service",
							str(p, "service"), "price", str(p, "price"), "sfprice", str(p, "price"), "unit", str(p, "unit"),
							"rate", str(p, "rate"), "desc", str(p, "desc"), "flag", str(p, "flag"), "vipEndTime", str(p, "id"),
							"deduction", "0"));
				}
				return ok("data", map("datas", datas));
			}
		};
		routes.put("product/queryProduct", products);
		routes.put("product/queryProductInfo", products);
	}

	// ---- helpers ----

	static String now() {
		return WeatherEndpoints.fmt("yyyyMMddHHmmss", System.currentTimeMillis());
	}

	/** A date as the app sends it (yyyy-MM-dd, or yyyyMMdd...) moved by whole days, in the same form. */
	/** Policy times as the app reads them. */
	static String policyTime() {
		return WeatherEndpoints.fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	static String addDays(String yyyyMMdd, int days) {
		try {
			String pattern = yyyyMMdd.length() > 4 && yyyyMMdd.charAt(4) == '-' ? "yyyy-MM-dd" : "yyyyMMdd";
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
			f.setTimeZone(WeatherEndpoints.ZONE);
			int n = pattern.length();
			return f.format(new java.util.Date(f.parse(yyyyMMdd.substring(0, n)).getTime() + days * 86400000L))
					+ yyyyMMdd.substring(n);
		} catch (Exception e) {
			return yyyyMMdd;
		}
	}

	static boolean paid(Map<String, Object> p) {
		return "2".equals(p.get("payStatus")) || "9".equals(p.get("payStatus"));
	}

	static Map<String, Map<String, Object>> policiesOf(StubServer.Request r) {
		String key = ServiceEndpoints.owner(r);
		Map<String, Map<String, Object>> m = policies.get(key);
		if (m == null) {
			m = new ConcurrentHashMap<String, Map<String, Object>>();
			policies.put(key, m);
		}
		return m;
	}

	/**
	 * An order's amount as the app shows it: a VIP product's price less its discount (price × rate),
	 * the family service's price a month times the months chosen.
	 */
	static String priceOf(String productId, String months) {
		java.text.DecimalFormat f = new java.text.DecimalFormat("0.00");
		JsonObject family = data().getAsJsonObject("familyProduct");
		if (str(family, "id").equals(productId)) {
			return f.format(Double.parseDouble(str(family, "price")) * Integer.parseInt(months));
		}
		for (JsonElement e : data().getAsJsonArray("vipProducts")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "id").equals(productId)) {
				return f.format(Double.parseDouble(str(p, "price")) * Double.parseDouble(str(p, "rate")));
			}
		}
		return "0";
	}

	static Map<String, Object> scenicList() {
		JsonObject product = data().getAsJsonObject("product");
		List<Object> list = new ArrayList<Object>();
		for (JsonObject s : TravelEndpoints.scenics()) {
			JsonObject c = WeatherEndpoints.cityById(str(s, "cityId"));
			Map<String, Object> m = map("id", str(s, "id"), "name", str(s, "name"), "image",
					CommonEndpoints.url(str(s, "img")), "cityId", str(c, "id"), "cityName", str(c, "name"), "countyId",
					str(c, "id"), "countyName", str(c, "name"), "provinceId", str(c, "provinceCode"), "provinceName",
					str(c, "province"), "scenicCity", str(c, "name"), "scenicParent", str(c, "id"), "update", "true",
					"cityCode", str(c, "id"), "areaCode", str(c, "id"), "latitude", s.get("lat").getAsString(),
					"longitude", s.get("lon").getAsString());
			for (Map.Entry<String, JsonElement> e : product.entrySet()) {
				m.put(e.getKey(), e.getValue().getAsString());
			}
			list.add(m);
		}
		return ok("scenics", list);
	}

	/** The coupons of the logged-in user's phone: the data's new-user coupons, minus those used. */
	static Map<String, Object> coupons(StubServer.Request r) {
		UserEndpoints.Account a = UserEndpoints.current(r);
		if (a == null) {
			return status(406);
		}
		List<Object> list = new ArrayList<Object>();
		int i = 0;
		for (JsonElement e : data().getAsJsonArray("coupons")) {
			JsonObject c = e.getAsJsonObject();
			String id = "C" + a.user + "-" + (i++);
			boolean used = false;
			for (Map<String, Object> p : policiesOf(r).values()) {
				used |= ("," + p.get("couponIds") + ",").contains("," + id + ",");
			}
			list.add(map("id", id, "couponName", str(c, "couponName"), "couponCode", id, "price",
					c.get("price").getAsString(), "status", used ? "1" : "2", "phone", a.phone, "userId", a.user,
					"createTime", now(), "effectiveStartTime", CommonEndpoints.dayStamp(0), "effectiveEndTime",
					CommonEndpoints.dayStamp(c.get("validDays").getAsInt())));
		}
		return ok("coupons", list);
	}

	/** A new policy (or a new payment try for p): an unpaid order whose pay data is answered. */
	static Map<String, Object> insertPolicy(StubServer.Request r, Map<String, Object> p) {
		if (UserEndpoints.current(r) == null) {
			return status(406);
		}
		List<Map<String, Object>> persons = new ArrayList<Map<String, Object>>();
		try {
			JsonArray array = JsonParser.parseString(r.get("persons", "[]")).getAsJsonArray();
			for (JsonElement e : array) {
				JsonObject o = e.getAsJsonObject();
				persons.add(map("personId", "" + ids.incrementAndGet(), "name", str(o, "name"), "code", str(o, "code"),
						"phone", str(o, "phone"), "isPolicyHolder", str(o, "isPolicyHolder"), "isClaim", "0", "bankCode",
						"", "openBank", "", "claimTime", ""));
			}
		} catch (Exception e) {
			return status(903);
		}
		if (persons.isEmpty()) {
			return status(903);
		}
		if (p == null) {
			p = new LinkedHashMap<String, Object>();
			String id = "" + ids.incrementAndGet();
			p.put("policyId", id);
			p.put("policyCode", "TQBX" + id);
			p.put("createTime", policyTime());
			p.put("insuredDate", policyTime());
			p.put("policyStatus", "1");
			// the app's pay states: 1 unpaid, 2/9 paid (being underwritten), 8/10 payment failed
			p.put("payStatus", "1");
			p.put("delayFlag", "0");
			p.put("isLp", "0");
			policiesOf(r).put(id, p);
		}
		JsonObject s = TravelEndpoints.scenicById(r.get("destinationid", ""));
		JsonObject c = s != null ? WeatherEndpoints.cityById(str(s, "cityId")) : WeatherEndpoints.cityById(r.get("cityid", ""));
		p.put("destinationId", r.get("destinationid", ""));
		p.put("destinationName", s != null ? str(s, "name") : r.get("destinationName", ""));
		p.put("destinationImg", s != null ? CommonEndpoints.url(str(s, "img")) : r.get("destinationImg", ""));
		p.put("cityId", c != null ? str(c, "id") : r.get("cityid", ""));
		p.put("cityName", c != null ? str(c, "name") : r.get("cityName", ""));
		p.put("provinceName", c != null ? str(c, "province") : "");
		p.put("travelBeginDate", r.get("travelBeginDate", ""));
		p.put("travelEndDate", r.get("travelEndDate", ""));
		p.put("policyPrice", r.get("nowPrice", r.get("policyPrice", "0")));
		p.put("couponIds", r.get("couponIds", ""));
		p.put("payMethod", r.get("payMethod", ""));
		p.put("effectiveTime", r.get("travelBeginDate", ""));
		p.put("persons", persons);
		Map<String, Object> order = newOrder(r, "出行天气险 " + p.get("destinationName"), r.get("payMethod", ""),
				"" + (Integer.parseInt((String) p.get("policyPrice")) / 100.0));
		order.put("policyId", p.get("policyId"));
		Map<String, Object> pay = payData(order);
		Object url = "weixinpay".equals(order.get("method"))
				? StubServer.GSON.toJson(map("appid", pay.get("appid"), "partnerid", pay.get("partnerid"), "prepayid",
						pay.get("prepayid"), "package", pay.get("packagekz"), "noncestr", pay.get("noncestr"), "timestamp",
						pay.get("timestamp"), "sign", pay.get("sign")))
				: pay.get("url");
		return ok("url", url, "policyid", p.get("policyId"));
	}

	static Map<String, Object> newOrder(StubServer.Request r, String title, String method, String price) {
		Map<String, Object> o = map("comboorderId", "O" + ids.incrementAndGet(), "title", title, "method", method,
				"price", price, "time", now(), "paid", "0");
		String key = ServiceEndpoints.owner(r);
		List<Map<String, Object>> mine = orders.get(key);
		if (mine == null) {
			mine = new ArrayList<Map<String, Object>>();
			orders.put(key, mine);
		}
		synchronized (mine) {
			mine.add(0, o);
		}
		return o;
	}

	static Map<String, Object> findOrder(StubServer.Request r, String id) {
		List<Map<String, Object>> mine = orders.get(ServiceEndpoints.owner(r));
		if (mine != null) {
			synchronized (mine) {
				for (Map<String, Object> o : mine) {
					// Insurance payments name the order by its policy id.
					if (o.get("comboorderId").equals(id) || id.equals(o.get("policyId"))) {
						return o;
					}
				}
			}
		}
		return null;
	}

	/** Pay data of an order for the billing stand-ins (which answer unpaid). */
	static Map<String, Object> payData(Map<String, Object> o) {
		String id = (String) o.get("comboorderId");
		return map("url", "out_trade_no=\"" + id + "\"&subject=\"" + o.get("title") + "\"&total_fee=\"" + o.get("price")
				+ "\"", "prirsakey", id, "pubapaykey", id, "comboorderId", id, "appid", "stub", "partnerid", "stub",
				"prepayid", id, "packagekz", "Sign=WXPay", "noncestr", id, "timestamp",
				"" + System.currentTimeMillis() / 1000, "sign", "unsigned");
	}

	/** status 1: current policies; 2: history (ended or cancelled); 3: claimable (paid and travelled). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> listByStatus(StubServer.Request r) {
		if (UserEndpoints.current(r) == null) {
			return status(406);
		}
		String wanted = r.get("status", "1");
		String today = WeatherEndpoints.dayString(0);
		List<Object> datas = new ArrayList<Object>();
		for (Map<String, Object> p : policiesOf(r).values()) {
			// the app sends its dates as yyyy-MM-dd
			String end = ((String) p.get("travelEndDate")).replaceAll("\\D", "");
			boolean ended = end.length() >= 8 && end.substring(0, 8).compareTo(today) < 0;
			boolean cancelled = "7".equals(p.get("policyStatus"));
			String kind = cancelled || ended ? "2" : "1";
			if ("3".equals(wanted)) {
				kind = paid(p) && !cancelled ? "3" : "";
			}
			if (!kind.equals(wanted)) {
				continue;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>(p);
			m.put("persons", new ArrayList<Object>((List<Object>) p.get("persons")));
			m.put("title", p.get("destinationName"));
			datas.add(m);
		}
		return datas.isEmpty() ? status(901) : ok("datas", datas);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> policyDetail(Map<String, Object> p) {
		if (p == null) {
			return status(901);
		}
		Map<String, Object> basic = map("id", p.get("policyId"), "policyCode", p.get("policyCode"), "policyPrice",
				p.get("policyPrice"), "cityId", p.get("cityId"), "cityName", p.get("cityName"), "provinceName",
				p.get("provinceName"), "destinationId", p.get("destinationId"), "destinationName",
				p.get("destinationName"), "destinationImg", p.get("destinationImg"), "travelBeginDate",
				p.get("travelBeginDate"), "travelEndDate", p.get("travelEndDate"), "delayFlag", p.get("delayFlag"),
				"effectiveTime", p.get("effectiveTime"), "status", p.get("policyStatus"), "payMethod", p.get("payMethod"));
		List<Object> persons = new ArrayList<Object>();
		for (Map<String, Object> person : (List<Map<String, Object>>) p.get("persons")) {
			persons.add(map("id", person.get("personId"), "policyId", p.get("policyId"), "name", person.get("name"),
					"code", person.get("code"), "phone", person.get("phone"), "isPolicyHolder",
					person.get("isPolicyHolder"), "bankCode", "", "openBank", "", "createTime", p.get("createTime")));
		}
		return ok("policyBasicDatas", basic, "policyPersonDatas", persons);
	}
}
