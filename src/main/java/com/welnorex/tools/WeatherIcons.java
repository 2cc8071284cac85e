/*
 * Static lookup tables that turn codes into drawable resource ids and display names for weather,
 * wind, warnings, air quality, avatars and life indices, plus the function codes, extra-tip keys
 * and a preference key. Callers index the arrays directly with a code, so a code outside an
 * array's range throws ArrayIndexOutOfBoundsException. Several public names are aliases that refer
 * to the same array object, not to copies.
 */
package com.welnorex.tools;

import java.util.HashMap;

import com.welnorex.weather.mtq.R;

/**
 * 图标与常量表：天气现象代码（0-53，41 为未知）对应的图标、风向、预警、空气质量等级、头像，
 * 生活指数的图片与名称，功能代码表和附加提示字段。
 */
public final class WeatherIcons {

	/**
	 * Private so the class is used only through its static members.
	 */
	private WeatherIcons() {
	}

	/**
	 * Short names for the drawables keep the code tables below readable; NA marks codes that have
	 * no specific image.
	 */
	private static final int SUNNY = R.drawable.weather_sunny;
	private static final int CLEAR_NIGHT = R.drawable.weather_clear_night;
	private static final int CLOUDY = R.drawable.weather_cloudy;
	private static final int CLOUDY_NIGHT = R.drawable.weather_cloudy_night;
	private static final int OVERCAST = R.drawable.weather_overcast;
	private static final int RAIN = R.drawable.weather_rain;
	private static final int THUNDER = R.drawable.weather_thunder;
	private static final int SLEET = R.drawable.weather_sleet;
	private static final int SNOW = R.drawable.weather_snow;
	private static final int FOG = R.drawable.weather_fog;
	private static final int DUST = R.drawable.weather_dust;
	private static final int HAZE = R.drawable.weather_haze;
	private static final int NA = R.drawable.weather_na;

	/**
	 * 白天天气图标，下标为天气现象代码：0晴 1多云 2阴 3阵雨 4雷阵雨 5雷阵雨伴有冰雹 6雨夹雪 7小雨 8中雨
	 * 9大雨 10暴雨 11大暴雨 12特大暴雨 13阵雪 14小雪 15中雪 16大雪 17暴雪 18雾 19冻雨 20沙尘暴
	 * 21-25雨（小到中雨…大暴雨到特大暴雨） 26-28雪（小到中雪…大到暴雪） 29浮尘 30扬沙 31强沙尘暴
	 * 32浓雾 49强浓雾 53霾，其余（含 41）为未知。
	 */
	public static final int[] dayIcons = {
			SUNNY, CLOUDY, OVERCAST, RAIN, THUNDER, THUNDER, SLEET, RAIN, RAIN, RAIN, // 0-9
			RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, SNOW, SNOW, FOG, SLEET, // 10-19
			DUST, RAIN, RAIN, RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, DUST, // 20-29
			DUST, DUST, FOG, NA, NA, NA, NA, NA, NA, NA, // 30-39
			NA, NA, NA, NA, NA, NA, NA, NA, NA, FOG, // 40-49
			NA, NA, NA, HAZE // 50-53
	};

	/** 夜间天气图标：晴、多云换成夜间图，其余同白天 */
	public static final int[] nightIcons = {
			CLEAR_NIGHT, CLOUDY_NIGHT, OVERCAST, RAIN, THUNDER, THUNDER, SLEET, RAIN, RAIN, RAIN, // 0-9
			RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, SNOW, SNOW, FOG, SLEET, // 10-19
			DUST, RAIN, RAIN, RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, DUST, // 20-29
			DUST, DUST, FOG, NA, NA, NA, NA, NA, NA, NA, // 30-39
			NA, NA, NA, NA, NA, NA, NA, NA, NA, FOG, // 40-49
			NA, NA, NA, HAZE // 50-53
	};

	/** 当前天气、白天（oneCode）图标 */
	public static final int[] icons = dayIcons;
	/**
	 * These aliases hold the very same array as dayIcons, so writing an element through any one of
	 * them changes what all of them return.
	 */
	public static final int[] weather = dayIcons;
	public static final int[] topIcons = dayIcons;
	public static final int[] oneCodeIcons = dayIcons;
	public static final int[] dayIconsAlt = dayIcons;

	/** 夜间（twoCode）图标 */
	public static final int[] lowIcons = nightIcons;
	/**
	 * Same array object as nightIcons, whose entries differ from the day table only at codes 0 and
	 * 1.
	 */
	public static final int[] twoCodeIcons = nightIcons;
	public static final int[] nightIconsAlt = nightIcons;

