/*
 * Static helpers for an Android weather app: layout sizes, number and JSON reads, time strings,
 * feature code checks, link handling, input validation, pinyin initials, digit images, bitmap
 * work, file copying, and package and network queries. The public parsing helpers catch failures
 * and return a default (0, an empty string or the input) instead of throwing. Many public methods
 * are one-line aliases that forward to one implementation, so behaviour changes belong in the
 * target method. Date work goes through toDate, which picks a pattern from the digit count, and
 * every date helper builds a new SimpleDateFormat per call, so no formatter is shared between
 * threads.
 */
package com.welnorex.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

/**
 * 公共工具：尺寸换算、日期时间、位图、文件、版本、校验等。
 * 时间串统一为数字形式 yyyyMMddHHmmss（或其前缀 yyyyMMdd、yyyyMMddHHmm 等）。
 */
public final class AppUtils {

	private static final String TAG = "AppUtils";
	/** 服务器与本地数据使用的时间格式 */
	private static final String TIME_FORMAT = "yyyyMMddHHmmss";
	/** 日期选择器使用的时间格式 */
	private static final String PICKER_FORMAT = "yyyy-MM-dd HH:mm";
	/** 头像边长（像素） */
	private static final int HEAD_SIZE = 200;
	/** 版面换算的设计宽度（像素） */
	private static final int DESIGN_WIDTH = 720;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; WEEK_LONG uses the same
	 * order.
	 */
	private static final String[] WEEK_SHORT = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final String[] WEEK_LONG = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/** 温度与指数的数字图片：0-9（占位图共用一张） */
	private static final int[] DIGIT_IMAGES = { R.drawable.temp_num, R.drawable.temp_num, R.drawable.temp_num,
			R.drawable.temp_num, R.drawable.temp_num, R.drawable.temp_num, R.drawable.temp_num, R.drawable.temp_num,
			R.drawable.temp_num, R.drawable.temp_num };

	/**
	 * Created lazily under the class lock. Every helper is static, so the instance holds no state.
	 */
	private static AppUtils instance;

	private AppUtils() {
	}

	public static synchronized AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	// ---------------------------------------------------------------- 尺寸

	/** dp 转 px */
	public static float dipToPx(Context context, float dp) {
		// The result is not rounded; for example, 10 dp at density 3.0 gives 30.0 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static float dip2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** px 转 sp */
	public static float pxToSp(Context context, float px) {
		// scaledDensity includes the user's font size setting, so the same px gives fewer sp when
		// the font is enlarged.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 状态栏高度（像素） */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the system resource is missing, and that case gives a
		// height of 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int statusBarHeight(Context context) {
		return getStatusBarHeight(context);
	}

	/** 按设计宽度换算的正方形布局参数（头像） */
	public static ViewGroup.LayoutParams createLayoutParams(int size) {
		// Scales a size drawn for the 720 px design width to the real screen width. For example,
		// size 100 on a 1080 px screen gives 100*1080/720 = 150. Multiplying before dividing keeps
		// integer rounding to one step. System display metrics are used, so no Context is needed.
		int side = size * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
		// 头像都放在 LinearLayout 里，父布局测量时要求 LinearLayout.LayoutParams
		return new LinearLayout.LayoutParams(side, side);
	}

	public static ViewGroup.LayoutParams sizeLayoutParams(int size) {
		return createLayoutParams(size);
	}

	/** 横向平分的条目布局参数 */
	public static LinearLayout.LayoutParams getItemLayoutParams() {
		// Width 0 with weight 1 makes each child take an equal share of the row.
		return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	}

	/** 箭头旋转动画 */
	public static Animation rotateAnimation(float from, float to) {
		// The pivot is the view's centre, at half its width and half its height.
		RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300L);
		// Keeps the end angle after the 300 ms animation, so an arrow stays turned.
		animation.setFillAfter(true);
		return animation;
	}

	// ---------------------------------------------------------------- 数值

