/*
 * Shows one month's weather processes as a fixed 6-by-7 calendar, with each cell showing either a
 * rain-level icon or a warming/cooling icon. onCreate reads a MonthlyData from the launching
 * intent and builds parallel per-cell lists (day numbers, rain levels, phenomenon codes, texts).
 * It pads them with zero-valued entries for the previous month's tail and the next month's head,
 * so every list index matches a grid cell. buildCalendar then inflates one view per cell and
 * records its icon and label, and updateCellIcons redraws those views for the mode in currentMode.
 * Clicks and radio-group changes go to listener objects that receive this activity.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.model.MonthlyData;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 页面：月报天气过程
 * 功能：显示月报的天气过程
 */
@SuppressLint("SimpleDateFormat")
public class YB_ZYGC_Activity extends Activity {
	Context context;
	private MonthlyData overviewData;
	private List<Integer> dayCodes;
	private List<Integer> nightCodes;
	private List<String> dayWeatherTexts;
	private List<String> nightWeatherTexts;
	private List<String> dayWindTexts;
	private List<String> nightWindTexts;
	List<String> weatherTexts;
	List<String> windTexts;
	/**
	 * Rain level per cell, aligned with dayNumbers; 0 means no icon and 1 to 4 select increasingly
	 * heavy rain icons.
	 */
	private List<Integer> rainLevels;
	/**
	 * Phenomenon code per cell, aligned with dayNumbers; it holds the day code, or the night code
	 * when the day code is 0.
	 */
	private List<Integer> phenomenonCodes;
	List<String> descriptions;
	List<String> extraTexts;
	private List<ImageView> dayIconViews;
	private List<TextView> dayTextViews;
	/**
	 * Number of cells before day 1 that show the previous month, equal to the first day's
	 * DAY_OF_WEEK minus 1 (0 when the month starts on Sunday).
	 */
	private int leadingBlankDays;
	/**
	 * Cells after the month's last day that show the next month; onCreate sets it so the grid
	 * totals 42 cells.
	 */
	private int trailingBlankDays;
	private int screenWidth;
	private int screenHeight;
	LinearLayout parentLayout;
	LinearLayout temperatureLayout;
	private RadioGroup radioGroup;
	private RadioButton timeRadioButton;
	private RadioButton temperatureRadioButton;
	PopupWindow popupWindow;
	/**
	 * Day-of-month label per cell in grid order; its size is the cell count that buildCalendar and
	 * updateCellIcons loop over.
	 */
	private List<Integer> dayNumbers = new ArrayList<>();

	private LinearLayout[] weekRows = new LinearLayout[6];
	/**
	 * Row containers in top-to-bottom order; buildCalendar fills weekRows[0] first and moves on
	 * after every seventh cell.
	 */
	private int[] rowLayoutIds = new int[] { R.id.layout_01, R.id.layout_02,
			R.id.layout_03, R.id.layout_04, R.id.layout_05, R.id.layout_06, };