	/** 风向图标，下标为风向代码 0-15（十六方位），16 为静风 */
	public static final int[] windDirection = {
			R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow,
			R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow,
			R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow,
			R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow, R.drawable.wind_arrow,
			R.drawable.wind_calm };
	/**
	 * Shares the windDirection array; codes 0-15 all give the same arrow image, so the table tells
	 * only arrow from calm and carries no direction of its own.
	 */
	public static final int[] windIcons = windDirection;

	/**
	 * 预警图标，下标 warnId = (类型 - 1) * 4 + (等级 - 1)。类型：1台风 2暴雨 3暴雪 4寒潮 5大风 6沙尘暴
	 * 7高温 8干旱 9雷电 10冰雹 11霜冻 12大雾 13霾 14道路结冰；等级：1蓝 2黄 3橙 4红。
	 */
	public static final int[] warnIcons = new int[14 * 4];
	static {
		// Colour images in level order (blue, yellow, orange, red), so position level - 1 picks
		// the colour.
		int[] levels = { R.drawable.warn_blue, R.drawable.warn_yellow, R.drawable.warn_orange, R.drawable.warn_red };
		// Fills all 56 slots. Since warnId = (type - 1) * 4 + (level - 1), warnId % 4 equals level
		// - 1, so only the level picks the image; for example type 3 at level 2 gives warnId 9,
		// and 9 % 4 = 1 selects the yellow image.
		for (int i = 0; i < warnIcons.length; i++) {
			warnIcons[i] = levels[i % 4];
		}
	}

	/** 空气质量等级 1-6 的图标，下标为等级减一 */
	public static final int[] aqiLevelIcons = { R.drawable.aqi_level_1, R.drawable.aqi_level_2, R.drawable.aqi_level_3,
			R.drawable.aqi_level_4, R.drawable.aqi_level_5, R.drawable.aqi_level_6 };

	/** 内置头像（资源 id），下标即头像编号，22 为默认头像；最后一项不在选择页列出 */
	public static final int[] headIcons = {
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_c, R.drawable.head_d, // 0-3
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_c, R.drawable.head_d, // 4-7
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_c, R.drawable.head_d, // 8-11
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_c, R.drawable.head_d, // 12-15
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_c, R.drawable.head_d, // 16-19
			R.drawable.head_a, R.drawable.head_b, R.drawable.head_default, // 20-22
			R.drawable.head_default };

	/**
	 * 功能代码表（用户 functionList 中的代码），[i][0] 为代码，[i][1] 为名称。
	 * 1、2：定位城市的站点实况；18、19：天气月报。
	 */
	public static final String[][] configTable = {
			{ "F00", "基础天气" }, { "F01", "定位实况" }, { "F02", "站点实况" }, { "F03", "" }, { "F04", "" },
			{ "F05", "" }, { "F06", "" }, { "F07", "" }, { "F08", "" }, { "F09", "" },
			{ "F10", "" }, { "F11", "" }, { "F12", "" }, { "F13", "" }, { "F14", "" },
			{ "F15", "" }, { "F16", "" }, { "F17", "" }, { "F18", "天气月报" }, { "F19", "月报详情" } };

	/** 用户附加提示（用户 msg 字段的 JSON）中读取的键，[i][0] 为键，[i][1] 为说明 */
	public static final String[][] ITEMS = { { "vipTip", "高级服务提示" } };

	/** 旅游城市列表 JSON 在偏好设置中的键 */
	public static final String CITY_LIST_KEY = "lxj_city_list";
	/**
	 * Alias of CITY_LIST_KEY; both names read and write the same preference entry.
	 */
	public static final String cityPrefKey = CITY_LIST_KEY;

	/** 生活指数类型（imageType）：1穿衣 2紫外线 3洗车 4感冒 5运动 6旅游 7晾晒 8空气污染扩散 */
	private static final String[] LIFE_INDEX_NAMES = { "穿衣", "紫外线", "洗车", "感冒", "运动", "旅游", "晾晒", "空气污染扩散" };

	/** 生活指数类型到图标 */
	public static HashMap<String, Integer> getImageMap() {
		// Builds a new map on each call, so a caller may change it without affecting later calls.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < LIFE_INDEX_NAMES.length; i++) {
			// Keys are the type numbers as strings, "1" through "8", and every type maps to the
			// same life_index drawable.
			map.put(String.valueOf(i + 1), Integer.valueOf(R.drawable.life_index));
		}
		return map;
	}

	/** 生活指数类型到名称 */
	public static HashMap<String, String> getNameMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < LIFE_INDEX_NAMES.length; i++) {
			// Key i + 1 pairs with LIFE_INDEX_NAMES[i], so "2" gives the second name in that
			// array.
			map.put(String.valueOf(i + 1), LIFE_INDEX_NAMES[i]);
		}
		return map;
	}
}
