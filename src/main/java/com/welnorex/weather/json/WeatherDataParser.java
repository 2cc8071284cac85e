/*
 * Turns the JSON text of many server responses into HashMaps, Lists, model objects or
 * re-serialised JSON, with one public static method per response shape. Most methods wrap the
 * parse in a try block and report failure through the return value instead of throwing: an empty
 * map or list, null, or whatever was filled before the failing field, depending on where the
 * result is assigned. The helpers getString, getInt, getDouble and getStringOrDefault give "", -1,
 * -100.0 or a chosen default for absent keys, and jsonType tells a nested array from a nested
 * object. Some methods work in pairs: the get...Json methods cut one section out as text,
 * buildHourlyForecast and buildWarnListJson write JSON lists whose keys parseHourlyList and
 * parseWarnListJson read back, and parseUserInfo also writes the user row into the app's database
 * tables. The class keeps no state of its own.
 */
package com.welnorex.weather.json;

import android.text.TextUtils;

import com.welnorex.bean.ActivityItem;
import com.welnorex.entity.AirTopRank;
import com.welnorex.model.CityGroup;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.TimeComparator;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.huodong.model.HuodongListModel;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.CatalogItem;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityInsuranceRecord;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.Coupon;
import com.welnorex.weather.model.CoverageItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.model.InsuredPersonInfo;
import com.welnorex.weather.model.KeywordItem;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.model.WeatherDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Only static methods and no fields, so calls share no state through this class; the only shared
 * state they touch is in Mtq_Application, the database tables written by parseUserInfo and the
 * LitePal rows read by buildWarnListJson.
 */