	public static int parseInt(String value, int defaultValue) {
		try {
			// Trims first, so " 12 " gives 12. Null, empty or non-integer text such as "3.5" falls
			// to the default through the catch.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static int toInt(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	/** 地图缩放级别取整 */
	public static int toInt(float value) {
		// The cast drops the fraction toward zero, so 12.9 becomes 12.
		return (int) value;
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	/** 版本号串（如 "3.2.1" 或 "3210"）转为整数，非数字返回默认值 */
	public static int toVersionNumber(String version, int defaultValue) {
		// Dots are removed before parsing, so "3.2.1" becomes 321 and "3210" stays 3210. Null is
		// passed on and returns the default.
		return parseInt(version == null ? null : version.replace(".", ""), defaultValue);
	}

	public static Double parseDouble(String value, double defaultValue) {
		try {
			// Trims and parses; null or bad text returns the default as a boxed Double.
			return Double.valueOf(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Double parseDecimal(String value, double defaultValue) {
		return parseDouble(value, defaultValue);
	}

	public static double parseDoubleOrDefault(String value, double defaultValue) {
		return parseDouble(value, defaultValue);
	}

	public static float toFloat(String value) {
		// Unparsable text gives 0.0f.
		return parseDouble(value, 0.0d).floatValue();
	}

	public static String formatNumber(float value, String pattern) {
		// Builds a new DecimalFormat per call; for example, pattern "0.0" formats 3.14f as "3.1".
		return new DecimalFormat(pattern).format(value);
	}

	/** 空气质量等级代码（1-6，即等级图片下标），无法解析时返回默认值 */
	public static int getLevelIndex(String levelCode, int defaultIndex) {
		return parseInt(levelCode, defaultIndex);
	}

	// ---------------------------------------------------------------- JSON

	public static String optString(JSONObject json, String name, String defaultValue) {
		try {
			// Checking has and isNull makes a missing key or a JSON null return the default
			// instead of throwing. A null json object is caught the same way.
			return json.has(name) && !json.isNull(name) ? json.getString(name) : defaultValue;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getJsonString(JSONObject json, String name, String defaultValue) {
		return optString(json, name, defaultValue);
	}

	public static String getJsonString(JSONObject json, String name) {
		return optString(json, name, "");
	}

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

	// ---------------------------------------------------------------- 日期时间

	/**
	 * 解析数字时间串：去掉非数字后按长度取格式（HHmm、yyyyMM、yyyyMMdd、yyyyMMddHH、yyyyMMddHHmm、
	 * yyyyMMddHHmmss），13 位为毫秒数。
	 */
	private static Date toDate(String value) throws Exception {
		// Non-digits are dropped first, so text in the picker format yyyy-MM-dd HH:mm yields 12
		// digits and is read as yyyyMMddHHmm.
		String digits = value.replaceAll("[^0-9]", "");
		String format;
		switch (digits.length()) {
		case 4:
			format = "HHmm";
			break;
		case 6:
			format = "yyyyMM";
			break;
		case 8:
			format = "yyyyMMdd";
			break;
		case 10:
			format = "yyyyMMddHH";
			break;
		case 12:
			format = "yyyyMMddHHmm";
			break;
		case 13:
			// Thirteen digits are read as epoch milliseconds, not as a calendar pattern.
			return new Date(Long.parseLong(digits));
		case 14:
			format = TIME_FORMAT;
			break;
		default:
			// Other lengths, such as 7 or 11 digits, throw. The public callers turn this into 0 or
			// an empty string.
			throw new IllegalArgumentException("time: " + value);
		}
		SimpleDateFormat parser = new SimpleDateFormat(format, Locale.CHINA);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// into the next year.
		parser.setLenient(false);
		return parser.parse(digits);
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String daysFromToday(int days, String pattern) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries over month and year ends, so one day after a month's last day is
		// the first of the next month. Negative days go back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(calendar.getTime(), pattern);
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/** 当前时间 yyyyMMddHHmmss */
	public static String getCurrentTime() {
		return format(new Date(), TIME_FORMAT);
	}

	public static String currentTimeString() {
		return getCurrentTime();
	}

	/** 明天此刻 yyyyMMddHHmmss */
	public static String getTomorrowTime() {
		return daysFromToday(1, TIME_FORMAT);
	}

	/** 当前时间，日期选择器格式 yyyy-MM-dd HH:mm */
	public static String getCurrentDate() {
		return format(new Date(), PICKER_FORMAT);
	}

	/** 今天起第 days 天的日期 yyyyMMdd */
	public static String getDateAfterDays(int days) {
		return daysFromToday(days, "yyyyMMdd");
	}

	public static String dateAfterDays(int days) {
		return getDateAfterDays(days);
	}

	/** 今天、明天、后天的日期 yyyyMMdd */
	public static List<String> getRecentDates() {
		List<String> days = new ArrayList<String>();
		// i = 0, 1 and 2 give today, tomorrow and the day after.
		for (int i = 0; i < 3; i++) {
			days.add(getDateAfterDays(i));
		}
		return days;
	}

	public static List<String> getWeekList() {
		return getRecentDates();
	}

	public static List<String> getDayList() {
		return getRecentDates();
	}

	/** 时间串转毫秒数，无法解析时返回 0 */
	public static long parseTime(String value) {
		try {
			// 0 is the failure value, and isBefore depends on it by requiring both times to be
			// above 0.
			return toDate(value).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	/** 按给定格式把时间串转毫秒数，无法解析时返回 0 */
	public static long parseTime(String value, String pattern) {
		try {
			// Uses the default lenient parsing, and parse reads only as much text as the pattern
			// needs, so trailing text is ignored.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	/** 按格式解析日期串，加上 days 天，按同一格式返回 */
	public static String offsetDate(String value, String pattern, int days) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
			Calendar calendar = Calendar.getInstance();
			// If parsing fails, the catch returns the input unchanged.
			calendar.setTime(formatter.parse(value));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return formatter.format(calendar.getTime());
		} catch (Exception e) {
			return value;
		}
	}

	public static String getDateAfter(String value, String pattern, int days) {
		return offsetDate(value, pattern, days);
	}

	/** 时间串按输出格式显示，无法解析时返回空串 */
	public static String formatDate(String value, String pattern) {
		try {
			// Returns an empty string on failure, unlike the three-argument form, which returns
			// the input.
			return format(toDate(value), pattern);
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatDate(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}

	/** 按日期标签显示（见 getDateLabel） */
	public static String formatDate(String value, int mode) {
		return getDateLabel(value, mode);
	}

	/** 由输入格式转成输出格式，无法解析时返回原串 */
	public static String formatDate(String value, String inPattern, String outPattern) {
		try {
			// The inner formatter parses and the outer one formats. A failure in either returns
			// the original string.
			return new SimpleDateFormat(outPattern, Locale.CHINA)
					.format(new SimpleDateFormat(inPattern, Locale.CHINA).parse(value));
		} catch (Exception e) {
			return value;
		}
	}

	public static String convertDateFormat(String value, String inPattern, String outPattern) {
		return formatDate(value, inPattern, outPattern);
	}

	/** 毫秒数转 yyyyMMddHHmmss */
	public static String formatTime(long millis) {
		return formatDate(millis, TIME_FORMAT);
	}

	public static String formatTime(String value, String pattern) {
		return formatDate(value, pattern);
	}

	public static String formatTime(long millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static String formatMillis(long millis, String pattern) {
		return formatDate(millis, pattern);
	}

	/**
	 * 日期标签。mode 1：今天为"今天"，其余为"周X"；mode 2："星期X"；其他："周X"。
	 */
	public static String getDateLabel(String value, int mode) {
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(toDate(value));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index
			// from 0 to 6.
			int week = day.get(Calendar.DAY_OF_WEEK) - 1;
			if (mode == 1) {
				// Compares yyyyMMdd strings so the time of day is ignored. A four-digit HHmm value
				// parses to the epoch day and so never reads as today.
				if (format(day.getTime(), "yyyyMMdd").equals(format(new Date(), "yyyyMMdd"))) {
					return "今天";
				}
				return WEEK_SHORT[week];
			}
			if (mode == 2) {
				return WEEK_LONG[week];
			}
			return WEEK_SHORT[week];
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDayLabel(String value, int mode) {
		return getDateLabel(value, mode);
	}

	public static String getWeekDay(String value, int mode) {
		return getDateLabel(value, mode);
	}

	public static String getWeek(String value, int mode) {
		return getDateLabel(value, mode);
	}

	public static String formatWeekDay(String value, int mode) {
		return getDateLabel(value, mode);
	}

	public static String formatTimeLabel(String value, int mode) {
		return getDateLabel(value, mode);
	}

	public static String formatTimeByType(String value, int mode) {
		return getDateLabel(value, mode);
	}

	/** 两个时间串相差的秒数（end - start） */
	public static long getTimeDifference(String start, String end) {
		// Both ends go through parseTime, so an unparsable side counts as 0 ms. The division
		// truncates toward zero; for example, -1500 ms gives -1.
		return (parseTime(end) - parseTime(start)) / 1000L;
	}

	/** time 距 now 不超过 minutes 分钟 */
	public static boolean isWithinMinutes(long time, long now, int minutes) {
		// minutes * 60000L is computed in long, so large minute counts do not overflow. For
		// example, 5 minutes allows a gap of up to 300000 ms, inclusive.
		return now - time <= minutes * 60000L;
	}

	/** 自 time 起到 now 已超过 minutes 分钟 */
	public static boolean isIntervalExceeded(long time, long now, int minutes) {
		// The strict opposite of isWithinMinutes for the same arguments: a gap of exactly minutes
		// counts as not exceeded.
		return now - time > minutes * 60000L;
	}

	public static boolean isExpired(long time, long now, int minutes) {
		return isIntervalExceeded(time, now, minutes);
	}

	public static boolean checkInterval(long time, long now, int minutes) {
		return isIntervalExceeded(time, now, minutes);
	}

	public static boolean isTimeExceeded(long time, long now, int minutes) {
		return isIntervalExceeded(time, now, minutes);
	}

	/**
	 * 实况比较：first 的 "time" 不晚于 second 的 "time" 时为 true；任一缺失或无法解析为 false。
	 */
	public static boolean isBefore(HashMap first, HashMap second) {
		// Both maps need a "time" entry, and its toString is passed to parseTime.
		if (first == null || second == null || first.get("time") == null || second.get("time") == null) {
			return false;
		}
		long t1 = parseTime(first.get("time").toString());
		long t2 = parseTime(second.get("time").toString());
		// Requiring both values to be above 0 stops an unparsable time from counting as the
		// earliest. Equal times return true.
		return t1 > 0 && t2 > 0 && t1 <= t2;
	}

	public static boolean compareRealtime(HashMap first, HashMap second) {
		return isBefore(first, second);
	}

	/**
	 * 日出日落提示：times 为今天日出、今天日落、明天日出、明天日落（毫秒），给出 now 之后的下一个。
	 */
	public static String getSunTimeText(long now, long[] times) {
		// Walks the array in order and returns the first entry still ahead of now. Even indexes
		// are sunrises and odd ones are sunsets. For example, if now falls between today's sunset
		// and tomorrow's sunrise, the loop stops at index 2 and shows a sunrise. Once all entries
		// have passed, it returns an empty string.
		for (int i = 0; i < times.length; i++) {
			if (now < times[i]) {
				return (i % 2 == 0 ? "日出 " : "日落 ") + formatDate(times[i], "HH:mm");
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- 功能权限

	/** 功能列表同时含有两个功能代码 */
	public static boolean hasFeature(String code1, String code2, String[] featureCodes) {
		if (featureCodes == null) {
			return false;
		}
		boolean has1 = false;
		boolean has2 = false;
		// Null entries are skipped. The flags are ORed, so a code anywhere in the list counts and
		// duplicates change nothing. When code1 equals code2, one entry satisfies both, and a null
		// code1 or code2 never matches.
		for (String code : featureCodes) {
			if (code == null) {
				continue;
			}
			has1 |= code.equals(code1);
			has2 |= code.equals(code2);
		}
		return has1 && has2;
	}

	public static boolean isInRange(String code1, String code2, String[] featureCodes) {
		return hasFeature(code1, code2, featureCodes);
	}

	/** 服务器附加提示（依 WeatherIcons.ITEMS 顺序），取非空的逐行拼接 */
	public static String formatInfo(String[] items) {
		StringBuilder builder = new StringBuilder();
		if (items != null) {
			for (String item : items) {
				// Null and empty items are skipped, and newlines go only between kept items, so
				// {"a", null, "b"} gives "a\nb".
				if (item != null && item.length() > 0) {
					if (builder.length() > 0) {
						builder.append('\n');
					}
					builder.append(item);
				}
			}
		}
		return builder.toString();
	}

	// ---------------------------------------------------------------- 链接

	/**
	 * 链接打开方式："0" 交给系统打开（非 http/https 链接，或 apk 下载），"1" 在应用内网页打开。
	 */
	public static String getUrlType(String url) {
		// Lower-casing with Locale.US keeps the scheme check independent of the device locale.
		// Null becomes empty and so gets "0".
		String lower = url == null ? "" : url.trim().toLowerCase(Locale.US);
		if (!(lower.startsWith("http://") || lower.startsWith("https://"))) {
			return "0";
		}
		// Only the URI path is tested. A path ending in .apk gives "0", but ".apk" found only in
		// the query string does not.
		String path = Uri.parse(lower).getPath();
		return path != null && path.endsWith(".apk") ? "0" : "1";
	}

	public static String checkUrlType(String url) {
		return getUrlType(url);
	}

	public static String getOpenMode(String url) {
		return getUrlType(url);
	}

	public static String getLinkType(String url) {
		return getUrlType(url);
	}

	// ---------------------------------------------------------------- 校验

	private static boolean matches(String regex, String value) {
		// Pattern.matches requires the whole string to match, and null gives false instead of an
		// exception.
		return value != null && Pattern.matches(regex, value);
	}

	/** 手机号码 */
	public static boolean isMobileNumber(String value) {
		// Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
		return matches("^1[3-9]\\d{9}$", value);
	}

	public static boolean isValidPhone(String value) {
		return isMobileNumber(value);
	}

	public static boolean isPhoneNumber(String value) {
		return isMobileNumber(value);
	}

	public static boolean isEmail(String value) {
		// Needs a local part, an @, a domain containing a dot, and a final part of at least two
		// letters.
		return matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", value);
	}

	public static boolean isEmailAddress(String value) {
		return isEmail(value);
	}

	/** 仅由字母和数字组成 */
	public static boolean isAlphanumeric(String value) {
		return matches("^[A-Za-z0-9]+$", value);
	}

	public static boolean isLetterOrDigit(String value) {
		return isAlphanumeric(value);
	}

	public static boolean isNumeric(String value) {
		return matches("^\\d+$", value);
	}

	/** 姓名：2 至 20 个汉字（可含间隔号）或英文字母与空格 */
	public static boolean isValidName(String value) {
		// The Chinese form uses the basic CJK range plus the middle dot. The English form starts
		// with a letter and is 2 to 40 characters long in all.
		return matches("^[\\u4e00-\\u9fa5·]{2,20}$", value) || matches("^[A-Za-z][A-Za-z ]{1,39}$", value);
	}

	/** 居民身份证号：18 位（校验码）或 15 位 */
	public static boolean isValidIdCard(String value) {
		// Any 15 digits pass, with no checksum.
		if (matches("^\\d{15}$", value)) {
			return true;
		}
		if (!matches("^\\d{17}[0-9Xx]$", value)) {
			return false;
		}
		// The weighted sum of the first 17 digits, modulo 11, selects the expected check
		// character; for example, remainder 2 requires X.
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] checks = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (value.charAt(i) - '0') * weights[i];
		}
		// Upper-casing accepts a lower-case x as the check character.
		return Character.toUpperCase(value.charAt(17)) == checks[sum % 11];
	}

	/** 银行卡号：16 至 19 位数字，Luhn 校验 */
	public static boolean isValidBankCard(String value) {
		if (!matches("^\\d{16,19}$", value)) {
			return false;
		}
		int sum = 0;
		boolean doubled = false;
		// Luhn check: walking from the right, every second digit is doubled, and 9 is subtracted
		// when the result exceeds 9. For example, 8 doubles to 16 and counts as 7. The number is
		// valid when the total is a multiple of 10.
		for (int i = value.length() - 1; i >= 0; i--) {
			int digit = value.charAt(i) - '0';
			if (doubled) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubled = !doubled;
		}
		return sum % 10 == 0;
	}

	// ---------------------------------------------------------------- 拼音

	/** 首字的拼音首字母（大写），非汉字字母返回 "#" */
	public static String getPinyin(String text) {
		if (text == null || text.length() == 0) {
			return "#";
		}
		char c = text.charAt(0);
		// Only ASCII letters take this branch. Digits and other symbols go on to pinyin4j.
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		// pinyin4j gives no readings for characters that are not Chinese, and those fall to "#". A
		// character with several readings uses the first one; for example, "zhong1" gives "Z".
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
			return pinyins[0].substring(0, 1).toUpperCase(Locale.US);
		}
		return "#";
	}

	public static String toPinyin(String text) {
		return getPinyin(text);
	}

	// ---------------------------------------------------------------- 数字图片

	/**
	 * 温度数字图片，依次为十位、个位、小数点、小数位、负号；0 表示该位不显示。
	 */
	public static int[] getTempDigitImages(String temp) {
		// All five slots start at 0, which means hidden. A failure partway through keeps the slots
		// already filled and only logs.
		int[] images = new int[5];
		try {
			String value = temp.trim();
			boolean negative = value.startsWith("-");
			if (negative) {
				value = value.substring(1);
			}
			String whole = value;
			String fraction = "";
			int dot = value.indexOf('.');
			if (dot >= 0) {
				whole = value.substring(0, dot);
				fraction = value.substring(dot + 1);
			}
			// An empty whole part, as in ".5", counts as 0.
			int number = Integer.parseInt(whole.length() == 0 ? "0" : whole);
			// For example, "-12.5" fills tens 1, ones 2, the dot, fraction 5 and the minus sign.
			// The tens slot stays hidden below 10, and hundreds are dropped, so 123 shows 2 and 3.
			if (number >= 10) {
				images[0] = DIGIT_IMAGES[number / 10 % 10];
			}
			images[1] = DIGIT_IMAGES[number % 10];
			if (fraction.length() > 0) {
				images[2] = R.drawable.temp_num_dot;
				// Only the first fraction digit is shown. A non-digit there gives an out-of-range
				// index, which the catch logs.
				images[3] = DIGIT_IMAGES[fraction.charAt(0) - '0'];
			}
			if (negative) {
				images[4] = R.drawable.temp_num_minus;
			}
		} catch (Exception e) {
			Log.w(TAG, "temp: " + temp);
		}
		return images;
	}

	public static int[] getTempImages(String temp) {
		return getTempDigitImages(temp);
	}

	/** 指数数字图片，依次为百位、十位、个位；0 表示该位不显示 */
	public static int[] getDigitImages(String value) {
		int[] images = new int[3];
		// Unparsable text becomes 0 and shows as a single 0. For example, 75 fills the tens and
		// ones slots and leaves hundreds hidden, and 1234 shows 2, 3 and 4.
		int number = parseInt(value, 0);
		if (number >= 100) {
			images[0] = DIGIT_IMAGES[number / 100 % 10];
		}
		if (number >= 10) {
			images[1] = DIGIT_IMAGES[number / 10 % 10];
		}
		images[2] = DIGIT_IMAGES[number % 10];
		return images;
	}

	// ---------------------------------------------------------------- 位图

	/** 读取资源图片 */
	public static Bitmap decodeBitmap(Context context, int resId) {
		// BitmapFactory returns null when the resource cannot be decoded.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap readBitmap(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	public static Bitmap decodeResourceBitmap(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	public static Bitmap getBitmap(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	public static Bitmap readHeadBitmap(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	/** 按目标宽高缩小采样读取图片文件，文件缺失或无法解码时返回 null */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (width > 0 && height > 0) {
			// Doubles the sample size while the image halved once more would still cover both
			// targets, so the result stays at least width by height. For example, 4000x3000 with a
			// 1000x750 target stops at 4, giving 1000x750. Non-positive targets keep full size.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	public static Bitmap decodeScaledBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	public static Bitmap decodeUrlBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/** 按宽度等比缩放 */
	public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
		int w = Math.max(1, (int) width);
		// Height keeps the aspect ratio in integer arithmetic, and both sides are held to at least
		// 1 px because createScaledBitmap rejects 0. For example, 400x300 scaled to width 200
		// gives 200x150.
		int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 头像原图：居中裁成正方形并缩放到头像尺寸 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Centre crop: a 300x200 image takes a 200x200 square starting at x 50, which is then
		// scaled to HEAD_SIZE.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
				side, side);
		return Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
	}

	public static Bitmap toDefaultHead(Bitmap bitmap) {
		return scaleBitmap(bitmap);
	}

	public static Bitmap encodeBitmap(Bitmap bitmap) {
		return scaleBitmap(bitmap);
	}

	/** 圆形头像 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The opaque oval is drawn first as a mask. SRC_IN then keeps the bitmap only inside the
		// oval, leaving the corners transparent, so the order of these draws matters.
		canvas.drawOval(new RectF(0, 0, side, side), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		// The source rectangle is the centred square of the input, drawn onto the full output.
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
		return output;
	}

	public static Bitmap createHeadBitmap(Bitmap bitmap) {
		return toRoundBitmap(bitmap);
	}

	public static Bitmap decodeBitmap(Bitmap bitmap) {
		return toRoundBitmap(bitmap);
	}

	/** 内置头像 index（WeatherIcons.headIcons 的下标）的圆形头像 */
	public static Bitmap getHeadBitmap(Context context, int index) {
		// Decodes the resource, crops and scales it to HEAD_SIZE, then rounds it. index must be a
		// valid position in WeatherIcons.headIcons.
		return toRoundBitmap(scaleBitmap(readHeadBitmap(context, WeatherIcons.headIcons[index])));
	}

	/** 改用内置头像前，丢弃网络或本地裁剪的头像原图 */
	public static void prepareHeadBitmaps() {
		Mtq_Application.defaultHead = null;
	}

	/** 视图截图；未布局的视图（如地图标记）先按内容测量布局 */
	public static Bitmap captureView(View view) {
		// A view that was never laid out has size 0. It is measured with UNSPECIFIED specs to get
		// its wanted size and laid out at the origin before drawing.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// Each side is held to at least 1 px because createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap getViewBitmap(View view) {
		return captureView(view);
	}

	public static Bitmap viewToBitmap(View view) {
		return captureView(view);
	}

	/** 保存为 PNG：dir/name；overwrite 为 false 时已有文件不重写 */
	public static void saveBitmap(Bitmap bitmap, String dir, String name, boolean overwrite) {
		if (bitmap == null) {
			return;
		}
		File folder = new File(dir);
		// The mkdirs result is not checked. If the folder cannot be made, opening the stream fails
		// and is logged.
		folder.mkdirs();
		File file = new File(folder, name);
		if (file.exists() && !overwrite) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value 100 has no effect. The finally closes the
				// stream even if compress throws.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "saveBitmap " + file, e);
		}
	}

	public static void logFailure() {
		Log.w(TAG, "head bitmap request failed");
	}

	// ---------------------------------------------------------------- 文件

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int count;
		// read returns -1 at the end, and the > 0 test also stops on a zero-length read.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
	}

	/** 把同名资产文件（destPath 的文件名）复制到 destPath */
	public static void copyAssetToFile(Context context, String destPath) {
		File dest = new File(destPath);
		try {
			if (dest.getParentFile() != null) {
				dest.getParentFile().mkdirs();
			}
			// The asset is looked up only by the destination's file name, so it must sit at the
			// root of assets.
			InputStream in = context.getAssets().open(dest.getName());
			try {
				OutputStream out = new FileOutputStream(dest);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "copyAssetToFile " + destPath, e);
		}
	}

	/** 数据库文件不存在时，从同名资产复制到数据库目录 */
	public static void copyDatabaseFromAssets(Context context, String name) {
		File dest = context.getDatabasePath(name);
		// An existing database file is never replaced, so a changed asset takes effect only when
		// the file is missing.
		if (dest.exists()) {
			return;
		}
		try {
			dest.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(name);
			try {
				OutputStream out = new FileOutputStream(dest);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A failed copy deletes the partial file, so the next call copies again instead of
			// finding a truncated database.
			dest.delete();
			Log.w(TAG, "copyDatabaseFromAssets " + name, e);
		}
	}

	/** 删除文件夹下的所有文件和子文件夹（文件夹本身保留） */
	public static void deleteDirectory(File dir) {
		// listFiles returns null for a missing path or a plain file, which ends the recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Subfolders are emptied first because File.delete cannot remove a directory that
			// still has entries.
			if (file.isDirectory()) {
				deleteDirectory(file);
			}
			file.delete();
		}
	}

	public static void deleteDir(File dir) {
		deleteDirectory(dir);
	}

	public static void clearDirectory(File dir) {
		deleteDirectory(dir);
	}

	/** 读取 raw 资源文本（UTF-8） */
	public static String readRawText(Context context, int rawId) {
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// The whole stream is read before decoding as UTF-8. Any failure returns an empty
			// string.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String readRawResource(Context context, int rawId) {
		return readRawText(context, rawId);
	}

	/** 下载目录（Mtq_Application.mtqDir，在存储卡或应用数据区）所在分区的可用空间，单位 MB */
	public static float getFreeSpaceMb() {
		// getUsableSpace returns 0 for a path that does not name a partition. Bytes are divided by
		// 1024 twice; for example, 524288000 gives 500.0.
		return new File(Mtq_Application.mtqDir).getUsableSpace() / 1024f / 1024f;
	}

	public static float getAvailableSpaceMb() {
		return getFreeSpaceMb();
	}

	/** 打开安装界面安装 apk */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- 应用与设备

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// PackageManager reports a missing package by throwing NameNotFoundException, which
			// maps to false.
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network gives false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 版本信息：type 1 为版本名（如 "3.2"），type 2 为版本号（如 "3200"）；取不到时为空串 */
	public static String getVersionName(Context context, int type) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Any type other than 1 returns the int versionCode as text. A lookup failure returns
			// an empty string.
			return type == 1 ? info.versionName : String.valueOf(info.versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppVersion(Context context, int type) {
		return getVersionName(context, type);
	}

	public static String getAppInfo(Context context, int type) {
		return getVersionName(context, type);
	}

	public static String getVersionInfo(Context context, int type) {
		return getVersionName(context, type);
	}

	/** 机型与系统版本 */
	public static String getDeviceInfo(Context context) {
		// The model and the Android release are joined with a comma.
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}
}