	/**
	 * 动态创建日历，并添加对应的降水内容
	 */
	private void buildCalendar() {
		// itemCount is 42 once onCreate has padded the lists, which exactly fills the six rows;
		// any count above 42 would index past weekRows.
		int itemCount = dayNumbers.size();
		int weekIndex = 0;

		for (int index = 0; index < itemCount; index++) {
			View cellView = getLayoutInflater().inflate(R.layout.calendar_item,
					null);
			RelativeLayout cellLayout = (RelativeLayout) cellView
					.findViewById(R.id.layout_day);
			cellView.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

			TextView dayLabel = (TextView) cellView.findViewById(R.id.tv_day);
			dayLabel.setText(dayNumbers.get(index) + "");

			// A 1dp divider goes between neighbouring cells; for example, heightPixels 1280 gives
			// screenHeight 1230, and 1230*312/435 = 882, divided by 6 gives a 147px divider.
			TextView spacer = new TextView(context);
			LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
					(int) AppUtils.dipToPx(context, 1.0f), (screenHeight * 312 / 435) / 6);
			spacer.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			ImageView rainIcon = (ImageView) cellView
					.findViewById(R.id.image_src);
			// Icon and label views are appended in cell order, so updateCellIcons can address them
			// with the same index as the data lists; calling buildCalendar twice would append
			// duplicates.
			dayIconViews.add(rainIcon);
			dayTextViews.add(dayLabel);
			// The tag carries the cell index so the shared click listener can find that day's
			// entries in the parallel lists.
			cellLayout.setTag(Integer.valueOf(index));
			cellLayout.setOnClickListener(clickListener);
			weekRows[weekIndex].addView(cellView);
			// After each seventh cell the next row starts and no divider is added, so every row
			// gets six dividers between its seven cells.
			if ((index + 1) % 7 == 0) {
				weekIndex++;
			} else {
				weekRows[weekIndex].addView(spacer, spacerParams);
			}
		}
		// Draws the initial icons for currentMode, which starts at 1 (rain).
		updateCellIcons(currentMode);
	}

	/**
	 * 逐日内容的解析
	 */
	private void loadMonthData(int monthCount) {
		dayCodes = new ArrayList<>();
		nightCodes = new ArrayList<>();
		dayWeatherTexts = new ArrayList<>();
		nightWeatherTexts = new ArrayList<>();
		dayWindTexts = new ArrayList<>();
		nightWindTexts = new ArrayList<>();
		// Each fill adds exactly monthCount entries, so the lists below can be read at every index
		// below monthCount.
		fillIntList(nightCodes, overviewData.getNightCodes(), monthCount);
		fillIntList(dayCodes, overviewData.getDayCodes(), monthCount);
		fillStringList(nightWeatherTexts, overviewData.getNightWeatherTexts(), monthCount);
		fillStringList(dayWeatherTexts, overviewData.getDayWeatherTexts(), monthCount);
		fillStringList(dayWindTexts, overviewData.getDayWindTexts(), monthCount);
		fillStringList(nightWindTexts, overviewData.getNightWindTexts(), monthCount);

		// Results are appended after the leading-padding entries that onCreate already added,
		// which keeps indexes aligned with dayNumbers; for example, day code 0 and night code 5
		// yield 5.
		for (int i = 0; i < monthCount; i++) {
			/***************** 天气现象组合数组 **************/
			// 白天有天气
			if (dayCodes.get(i).intValue() != 0) {
				phenomenonCodes.add(dayCodes.get(i));
			} else {
				// 晚上有天气
				if (nightCodes.get(i).intValue() != 0) {
					phenomenonCodes.add(nightCodes.get(i));
				} else {
					// 都没有，都没有则添加为0
					phenomenonCodes.add(Integer.valueOf(0));
				}
			}

			/***************** 风向内容 **************/
			// 如果白天有风数据，则取白天
			if (!"".equals(dayWindTexts.get(i))) {
				// Relies on fillStringList having replaced null entries with "", so equals never
				// sees a null.
				windTexts.add(dayWindTexts.get(i));
			} else {
				// 如果白天没数据取晚上
				if (!"".equals(nightWindTexts.get(i))) {
					windTexts.add(nightWindTexts.get(i));
				} else {
					// 都没有填""
					windTexts.add("");
				}
			}
			/********** 天气描述内容 **************/
			// 如果白天有天气数据，则取白天
			if (!"".equals(dayWeatherTexts.get(i))) {
				weatherTexts.add(dayWeatherTexts.get(i));
			} else {
				// 如果白天没数据取晚上
				if (!"".equals(nightWeatherTexts.get(i))) {
					weatherTexts.add(nightWeatherTexts.get(i));
				} else {
					// 都没有填""
					weatherTexts.add("");
				}
			}
		}
	}

	/**
	 * 弹出某一天的详细内容
	 */
	static void showDetailDialog(YB_ZYGC_Activity activity, String title,
			String content) {
		// The dialog is built from the activity's context and reuses its clickListener for the
		// close button.
		View dialogView = LayoutInflater.from(activity.context).inflate(
				R.layout.yb_dialog, null);
		ImageView closeView = (ImageView) dialogView.findViewById(R.id.close);
		((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
		((TextView) dialogView.findViewById(R.id.tv_content)).setText(content);
		closeView.setOnClickListener(activity.clickListener);
		// The popup covers the whole screen and is focusable, and it is stored on the activity so
		// it stays reachable after this method returns.
		activity.popupWindow = new PopupWindow(dialogView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		activity.popupWindow.setOutsideTouchable(false);
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.showAtLocation(activity.parentLayout,
				Gravity.CENTER, 0, 0);
	}

	/**
	 * 填充整数列表数据
	 */
	private static void fillIntList(List<Integer> targetList, int[] sourceArray,
			int monthCount) {
		// Copies at most monthCount values and pads with 0; for example, a 28-value source with
		// monthCount 30 gets two trailing zeros, and a null or empty source gives all zeros.
		if (sourceArray != null && sourceArray.length > 0) {
			for (int i = 0; i < monthCount; i++) {
				targetList.add(Integer.valueOf(i < sourceArray.length ? sourceArray[i] : 0));
			}
		} else {
			for (int i = 0; i < monthCount; i++) {
				targetList.add(Integer.valueOf(0));
			}
		}
	}

	/**
	 * 填充字符串内容数据
	 */
	private static void fillStringList(List<String> targetList,
			String[] sourceArray, int monthCount) {
		// Same length rule as fillIntList, with "" as the padding value.
		if (sourceArray != null && sourceArray.length > 0) {
			for (int i = 0; i < monthCount; i++) {
				// Null or missing entries become "" so the "".equals checks in loadMonthData
				// treat them as missing.
				if (i < sourceArray.length && sourceArray[i] != null) {
					targetList.add(sourceArray[i]);
				} else {
					targetList.add("");
				}
			}
		} else {
			for (int i = 0; i < monthCount; i++) {
				targetList.add("");
			}
		}
	}

	/**
	 * 单选组切换监听器--用来更新组件
	 */
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new WeatherModeListener(
			this);

	/**
	 * 每个格子信息的监听器
	 */
	View.OnClickListener clickListener = new DayClickListener(this);

	/**
	 * 当前视图 1：显示降水，2：显示各种天气现象
	 */
	int currentMode = 1;

	/**
	 * 计算月的第一天为星期几
	 */
	private int getFirstWeekday() {
		SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		// Only the year and month digits of the date are used; without a usable date, the calendar
		// keeps the current time and the grid shows the current month.
		if (overviewData.getDate() != null && overviewData.getDate().length() >= 6) {
			calendar.clear();
			try {
				calendar.set(Calendar.YEAR,
						AppUtils.parseInt(overviewData.getDate().substring(0, 4), 0));
				calendar.set(Calendar.MONTH,
						AppUtils.parseInt(overviewData.getDate().substring(4, 6), 0) - 1);
			} catch (Exception e) {
				calendar = Calendar.getInstance();
			}
		}
		// Moving to the first of the month gives the weekday that decides how many leading cells
		// are needed.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		String yearMonthDay = dayFormatter.format(calendar.getTime());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar dateCalendar = Calendar.getInstance();
		try {
			String debugText = "@@@ddd=5***" + simpleDateFormat.parse(yearMonthDay);
			Mtq_Application.syncPoint();
			// The date goes through a yyyyMMdd string and is parsed back; if parsing fails,
			// dateCalendar keeps the current time.
			dateCalendar.setTime(simpleDateFormat.parse(yearMonthDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday returns 4 and gets
		// three leading cells.
		return dateCalendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 更新格子上的内容
	 */
	final void updateCellIcons(int viewMode) {
		int itemCount = dayNumbers.size();
		if (viewMode == 1) {
			for (int i = 0; i < itemCount; i++) {
				ImageView icon = dayIconViews.get(i);
				TextView dayText = dayTextViews.get(i);
				// Cells outside the current month get the muted shzs colour; for example, with 3
				// leading and 8 trailing cells out of 42, only indexes 3 to 33 are shown in white.
				if ((leadingBlankDays <= 0 || i >= leadingBlankDays)
						&& (trailingBlankDays <= 0 || i < itemCount - trailingBlankDays)) {
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else {
					dayText.setTextColor(getResources().getColor(R.color.shzs));
				}
				// Only rain levels 0 to 4 change the icon.
				if (rainLevels.get(i).intValue() == 0) {
					icon.setImageBitmap(null);
				} else if (rainLevels.get(i).intValue() == 1) {
					icon.setImageResource(R.drawable.yb_xiaoyu);
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else if (rainLevels.get(i).intValue() == 2) {
					icon.setImageResource(R.drawable.yb_zhongyu);
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else if (rainLevels.get(i).intValue() == 3) {
					icon.setImageResource(R.drawable.yb_dayu);
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else if (rainLevels.get(i).intValue() == 4) {
					icon.setImageResource(R.drawable.yb_baoyu);
					dayText.setTextColor(getResources().getColor(R.color.white));
				}
			}
		} else {
			for (int i = 0; i < itemCount; i++) {
				ImageView icon = dayIconViews.get(i);
				TextView dayText = dayTextViews.get(i);
				if ((leadingBlankDays <= 0 || i >= leadingBlankDays)
						&& (trailingBlankDays <= 0 || i < itemCount - trailingBlankDays)) {
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else {
					dayText.setTextColor(getResources().getColor(R.color.shzs));
				}
				// Codes 0 and -1 clear the icon, and only codes 5 and 6 have images.
				if (phenomenonCodes.get(i).intValue() == 0
						|| phenomenonCodes.get(i).intValue() == -1) {
					icon.setImageBitmap(null);
				} else if (phenomenonCodes.get(i).intValue() == 5) {
					icon.setImageResource(R.drawable.yb_shengwen);
					dayText.setTextColor(getResources().getColor(R.color.white));
				} else if (phenomenonCodes.get(i).intValue() == 6) {
					icon.setImageResource(R.drawable.yb_jiangwen);
					dayText.setTextColor(getResources().getColor(R.color.white));
				}
			}
		}
	}

	/**
	 * 获取月最后一天
	 */
	@SuppressLint("SimpleDateFormat")
	private int getLastDayOfMonth() {
		SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
		Calendar calendar = Calendar.getInstance();
		if (overviewData.getDate() != null && overviewData.getDate().length() >= 6) {
			calendar.clear();
			try {
				calendar.set(Calendar.YEAR,
						AppUtils.parseInt(overviewData.getDate().substring(0, 4), 0));
				calendar.set(Calendar.MONTH,
						AppUtils.parseInt(overviewData.getDate().substring(4, 6), 0) - 1);
			} catch (Exception e) {
				calendar = Calendar.getInstance();
			}
		}
		// Going to the first of the month, then forward a month, then back a day lands on the
		// month's last day; a leap-year February gives 29.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Mtq_Application.syncPoint();
		// The "dd" format yields only the day number, which becomes the count of real days in the
		// grid.
		return AppUtils.parseInt(dayFormatter.format(calendar.getTime()), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_zygc_activity);

		screenWidth = (int) (getResources().getDisplayMetrics().widthPixels - AppUtils
				.dipToPx(this, 6.0f));
		// screenHeight feeds the divider height computed in buildCalendar.
		screenHeight = getResources().getDisplayMetrics().heightPixels - 50;
		context = this;
		// overviewData is read without a null check, so callers must put a MonthlyData under
		// "data".
		overviewData = (MonthlyData) getIntent().getSerializableExtra("data");
		rainLevels = new ArrayList<>();
		phenomenonCodes = new ArrayList<>();
		descriptions = new ArrayList<>();
		extraTexts = new ArrayList<>();
		weatherTexts = new ArrayList<>();
		windTexts = new ArrayList<>();
		dayIconViews = new ArrayList<>();
		dayTextViews = new ArrayList<>();
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// The title uses the month from the date, or the current month when those two digits don't
		// parse; without a usable date the title is left unset.
		if (overviewData.getDate() != null && overviewData.getDate().length() >= 6) {
			if (AppUtils.parseInt(overviewData.getDate().substring(4, 6), -1) != -1) {
				tvTitle.setText(AppUtils.parseInt(overviewData.getDate().substring(4, 6), 0) + "月份主要天气过程");
			} else {
				tvTitle.setText(AppUtils.parseInt(AppUtils.getCurrentTime().substring(4, 6), 0) + "月份主要天气过程");
			}
		}
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		for (int i = 0; i < 6; i++) {
			weekRows[i] = (LinearLayout) findViewById(rowLayoutIds[i]);
		}

		// The leading padding must be added before the real days, because every later fill appends
		// to the same lists.
		leadingBlankDays = getFirstWeekday() - 1;
		Mtq_Application.syncPoint();
		// 补齐上个月末尾的日期
		for (int i = leadingBlankDays; i > 0; i--) {
			SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
			Calendar calendar = Calendar.getInstance();
			if (overviewData.getDate() != null && overviewData.getDate().length() >= 6) {
				calendar.clear();
				calendar.set(Calendar.YEAR,
						AppUtils.parseInt(overviewData.getDate().substring(0, 4), 0));
				calendar.set(Calendar.MONTH,
						AppUtils.parseInt(overviewData.getDate().substring(4, 6), 0) - 1);
			}
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// Counting back i days from the first gives the previous month's last days in
			// ascending order; with i running 3, 2, 1 after a 30-day month, the labels are 28, 29,
			// 30.
			calendar.add(Calendar.DAY_OF_MONTH, -i);
			dayNumbers.add(AppUtils.parseInt(dayFormatter.format(calendar.getTime()), 0));
			rainLevels.add(Integer.valueOf(0));
			phenomenonCodes.add(Integer.valueOf(0));
			descriptions.add("");
			extraTexts.add("");
			weatherTexts.add("");
			windTexts.add("");
		}
		int maxDay = getLastDayOfMonth();
		for (int i = 1; i <= maxDay; i++) {
			dayNumbers.add(Integer.valueOf(i));
		}
		// 填充降水数据
		fillIntList(rainLevels, overviewData.getRainLevels(), maxDay);
		// loadMonthData appends phenomenon, wind and weather entries for the real days right after
		// the padding.
		loadMonthData(maxDay);

		fillStringList(descriptions, overviewData.getDescriptions(), maxDay);
		fillStringList(extraTexts, overviewData.getExtraTexts(), maxDay);
		// 日历固定6行7列，共42格，剩余格子用下个月的日期补齐
		int total = dayNumbers.size();
		// At most 6 leading plus 31 real days gives 37 cells, so this branch always runs and adds
		// at least 5 trailing cells.
		if (total < 42) {
			trailingBlankDays = 42 - total;
			for (int i = 1; i <= trailingBlankDays; i++) {
				SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
				Calendar calendar = Calendar.getInstance();
				if (overviewData.getDate() != null && overviewData.getDate().length() >= 6) {
					calendar.clear();
					calendar.set(Calendar.YEAR,
							AppUtils.parseInt(overviewData.getDate().substring(0, 4), 0));
					calendar.set(Calendar.MONTH,
							AppUtils.parseInt(overviewData.getDate().substring(4, 6), 0) - 1);
				}
				// The date is cleared to day 1 before moving forward a month, then day i of the
				// next month is set, so the labels run 1, 2, 3.
				calendar.add(Calendar.MONTH, 1);
				calendar.set(Calendar.DAY_OF_MONTH, i);
				dayNumbers.add(AppUtils.parseInt(dayFormatter.format(calendar.getTime()), 0));
				rainLevels.add(Integer.valueOf(0));
				phenomenonCodes.add(Integer.valueOf(0));
				descriptions.add("");
				extraTexts.add("");
				weatherTexts.add("");
				windTexts.add("");
			}
		}
		temperatureLayout = (LinearLayout) findViewById(R.id.layout_wd);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		timeRadioButton = (RadioButton) findViewById(R.id.box_sj);
		temperatureRadioButton = (RadioButton) findViewById(R.id.box_wd);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// The grid is built only after every per-cell list has reached 42 entries, since
		// buildCalendar and updateCellIcons index them by cell.
		buildCalendar();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started, using the same page name so the start and
		// end calls pair up.
		MobclickAgent.onPageEnd("YB_ZYGC_Activity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page each time the activity returns to the foreground.
		MobclickAgent.onPageStart("YB_ZYGC_Activity");
	}
}
