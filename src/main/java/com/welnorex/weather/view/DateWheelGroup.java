/*
 * Keeps the selected year, month and day inside a start-to-end range across three wheels. setRange
 * must come first, since the fill methods read start and end. Picking a year refills the months
 * and then the days; picking a month refills the days; picking a day only stores it. DatePicker
 * and DatePopupWindow read year, month and day directly.
 */
package com.welnorex.weather.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 年、月、日三个 PickerView，选择范围限定在 start 到 end 之间（含两端）。
 * 上一级滚轮改变时，下一级的可选项随之更新，尽量保留原来选中的值。
 */
final class DateWheelGroup {
	final PickerView yearView;
	final PickerView monthView;
	final PickerView dayView;
	private Calendar start;
	private Calendar end;
	/** 选中的年、月（1-12）、日 */
	int year, month, day;

	DateWheelGroup(Context context, LinearLayout parent, int height) {
		yearView = addPicker(context, parent, height);
		monthView = addPicker(context, parent, height);
		dayView = addPicker(context, parent, height);
		yearView.setListener(new TimeKeyCallback() {
			@Override
			public void onTimeKey(String key) {
				year = toNumber(key);
				fillMonths();
			}
		});
		monthView.setListener(new TimeKeyCallback() {
			@Override
			public void onTimeKey(String key) {
				month = toNumber(key);
				fillDays();
			}
		});
		dayView.setListener(new TimeKeyCallback() {
			@Override
			public void onTimeKey(String key) {
				day = toNumber(key);
			}
		});
	}

	private static PickerView addPicker(Context context, LinearLayout parent, int height) {
		PickerView picker = new PickerView(context, null);
		parent.addView(picker, new LinearLayout.LayoutParams(0, height, 1.0f));
		return picker;
	}

	static int toNumber(String key) {
		// Strips every non-digit, so an item such as "05月" gives 5.
		return Integer.parseInt(key.replaceAll("\\D", ""));
	}

	/** 设定范围并选中 selected（超出范围时取最近的一端） */
	void setRange(Calendar start, Calendar end, Calendar selected) {
		this.start = start;
		this.end = end;
		Calendar pick = selected;
		// before and after compare full instants, so the time of day counts too.
		if (pick.before(start)) {
			pick = start;
		} else if (pick.after(end)) {
			pick = end;
		}
		year = pick.get(Calendar.YEAR);
		month = pick.get(Calendar.MONTH) + 1;
		day = pick.get(Calendar.DAY_OF_MONTH);
		fill(yearView, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year, "年");
		fillMonths();
	}

	private void fillMonths() {
		// The start month limits only the start year, and the end month only the end year. month
		// is then clamped, e.g. 3 becomes 11 when the start year opens at month 11.
		int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
		int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
		month = Math.max(from, Math.min(to, month));
		fill(monthView, from, to, month, "月");
		fillDays();
	}

	private void fillDays() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// month is stored as 1-12 but Calendar wants 0-11; getActualMaximum then gives 28 to 31
		// for that month and year.
		cal.set(year, month - 1, 1);
		int from = 1;
		int to = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
			from = start.get(Calendar.DAY_OF_MONTH);
		}
		if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
			to = end.get(Calendar.DAY_OF_MONTH);
		}
		// Clamping keeps the old day where it can, e.g. day 31 becomes 30 on moving to a 30-day
		// month.
		day = Math.max(from, Math.min(to, day));
		fill(dayView, from, to, day, "日");
	}

	/** 列表从 selected 开始依次循环排列，recenter 后 selected 处在中间被选中 */
	private static void fill(PickerView picker, int from, int to, int selected, String unit) {
		List items = new ArrayList();
		// With from 1, to 5 and selected 3, the items are 03, 04, 05, 01, 02.
		for (int i = selected; i <= to; i++) {
			items.add(format(i, unit));
		}
		for (int i = from; i < selected; i++) {
			items.add(format(i, unit));
		}
		picker.setItems(items);
		picker.recenter();
	}

	private static String format(int value, String unit) {
		return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
	}
}