public final class WeatherDataParser {
    /**
     * Copies the payment fields under data into a flat map and renames several lower-case server
     * keys to camel case (partnerid to partnerId, prepayid to prepayId, packagekz to packageValue,
     * noncestr to nonceStr, timestamp to timeStamp), so callers must read the renamed keys. A
     * missing data object or unparsable text gives an empty map, and a missing field gives an
     * empty string through getString.
     */
    public static HashMap parsePayOrder(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            // Without a data object nothing is put and the map comes back empty, which callers can
            // tell apart from a present but empty field only by containsKey.
            if (object.has("data")) {
                JSONObject data = object.getJSONObject("data");
                map.put("url", getString(data, "url"));
                map.put("prirsakey", getString(data, "prirsakey"));
                map.put("pubapaykey", getString(data, "pubapaykey"));
                map.put("comboorderId", getString(data, "comboorderId"));
                map.put("appid", getString(data, "appid"));
                map.put("partnerId", getString(data, "partnerid"));
                map.put("prepayId", getString(data, "prepayid"));
                map.put("packageValue", getString(data, "packagekz"));
                map.put("nonceStr", getString(data, "noncestr"));
                map.put("sign", getString(data, "sign"));
                map.put("timeStamp", getString(data, "timestamp"));
                String msg = "comboorderId:jsondata" + getString(data, "comboorderId");
                Mtq_Application.syncPoint();
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Builds one ActivityItem per entry of newest.datas, in array order. Absent string fields
     * become empty strings through getString. If an entry is not an object, the exception ends the
     * loop and the list holds only the items read before it.
     */
    public static List parseNewestActivities(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("newest")) {
                JSONObject newest = object.getJSONObject("newest");
                if (newest.has("datas")) {
                    JSONArray datas = newest.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        ActivityItem activity = new ActivityItem();
                        activity.setId(getString(item, "id"));
                        activity.setLength(getString(item, "length"));
                        activity.setTotal(getString(item, "total"));
                        activity.setTitle(getString(item, "title"));
                        activity.setTheme(getString(item, "theme"));
                        activity.setThemeId(getString(item, "themeId"));
                        activity.setSum(getString(item, "sum"));
                        activity.setUrl(getString(item, "url"));
                        activity.setImage(getString(item, "image"));
                        activity.setType(getString(item, "type"));
                        activity.setDollar(getString(item, "dollar"));
                        activity.setTotalXs(getString(item, "totalXs"));
                        // smallAll becomes a String array of the same length as the JSON array;
                        // when the key is absent setSmallAll is never called, so the item keeps
                        // whatever default ActivityItem gives that field.
                        if (item.has("smallAll")) {
                            JSONArray smallAll = item.getJSONArray("smallAll");
                            String[] images = new String[smallAll.length()];
                            for (int j = 0; j < smallAll.length(); j++) {
                                images[j] = smallAll.getString(j);
                            }
                            activity.setSmallAll(images);
                        }
                        list.add(activity);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Returns a list holding a single AirTopRank wrapper whose datas list carries one AirTopRank
     * per ranked city. status is read with JSONObject.getInt, which throws when it is absent or
     * not numeric; the catch then skips list.add and the result is an empty list.
     */
    public static List parseAirTopRank(String json) {
        List list = new ArrayList<>();
        try {
            AirTopRank top = new AirTopRank();
            JSONObject object = new JSONObject(json);
            // This throwing read runs before anything else, so a response without status never
            // yields a wrapper, even if airTop is complete.
            top.setStatus(object.getInt("status"));
            if (object.has("airTop")) {
                List cities = new ArrayList<>();
                JSONObject airTop = object.getJSONObject("airTop");
                // The wrapper carries the ranking time, while each city entry carries city,
                // cityId, ranking, province and the repeated status.
                top.setTime(getString(airTop, "time"));
                if (airTop.has("datas")) {
                    JSONArray datas = airTop.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        AirTopRank city = new AirTopRank();
                        // Each city repeats the top-level status read above.
                        city.setStatus(object.getInt("status"));
                        city.setCity(getString(item, "city"));
                        city.setCityId(getString(item, "cityId"));
                        // A missing ranking becomes -1 through getInt.
                        city.setRanking(getInt(item, "ranking"));
                        city.setProvince(getString(item, "province"));
                        // pm25 and aqi each become a one-element list holding an AirTopRank with
                        // only aqi, aqiLevel and trend set; a city without the key gets no list
                        // set.
                        if (item.has("pm25")) {
                            JSONObject pm25 = item.getJSONObject("pm25");
                            List pm25List = new ArrayList<>();
                            AirTopRank value = new AirTopRank();
                            value.setAqi(getString(pm25, "aqi"));
                            value.setAqiLevel(getString(pm25, "aqi_level"));
                            value.setTrend(getString(pm25, "trend"));
                            pm25List.add(value);
                            city.setPm25List(pm25List);
                        }
                        if (item.has("aqi")) {
                            JSONObject aqi = item.getJSONObject("aqi");
                            List aqiList = new ArrayList<>();
                            AirTopRank value = new AirTopRank();
                            value.setAqi(getString(aqi, "aqi"));
                            value.setAqiLevel(getString(aqi, "aqi_level"));
                            value.setTrend(getString(aqi, "trend"));
                            aqiList.add(value);
                            city.setAqiList(aqiList);
                        }
                        cities.add(city);
                        // setDatas is called after every append with the same list, so the wrapper
                        // always references the full list; if an exception stops the loop,
                        // list.add(top) is skipped and the method returns an empty list.
                        top.setDatas(cities);
                    }
                }
            }
            list.add(top);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Builds one map per entry of datas with eight string fields, all defaulting to an empty
     * string; a missing datas gives an empty list.
     */
    public static List parseTopicList(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    HashMap map = new HashMap<>();
                    JSONObject item = datas.getJSONObject(i);
                    map.put("title", getString(item, "title"));
                    map.put("start", getString(item, "start"));
                    map.put("end", getString(item, "end"));
                    map.put("direct", getString(item, "direct"));
                    map.put("love", getString(item, "love"));
                    map.put("comment", getString(item, "comment"));
                    map.put("doClose", getString(item, "doClose"));
                    map.put("img", getString(item, "img"));
                    list.add(map);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Reads only the first group of data and the first ad inside it. code is stored before the
     * nested ad is read, so an ad that fails partway still leaves code and the fields put before
     * the failure. An empty data array makes getJSONObject(0) throw, leaving the map empty.
     */
    public static HashMap parseAdInfo(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONObject group = object.getJSONArray("data").getJSONObject(0);
                map.put("code", getString(group, "code"));
                if (group.has("data")) {
                    JSONObject ad = group.getJSONArray("data").getJSONObject(0);
                    map.put("name", getString(ad, "name"));
                    map.put("directUrlTo", getString(ad, "directUrlTo"));
                    map.put("startTime", getString(ad, "startTime"));
                    map.put("endTime", getString(ad, "endTime"));
                    map.put("showTimesDay", getString(ad, "showTimesDay"));
                    map.put("showTimesAll", getString(ad, "showTimesAll"));
                    map.put("color", getString(ad, "color"));
                    map.put("linkShowTime", getString(ad, "linkShowTime"));
                    // imgUrl is required once the ad exists: a missing array throws, so imgUrl is
                    // absent from the map while the earlier ad fields stay.
                    JSONArray imgUrls = ad.getJSONArray("imgUrl");
                    // Keeps the first image URL, or an empty string for an empty array; any
                    // further URLs are ignored.
                    map.put("imgUrl", imgUrls.length() > 0 ? imgUrls.get(0).toString() : "");
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Wraps each entry of the datas array in a KeywordItem, setting only its title; entries keep
     * their array order.
     */
    public static List parseKeywords(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    KeywordItem keyword = new KeywordItem();
                    keyword.setTitle(datas.getString(i));
                    list.add(keyword);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Reuses KeywordItem for station messages, filling data, publish, title, create, invalid, push
     * and state, each an empty string when absent.
     */
    public static List parseStationMessages(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONArray data = object.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    KeywordItem message = new KeywordItem();
                    message.setData(getString(item, "data"));
                    message.setPublish(getString(item, "publish"));
                    message.setTitle(getString(item, "title"));
                    message.setCreate(getString(item, "create"));
                    message.setInvalid(getString(item, "invalid"));
                    message.setPush(getString(item, "push"));
                    message.setState(getString(item, "state"));
                    list.add(message);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Returns a map with id, name, citys (a list of cityid/cityname maps built from the city
     * object) and sz_infos (a CatalogItem list). Each key of the city object is a city id and its
     * value is the name. sz_infos is only put after the whole datas loop finishes, so an exception
     * inside that loop drops the list while keeping the keys put earlier.
     */
    public static HashMap parseAssistantSettings(String json) {
        HashMap map = new HashMap<>();
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            map.put("id", getString(object, "id"));
            map.put("name", getString(object, "name"));
            if (object.has("city")) {
                JSONObject city = object.getJSONObject("city");
                // The city order in citys is whatever order JSONObject.keys() returns; nothing
                // here sorts it.
                Iterator iterator = city.keys();
                List cities = new ArrayList<>();
                while (iterator.hasNext()) {
                    String cityId = iterator.next().toString();
                    HashMap cityMap = new HashMap<>();
                    cityMap.put("cityid", cityId);
                    cityMap.put("cityname", getString(city, cityId));
                    cities.add(cityMap);
                }
                map.put("citys", cities);
            }
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject item = datas.getJSONObject(i);
                    CatalogItem catalogItem = new CatalogItem();
                    // A missing id becomes -1 through getInt.
                    catalogItem.setId(getInt(item, "id"));
                    catalogItem.setName(getString(item, "name"));
                    // the title the item's settings page shows (openSettingPage hands it on as "data")
                    catalogItem.setData(getString(item, "data"));
                    // checked is true only for a state of exactly "1"; a missing state reads as an
                    // empty string and gives false.
                    catalogItem.setChecked(getString(item, "state").equals("1"));
                    list.add(catalogItem);
                }
                map.put("sz_infos", list);
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return map;
    }

    /**
     * Flat copy of the eleven fields under datas; a missing datas or unparsable text gives an
     * empty map.
     */
    public static HashMap parseServiceDetail(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONObject datas = object.getJSONObject("datas");
                map.put("packid", getString(datas, "packid"));
                map.put("id", getString(datas, "id"));
                map.put("city_id", getString(datas, "city_id"));
                map.put("city_name", getString(datas, "city_name"));
                map.put("alert_day", getString(datas, "alert_day"));
                map.put("status", getString(datas, "status"));
                map.put("pay_type", getString(datas, "pay_type"));
                map.put("name", getString(datas, "name"));
                map.put("service_phone", getString(datas, "service_phone"));
                map.put("send_by", getString(datas, "send_by"));
                map.put("pay_status", getString(datas, "pay_status"));
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Copies pay, id and spPay from the top level; unparsable text gives an empty map, absent keys
     * give empty strings.
     */
    public static HashMap parsePayResult(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            map.put("pay", getString(object, "pay"));
            map.put("id", getString(object, "id"));
            map.put("spPay", getString(object, "spPay"));
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * One map per datas entry with name, id, start, days, img and status as strings; days stays
     * text, not a number.
     */
    public static List parseTripList(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject item = datas.getJSONObject(i);
                    HashMap map = new HashMap<>();
                    map.put("name", getString(item, "name"));
                    map.put("id", getString(item, "id"));
                    map.put("start", getString(item, "start"));
                    map.put("days", getString(item, "days"));
                    map.put("img", getString(item, "img"));
                    map.put("status", getString(item, "status"));
                    list.add(map);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Builds one DayForecast per entry of days, each marked expanded, holding CityDayForecast
     * entries that in turn hold CityItem scenic entries from their own list arrays. Missing
     * coordinates become -100.0 and a missing scenic type becomes -1 through the helpers. A day is
     * only added after all its cities are read, so an exception drops the failing day and every
     * day after it, keeping the days already added.
     */
    public static List parseTripDetail(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("days")) {
                JSONArray days = object.getJSONArray("days");
                for (int i = 0; i < days.length(); i++) {
                    DayForecast dayForecast = new DayForecast();
                    JSONObject day = days.getJSONObject(i);
                    dayForecast.setEdit(getString(day, "edit"));
                    dayForecast.setDayTime(getString(day, "dayTime"));
                    dayForecast.setDay(getString(day, "day"));
                    dayForecast.setExpanded(true);
                    // Every returned day gets a cities list and every city a scenics list, empty
                    // when the nested list key is absent, so callers do not need null checks for
                    // these lists.
                    List cities = new ArrayList<>();
                    if (day.has("list")) {
                        JSONArray cityArray = day.getJSONArray("list");
                        for (int j = 0; j < cityArray.length(); j++) {
                            JSONObject cityObject = cityArray.getJSONObject(j);
                            CityDayForecast city = new CityDayForecast();
                            city.setId(getString(cityObject, "id"));
                            city.setName(getString(cityObject, "name"));
                            // Coordinates are read as doubles here; -100.0 marks a missing value,
                            // which lies outside the valid latitude range.
                            city.setLatitude(getDouble(cityObject, "latitude"));
                            city.setLongitude(getDouble(cityObject, "longitude"));
                            city.setHigh(getString(cityObject, "high"));
                            city.setLow(getString(cityObject, "low"));
                            city.setOneCode(getString(cityObject, "oneCode"));
                            city.setOneCodeCn(getString(cityObject, "oneCode_cn"));
                            city.setTwoCode(getString(cityObject, "twoCode"));
                            city.setTwoCodeCn(getString(cityObject, "twoCode_cn"));
                            city.setDescription(getString(cityObject, ""));
                            List scenics = new ArrayList<>();
                            if (cityObject.has("list")) {
                                JSONArray scenicArray = cityObject.getJSONArray("list");
                                for (int k = 0; k < scenicArray.length(); k++) {
                                    CityItem scenic = new CityItem();
                                    JSONObject scenicObject = scenicArray.getJSONObject(k);
                                    scenic.setId(getString(scenicObject, "id"));
                                    scenic.setName(getString(scenicObject, "name"));
                                    scenic.setType(getInt(scenicObject, "type"));
                                    scenic.setLatitude(getDouble(scenicObject, "latitude"));
                                    scenic.setLongitude(getDouble(scenicObject, "longitude"));
                                    scenic.setHigh(getString(scenicObject, "high"));
                                    scenic.setLow(getString(scenicObject, "low"));
                                    scenic.setOneCode(getString(scenicObject, "oneCode"));
                                    scenic.setOneCodeCn(getString(scenicObject, "oneCode_cn"));
                                    scenic.setTwoCode(getString(scenicObject, "twoCode"));
                                    scenic.setTwoCodeCn(getString(scenicObject, "twoCode_cn"));
                                    scenic.setDescription(getString(scenicObject, ""));
                                    scenics.add(scenic);
                                }
                            }
                            city.setScenics(scenics);
                            cities.add(city);
                        }
                    }
                    dayForecast.setCities(cities);
                    list.add(dayForecast);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Parses the city and scenic arrays into cityList and scenicList, each a list of maps with the
     * same ten string fields, coordinates included as text. If the scenic array fails, cityList is
     * already in the map and stays; a missing array leaves its key out rather than mapping it to
     * an empty list.
     */
    public static HashMap parseTripSearch(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("city")) {
                JSONArray cityArray = object.getJSONArray("city");
                List list = new ArrayList<>();
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject item = cityArray.getJSONObject(i);
                    HashMap itemMap = new HashMap<>();
                    itemMap.put("id", getString(item, "id"));
                    itemMap.put("name", getString(item, "name"));
                    itemMap.put("longitude", getString(item, "longitude"));
                    itemMap.put("latitude", getString(item, "latitude"));
                    itemMap.put("level", getString(item, "level"));
                    itemMap.put("upId", getString(item, "upId"));
                    itemMap.put("upName", getString(item, "upName"));
                    itemMap.put("upLongitude", getString(item, "upLongitude"));
                    itemMap.put("upLatitude", getString(item, "upLatitude"));
                    itemMap.put("type", getString(item, "type"));
                    list.add(itemMap);
                }
                map.put("cityList", list);
            }
            if (object.has("scenic")) {
                JSONArray scenicArray = object.getJSONArray("scenic");
                List list = new ArrayList<>();
                for (int i = 0; i < scenicArray.length(); i++) {
                    JSONObject item = scenicArray.getJSONObject(i);
                    HashMap itemMap = new HashMap<>();
                    itemMap.put("id", getString(item, "id"));
                    itemMap.put("name", getString(item, "name"));
                    itemMap.put("longitude", getString(item, "longitude"));
                    itemMap.put("latitude", getString(item, "latitude"));
                    itemMap.put("level", getString(item, "level"));
                    itemMap.put("upId", getString(item, "upId"));
                    itemMap.put("upName", getString(item, "upName"));
                    itemMap.put("upLongitude", getString(item, "upLongitude"));
                    itemMap.put("upLatitude", getString(item, "upLatitude"));
                    itemMap.put("type", getString(item, "type"));
                    list.add(itemMap);
                }
                map.put("scenicList", list);
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return map;
    }

    /**
     * Copies the place's own id, name and coordinates, then turns scenic.datas into scenicList;
     * the top-level fields are put first, so they survive a failure in the scenic section.
     */
    public static HashMap parseTripNearby(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            map.put("id", getString(object, "id"));
            map.put("name", getString(object, "name"));
            map.put("longitude", getString(object, "longitude"));
            map.put("latitude", getString(object, "latitude"));
            if (object.has("scenic")) {
                JSONObject scenic = object.getJSONObject("scenic");
                if (scenic.has("datas")) {
                    JSONArray datas = scenic.getJSONArray("datas");
                    List list = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        HashMap itemMap = new HashMap<>();
                        itemMap.put("id", getString(item, "id"));
                        itemMap.put("name", getString(item, "name"));
                        itemMap.put("state", getString(item, "state"));
                        itemMap.put("longitude", getString(item, "longitude"));
                        itemMap.put("latitude", getString(item, "latitude"));
                        itemMap.put("upId", getString(item, "upId"));
                        itemMap.put("upName", getString(item, "upName"));
                        itemMap.put("upLongitude", getString(item, "upLongitude"));
                        itemMap.put("upLatitude", getString(item, "upLatitude"));
                        itemMap.put("type", getString(item, "type"));
                        list.add(itemMap);
                    }
                    map.put("scenicList", list);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return map;
    }

    /**
     * One map per datas entry with seven forecast fields. oneCode is read with the throwing
     * getString, so an entry without it ends parsing and returns the maps built before it; the
     * other fields default to empty strings.
     */
    public static List parseCityScenicForecast(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject item = datas.getJSONObject(i);
                    HashMap map = new HashMap<>();
                    map.put("oneCode", item.getString("oneCode"));
                    map.put("twoCode", getString(item, "twoCode"));
                    map.put("high", getString(item, "high"));
                    map.put("low", getString(item, "low"));
                    map.put("twoCode_cn", getString(item, "twoCode_cn"));
                    map.put("oneCode_cn", getString(item, "oneCode_cn"));
                    map.put("time", getString(item, "time"));
                    list.add(map);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Null input gives an empty map without parsing. The four fields use getStringOrDefault with
     * an empty default, and warnId is stored under the key typeid, which callers must use.
     */
    public static HashMap parseWarnDetail(String json) {
        HashMap map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("warnInfo")) {
                    JSONObject warnInfo = object.getJSONObject("warnInfo");
                    if (warnInfo != null) {
                        map.put("title", getStringOrDefault(warnInfo, "title", ""));
                        map.put("time", getStringOrDefault(warnInfo, "time", ""));
                        map.put("typeid", getStringOrDefault(warnInfo, "warnId", ""));
                        map.put("content", getStringOrDefault(warnInfo, "content", ""));
                    }
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns null on any failure, unlike parsers that start from an empty map: result is only
     * assigned to map after update, status, radarSuggest.datas and citySuggest.datas have all been
     * read, and each is fetched with a throwing getter. In radar items name is required and in
     * city items id is required; the other fields default to empty strings.
     */
    public static HashMap parseTravelHome(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                // update and status are required; a response lacking either gives null even when
                // both suggestion lists are present.
                result.put("update", object.getString("update"));
                result.put("status", object.getString("status"));
                JSONObject radarSuggest = object.getJSONObject("radarSuggest");
                if (radarSuggest != null) {
                    JSONArray datas = radarSuggest.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("name", item.getString("name"));
                                itemMap.put("id", getString(item, "id"));
                                itemMap.put("distance", getString(item, "distance"));
                                list.add(itemMap);
                            }
                        }
                        result.put("radarSuggest", list);
                    }
                }
                JSONObject citySuggest = object.getJSONObject("citySuggest");
                if (citySuggest != null) {
                    JSONArray datas = citySuggest.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("id", item.getString("id"));
                                itemMap.put("name", getString(item, "name"));
                                itemMap.put("imgUrl", getString(item, "imgUrl"));
                                list.add(itemMap);
                            }
                        }
                        result.put("citySuggest", list);
                    }
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Copies the list entries with AppUtils.optString and an empty default, then puts them under
     * HOTCITYLIST; without a list key the map stays empty, and null input gives an empty map
     * without parsing.
     */
    public static HashMap parseHotCities(String json) {
        HashMap map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray cities;
                if (object.has("list")) {
                    cities = object.getJSONArray("list");
                } else {
                    cities = null;
                }
                if (cities != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < cities.length(); i++) {
                        JSONObject item = cities.getJSONObject(i);
                        HashMap itemMap = new HashMap<>();
                        itemMap.put("id", AppUtils.optString(item, "id", ""));
                        itemMap.put("name", AppUtils.optString(item, "name", ""));
                        itemMap.put("longitude", AppUtils.optString(item, "longitude", ""));
                        itemMap.put("latitude", AppUtils.optString(item, "latitude", ""));
                        itemMap.put("level", AppUtils.optString(item, "level", ""));
                        itemMap.put("upName", AppUtils.optString(item, "upName", ""));
                        itemMap.put("upId", AppUtils.optString(item, "upId", ""));
                        itemMap.put("haveVideo", AppUtils.optString(item, "haveVideo", ""));
                        itemMap.put("scenicLevel", AppUtils.optString(item, "scenicLevel", ""));
                        list.add(itemMap);
                    }
                    map.put("HOTCITYLIST", list);
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Copies the scenic's fields with AppUtils.optString, defaulting the measurement fields (temp,
     * rain, out, in, wind, uvi, noi, air) to "-" and the rest to an empty string. VIDEOLIST and
     * YBLIST are added only when video and forecast.datas exist. A failure in those lists keeps
     * the flat fields already in the map.
     */
    public static HashMap parseScenicDetail(String json) {
        HashMap map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                map.put("id", AppUtils.optString(object, "id", ""));
                map.put("name", AppUtils.optString(object, "name", ""));
                map.put("img", AppUtils.optString(object, "img", ""));
                map.put("upId", AppUtils.optString(object, "upId", ""));
                map.put("upName", AppUtils.optString(object, "upName", ""));
                map.put("oneCode", AppUtils.optString(object, "oneCode", ""));
                map.put("oneCode_cn", AppUtils.optString(object, "oneCode_cn", ""));
                map.put("distance", AppUtils.optString(object, "distance", ""));
                // The "-" default lets a view show these values directly when the server omits
                // them, while identifiers and coordinates default to an empty string.
                map.put("temp", AppUtils.optString(object, "temp", "-"));
                map.put("rain", AppUtils.optString(object, "rain", "-"));
                map.put("out", AppUtils.optString(object, "out", "-"));
                map.put("in", AppUtils.optString(object, "in", "-"));
                map.put("wind", AppUtils.optString(object, "wind", "-"));
                map.put("uvi", AppUtils.optString(object, "uvi", "-"));
                map.put("noi", AppUtils.optString(object, "noi", "-"));
                map.put("air", AppUtils.optString(object, "air", "-"));
                map.put("content", AppUtils.optString(object, "content", ""));
                map.put("longitude", AppUtils.optString(object, "longitude", ""));
                map.put("latitude", AppUtils.optString(object, "latitude", ""));
                map.put("level", AppUtils.optString(object, "level", ""));
                map.put("upLongitude", AppUtils.optString(object, "upLongitude", ""));
                map.put("upLatitude", AppUtils.optString(object, "upLatitude", ""));
                map.put("type", AppUtils.optString(object, "type", ""));
                JSONArray videos;
                if (object.has("video")) {
                    videos = object.getJSONArray("video");
                } else {
                    videos = null;
                }
                if (videos != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject item = videos.getJSONObject(i);
                        HashMap itemMap = new HashMap<>();
                        itemMap.put("imageUrl", AppUtils.optString(item, "imageUrl", ""));
                        itemMap.put("videoUrl", AppUtils.optString(item, "videoUrl", ""));
                        itemMap.put("name", AppUtils.optString(item, "name", ""));
                        list.add(itemMap);
                    }
                    map.put("VIDEOLIST", list);
                }
                JSONObject forecast;
                // The forecast list needs both forecast and forecast.datas; either missing leaves
                // YBLIST out of the map.
                if (object.has("forecast")) {
                    forecast = object.getJSONObject("forecast");
                } else {
                    forecast = null;
                }
                if (forecast != null) {
                    JSONArray datas = null;
                    if (forecast.has("datas")) {
                        datas = forecast.getJSONArray("datas");
                    }
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            HashMap itemMap = new HashMap<>();
                            itemMap.put("low", AppUtils.optString(item, "low", ""));
                            itemMap.put("high", AppUtils.optString(item, "high", ""));
                            itemMap.put("oneCode", AppUtils.optString(item, "oneCode", ""));
                            itemMap.put("twoCode", AppUtils.optString(item, "twoCode", ""));
                            itemMap.put("oneCode_cn", AppUtils.optString(item, "oneCode_cn", ""));
                            itemMap.put("twoCode_cn", AppUtils.optString(item, "twoCode_cn", ""));
                            itemMap.put("time", AppUtils.optString(item, "time", ""));
                            list.add(itemMap);
                        }
                        map.put("YBLIST", list);
                    }
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * One map per cityWeather.data entry. Only the first map carries publishTime, copied from
     * cityWeather, so a reader looking for it must check index 0. hightemp and lowtemp are renamed
     * highTemp and lowTemp, and an entry without oneCode ends parsing.
     */
    public static List parseCapitalForecast(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("cityWeather")) {
                JSONObject cityWeather = object.getJSONObject("cityWeather");
                if (cityWeather.has("data")) {
                    JSONArray data = cityWeather.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        HashMap map = new HashMap<>();
                        if (i == 0) {
                            map.put("publishTime", getString(cityWeather, "publishTime"));
                        }
                        map.put("oneCode", item.getString("oneCode"));
                        map.put("twoCode", getString(item, "twoCode"));
                        map.put("highTemp", getString(item, "hightemp"));
                        map.put("lowTemp", getString(item, "lowtemp"));
                        map.put("twoCode_cn", getString(item, "twoCode_cn"));
                        map.put("oneCode_cn", getString(item, "oneCode_cn"));
                        map.put("cityName", getString(item, "cityName"));
                        map.put("cityid", getString(item, "cityid"));
                        map.put("dayOrNight", getString(item, "dayOrNight"));
                        list.add(map);
                    }
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * One map per warnInfo.data entry; the server's type_cn field is stored under title, and a
     * missing warnInfo or data gives an empty list.
     */
    public static List parseWarnInfoList(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("warnInfo")) {
                JSONObject warnInfo = object.getJSONObject("warnInfo");
                if (warnInfo.has("data")) {
                    JSONArray data = warnInfo.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        HashMap map = new HashMap<>();
                        map.put("warnId", getString(item, "warnId"));
                        map.put("content", getString(item, "content"));
                        map.put("time", getString(item, "time"));
                        map.put("title", getString(item, "type_cn"));
                        map.put("level", getString(item, "level"));
                        list.add(map);
                    }
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Returns CityGroup sections: first a hot group with a fixed label, whose cities carry num and
     * have isHot true, then one group per key of orderCity.datas, named by that key, whose cities
     * have isHot false and no num. The hot group is added only when hotcity.datas exists. The
     * lettered groups follow the order JSONObject.keys() yields; nothing here sorts them.
     */
    public static List parseCitySwitch(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("citySwitch")) {
                JSONObject citySwitch = object.getJSONObject("citySwitch");
                if (citySwitch.has("hotcity")) {
                    JSONObject hotCity = citySwitch.getJSONObject("hotcity");
                    if (hotCity.has("datas")) {
                        JSONArray datas = hotCity.getJSONArray("datas");
                        CityGroup hotGroup = new CityGroup();
                        hotGroup.setName("\u70ed\u95e8");
                        List cities = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            CityGroup city = new CityGroup();
                            city.setName(getString(item, "name"));
                            city.setId(getString(item, "id"));
                            city.setNum(getString(item, "num"));
                            // Missing coordinates become -100.0 through getDouble.
                            city.setLatitude(getDouble(item, "latitude"));
                            city.setLongitude(getDouble(item, "longitude"));
                            city.setHot(true);
                            cities.add(city);
                        }
                        hotGroup.setCities(cities);
                        list.add(hotGroup);
                    }
                }
                if (citySwitch.has("orderCity")) {
                    JSONObject orderCity = citySwitch.getJSONObject("orderCity");
                    if (orderCity.has("datas")) {
                        JSONObject groups = orderCity.getJSONObject("datas");
                        Iterator iterator = groups.keys();
                        while (iterator.hasNext()) {
                            String letter = iterator.next().toString();
                            CityGroup group = new CityGroup();
                            group.setName(letter);
                            List cities = new ArrayList<>();
                            // Each key of orderCity.datas must map to an array; any other value
                            // throws and ends parsing, keeping the groups added before it.
                            JSONArray array = groups.getJSONArray(letter);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                CityGroup city = new CityGroup();
                                city.setName(getString(item, "name"));
                                city.setId(getString(item, "id"));
                                city.setHot(false);
                                city.setLatitude(getDouble(item, "latitude"));
                                city.setLongitude(getDouble(item, "longitude"));
                                cities.add(city);
                            }
                            group.setCities(cities);
                            list.add(group);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Returns null unless id, name, longitude, latitude, dayOrNight, nearStation with both
     * areaStation and station, forecast.datas and scenic.datas all exist, because each is read
     * with a throwing getter before map is assigned. Forecast items need oneCode and scenic items
     * need longitude; their other fields default to empty strings.
     */
    public static HashMap parseWeatherSearch(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                result.put("id", object.getString("id"));
                result.put("name", object.getString("name"));
                result.put("longitude", object.getString("longitude"));
                result.put("latitude", object.getString("latitude"));
                result.put("dayOrNight", object.getString("dayOrNight"));
                JSONObject nearStation = object.getJSONObject("nearStation");
                if (nearStation != null) {
                    JSONObject areaStation = nearStation.getJSONObject("areaStation");
                    Mtq_Application.syncPoint();
                    // An empty JSONObject prints as {}, so this skips a station object with no
                    // fields and leaves nearStation out; a non-empty one must hold distance, name,
                    // latitude and longitude, or the whole result is null.
                    if (areaStation != null && !areaStation.toString().equals("{}")) {
                        HashMap stationMap = new HashMap<>();
                        stationMap.put("distance", areaStation.getString("distance"));
                        stationMap.put("name", areaStation.getString("name"));
                        stationMap.put("latitude", areaStation.getString("latitude"));
                        stationMap.put("longitude", areaStation.getString("longitude"));
                        result.put("nearStation", stationMap);
                    }
                    JSONObject station = nearStation.getJSONObject("station");
                    // The same empty-object test for station; its fields go under the key station.
                    if (station != null && !station.toString().equals("{}")) {
                        HashMap stationMap = new HashMap<>();
                        stationMap.put("distance", station.getString("distance"));
                        stationMap.put("name", station.getString("name"));
                        stationMap.put("latitude", station.getString("latitude"));
                        stationMap.put("longitude", station.getString("longitude"));
                        result.put("station", stationMap);
                    }
                }
                JSONObject forecast = object.getJSONObject("forecast");
                if (forecast != null) {
                    JSONArray datas = forecast.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("oneCode", item.getString("oneCode"));
                                itemMap.put("twoCode", getString(item, "twoCode"));
                                itemMap.put("high", getString(item, "high"));
                                itemMap.put("low", getString(item, "low"));
                                itemMap.put("twoCode_cn", getString(item, "twoCode_cn"));
                                itemMap.put("oneCode_cn", getString(item, "oneCode_cn"));
                                itemMap.put("time", getString(item, "time"));
                                list.add(itemMap);
                            }
                        }
                        result.put("ybList", list);
                    }
                }
                JSONObject scenic = object.getJSONObject("scenic");
                if (scenic != null) {
                    JSONArray datas = scenic.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("longitude", item.getString("longitude"));
                                itemMap.put("latitude", getString(item, "latitude"));
                                itemMap.put("state", getString(item, "state"));
                                itemMap.put("dress", getString(item, "dress"));
                                itemMap.put("air", getString(item, "air"));
                                itemMap.put("uvi", getString(item, "uvi"));
                                itemMap.put("weather", getString(item, "weather"));
                                itemMap.put("high", getString(item, "high"));
                                itemMap.put("low", getString(item, "low"));
                                itemMap.put("name", getString(item, "name"));
                                itemMap.put("id", getString(item, "id"));
                                itemMap.put("time", getString(item, "time"));
                                itemMap.put("haveVideo", getString(item, "haveVideo"));
                                itemMap.put("directUrlTo", getString(item, "directUrlTo"));
                                itemMap.put("scenicImgUrl", getString(item, "scenicImgUrl"));
                                // A scenic entry whose type is "3" is stored alone under guanggao
                                // instead of in scenicList; with several such entries each put
                                // replaces the last, so only the final one remains.
                                if (getString(item, "type").equals("3")) {
                                    result.put("guanggao", itemMap);
                                } else {
                                    list.add(itemMap);
                                }
                            }
                        }
                        result.put("scenicList", list);
                    }
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * scenicVideo is required, so a response without it leaves the map empty; its datas array is
     * optional and, when present, becomes the scenicvideo list with empty-string defaults for each
     * field.
     */
    public static HashMap parseScenicVideos(String json) {
        HashMap map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject scenicVideo = new JSONObject(json).getJSONObject("scenicVideo");
                JSONArray datas;
                if (scenicVideo.has("datas")) {
                    datas = scenicVideo.getJSONArray("datas");
                } else {
                    datas = null;
                }
                if (datas != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        HashMap itemMap = new HashMap<>();
                        itemMap.put("imgUrl", AppUtils.optString(item, "imgUrl", ""));
                        itemMap.put("name", AppUtils.optString(item, "name", ""));
                        itemMap.put("scenicName", AppUtils.optString(item, "scenicName", ""));
                        itemMap.put("videoUrl", AppUtils.optString(item, "videoUrl", ""));
                        list.add(itemMap);
                    }
                    map.put("scenicvideo", list);
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns null unless update, status and nearScenic.datas exist and every item has air; the
     * other item fields default to empty strings. The havaVideo key is read and stored under that
     * exact spelling.
     */
    public static HashMap parseNearScenic(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                result.put("update", object.getString("update"));
                result.put("status", object.getString("status"));
                JSONObject nearScenic = object.getJSONObject("nearScenic");
                if (nearScenic != null) {
                    JSONArray datas = nearScenic.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("air", item.getString("air"));
                                itemMap.put("aqi", getString(item, "aqi"));
                                itemMap.put("havaVideo", getString(item, "havaVideo"));
                                itemMap.put("scenicDistance", getString(item, "scenicDistance"));
                                itemMap.put("scenicId", getString(item, "scenicId"));
                                itemMap.put("scenicLevel", getString(item, "scenicLevel"));
                                itemMap.put("scenicName", getString(item, "scenicName"));
                                itemMap.put("scenicImgUrl", getString(item, "scenicImgUrl"));
                                itemMap.put("scenicLatitude", getString(item, "scenicLatitude"));
                                itemMap.put("scenicLongitude", getString(item, "scenicLongitude"));
                                itemMap.put("temp", getString(item, "temp"));
                                itemMap.put("weatherCode", getString(item, "weatherCode"));
                                itemMap.put("weatherCode_cn", getString(item, "weatherCode_cn"));
                                itemMap.put("latitude", getString(item, "latitude"));
                                itemMap.put("longitude", getString(item, "longitude"));
                                itemMap.put("scenicCityId", getString(item, "scenicCityId"));
                                list.add(itemMap);
                            }
                        }
                        result.put("nearScenic", list);
                    }
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns null unless update, status, activity.datas and scenic.datas all exist; activity
     * items need name and scenic items need id, the rest default to empty strings.
     */
    public static HashMap parseSeasonTravel(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                result.put("update", object.getString("update"));
                result.put("status", object.getString("status"));
                JSONObject activity = object.getJSONObject("activity");
                if (activity != null) {
                    JSONArray datas = activity.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("name", item.getString("name"));
                                itemMap.put("imgUrl", getString(item, "imgUrl"));
                                itemMap.put("redirectUrl", getString(item, "redirectUrl"));
                                list.add(itemMap);
                            }
                        }
                        result.put("activity", list);
                    }
                }
                JSONObject scenic = object.getJSONObject("scenic");
                if (scenic != null) {
                    JSONArray datas = scenic.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("id", item.getString("id"));
                                itemMap.put("name", getString(item, "name"));
                                itemMap.put("haveVideo", getString(item, "haveVideo"));
                                itemMap.put("temp", getString(item, "temp"));
                                itemMap.put("dayOrNight", getString(item, "dayOrNight"));
                                itemMap.put("weatherCode", getString(item, "weatherCode"));
                                itemMap.put("weatherCode_cn", getString(item, "weatherCode_cn"));
                                itemMap.put("imgUrl", getString(item, "imgUrl"));
                                list.add(itemMap);
                            }
                        }
                        result.put("scenic", list);
                    }
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns 802 when json is null or fails to parse, -1 when it parses but has no usable status
     * (getInt's default), and the status value otherwise. Only JSONException is caught here.
     */
    public static int getStatus(String json) {
        int status = 802;
        if (json != null) {
            try {
                status = getInt(new JSONObject(json), "status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Builds the hourly forecast list with the current observation and the sunrise/sunset
     * entries of today and tomorrow; returns null when fewer than two sunrise/sunset days exist.
     */
    public static String buildHourlyForecast(String json, String skJson) {
        // result stays null for null input. The only non-null exit is the return inside the updown
        // branch below, so every other path, including a missing jxh or forecast_3 or fewer than
        // two updown entries, falls through to result = null.
        String result;
        if (json == null) {
            result = null;
        } else {
            try {
                ArrayList list = new ArrayList<>();
                JSONObject object = new JSONObject(json);
                if (object.has("jxh")) {
                    JSONObject jxh = object.getJSONObject("jxh");
                    Mtq_Application.syncPoint();
                    if (jxh != null) {
                        // forecast_3 is fetched with a throwing getter; if it is absent, the catch
                        // leads to a null result.
                        JSONArray forecasts = jxh.getJSONArray("forecast_3");
                        if (forecasts != null) {
                            for (int i = 0; i < forecasts.length(); i++) {
                                JSONObject item = forecasts.getJSONObject(i);
                                if (item != null) {
                                    HashMap map = new HashMap<>();
                                    map.put("time", getString(item, "time"));
                                    // Android's org.json returns the text "null" for a JSON null,
                                    // so such a high or low is stored as an empty string; an
                                    // absent high or low key makes getString throw instead, and
                                    // the whole method returns null.
                                    if (!item.getString("high").equals("null")) {
                                        map.put("high", getString(item, "high"));
                                    } else {
                                        map.put("high", "");
                                    }
                                    if (!item.getString("low").equals("null")) {
                                        map.put("low", getString(item, "low"));
                                    } else {
                                        map.put("low", "");
                                    }
                                    // Missing weather codes default to "41" and missing
                                    // descriptions to "-"; every forecast entry is tagged type
                                    // "1".
                                    map.put("oneCode", getStringOrDefault(item, "oneCode", "41"));
                                    map.put("twoCode", getStringOrDefault(item, "twoCode", "41"));
                                    map.put("twoCode_cn", getStringOrDefault(item, "twoCode_cn", "-"));
                                    map.put("oneCode_cn", getStringOrDefault(item, "oneCode_cn", "-"));
                                    map.put("type", "1");
                                    list.add(map);
                                }
                            }
                            // The current observation comes from parseSk, which yields null when
                            // skJson is null, unparsable or its update flag is false. With data,
                            // both high and low take the observed temp, and the entry gets type
                            // "5" and the time from AppUtils.getCurrentTime.
                            HashMap sk = parseSk(skJson);
                            if (sk != null && sk.size() != 0) {
                                HashMap current = new HashMap<>();
                                current.put("time", AppUtils.getCurrentTime());
                                current.put("high", sk.get("temp").toString());
                                current.put("oneCode_cn", sk.get("weather_cn").toString());
                                current.put("oneCode", sk.get("weatherCode").toString());
                                current.put("low", sk.get("temp").toString());
                                current.put("twoCode_cn", sk.get("weather_cn").toString());
                                current.put("twoCode", sk.get("weather").toString());
                                current.put("type", "5");
                                list.add(current);
                            } else {
                                // Without an observation a type "5" placeholder is still added
                                // with "-" temperatures and code "41"; the trimming loop below
                                // removes it once it reaches it, so it never reaches the output.
                                HashMap current = new HashMap<>();
                                current.put("time", AppUtils.getCurrentTime());
                                current.put("high", "-");
                                current.put("oneCode_cn", "");
                                current.put("oneCode", "41");
                                current.put("low", "-");
                                current.put("twoCode_cn", "");
                                current.put("twoCode", "41");
                                current.put("type", "5");
                                list.add(current);
                            }
                            // updownList collects the up and down times of each updown entry; only
                            // its first two entries are used below.
                            List updownList = new ArrayList<>();
                            JSONArray updown;
                            if (object.has("updown")) {
                                updown = object.getJSONArray("updown");
                                Mtq_Application.syncPoint();
                            } else {
                                updown = null;
                            }
                            if (updown != null && updown.length() != 0) {
                                Mtq_Application.syncPoint();
                                for (int i = 0; i < updown.length(); i++) {
                                    JSONObject item = updown.getJSONObject(i);
                                    Mtq_Application.syncPoint();
                                    if (item != null) {
                                        HashMap map = new HashMap<>();
                                        // Dashes and colons are stripped, so a value such as 06:12
                                        // becomes 0612, ready to splice after an eight-character
                                        // date prefix.
                                        map.put("up", getString(item, "up").replace("-", "").replace(":", ""));
                                        map.put("down", getString(item, "down").replace("-", "").replace(":", ""));
                                        updownList.add(map);
                                    }
                                }
                            }
                            // now comes from AppUtils.formatTime; only its first eight characters
                            // are used as the day prefix, and the tomorrow prefix likewise takes
                            // the first eight characters of AppUtils.getTomorrowTime.
                            String now = AppUtils.formatTime(System.currentTimeMillis());
                            // Index 0 supplies today's times and index 1 tomorrow's; with fewer
                            // than two entries nothing is returned and the method ends in null, as
                            // the method comment states.
                            if (updown != null && updownList.size() >= 2) {
                                // Each time is prefix + time + "00": an up of 0612 gives the eight
                                // prefix characters plus 061200, 14 characters in all. An empty up
                                // gives only 10 characters, which the length checks below use to
                                // skip that entry.
                                String sunriseToday = now.substring(0, 8) + ((HashMap) updownList.get(0)).get("up") + "00";
                                String sunsetToday = now.substring(0, 8) + ((HashMap) updownList.get(0)).get("down") + "00";
                                String sunriseTomorrow = AppUtils.getTomorrowTime().substring(0, 8)
                                        + ((HashMap) updownList.get(1)).get("up") + "00";
                                String sunsetTomorrow = AppUtils.getTomorrowTime().substring(0, 8)
                                        + ((HashMap) updownList.get(1)).get("down") + "00";
                                // Up and down entries get types "3" and "4", a fixed label in high
                                // and empty weather fields. They are added before the sort, so
                                // TimeComparator orders them together with the forecast entries
                                // and the observation.
                                HashMap sunriseMap = new HashMap<>();
                                sunriseMap.put("time", sunriseToday);
                                sunriseMap.put("high", "\u65e5\u51fa");
                                sunriseMap.put("oneCode_cn", "");
                                sunriseMap.put("oneCode", "");
                                sunriseMap.put("low", "");
                                sunriseMap.put("twoCode_cn", "");
                                sunriseMap.put("twoCode", "");
                                sunriseMap.put("type", "3");
                                // The 14-character check keeps entries only when the time text
                                // reached full length; a server time that was empty or shorter
                                // leaves this entry out while the others still go in.
                                if (sunriseToday.length() >= 14) {
                                    list.add(sunriseMap);
                                }
                                HashMap sunsetMap = new HashMap<>();
                                sunsetMap.put("time", sunsetToday);
                                sunsetMap.put("high", "\u65e5\u843d");
                                sunsetMap.put("oneCode_cn", "");
                                sunsetMap.put("oneCode", "");
                                sunsetMap.put("low", "");
                                sunsetMap.put("twoCode_cn", "");
                                sunsetMap.put("twoCode", "");
                                sunsetMap.put("type", "4");
                                if (sunsetToday.length() >= 14) {
                                    list.add(sunsetMap);
                                }
                                HashMap tomorrowSunriseMap = new HashMap<>();
                                tomorrowSunriseMap.put("time", sunriseTomorrow);
                                tomorrowSunriseMap.put("high", "\u65e5\u51fa");
                                tomorrowSunriseMap.put("oneCode_cn", "");
                                tomorrowSunriseMap.put("oneCode", "");
                                tomorrowSunriseMap.put("low", "");
                                tomorrowSunriseMap.put("twoCode_cn", "");
                                tomorrowSunriseMap.put("twoCode", "");
                                tomorrowSunriseMap.put("type", "3");
                                if (sunriseTomorrow.length() >= 14) {
                                    list.add(tomorrowSunriseMap);
                                }
                                HashMap tomorrowSunsetMap = new HashMap<>();
                                tomorrowSunsetMap.put("time", sunsetTomorrow);
                                tomorrowSunsetMap.put("high", "\u65e5\u843d");
                                tomorrowSunsetMap.put("oneCode_cn", "");
                                tomorrowSunsetMap.put("oneCode", "");
                                tomorrowSunsetMap.put("low", "");
                                tomorrowSunsetMap.put("twoCode_cn", "");
                                tomorrowSunsetMap.put("twoCode", "");
                                tomorrowSunsetMap.put("type", "4");
                                if (sunsetTomorrow.length() >= 14) {
                                    list.add(tomorrowSunsetMap);
                                }
                                // TimeComparator decides the order; the trimming loop below
                                // depends on where the type "5" entry lands in it.
                                Collections.sort(list, new TimeComparator());
                                // drop everything before the current observation
                                while (list.size() > 0) {
                                    // Each head entry that is not type "5" is removed and the loop
                                    // checks the new head; on reaching the observation it removes
                                    // it too if high is the "-" placeholder, then stops. Example:
                                    // sorted [forecast, sunrise, observation, forecast] loses the
                                    // first two and keeps the last two.
                                    if (!((HashMap) list.get(0)).get("type").toString().equals("5")) {
                                        list.remove(0);
                                        continue;
                                    }
                                    if (((HashMap) list.get(0)).get("high").toString().equals("-")) {
                                        list.remove(0);
                                    }
                                    // The loop always ends here or when the list empties; since a
                                    // type "5" entry is always added above, it stops at that
                                    // entry.
                                    break;
                                }
                                // After trimming, the four times are appended again with types
                                // "33" and "44" at the end of the list, outside the sorted order
                                // and under the same 14-character check; readers tell these apart
                                // from the sorted "3" and "4" entries by type.
                                HashMap sunriseMarker = new HashMap<>();
                                sunriseMarker.put("time", sunriseToday);
                                sunriseMarker.put("high", "\u65e5\u51fa");
                                sunriseMarker.put("oneCode_cn", "");
                                sunriseMarker.put("oneCode", "");
                                sunriseMarker.put("low", "");
                                sunriseMarker.put("twoCode_cn", "");
                                sunriseMarker.put("twoCode", "");
                                sunriseMarker.put("type", "33");
                                if (sunriseToday.length() >= 14) {
                                    list.add(sunriseMarker);
                                }
                                HashMap sunsetMarker = new HashMap<>();
                                sunsetMarker.put("time", sunsetToday);
                                sunsetMarker.put("high", "\u65e5\u843d");
                                sunsetMarker.put("oneCode_cn", "");
                                sunsetMarker.put("oneCode", "");
                                sunsetMarker.put("low", "");
                                sunsetMarker.put("twoCode_cn", "");
                                sunsetMarker.put("twoCode", "");
                                sunsetMarker.put("type", "44");
                                if (sunsetToday.length() >= 14) {
                                    list.add(sunsetMarker);
                                }
                                HashMap tomorrowSunriseMarker = new HashMap<>();
                                tomorrowSunriseMarker.put("time", sunriseTomorrow);
                                tomorrowSunriseMarker.put("high", "\u65e5\u51fa");
                                tomorrowSunriseMarker.put("oneCode_cn", "");
                                tomorrowSunriseMarker.put("oneCode", "");
                                tomorrowSunriseMarker.put("low", "");
                                tomorrowSunriseMarker.put("twoCode_cn", "");
                                tomorrowSunriseMarker.put("twoCode", "");
                                tomorrowSunriseMarker.put("type", "33");
                                if (sunriseTomorrow.length() >= 14) {
                                    list.add(tomorrowSunriseMarker);
                                }
                                HashMap tomorrowSunsetMarker = new HashMap<>();
                                tomorrowSunsetMarker.put("time", sunsetTomorrow);
                                tomorrowSunsetMarker.put("high", "\u65e5\u843d");
                                tomorrowSunsetMarker.put("oneCode_cn", "");
                                tomorrowSunsetMarker.put("oneCode", "");
                                tomorrowSunsetMarker.put("low", "");
                                tomorrowSunsetMarker.put("twoCode_cn", "");
                                tomorrowSunsetMarker.put("twoCode", "");
                                tomorrowSunsetMarker.put("type", "44");
                                if (sunsetTomorrow.length() >= 14) {
                                    list.add(tomorrowSunsetMarker);
                                }
                                // The list is serialised with AppUtils.toJson; each entry carries
                                // exactly the eight keys parseHourlyList reads back.
                                return AppUtils.toJson(list);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            result = null;
        }
        return result;
    }

    /**
     * Returns the value as text, or "" when the key is absent or reading fails, so it never
     * returns null. Android's org.json getString converts numbers and booleans to text, so fields
     * such as temperatures arrive as strings.
     */
    public static String getString(JSONObject object, String key) {
        String value = "";
        try {
            value = object.has(key) ? object.getString(key) : "";
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns the stored text when the key exists, otherwise defaultValue; a null default becomes
     * "", so the result is never null. Unlike getString, the fallback can be chosen, as
     * buildHourlyForecast does with "41" and "-".
     */
    private static String getStringOrDefault(JSONObject object, String key, String defaultValue) {
        if (object != null && object.has(key)) {
            try {
                defaultValue = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                if (defaultValue == null) {
                    defaultValue = "";
                }
            }
        } else if (defaultValue == null) {
            defaultValue = "";
        }
        return defaultValue;
    }

    /**
     * Copies the listed top-level keys into a map as strings, "" for absent keys. A null keys
     * array throws inside the try and gives an empty map; repeated keys just write the same value
     * again.
     */
    public static HashMap parseFields(String json, String[] keys) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], getString(object, keys[i]));
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Each product entry is stored in a WeatherDetail, every server key going to one fixed setter
     * whose name does not match it (name to setWeatherDay, id to setWeatherNight, price to
     * setHumidity, code to setAqi, and so on). Code that reads these objects must use the same
     * pairing, which parseProductList shares for the common keys.
     */
    public static List parseProducts(String json, int selectedIndex) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONObject data = object.getJSONObject("data");
                if (data.has("datas")) {
                    JSONArray datas = data.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        WeatherDetail product = new WeatherDetail();
                        product.setWeatherDay(getString(item, "name"));
                        product.setWeatherNight(getString(item, "id"));
                        product.setWindDay(getString(item, "service"));
                        product.setWindNight(getString(item, "flag"));
                        product.setTempLow(getString(item, "position"));
                        product.setTempNow(getString(item, "desc"));
                        product.setHumidity(getString(item, "price"));
                        product.setUvIndex(getString(item, "disid"));
                        product.setAqi(getString(item, "code"));
                        product.setSunrise(getString(item, "moneyType"));
                        // activityId goes to setDateText; the repeated call below writes the same
                        // value again.
                        product.setDateText(getString(item, "activityId"));
                        product.setSunset(getString(item, "unit"));
                        product.setVisibility(getString(item, "rate"));
                        product.setMoonPhase(getString(item, "vipEndTime"));
                        product.setCloudHover(getString(item, "proid"));
                        product.setPressure(getString(item, "leve"));
                        product.setDewPoint(getString(item, "sfprice"));
                        product.setTips(getString(item, "disdesc"));
                        product.setDateText(getString(item, "activityId"));
                        product.setAlarm(getString(item, "colorNo"));
                        product.setClothing(getString(item, "colorOk"));
                        product.setPollen(getString(item, "imgNoUrl"));
                        product.setIcon(getString(item, "imgOkUrl"));
                        // Only the entry at selectedIndex is marked selected; an index outside 0
                        // to length - 1, such as -1, leaves every entry unselected.
                        if (i == selectedIndex) {
                            product.setSelected(true);
                        } else {
                            product.setSelected(false);
                        }
                        list.add(product);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Refills the caller's list in place: it is cleared first, then one map per datas entry is
     * added, each tagged with the name argument rather than a name from the JSON. The same list
     * object is returned. Unparsable json leaves the list cleared and empty; a null list makes
     * clear throw, and the catch returns that null.
     */
    public static List parseFamilyServices(String json, String name, List list) {
        try {
            list.clear();
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    HashMap map = new HashMap<>();
                    JSONObject item = datas.getJSONObject(i);
                    // A null entry still adds an empty map, so the list length always matches the
                    // number of entries read.
                    if (item != null) {
                        map.put("id", getStringOrDefault(item, "id", ""));
                        map.put("time", getStringOrDefault(item, "time", ""));
                        map.put("data", getStringOrDefault(item, "data", ""));
                        map.put("name", name);
                    }
                    list.add(map);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Clears and refills the caller's list with one map of six string fields per datas entry and
     * returns that same list; on failure the list keeps the entries added before the error.
     */
    public static List parseServiceOrders(String json, List list) {
        try {
            list.clear();
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                if (datas != null) {
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        HashMap map = new HashMap<>();
                        map.put("id", getString(item, "id"));
                        map.put("status", getString(item, "status"));
                        map.put("pay_type", getString(item, "pay_type"));
                        map.put("service_end_time", getString(item, "service_end_time"));
                        map.put("name", getString(item, "name"));
                        map.put("spPay", getString(item, "spPay"));
                        list.add(map);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Returns one map per adModel group, holding the group's adTypeId and its ads as a list of
     * maps. adModel and each group's datas are required, and a group is only added after all its
     * ads are read, so a failure keeps only the groups finished before it. Null input gives an
     * empty list.
     */
    public static ArrayList parseAds(String json) {
        ArrayList list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray adModels = new JSONObject(json).getJSONArray("adModel");
                for (int i = 0; i < adModels.length(); i++) {
                    JSONObject adModel = adModels.getJSONObject(i);
                    HashMap group = new HashMap<>();
                    JSONArray datas = adModel.getJSONArray("datas");
                    ArrayList ads = new ArrayList<>();
                    for (int j = 0; j < datas.length(); j++) {
                        JSONObject ad = datas.getJSONObject(j);
                        HashMap adMap = new HashMap<>();
                        adMap.put("adTypeId", AppUtils.optString(ad, "adTypeId", ""));
                        adMap.put("directUrlTo", AppUtils.optString(ad, "directUrlTo", ""));
                        adMap.put("color", AppUtils.optString(ad, "color", ""));
                        adMap.put("endTime", AppUtils.optString(ad, "endTime", ""));
                        // For groups whose adTypeId is "1", imgUrl is split on commas and the
                        // second URL is kept when there are several: "a.png,b.png" gives b.png,
                        // while a single URL stays as it is. Other groups keep imgUrl unchanged.
                        if (AppUtils.optString(adModel, "adTypeId", "").equals("1")) {
                            String[] imgUrls = AppUtils.optString(ad, "imgUrl", "").split(",");
                            if (imgUrls != null) {
                                if (imgUrls.length > 1) {
                                    adMap.put("imgUrl", imgUrls[1]);
                                } else {
                                    adMap.put("imgUrl", imgUrls[0]);
                                }
                            } else {
                                adMap.put("imgUrl", AppUtils.optString(ad, "imgUrl", ""));
                            }
                        } else {
                            adMap.put("imgUrl", AppUtils.optString(ad, "imgUrl", ""));
                        }
                        adMap.put("linkShowTime", AppUtils.optString(ad, "linkShowTime", ""));
                        adMap.put("name", AppUtils.optString(ad, "name", ""));
                        adMap.put("startTime", AppUtils.optString(ad, "startTime", ""));
                        adMap.put("areaType", AppUtils.optString(ad, "areaType", ""));
                        adMap.put("cityId", AppUtils.optString(ad, "cityId", ""));
                        adMap.put("displayTime", AppUtils.optString(ad, "displayTime", ""));
                        ads.add(adMap);
                    }
                    // The group's own adTypeId is stored next to its ads so readers can pick a
                    // group without opening the ads.
                    group.put("adTypeId", AppUtils.optString(adModel, "adTypeId", ""));
                    group.put("datas", ads);
                    list.add(group);
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return list;
    }

    /**
     * Builds one PolicyInfo per datas entry, each with a CoverageItem list from persons, empty
     * when absent. The description comes from the key descriptiond as spelled. An exception prints
     * its stack trace and returns the policies finished before it.
     */
    public static ArrayList parsePolicies(String json) {
        ArrayList list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                if (datas != null) {
                    int length = datas.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = datas.getJSONObject(i);
                        PolicyInfo policy = new PolicyInfo();
                        policy.setCancelTime(getString(item, "cancelTime"));
                        policy.setCityId(getString(item, "cityId"));
                        policy.setCityName(getString(item, "cityName"));
                        policy.setCountyId(getString(item, "countyId"));
                        policy.setCountyName(getString(item, "countyName"));
                        policy.setCreateTime(getString(item, "createTime"));
                        policy.setDescription(getString(item, "descriptiond"));
                        policy.setDestinationId(getString(item, "destinationId"));
                        policy.setDestinationImg(getString(item, "destinationImg"));
                        policy.setDestinationName(getString(item, "destinationName"));
                        policy.setEffectiveTime(getString(item, "effectiveTime"));
                        policy.setInsuredDate(getString(item, "insuredDate"));
                        policy.setIsLp(getString(item, "isLp"));
                        policy.setLpsqBeginTime(getString(item, "lpsqBeginTime"));
                        policy.setLpsqEndTime(getString(item, "lpsqEndTime"));
                        policy.setPayMethod(getString(item, "payMethod"));
                        policy.setPolicyCode(getString(item, "policyCode"));
                        policy.setPolicyId(getString(item, "policyId"));
                        policy.setPolicyPrice(getString(item, "policyPrice"));
                        policy.setPolicyStatus(getString(item, "policyStatus"));
                        policy.setProvinceId(getString(item, "provinceId"));
                        policy.setProvinceName(getString(item, "provinceName"));
                        policy.setPayStatus(getString(item, "payStatus"));
                        policy.setTitle(getString(item, "title"));
                        policy.setTravelBeginDate(getString(item, "travelBeginDate"));
                        policy.setTravelEndDate(getString(item, "travelEndDate"));
                        policy.setUserId(getString(item, "userId"));
                        policy.setPayTime(getString(item, "payTime"));
                        // persons is always set, so each returned policy has a list even without a
                        // persons key.
                        ArrayList persons = new ArrayList<>();
                        if (item.has("persons")) {
                            JSONArray personArray = item.getJSONArray("persons");
                            if (personArray != null) {
                                for (int j = 0; j < personArray.length(); j++) {
                                    JSONObject personObject = personArray.getJSONObject(j);
                                    CoverageItem person = new CoverageItem();
                                    person.setBankCode(getString(personObject, "bankCode"));
                                    person.setClaimTime(getString(personObject, "claimTime"));
                                    person.setCode(getString(personObject, "code"));
                                    person.setIsClaim(getString(personObject, "isClaim"));
                                    person.setIsPolicyHolder(getString(personObject, "isPolicyHolder"));
                                    person.setName(getString(personObject, "name"));
                                    person.setOpenBank(getString(personObject, "openBank"));
                                    person.setPersonId(getString(personObject, "personId"));
                                    person.setPhone(getString(personObject, "phone"));
                                    persons.add(person);
                                }
                            }
                        }
                        policy.setPersons(persons);
                        list.add(policy);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one CityInsuranceRecord per scenics entry with twelve string fields and a sort
     * letter. An exception ends the loop and returns the records already added.
     */
    public static ArrayList parseScenics(String json) {
        ArrayList list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("scenics")) {
                JSONArray scenics = object.getJSONArray("scenics");
                if (scenics != null) {
                    int length = scenics.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = scenics.getJSONObject(i);
                        CityInsuranceRecord record = new CityInsuranceRecord();
                        record.setCityId(getString(item, "cityId"));
                        record.setCityName(getString(item, "cityName"));
                        record.setCountyId(getString(item, "countyId"));
                        record.setCountyName(getString(item, "countyName"));
                        record.setId(getString(item, "id"));
                        record.setImage(getString(item, "image"));
                        record.setName(getString(item, "name"));
                        record.setProvinceId(getString(item, "provinceId"));
                        record.setProvinceName(getString(item, "provinceName"));
                        record.setScenicCity(getString(item, "scenicCity"));
                        record.setScenicParent(getString(item, "scenicParent"));
                        record.setUpdate(getString(item, "update"));
                        // sortLetter is AppUtils.getPinyin of the first character of the province
                        // name just set. An empty name (getString gives "" when absent) makes
                        // substring(0, 1) throw, which ends parsing and drops that record and all
                        // after it.
                        record.setSortLetter(AppUtils.getPinyin(record.getProvinceName().substring(0, 1)));
                        list.add(record);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Keeps only coupons whose status is exactly 2; a missing or non-numeric status gives -1 and
     * is skipped. Output order follows the input order of the kept coupons.
     */
    public static ArrayList parseCoupons(String json) {
        ArrayList list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("coupons")) {
                JSONArray coupons = object.getJSONArray("coupons");
                if (coupons != null) {
                    int length = coupons.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = coupons.getJSONObject(i);
                        if (getInt(item, "status") == 2) {
                            Coupon coupon = new Coupon();
                            coupon.setCouponCode(getString(item, "couponCode"));
                            coupon.setCouponName(getString(item, "couponName"));
                            coupon.setCreateTime(getString(item, "createTime"));
                            // The end time is stored with a fixed label before it, and a fixed
                            // fallback text replaces the time when the key is absent, so the field
                            // is display text rather than a time value.
                            coupon.setEffectiveEndTime("\u622a\u6b62\u65f6\u95f4\uff1a"
                                    + getStringOrDefault(item, "effectiveEndTime", "\u65e0"));
                            coupon.setEffectiveStartTime(getString(item, "effectiveStartTime"));
                            coupon.setId(getString(item, "id"));
                            coupon.setPhone(getString(item, "phone"));
                            coupon.setStatus(getString(item, "status"));
                            coupon.setUserId(getString(item, "userId"));
                            // price is an int through getInt, -1 when absent.
                            coupon.setPrice(getInt(item, "price"));
                            list.add(coupon);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Always returns a BuyData: basic fields from policyBasicDatas and one InsuredPersonInfo per
     * policyPersonDatas entry. On failure the fields set so far stay, and setPersons still runs
     * with the persons read before the error, since it sits after the try.
     */
    public static BuyData parsePolicyDetail(String json) {
        BuyData buyData = new BuyData();
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("policyBasicDatas")) {
                JSONObject basic = object.getJSONObject("policyBasicDatas");
                if (basic != null) {
                    buyData.setCityId(getString(basic, "cityId"));
                    buyData.setCityName(getString(basic, "cityName"));
                    buyData.setDestinationId(getString(basic, "destinationId"));
                    buyData.setDestinationImg(getString(basic, "destinationImg"));
                    buyData.setDestinationName(getString(basic, "destinationName"));
                    buyData.setId(getString(basic, "id"));
                    buyData.setPolicyCode(getString(basic, "policyCode"));
                    buyData.setPolicyPrice(getString(basic, "policyPrice"));
                    buyData.setProvinceName(getString(basic, "provinceName"));
                    buyData.setTravelBeginDate(getString(basic, "travelBeginDate"));
                    buyData.setTravelEndDate(getString(basic, "travelEndDate"));
                    buyData.setUserId(getString(basic, "userId"));
                    buyData.setDelayFlag(getString(basic, "delayFlag"));
                    buyData.setEffectiveTime(getString(basic, "effectiveTime"));
                    buyData.setStatus(getString(basic, "status"));
                    buyData.setPayMethod(getString(basic, "payMethod"));
                }
            }
            if (object.has("policyPersonDatas")) {
                JSONArray persons = object.getJSONArray("policyPersonDatas");
                if (persons != null) {
                    for (int i = 0; i < persons.length(); i++) {
                        JSONObject item = persons.getJSONObject(i);
                        // Each person is built around its own new BuyData, not the one this method
                        // returns.
                        InsuredPersonInfo person = new InsuredPersonInfo(new BuyData());
                        person.setBankCode(getString(item, "bankCode"));
                        person.setCode(getString(item, "code"));
                        person.setCreateTime(getString(item, "createTime"));
                        person.setId(getString(item, "id"));
                        person.setIsPolicyHolder(getString(item, "isPolicyHolder"));
                        person.setName(getString(item, "name"));
                        person.setOpenBank(getString(item, "openBank"));
                        person.setPhone(getString(item, "phone"));
                        person.setPolicyId(getString(item, "policyId"));
                        list.add(person);
                    }
                }
            }
        } catch (Exception e) {
        }
        buyData.setPersons(list);
        return buyData;
    }

    /**
     * Returns 1 for a JSON object, 2 for a JSON array, 3 for anything else and 0 for empty input.
     */
    private static int jsonType(String json) {
        // Only the first character is looked at: text such as {"a":1} gives 1, [1] gives 2, x
        // gives 3, and leading whitespace also gives 3. parseAir and parseCityWeather apply it to
        // the text getString returns for a nested value to pick between the array and object
        // layouts.
        int type = 0;
        if (!TextUtils.isEmpty(json)) {
            char first = json.substring(0, 1).toCharArray()[0];
            type = first == '{' ? 1 : first == '[' ? 2 : 3;
        }
        return type;
    }

    /**
     * -1 when the key is absent or its value cannot be read as an int; callers compare against
     * specific values such as 200 or 2, so -1 never matches.
     */
    private static int getInt(JSONObject object, String key) {
        int value = -1;
        try {
            if (object.has(key)) {
                value = object.getInt(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Clears and refills the caller's list with id/name maps and returns it; a null entry still
     * adds an empty map, and a failure keeps the maps added before it.
     */
    public static List parseAssistantList(String json, List list) {
        try {
            list.clear();
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    HashMap map = new HashMap<>();
                    JSONObject item = datas.getJSONObject(i);
                    if (item != null) {
                        map.put("id", getStringOrDefault(item, "id", ""));
                        map.put("name", getStringOrDefault(item, "name", ""));
                    }
                    list.add(map);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Returns null unless status is 200 or when parsing fails. The 27 values keep a fixed order,
     * with loggedIn at index 2 and Mtq_Application.deviceId at index 21; DbTableUtils.insertRow
     * receives the array in that order, so adding or moving a field changes what each position
     * holds. Only JSONException is caught, so an unchecked exception from the database helpers
     * reaches the caller.
     */
    public static String[] parseUserInfo(String json) {
        String[] userInfo = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (getInt(object, "status") == 200) {
                    String[] fields = {getString(object, "user"), getString(object, "name"),
                            getString(object, "loggedIn"), getString(object, "headType"),
                            getString(object, "head"), getString(object, "vipStart"), getString(object, "vipEnd"),
                            getString(object, "homeLocation"), getString(object, "operator"),
                            getString(object, "productId"), getString(object, "productCode"),
                            getString(object, "productName"), getString(object, "phone"),
                            getString(object, "phonevalid"), getString(object, "email"), getString(object, "qq"),
                            getString(object, "sina"), getString(object, "integral"), getString(object, "money"),
                            getString(object, "functionList"), getString(object, "msg"), Mtq_Application.deviceId,
                            getString(object, "userBg"), getString(object, "userBuyBg"), getString(object, "type"),
                            getString(object, "password"), getString(object, "emailvalid")};
                    // With loggedIn "1", the user table is emptied and refilled with this single
                    // row and Mtq_Application.applyUserData gets that table's rows; otherwise both
                    // the user and device tables are emptied and the row goes into the device
                    // table instead.
                    if (fields[2].equals("1")) {
                        DbTableUtils.clearTable(Mtq_Application.mainDatabase, Mtq_Application.userTable);
                        DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.userTable, fields);
                        Mtq_Application.applyUserData(
                                DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable));
                    } else {
                        if (fields[0] == null || fields[0].equals("")) {
                            Mtq_Application.syncPoint();
                        }
                        DbTableUtils.clearTable(Mtq_Application.mainDatabase, Mtq_Application.userTable);
                        DbTableUtils.clearTable(Mtq_Application.mainDatabase, Mtq_Application.deviceTable);
                        DbTableUtils.insertRow(Mtq_Application.mainDatabase, Mtq_Application.deviceTable, fields);
                        Mtq_Application.applyUserData(
                                DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable));
                    }
                    // The same array that was written to the database is returned, so callers can
                    // read fields by the indexes described above.
                    userInfo = fields;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /**
     * -100.0 when the key is absent or not numeric; parseTripDetail and parseCitySwitch use it for
     * coordinates, where that value lies outside the valid range.
     */
    private static double getDouble(JSONObject object, String key) {
        double value = -100.0;
        try {
            if (object.has(key)) {
                value = object.getDouble(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns the sk section as JSON text, or null when json is null, unparsable or lacks sk; the
     * section has the update, temp and weather fields that parseSk reads at its top level.
     */
    public static String getSkJson(String json) {
        String result = null;
        if (json != null) {
            try {
                Mtq_Application.syncPoint();
                JSONObject object = new JSONObject(json);
                if (object.has("sk")) {
                    Mtq_Application.syncPoint();
                    JSONObject sk = object.getJSONObject("sk");
                    Mtq_Application.syncPoint();
                    result = sk.toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Clears and refills the caller's list with id/time/data/name maps and returns it; unlike
     * parseFamilyServices, the name comes from each entry.
     */
    public static List parseAssistantMessages(String json, List list) {
        try {
            list.clear();
            JSONObject object = new JSONObject(json);
            if (object.has("datas")) {
                JSONArray datas = object.getJSONArray("datas");
                for (int i = 0; i < datas.length(); i++) {
                    HashMap map = new HashMap<>();
                    JSONObject item = datas.getJSONObject(i);
                    if (item != null) {
                        map.put("id", getStringOrDefault(item, "id", ""));
                        map.put("time", getStringOrDefault(item, "time", ""));
                        map.put("data", getStringOrDefault(item, "data", ""));
                        map.put("name", getStringOrDefault(item, "name", ""));
                    }
                    list.add(map);
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return list;
    }

    /**
     * Returns null when json is null, unparsable, has no update readable as a boolean, or update
     * is false; getBoolean accepts true, false or the strings "true" and "false", and anything
     * else throws. With update true, twenty fields are copied as strings, update itself as "true".
     */
    public static HashMap parseSk(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                if (object.getBoolean("update")) {
                    result.put("update", getString(object, "update"));
                    result.put("temp", getString(object, "temp"));
                    result.put("rain", getString(object, "rain"));
                    result.put("wind", getString(object, "wind"));
                    result.put("name", getString(object, "name"));
                    result.put("distance", getString(object, "distance"));
                    result.put("humidity", getString(object, "humidity"));
                    result.put("press", getString(object, "press"));
                    result.put("wind_level", getString(object, "wind_level"));
                    result.put("windDirect", getString(object, "windDirect"));
                    result.put("direction", getString(object, "direction"));
                    result.put("uvi", getString(object, "uvi"));
                    result.put("sun", getString(object, "sun"));
                    result.put("tigan", getString(object, "tigan"));
                    result.put("time", getString(object, "time"));
                    result.put("weather_cn", getString(object, "weather_cn"));
                    result.put("weatherCode", getString(object, "weatherCode"));
                    result.put("weather", getString(object, "weather"));
                    result.put("publishTime", getString(object, "publishTime"));
                    result.put("dayType", getString(object, "dayType"));
                } else {
                    result = null;
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns the sk_zd section as JSON text, or null when json is null, unparsable or lacks
     * sk_zd; the null check sits inside the try here, with the same outcome.
     */
    public static String getSkZdJson(String json) {
        String result = null;
        try {
            Mtq_Application.syncPoint();
            if (json != null) {
                JSONObject object = new JSONObject(json);
                Mtq_Application.syncPoint();
                if (object.has("sk_zd")) {
                    Mtq_Application.syncPoint();
                    String skZd = object.getJSONObject("sk_zd").toString();
                    Mtq_Application.syncPoint();
                    result = skZd;
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return result;
    }

    /**
     * Returns the air section as JSON text, or null when json is null, unparsable or lacks air.
     */
    public static String getAirJson(String json) {
        String result = null;
        if (json != null) {
            try {
                Mtq_Application.syncPoint();
                JSONObject object = new JSONObject(json);
                if (object.has("air")) {
                    Mtq_Application.syncPoint();
                    JSONObject air = object.getJSONObject("air");
                    Mtq_Application.syncPoint();
                    result = air.toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Reads the first element of datas in one of two layouts chosen by jsonType: datas as an
     * array, or datas as an object carrying time and its own datas array. Pollutant sections go
     * under renamed keys (pm25 to pmtwo, pm10 to pmten, so2 to sotwo, no2 to notwo, o3 to othree),
     * each with aqi, nongdu, aqi_level, alert and primary. map is only assigned at the end, so a
     * missing required section returns null.
     */
    public static HashMap parseAir(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("datas") && jsonType(object.getString("datas")) == 2) {
                    JSONArray datas = object.getJSONArray("datas");
                    if (datas != null) {
                        Mtq_Application.syncPoint();
                        HashMap result = new HashMap<>();
                        // In the array layout aqi, pm25 and pm10 are optional and left out when
                        // absent, while so2, no2, o3, co and top are required. An empty datas
                        // array makes getJSONObject(0) throw and the result is null.
                        if (datas.getJSONObject(0).has("aqi")) {
                            JSONObject aqi = datas.getJSONObject(0).getJSONObject("aqi");
                            HashMap aqiMap = new HashMap<>();
                            aqiMap.put("aqi", getString(aqi, "aqi"));
                            aqiMap.put("nongdu", getString(aqi, "nongdu"));
                            aqiMap.put("aqi_level", getString(aqi, "aqi_level"));
                            aqiMap.put("alert", getString(aqi, "alert"));
                            aqiMap.put("primary", getString(aqi, "primary"));
                            result.put("aqi", aqiMap);
                        }
                        if (datas.getJSONObject(0).has("pm25")) {
                            JSONObject pm25 = datas.getJSONObject(0).getJSONObject("pm25");
                            HashMap pm25Map = new HashMap<>();
                            pm25Map.put("aqi", getString(pm25, "aqi"));
                            pm25Map.put("nongdu", getString(pm25, "nongdu"));
                            pm25Map.put("aqi_level", getString(pm25, "aqi_level"));
                            pm25Map.put("alert", getString(pm25, "alert"));
                            pm25Map.put("primary", getString(pm25, "primary"));
                            result.put("pmtwo", pm25Map);
                        }
                        if (datas.getJSONObject(0).has("pm10")) {
                            JSONObject pm10 = datas.getJSONObject(0).getJSONObject("pm10");
                            HashMap pm10Map = new HashMap<>();
                            pm10Map.put("aqi", getString(pm10, "aqi"));
                            pm10Map.put("nongdu", getString(pm10, "nongdu"));
                            pm10Map.put("aqi_level", getString(pm10, "aqi_level"));
                            pm10Map.put("alert", getString(pm10, "alert"));
                            pm10Map.put("primary", getString(pm10, "primary"));
                            result.put("pmten", pm10Map);
                        }
                        JSONObject so2 = datas.getJSONObject(0).getJSONObject("so2");
                        HashMap so2Map = new HashMap<>();
                        so2Map.put("aqi", getString(so2, "aqi"));
                        so2Map.put("nongdu", getString(so2, "nongdu"));
                        so2Map.put("aqi_level", getString(so2, "aqi_level"));
                        so2Map.put("alert", getString(so2, "alert"));
                        so2Map.put("primary", getString(so2, "primary"));
                        result.put("sotwo", so2Map);
                        JSONObject no2 = datas.getJSONObject(0).getJSONObject("no2");
                        HashMap no2Map = new HashMap<>();
                        no2Map.put("aqi", getString(no2, "aqi"));
                        no2Map.put("nongdu", getString(no2, "nongdu"));
                        no2Map.put("aqi_level", getString(no2, "aqi_level"));
                        no2Map.put("alert", getString(no2, "alert"));
                        no2Map.put("primary", getString(no2, "primary"));
                        result.put("notwo", no2Map);
                        JSONObject o3 = datas.getJSONObject(0).getJSONObject("o3");
                        HashMap o3Map = new HashMap<>();
                        o3Map.put("aqi", getString(o3, "aqi"));
                        o3Map.put("nongdu", getString(o3, "nongdu"));
                        o3Map.put("aqi_level", getString(o3, "aqi_level"));
                        o3Map.put("alert", getString(o3, "alert"));
                        o3Map.put("primary", getString(o3, "primary"));
                        result.put("othree", o3Map);
                        JSONObject co = datas.getJSONObject(0).getJSONObject("co");
                        HashMap coMap = new HashMap<>();
                        coMap.put("aqi", getString(co, "aqi"));
                        coMap.put("nongdu", getString(co, "nongdu"));
                        coMap.put("aqi_level", getString(co, "aqi_level"));
                        coMap.put("alert", getString(co, "alert"));
                        coMap.put("primary", getString(co, "primary"));
                        result.put("co", coMap);
                        // top exists only in this layout; the object layout gives airTime instead.
                        result.put("top", datas.getJSONObject(0).getString("top"));
                        map = result;
                    }
                } else if (object.has("datas") && jsonType(object.getString("datas")) == 1) {
                    JSONObject datasObject = object.getJSONObject("datas");
                    if (datasObject != null) {
                        HashMap result = new HashMap<>();
                        HashMap timeMap = new HashMap<>();
                        // In the object layout time is stored as whatever type the JSON holds,
                        // inside a map under airTime, and aqi, pm25, pm10, so2, o3 and co are
                        // required.
                        timeMap.put("time", datasObject.get("time"));
                        result.put("airTime", timeMap);
                        JSONArray datas = datasObject.getJSONArray("datas");
                        if (datas != null) {
                            Mtq_Application.syncPoint();
                            JSONObject aqi = datas.getJSONObject(0).getJSONObject("aqi");
                            HashMap aqiMap = new HashMap<>();
                            aqiMap.put("aqi", getString(aqi, "aqi"));
                            aqiMap.put("nongdu", getString(aqi, "nongdu"));
                            aqiMap.put("aqi_level", getString(aqi, "aqi_level"));
                            aqiMap.put("alert", getString(aqi, "alert"));
                            aqiMap.put("primary", getString(aqi, "primary"));
                            result.put("aqi", aqiMap);
                            JSONObject pm25 = datas.getJSONObject(0).getJSONObject("pm25");
                            HashMap pm25Map = new HashMap<>();
                            pm25Map.put("aqi", getString(pm25, "aqi"));
                            pm25Map.put("nongdu", getString(pm25, "nongdu"));
                            pm25Map.put("aqi_level", getString(pm25, "aqi_level"));
                            pm25Map.put("alert", getString(pm25, "alert"));
                            pm25Map.put("primary", getString(pm25, "primary"));
                            result.put("pmtwo", pm25Map);
                            JSONObject pm10 = datas.getJSONObject(0).getJSONObject("pm10");
                            HashMap pm10Map = new HashMap<>();
                            pm10Map.put("aqi", getString(pm10, "aqi"));
                            pm10Map.put("nongdu", getString(pm10, "nongdu"));
                            pm10Map.put("aqi_level", getString(pm10, "aqi_level"));
                            pm10Map.put("alert", getString(pm10, "alert"));
                            pm10Map.put("primary", getString(pm10, "primary"));
                            result.put("pmten", pm10Map);
                            JSONObject so2 = datas.getJSONObject(0).getJSONObject("so2");
                            HashMap so2Map = new HashMap<>();
                            so2Map.put("aqi", getString(so2, "aqi"));
                            so2Map.put("nongdu", getString(so2, "nongdu"));
                            so2Map.put("aqi_level", getString(so2, "aqi_level"));
                            so2Map.put("alert", getString(so2, "alert"));
                            so2Map.put("primary", getString(so2, "primary"));
                            result.put("sotwo", so2Map);
                            JSONObject no2;
                            // no2 alone is optional here; when absent, all five fields are "-", so
                            // notwo is always present in this layout.
                            if (datas.getJSONObject(0).has("no2")) {
                                no2 = datas.getJSONObject(0).getJSONObject("no2");
                            } else {
                                no2 = null;
                            }
                            if (no2 != null) {
                                HashMap no2Map = new HashMap<>();
                                no2Map.put("aqi", getString(no2, "aqi"));
                                no2Map.put("nongdu", getString(no2, "nongdu"));
                                no2Map.put("aqi_level", getString(no2, "aqi_level"));
                                no2Map.put("alert", getString(no2, "alert"));
                                no2Map.put("primary", getString(no2, "primary"));
                                result.put("notwo", no2Map);
                            } else {
                                HashMap no2Map = new HashMap<>();
                                no2Map.put("aqi", "-");
                                no2Map.put("nongdu", "-");
                                no2Map.put("aqi_level", "-");
                                no2Map.put("alert", "-");
                                no2Map.put("primary", "-");
                                result.put("notwo", no2Map);
                            }
                            JSONObject o3 = datas.getJSONObject(0).getJSONObject("o3");
                            HashMap o3Map = new HashMap<>();
                            o3Map.put("aqi", getString(o3, "aqi"));
                            o3Map.put("nongdu", getString(o3, "nongdu"));
                            o3Map.put("aqi_level", getString(o3, "aqi_level"));
                            o3Map.put("alert", getString(o3, "alert"));
                            o3Map.put("primary", getString(o3, "primary"));
                            result.put("othree", o3Map);
                            JSONObject co = datas.getJSONObject(0).getJSONObject("co");
                            HashMap coMap = new HashMap<>();
                            coMap.put("aqi", getString(co, "aqi"));
                            coMap.put("nongdu", getString(co, "nongdu"));
                            coMap.put("aqi_level", getString(co, "aqi_level"));
                            coMap.put("alert", getString(co, "alert"));
                            coMap.put("primary", getString(co, "primary"));
                            result.put("co", coMap);
                            map = result;
                        }
                    }
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Reads a JSON array of hourly entries, the keys buildHourlyForecast writes, into jxhlist.
     * Every entry must have all eight keys, since get throws on an absent one and the whole result
     * becomes null. Null input also gives null.
     */
    public static HashMap parseHourlyList(String json) {
        HashMap map = null;
        try {
            Mtq_Application.syncPoint();
            if (json != null) {
                JSONArray array = new JSONArray(json);
                Mtq_Application.syncPoint();
                HashMap result = new HashMap<>();
                Mtq_Application.syncPoint();
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    HashMap item = new HashMap<>();
                    item.put("time", array.getJSONObject(i).get("time").toString());
                    item.put("high", array.getJSONObject(i).get("high").toString());
                    item.put("oneCode_cn", array.getJSONObject(i).get("oneCode_cn").toString());
                    item.put("oneCode", array.getJSONObject(i).get("oneCode").toString());
                    item.put("low", array.getJSONObject(i).get("low").toString());
                    item.put("twoCode_cn", array.getJSONObject(i).get("twoCode_cn").toString());
                    item.put("twoCode", array.getJSONObject(i).get("twoCode").toString());
                    item.put("type", array.getJSONObject(i).get("type").toString());
                    // flag holds a copy of type, so readers can use either key.
                    item.put("flag", array.getJSONObject(i).get("type").toString());
                    list.add(item);
                }
                result.put("jxhlist", list);
                map = result;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return map;
    }

    /**
     * Returns the yb section as JSON text, or null when json is null, unparsable or lacks yb.
     */
    public static String getWeekForecastJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("yb")) {
                    result = object.getJSONObject("yb").toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Returns ybList built from datas, or null when json is null, unparsable or has no datas;
     * every item needs oneCode, and the rest default to empty strings.
     */
    public static HashMap parseWeekForecast(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("datas")) {
                    HashMap result = new HashMap<>();
                    JSONArray datas = object.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("oneCode", item.getString("oneCode"));
                                itemMap.put("twoCode", getString(item, "twoCode"));
                                itemMap.put("high", getString(item, "high"));
                                itemMap.put("low", getString(item, "low"));
                                itemMap.put("twoCode_cn", getString(item, "twoCode_cn"));
                                itemMap.put("oneCode_cn", getString(item, "oneCode_cn"));
                                itemMap.put("time", getString(item, "time"));
                                list.add(itemMap);
                            }
                        }
                        result.put("ybList", list);
                    } else {
                        result = null;
                    }
                    map = result;
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns the forecast16 section as JSON text, or null when json is null, unparsable or lacks
     * forecast16.
     */
    public static String getLongForecastJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("forecast16")) {
                    result = object.getJSONObject("forecast16").toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Same item fields as parseWeekForecast under ybLargeList, but datas is read with a throwing
     * getter, so its absence gives null rather than skipping.
     */
    public static HashMap parseLongForecast(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                JSONArray datas = object.getJSONArray("datas");
                if (datas != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        if (item != null) {
                            HashMap itemMap = new HashMap<>();
                            itemMap.put("oneCode", item.getString("oneCode"));
                            itemMap.put("twoCode", getString(item, "twoCode"));
                            itemMap.put("high", getString(item, "high"));
                            itemMap.put("low", getString(item, "low"));
                            itemMap.put("twoCode_cn", getString(item, "twoCode_cn"));
                            itemMap.put("oneCode_cn", getString(item, "oneCode_cn"));
                            itemMap.put("time", getString(item, "time"));
                            list.add(itemMap);
                        }
                    }
                    result.put("ybLargeList", list);
                } else {
                    result = null;
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Returns the sk_dt section as JSON text, or null when json is null, unparsable or lacks
     * sk_dt.
     */
    public static String getSkMapJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("sk_dt")) {
                    result = object.getJSONObject("sk_dt").toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Returns the monthForecast section as JSON text, or null when json is null, unparsable or
     * lacks monthForecast.
     */
    public static String getMonthForecastJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("monthForecast")) {
                    result = object.getJSONObject("monthForecast").toString();
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    public static String getLifeIndexJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                // When shzs is absent the conditional yields null and toString on it throws a
                // NullPointerException, which the catch turns into a null result, the same outcome
                // as null input.
                result = (object.has("shzs") ? object.getJSONObject("shzs") : null).toString();
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    public static String getNearForecastJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                // Same pattern for nearForecast: an absent section ends in the catch and the
                // result stays null.
                result = (object.has("nearForecast") ? object.getJSONObject("nearForecast") : null).toString();
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Each datas entry becomes a map of seventeen string fields plus keys, the entry's keys array
     * as a list of strings. datas and each entry's keys are required: without them the whole
     * result is null.
     */
    public static HashMap parseSkMap(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                HashMap result = new HashMap<>();
                JSONArray datas = object.getJSONArray("datas");
                if (datas != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        if (item != null) {
                            HashMap itemMap = new HashMap<>();
                            itemMap.put("windvelocity", getString(item, "windvelocity"));
                            itemMap.put("press", getString(item, "press"));
                            itemMap.put("winddirect", getString(item, "winddirect"));
                            itemMap.put("winddirectStr", getString(item, "winddirectStr"));
                            itemMap.put("tigan", getString(item, "tigan"));
                            itemMap.put("time", getString(item, "time"));
                            itemMap.put("distance", getString(item, "distance"));
                            itemMap.put("num", getString(item, "num"));
                            itemMap.put("level", getString(item, "level"));
                            itemMap.put("dataUv", getString(item, "dataUv"));
                            itemMap.put("relhumidity", getString(item, "relhumidity"));
                            itemMap.put("name", getString(item, "name"));
                            itemMap.put("temp", getString(item, "temp"));
                            itemMap.put("qgOrDf", getString(item, "qgOrDf"));
                            itemMap.put("longitude", getString(item, "longitude"));
                            itemMap.put("latitude", getString(item, "latitude"));
                            itemMap.put("rain", getString(item, "rain"));
                            JSONArray keys = item.getJSONArray("keys");
                            if (keys != null) {
                                ArrayList keyList = new ArrayList<>();
                                for (int j = 0; j < keys.length(); j++) {
                                    keyList.add(keys.getString(j));
                                }
                                itemMap.put("keys", keyList);
                            }
                            list.add(itemMap);
                        }
                    }
                    result.put("skmapList", list);
                } else {
                    result = null;
                }
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Keeps only entries whose imageType, turned into text, is a key of
     * WeatherIcons.getImageMap(): imageType 3 looks up "3", and a missing imageType looks up "-1".
     * The image and name come from WeatherIcons; only text comes from the JSON. A failure returns
     * the entries kept so far.
     */
    public static List parseLifeIndex(String json) {
        List list = new ArrayList<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("datas")) {
                    JSONArray datas = object.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        if (WeatherIcons.getImageMap().containsKey("" + getInt(item, "imageType"))) {
                            HashMap map = new HashMap<>();
                            map.put("text", getString(item, "content"));
                            map.put("image", WeatherIcons.getImageMap().get("" + getInt(item, "imageType")));
                            map.put("name", WeatherIcons.getNameMap().get("" + getInt(item, "imageType")));
                            list.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return list;
    }

    /**
     * title and time are both required; if time is absent the map keeps only title, and unparsable
     * text gives an empty map.
     */
    public static HashMap parseTitleTime(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            map.put("title", object.getString("title"));
            map.put("time", object.getString("time"));
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Three outcomes: null when parsing throws, an empty map when json is null or status is
     * present and not "1", and otherwise endTime, startTime, alert and partner plus ljybList when
     * datas exists. status is compared as text, so a numeric 1 also matches after getString's
     * conversion.
     */
    public static HashMap parseNearForecast(String json) {
        HashMap map;
        try {
            map = new HashMap<>();
            if (json != null) {
                JSONObject object = new JSONObject(json);
                if (!object.has("status") || getString(object, "status").equals("1")) {
                    if (object.has("datas")) {
                        JSONArray datas = object.getJSONArray("datas");
                        if (datas != null) {
                            ArrayList list = new ArrayList<>();
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject item = datas.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("rain", getString(item, "rain"));
                                    itemMap.put("min", getString(item, "min"));
                                    list.add(itemMap);
                                }
                            }
                            map.put("ljybList", list);
                        }
                    }
                    map.put("endTime", getString(object, "endTime"));
                    map.put("startTime", getString(object, "startTime"));
                    map.put("alert", getString(object, "alert"));
                    map.put("partner", getString(object, "partner"));
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
            map = null;
        }
        return map;
    }

    /**
     * Builds a JSON list for the warning view: an optional activity entry, then warns (flag "1"),
     * then impendings (flag "2") and alerts (flag "3"), each added only while the list is shorter
     * than 10. The result is null unless zh holds warns, even when impendings or alerts exist.
     */
    public static String buildWarnListJson(String json) {
        String result = null;
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject zh;
                if (object.has("zh")) {
                    zh = object.getJSONObject("zh");
                } else {
                    zh = null;
                }
                ArrayList list = new ArrayList<>();
                HashMap activityMap = new HashMap<>();
                activityMap.put("flag", "4");
                Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                // The activity entry, flag "4", goes first, and only when LitePal's DataSupport
                // finds at least one stored HuodongListModel row; otherwise the map is built but
                // not added.
                if (DataSupport.findAll(HuodongListModel.class).size() > 0) {
                    activityMap.put("huodong", "1");
                    list.add(activityMap);
                } else {
                    activityMap.put("huodong", "2");
                }
                if (zh != null && zh.has("warns")) {
                    JSONArray warns = zh.getJSONArray("warns");
                    Mtq_Application.syncPoint();
                    if (warns != null) {
                        for (int i = 0; i < warns.length(); i++) {
                            JSONObject item = warns.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("warnId", getString(item, "warnId"));
                                itemMap.put("alert", getString(item, "alert"));
                                itemMap.put("type", getString(item, "type"));
                                itemMap.put("content", getString(item, "content"));
                                itemMap.put("title", getString(item, "title"));
                                itemMap.put("time", getString(item, "time"));
                                itemMap.put("url", getString(item, "url"));
                                itemMap.put("id", getString(item, "id"));
                                itemMap.put("flag", "1");
                                list.add(itemMap);
                            }
                        }
                    }
                    // The limit is checked once per section, not per item, so a section can push
                    // the list past 10: with the activity entry and 8 warns the list holds 9,
                    // every impending is added, and alerts follow only if the count is still below
                    // 10.
                    if (list.size() < 10) {
                        JSONArray impendings;
                        if (zh.has("impendings")) {
                            impendings = zh.getJSONArray("impendings");
                            String impendingLog = "\u9884\u8b66impendings-data:"
                                    + zh.getJSONArray("impendings").toString();
                            Mtq_Application.syncPoint();
                        } else {
                            impendings = null;
                        }
                        if (impendings != null) {
                            for (int i = 0; i < impendings.length(); i++) {
                                JSONObject item = impendings.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    // Impendings need content, read with the throwing getter, so
                                    // one without it makes the whole result null.
                                    itemMap.put("content", item.getString("content"));
                                    itemMap.put("title", getString(item, "title"));
                                    itemMap.put("time", getString(item, "time"));
                                    itemMap.put("flag", "2");
                                    list.add(itemMap);
                                }
                            }
                        }
                    }
                    if (list.size() < 10) {
                        JSONArray alerts;
                        if (zh.has("alerts")) {
                            alerts = zh.getJSONArray("alerts");
                            String alertLog = "\u9884\u8b66alert-data:" + zh.getJSONArray("alerts").toString();
                            Mtq_Application.syncPoint();
                        } else {
                            alerts = null;
                        }
                        if (alerts != null) {
                            for (int i = 0; i < alerts.length(); i++) {
                                JSONObject item = alerts.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("pattern", getString(item, "pattern"));
                                    itemMap.put("content", getString(item, "content"));
                                    itemMap.put("title", getString(item, "title"));
                                    itemMap.put("time", getString(item, "time"));
                                    itemMap.put("alertType", getString(item, "alertType"));
                                    itemMap.put("type", getString(item, "type"));
                                    itemMap.put("color", getString(item, "color"));
                                    if (item.has("id")) {
                                        itemMap.put("id", getString(item, "id"));
                                    } else {
                                        // Alerts without an id get time followed by content as id;
                                        // both use the throwing getString, so an alert missing
                                        // either makes the whole result null.
                                        itemMap.put("id", item.getString("time") + item.getString("content"));
                                    }
                                    itemMap.put("flag", "3");
                                    list.add(itemMap);
                                }
                            }
                        }
                    }
                    // The list is serialised with AppUtils.toJson; parseWarnListJson uses each
                    // entry's flag to rebuild the same maps.
                    result = AppUtils.toJson(list);
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return result;
    }

    /**
     * Reads the text built by buildWarnListJson back into warnList, copying each entry's fields by
     * its flag. An entry with any other flag gives an empty map and is dropped, and an entry
     * without flag throws and makes the result null. equals compares with the String "1" and so
     * on, so a flag stored as a number does not match.
     */
    public static HashMap parseWarnListJson(String json) {
        HashMap map = null;
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                HashMap result = new HashMap<>();
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        HashMap itemMap = new HashMap<>();
                        if (item.get("flag").equals("1")) {
                            itemMap.put("warnId", getString(item, "warnId"));
                            itemMap.put("alert", getString(item, "alert"));
                            itemMap.put("type", getString(item, "type"));
                            itemMap.put("content", getString(item, "content"));
                            itemMap.put("title", getString(item, "title"));
                            itemMap.put("time", getString(item, "time"));
                            itemMap.put("url", getString(item, "url"));
                            itemMap.put("id", getString(item, "id"));
                            itemMap.put("flag", "1");
                        } else if (item.get("flag").equals("2")) {
                            itemMap.put("content", item.getString("content"));
                            itemMap.put("title", getString(item, "title"));
                            itemMap.put("time", getString(item, "time"));
                            itemMap.put("flag", "2");
                        } else if (item.get("flag").equals("3")) {
                            itemMap.put("pattern", getString(item, "pattern"));
                            itemMap.put("content", getString(item, "content"));
                            itemMap.put("title", getString(item, "title"));
                            itemMap.put("time", getString(item, "time"));
                            itemMap.put("alertType", getString(item, "alertType"));
                            itemMap.put("type", getString(item, "type"));
                            itemMap.put("color", getString(item, "color"));
                            if (item.has("id")) {
                                itemMap.put("id", getString(item, "id"));
                            } else {
                                // The same id rule as buildWarnListJson; with ids already stored
                                // there, this branch only runs for entries written without one.
                                itemMap.put("id", item.getString("time") + item.getString("content"));
                            }
                            itemMap.put("flag", "3");
                        } else if (item.get("flag").equals("4")) {
                            itemMap.put("huodong", getString(item, "huodong"));
                            itemMap.put("flag", "4");
                        }
                        if (itemMap.size() > 0) {
                            list.add(itemMap);
                        }
                    }
                }
                result.put("warnList", list);
                map = result;
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * Parses the whole city response into one map, section by section: cityInfo, updownList,
     * lifeIndexList, festList, air, MonthlyFlag, jxhybList, lunar, sk, skzd, ybList and zhList.
     * map starts non-null and fills as it goes, so an exception keeps every section parsed before
     * it and drops the rest; the section order decides what survives a malformed one. Null json
     * gives an empty map.
     */
    public static HashMap parseCityWeather(String json) {
        HashMap map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                // The response's time is stored under updatetime.
                map.put("updatetime", getString(object, "time"));
                JSONObject cityInfo;
                if (object.has("cityInfo")) {
                    cityInfo = object.getJSONObject("cityInfo");
                } else {
                    cityInfo = null;
                }
                if (cityInfo != null) {
                    HashMap cityMap = new HashMap<>();
                    cityMap.put("small", getString(cityInfo, "small"));
                    cityMap.put("station", getString(cityInfo, "station"));
                    cityMap.put("center", getString(cityInfo, "center"));
                    cityMap.put("latitude", getString(cityInfo, "latitude"));
                    cityMap.put("longitude", getString(cityInfo, "longitude"));
                    cityMap.put("cityId", getString(cityInfo, "cityId"));
                    cityMap.put("cityName", getString(cityInfo, "cityName"));
                    cityMap.put("image", getString(cityInfo, "image"));
                    cityMap.put("update", getString(cityInfo, "update"));
                    map.put("cityInfo", cityMap);
                }
                JSONArray updown;
                if (object.has("updown")) {
                    updown = object.getJSONArray("updown");
                } else {
                    updown = null;
                }
                if (updown != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < updown.length(); i++) {
                        JSONObject item = updown.getJSONObject(i);
                        if (item != null) {
                            HashMap itemMap = new HashMap<>();
                            // Unlike buildHourlyForecast, up and down are kept as sent, dashes and
                            // colons included.
                            itemMap.put("up", getString(item, "up"));
                            itemMap.put("down", getString(item, "down"));
                            list.add(itemMap);
                        }
                    }
                    map.put("updownList", list);
                }
                // lifeIndex may be an array of entries or an object with an optional time and a
                // datas array; jsonType on the nested text picks the branch, and any other value
                // is skipped.
                if (object.has("lifeIndex") && jsonType(object.getString("lifeIndex")) == 2) {
                    JSONArray lifeIndex = object.getJSONArray("lifeIndex");
                    if (lifeIndex != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < lifeIndex.length(); i++) {
                            JSONObject item = lifeIndex.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("url", getString(item, "url"));
                                itemMap.put("alert", getString(item, "alert"));
                                itemMap.put("lifeType", getString(item, "lifeType"));
                                itemMap.put("href", getString(item, "href"));
                                itemMap.put("content", getString(item, "content"));
                                itemMap.put("title", getString(item, "title"));
                                itemMap.put("level", getString(item, "level"));
                                list.add(itemMap);
                            }
                        }
                        map.put("lifeIndexList", list);
                    }
                } else if (object.has("lifeIndex") && jsonType(object.getString("lifeIndex")) == 1) {
                    JSONObject lifeIndex = object.getJSONObject("lifeIndex");
                    if (lifeIndex != null) {
                        HashMap timeMap = new HashMap<>();
                        if (lifeIndex.has("time")) {
                            timeMap.put("time", lifeIndex.get("time"));
                        }
                        map.put("lifeIndexTime", timeMap);
                        JSONArray datas = lifeIndex.getJSONArray("datas");
                        if (datas != null) {
                            ArrayList list = new ArrayList<>();
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject item = datas.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("url", getString(item, "url"));
                                    itemMap.put("alert", getString(item, "alert"));
                                    itemMap.put("lifeType", getString(item, "lifeType"));
                                    itemMap.put("href", getString(item, "href"));
                                    itemMap.put("content", getString(item, "content"));
                                    itemMap.put("title", getString(item, "title"));
                                    itemMap.put("level", getString(item, "level"));
                                    list.add(itemMap);
                                }
                            }
                            map.put("lifeIndexList", list);
                        }
                    }
                }
                JSONArray fest;
                if (object.has("fest")) {
                    fest = object.getJSONArray("fest");
                } else {
                    fest = null;
                }
                if (fest != null) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < fest.length(); i++) {
                        JSONObject item = fest.getJSONObject(i);
                        if (item != null) {
                            HashMap itemMap = new HashMap<>();
                            itemMap.put("name", getString(item, "name"));
                            itemMap.put("type", getString(item, "type"));
                            itemMap.put("day", getString(item, "day"));
                            list.add(itemMap);
                        }
                    }
                    map.put("festList", list);
                }
                if (object.has("air")) {
                    String typeLog = "@@@@JSONTYPE:" + jsonType(object.getString("air"));
                    Mtq_Application.syncPoint();
                }
                // Same two air layouts as parseAir, stored as one map under air. In the array
                // layout aqi and pm25 are optional, but pm10, so2, no2, o3 and co are required and
                // no top is read.
                if (object.has("air") && jsonType(object.getString("air")) == 2) {
                    JSONArray air = object.getJSONArray("air");
                    if (air != null) {
                        Mtq_Application.syncPoint();
                        HashMap airMap = new HashMap<>();
                        if (air.getJSONObject(0).has("aqi")) {
                            JSONObject aqi = air.getJSONObject(0).getJSONObject("aqi");
                            HashMap aqiMap = new HashMap<>();
                            aqiMap.put("aqi", getString(aqi, "aqi"));
                            aqiMap.put("nongdu", getString(aqi, "nongdu"));
                            aqiMap.put("aqi_level", getString(aqi, "aqi_level"));
                            aqiMap.put("alert", getString(aqi, "alert"));
                            aqiMap.put("primary", getString(aqi, "primary"));
                            airMap.put("aqi", aqiMap);
                        }
                        if (air.getJSONObject(0).has("pm25")) {
                            JSONObject pm25 = air.getJSONObject(0).getJSONObject("pm25");
                            HashMap pm25Map = new HashMap<>();
                            pm25Map.put("aqi", getString(pm25, "aqi"));
                            pm25Map.put("nongdu", getString(pm25, "nongdu"));
                            pm25Map.put("aqi_level", getString(pm25, "aqi_level"));
                            pm25Map.put("alert", getString(pm25, "alert"));
                            pm25Map.put("primary", getString(pm25, "primary"));
                            airMap.put("pmtwo", pm25Map);
                        }
                        JSONObject pm10 = air.getJSONObject(0).getJSONObject("pm10");
                        HashMap pm10Map = new HashMap<>();
                        pm10Map.put("aqi", getString(pm10, "aqi"));
                        pm10Map.put("nongdu", getString(pm10, "nongdu"));
                        pm10Map.put("aqi_level", getString(pm10, "aqi_level"));
                        pm10Map.put("alert", getString(pm10, "alert"));
                        pm10Map.put("primary", getString(pm10, "primary"));
                        airMap.put("pmten", pm10Map);
                        JSONObject so2 = air.getJSONObject(0).getJSONObject("so2");
                        HashMap so2Map = new HashMap<>();
                        so2Map.put("aqi", getString(so2, "aqi"));
                        so2Map.put("nongdu", getString(so2, "nongdu"));
                        so2Map.put("aqi_level", getString(so2, "aqi_level"));
                        so2Map.put("alert", getString(so2, "alert"));
                        so2Map.put("primary", getString(so2, "primary"));
                        airMap.put("sotwo", so2Map);
                        JSONObject no2 = air.getJSONObject(0).getJSONObject("no2");
                        HashMap no2Map = new HashMap<>();
                        no2Map.put("aqi", getString(no2, "aqi"));
                        no2Map.put("nongdu", getString(no2, "nongdu"));
                        no2Map.put("aqi_level", getString(no2, "aqi_level"));
                        no2Map.put("alert", getString(no2, "alert"));
                        no2Map.put("primary", getString(no2, "primary"));
                        airMap.put("notwo", no2Map);
                        JSONObject o3 = air.getJSONObject(0).getJSONObject("o3");
                        HashMap o3Map = new HashMap<>();
                        o3Map.put("aqi", getString(o3, "aqi"));
                        o3Map.put("nongdu", getString(o3, "nongdu"));
                        o3Map.put("aqi_level", getString(o3, "aqi_level"));
                        o3Map.put("alert", getString(o3, "alert"));
                        o3Map.put("primary", getString(o3, "primary"));
                        airMap.put("othree", o3Map);
                        JSONObject co = air.getJSONObject(0).getJSONObject("co");
                        HashMap coMap = new HashMap<>();
                        coMap.put("aqi", getString(co, "aqi"));
                        coMap.put("nongdu", getString(co, "nongdu"));
                        coMap.put("aqi_level", getString(co, "aqi_level"));
                        coMap.put("alert", getString(co, "alert"));
                        coMap.put("primary", getString(co, "primary"));
                        airMap.put("co", coMap);
                        map.put("air", airMap);
                    }
                } else if (object.has("air") && jsonType(object.getString("air")) == 1) {
                    // The object layout matches parseAir's: time goes under airTime, and no2 alone
                    // is optional with "-" placeholders.
                    JSONObject airObject = object.getJSONObject("air");
                    if (airObject != null) {
                        HashMap timeMap = new HashMap<>();
                        timeMap.put("time", airObject.get("time"));
                        map.put("airTime", timeMap);
                        JSONArray air = airObject.getJSONArray("datas");
                        if (air != null) {
                            HashMap airMap = new HashMap<>();
                            Mtq_Application.syncPoint();
                            JSONObject aqi = air.getJSONObject(0).getJSONObject("aqi");
                            HashMap aqiMap = new HashMap<>();
                            aqiMap.put("aqi", getString(aqi, "aqi"));
                            aqiMap.put("nongdu", getString(aqi, "nongdu"));
                            aqiMap.put("aqi_level", getString(aqi, "aqi_level"));
                            aqiMap.put("alert", getString(aqi, "alert"));
                            aqiMap.put("primary", getString(aqi, "primary"));
                            airMap.put("aqi", aqiMap);
                            JSONObject pm25 = air.getJSONObject(0).getJSONObject("pm25");
                            HashMap pm25Map = new HashMap<>();
                            pm25Map.put("aqi", getString(pm25, "aqi"));
                            pm25Map.put("nongdu", getString(pm25, "nongdu"));
                            pm25Map.put("aqi_level", getString(pm25, "aqi_level"));
                            pm25Map.put("alert", getString(pm25, "alert"));
                            pm25Map.put("primary", getString(pm25, "primary"));
                            airMap.put("pmtwo", pm25Map);
                            JSONObject pm10 = air.getJSONObject(0).getJSONObject("pm10");
                            HashMap pm10Map = new HashMap<>();
                            pm10Map.put("aqi", getString(pm10, "aqi"));
                            pm10Map.put("nongdu", getString(pm10, "nongdu"));
                            pm10Map.put("aqi_level", getString(pm10, "aqi_level"));
                            pm10Map.put("alert", getString(pm10, "alert"));
                            pm10Map.put("primary", getString(pm10, "primary"));
                            airMap.put("pmten", pm10Map);
                            JSONObject so2 = air.getJSONObject(0).getJSONObject("so2");
                            HashMap so2Map = new HashMap<>();
                            so2Map.put("aqi", getString(so2, "aqi"));
                            so2Map.put("nongdu", getString(so2, "nongdu"));
                            so2Map.put("aqi_level", getString(so2, "aqi_level"));
                            so2Map.put("alert", getString(so2, "alert"));
                            so2Map.put("primary", getString(so2, "primary"));
                            airMap.put("sotwo", so2Map);
                            JSONObject no2;
                            if (air.getJSONObject(0).has("no2")) {
                                no2 = air.getJSONObject(0).getJSONObject("no2");
                            } else {
                                no2 = null;
                            }
                            if (no2 != null) {
                                HashMap no2Map = new HashMap<>();
                                no2Map.put("aqi", getString(no2, "aqi"));
                                no2Map.put("nongdu", getString(no2, "nongdu"));
                                no2Map.put("aqi_level", getString(no2, "aqi_level"));
                                no2Map.put("alert", getString(no2, "alert"));
                                no2Map.put("primary", getString(no2, "primary"));
                                airMap.put("notwo", no2Map);
                            } else {
                                HashMap no2Map = new HashMap<>();
                                no2Map.put("aqi", "-");
                                no2Map.put("nongdu", "-");
                                no2Map.put("aqi_level", "-");
                                no2Map.put("alert", "-");
                                no2Map.put("primary", "-");
                                airMap.put("notwo", no2Map);
                            }
                            JSONObject o3 = air.getJSONObject(0).getJSONObject("o3");
                            HashMap o3Map = new HashMap<>();
                            o3Map.put("aqi", getString(o3, "aqi"));
                            o3Map.put("nongdu", getString(o3, "nongdu"));
                            o3Map.put("aqi_level", getString(o3, "aqi_level"));
                            o3Map.put("alert", getString(o3, "alert"));
                            o3Map.put("primary", getString(o3, "primary"));
                            airMap.put("othree", o3Map);
                            JSONObject co = air.getJSONObject(0).getJSONObject("co");
                            HashMap coMap = new HashMap<>();
                            coMap.put("aqi", getString(co, "aqi"));
                            coMap.put("nongdu", getString(co, "nongdu"));
                            coMap.put("aqi_level", getString(co, "aqi_level"));
                            coMap.put("alert", getString(co, "alert"));
                            coMap.put("primary", getString(co, "primary"));
                            airMap.put("co", coMap);
                            map.put("air", airMap);
                        }
                    }
                }
                // MonthlyFlag holds the type field of monthForecast as a String when the section
                // exists and the Integer 1 otherwise, so its type varies. monthForecast must be an
                // object: getString returns its text, which is parsed again.
                if (object.has("monthForecast")) {
                    String monthForecast = object.getString("monthForecast");
                    Mtq_Application.syncPoint();
                    map.put("MonthlyFlag", getString(new JSONObject(monthForecast), "type"));
                } else {
                    map.put("MonthlyFlag", 1);
                }
                // Here a JSON-null high or low leaves the key out instead of storing "", only
                // twoCode and twoCode_cn get defaults ("41" and "-"), and entries carry no type.
                // Without jxh the list is empty; with jxh but no forecast_3 the getter throws and
                // parsing stops.
                if (object.has("jxh")) {
                    String jxhLog = "@@@jxh" + object.getString("jxh");
                    Mtq_Application.syncPoint();
                    JSONObject jxh = object.getJSONObject("jxh");
                    if (jxh != null) {
                        JSONArray forecasts = jxh.getJSONArray("forecast_3");
                        if (forecasts != null) {
                            ArrayList list = new ArrayList<>();
                            for (int i = 0; i < forecasts.length(); i++) {
                                JSONObject item = forecasts.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("time", getString(item, "time"));
                                    if (!item.getString("high").equals("null")) {
                                        itemMap.put("high", getString(item, "high"));
                                    }
                                    if (!item.getString("low").equals("null")) {
                                        itemMap.put("low", getString(item, "low"));
                                    }
                                    itemMap.put("oneCode", getString(item, "oneCode"));
                                    if (item.has("twoCode")) {
                                        itemMap.put("twoCode", getString(item, "twoCode"));
                                    } else {
                                        itemMap.put("twoCode", "41");
                                    }
                                    if (item.has("twoCode_cn")) {
                                        itemMap.put("twoCode_cn", getString(item, "twoCode_cn"));
                                    } else {
                                        itemMap.put("twoCode_cn", "-");
                                    }
                                    itemMap.put("oneCode_cn", getString(item, "oneCode_cn"));
                                    list.add(itemMap);
                                }
                            }
                            map.put("jxhybList", list);
                        }
                    }
                } else {
                    map.put("jxhybList", new ArrayList<>());
                }
                Mtq_Application.syncPoint();
                if (object.has("lunar")) {
                    JSONObject lunar = object.getJSONObject("lunar");
                    Mtq_Application.syncPoint();
                    if (lunar != null) {
                        HashMap lunarMap = new HashMap<>();
                        lunarMap.put("dd_cn", getString(lunar, "dd_cn"));
                        lunarMap.put("yyyyMMdd_cn", getString(lunar, "yyyyMMdd_cn"));
                        lunarMap.put("season", getString(lunar, "season"));
                        lunarMap.put("mm_cn", getString(lunar, "mm_cn"));
                        lunarMap.put("week_cn", getString(lunar, "week_cn"));
                        lunarMap.put("ganzhi", getString(lunar, "ganzhi"));
                        lunarMap.put("week", getString(lunar, "week"));
                        map.put("lunar", lunarMap);
                    }
                }
                JSONObject sk;
                if (object.has("sk")) {
                    sk = object.getJSONObject("sk");
                } else {
                    sk = null;
                }
                // When sk exists but update is false, the sk key is still put with a null value,
                // so containsKey does not prove that observation data exists. A missing update
                // throws and ends the parse. Unlike parseSk, publishTime and dayType are not
                // copied.
                if (sk != null) {
                    HashMap skMap = new HashMap<>();
                    if (sk.getBoolean("update")) {
                        skMap.put("update", getString(sk, "update"));
                        skMap.put("temp", getString(sk, "temp"));
                        skMap.put("rain", getString(sk, "rain"));
                        skMap.put("wind", getString(sk, "wind"));
                        skMap.put("name", getString(sk, "name"));
                        skMap.put("distance", getString(sk, "distance"));
                        skMap.put("humidity", getString(sk, "humidity"));
                        skMap.put("press", getString(sk, "press"));
                        skMap.put("wind_level", getString(sk, "wind_level"));
                        skMap.put("windDirect", getString(sk, "windDirect"));
                        skMap.put("direction", getString(sk, "direction"));
                        skMap.put("uvi", getString(sk, "uvi"));
                        skMap.put("sun", getString(sk, "sun"));
                        skMap.put("tigan", getString(sk, "tigan"));
                        skMap.put("time", getString(sk, "time"));
                        skMap.put("weather_cn", getString(sk, "weather_cn"));
                        skMap.put("weatherCode", getString(sk, "weatherCode"));
                        skMap.put("weather", getString(sk, "weather"));
                    } else {
                        skMap = null;
                    }
                    map.put("sk", skMap);
                }
                JSONObject skZd;
                if (object.has("sk_zd")) {
                    skZd = object.getJSONObject("sk_zd");
                } else {
                    skZd = null;
                }
                Mtq_Application.syncPoint();
                // sk_zd follows the same rules as sk and is stored under skzd, null when its
                // update is false.
                if (skZd != null) {
                    HashMap skZdMap = new HashMap<>();
                    if (skZd.getBoolean("update")) {
                        skZdMap.put("update", getString(skZd, "update"));
                        skZdMap.put("temp", getString(skZd, "temp"));
                        skZdMap.put("rain", getString(skZd, "rain"));
                        skZdMap.put("wind", getString(skZd, "wind"));
                        skZdMap.put("name", getString(skZd, "name"));
                        skZdMap.put("distance", getString(skZd, "distance"));
                        skZdMap.put("humidity", getString(skZd, "humidity"));
                        skZdMap.put("press", getString(skZd, "press"));
                        skZdMap.put("wind_level", getString(skZd, "wind_level"));
                        skZdMap.put("windDirect", getString(skZd, "windDirect"));
                        skZdMap.put("direction", getString(skZd, "direction"));
                        skZdMap.put("uvi", getString(skZd, "uvi"));
                        skZdMap.put("sun", getString(skZd, "sun"));
                        skZdMap.put("tigan", getString(skZd, "tigan"));
                        skZdMap.put("time", getString(skZd, "time"));
                        skZdMap.put("weather_cn", getString(skZd, "weather_cn"));
                        skZdMap.put("weatherCode", getString(skZd, "weatherCode"));
                        skZdMap.put("weather", getString(skZd, "weather"));
                    } else {
                        skZdMap = null;
                    }
                    Mtq_Application.syncPoint();
                    map.put("skzd", skZdMap);
                }
                JSONObject yb;
                if (object.has("yb")) {
                    yb = object.getJSONObject("yb");
                } else {
                    yb = null;
                }
                // yb.datas is required once yb exists, and every item needs oneCode; the list goes
                // under ybList as in parseWeekForecast.
                if (yb != null) {
                    JSONArray datas = yb.getJSONArray("datas");
                    if (datas != null) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("oneCode", item.getString("oneCode"));
                                itemMap.put("twoCode", getString(item, "twoCode"));
                                itemMap.put("high", getString(item, "high"));
                                itemMap.put("low", getString(item, "low"));
                                itemMap.put("twoCode_cn", getString(item, "twoCode_cn"));
                                itemMap.put("oneCode_cn", getString(item, "oneCode_cn"));
                                itemMap.put("time", getString(item, "time"));
                                list.add(itemMap);
                            }
                        }
                        map.put("ybList", list);
                    }
                }
                JSONObject zh;
                if (object.has("zh")) {
                    zh = object.getJSONObject("zh");
                } else {
                    zh = null;
                }
                ArrayList list = new ArrayList<>();
                // zhList is only put when zh holds warns. Entries carry no flag here, and the
                // limit is 4, checked once per section: 3 warns let every impending in, so 3 warns
                // and 5 impendings give 8 entries and alerts are skipped.
                if (zh != null && zh.has("warns")) {
                    JSONArray warns = zh.getJSONArray("warns");
                    Mtq_Application.syncPoint();
                    if (warns != null) {
                        for (int i = 0; i < warns.length(); i++) {
                            JSONObject item = warns.getJSONObject(i);
                            if (item != null) {
                                HashMap itemMap = new HashMap<>();
                                itemMap.put("warnId", getString(item, "warnId"));
                                itemMap.put("alert", getString(item, "alert"));
                                itemMap.put("type", getString(item, "type"));
                                itemMap.put("content", getString(item, "content"));
                                itemMap.put("title", getString(item, "title"));
                                itemMap.put("time", getString(item, "time"));
                                itemMap.put("url", getString(item, "url"));
                                itemMap.put("id", getString(item, "id"));
                                list.add(itemMap);
                            }
                        }
                    }
                    if (list.size() < 4) {
                        JSONArray impendings;
                        if (zh.has("impendings")) {
                            impendings = zh.getJSONArray("impendings");
                            String impendingLog = "##data:" + zh.getJSONArray("impendings").toString();
                            Mtq_Application.syncPoint();
                        } else {
                            impendings = null;
                        }
                        if (impendings != null) {
                            for (int i = 0; i < impendings.length(); i++) {
                                JSONObject item = impendings.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("content", item.getString("content"));
                                    itemMap.put("title", getString(item, "title"));
                                    itemMap.put("time", getString(item, "time"));
                                    list.add(itemMap);
                                }
                            }
                        }
                    }
                    if (list.size() < 4) {
                        JSONArray alerts = null;
                        if (zh.has("alerts")) {
                            alerts = zh.getJSONArray("alerts");
                            String alertLog = "##data:" + zh.getJSONArray("alerts").toString();
                            Mtq_Application.syncPoint();
                        }
                        if (alerts != null) {
                            for (int i = 0; i < alerts.length(); i++) {
                                JSONObject item = alerts.getJSONObject(i);
                                if (item != null) {
                                    HashMap itemMap = new HashMap<>();
                                    itemMap.put("pattern", getString(item, "pattern"));
                                    itemMap.put("content", getString(item, "content"));
                                    itemMap.put("title", getString(item, "title"));
                                    itemMap.put("time", getString(item, "time"));
                                    itemMap.put("alertType", getString(item, "alertType"));
                                    itemMap.put("type", getString(item, "type"));
                                    itemMap.put("color", getString(item, "color"));
                                    if (item.has("id")) {
                                        itemMap.put("id", getString(item, "id"));
                                    } else {
                                        // Alerts without an id get time followed by content, both
                                        // required, the same rule as buildWarnListJson.
                                        itemMap.put("id", item.getString("time") + item.getString("content"));
                                    }
                                    list.add(itemMap);
                                }
                            }
                        }
                    }
                    map.put("zhList", list);
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        return map;
    }

    /**
     * The json field holds the settings as JSON text inside a string, so it is parsed a second
     * time. maxTemp and minTemp are stored under the lower-case keys maxtemp and mintemp, and
     * weeks becomes an int array. A failing weeks entry keeps the earlier keys but drops weeks and
     * executeTimes.
     */
    public static HashMap parseReminderSettings(String json) {
        HashMap map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("json")) {
                JSONObject settings = new JSONObject(object.getString("json"));
                map.put("temp", getString(settings, "temp"));
                map.put("rain1", getString(settings, "rain1"));
                map.put("rain12", getString(settings, "rain12"));
                map.put("rain24", getString(settings, "rain24"));
                map.put("times", getString(settings, "times"));
                map.put("maxtemp", getString(settings, "maxTemp"));
                map.put("mintemp", getString(settings, "minTemp"));
                if (settings.has("weeks")) {
                    JSONArray weekArray = settings.getJSONArray("weeks");
                    if (weekArray != null) {
                        int[] weeks = new int[weekArray.length()];
                        for (int i = 0; i < weekArray.length(); i++) {
                            weeks[i] = weekArray.getInt(i);
                        }
                        map.put("weeks", weeks);
                    }
                }
                map.put("executeTimes", getString(settings, "executeTimes"));
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        return map;
    }

    /**
     * Same key-to-setter pairing as parseProducts for the shared keys, plus deduction; the
     * activity, colour and image fields are not read, and nothing is marked selected.
     */
    public static List parseProductList(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONObject data = object.getJSONObject("data");
                if (data.has("datas")) {
                    JSONArray datas = data.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        WeatherDetail product = new WeatherDetail();
                        product.setWeatherDay(getString(item, "name"));
                        product.setWeatherNight(getString(item, "id"));
                        product.setWindDay(getString(item, "service"));
                        product.setWindNight(getString(item, "flag"));
                        product.setTempLow(getString(item, "position"));
                        product.setTempNow(getString(item, "desc"));
                        product.setHumidity(getString(item, "price"));
                        product.setUvIndex(getString(item, "disid"));
                        product.setAqi(getString(item, "code"));
                        product.setSunrise(getString(item, "moneyType"));
                        product.setSunset(getString(item, "unit"));
                        product.setVisibility(getString(item, "rate"));
                        product.setMoonPhase(getString(item, "vipEndTime"));
                        product.setCloudHover(getString(item, "proid"));
                        product.setPressure(getString(item, "leve"));
                        product.setDewPoint(getString(item, "sfprice"));
                        product.setTips(getString(item, "disdesc"));
                        product.setDeduction(getString(item, "deduction"));
                        list.add(product);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * One ExtraCodeInfo per data.datas entry; the type comes from the key codetype1 as spelled,
     * and key and pid are set only when a datainfo object exists.
     */
    public static List parseCodeInfos(String json) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONObject data = object.getJSONObject("data");
                if (data.has("datas")) {
                    JSONArray datas = data.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        ExtraCodeInfo codeInfo = new ExtraCodeInfo();
                        codeInfo.setCodeType(getString(item, "codetype1"));
                        codeInfo.setCodeId(getString(item, "codeid"));
                        if (item.has("datainfo")) {
                            JSONObject dataInfo = item.getJSONObject("datainfo");
                            codeInfo.setKey(getString(dataInfo, "key"));
                            codeInfo.setPid(getString(dataInfo, "pid"));
                        }
                        list.add(codeInfo);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
