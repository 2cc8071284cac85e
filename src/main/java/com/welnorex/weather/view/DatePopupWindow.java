/*
 * A PopupWindow built in code. Its buttons carry the ids tv_btn_01 and tv_btn_02, so one caller
 * listener can tell them apart. The wheels span from the day of nowTime to the same day a year
 * later and start on baseTime's day, clamped into that range. Callers read the choice back through
 * the getters; getTime joins it with baseTime's time of day.
 */
package com.welnorex.weather.view;

import java.util.Calendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

/**
 * 行程日期弹窗：从今天起一年内选年月日。tv_btn_01（取消）和 tv_btn_02（确定）交给调用者的监听，
 * 选中的日期由 getTime / getYear / getMonth / getDay 取得。时间均为 yyyyMMddHHmmss 形式的数字。
 */
public class DatePopupWindow extends PopupWindow {
	private final long baseTime;
	private final DateWheelGroup wheels;

	public DatePopupWindow(Activity activity, View.OnClickListener listener, long nowTime, long baseTime) {
		super(activity);
		this.baseTime = baseTime;
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(makeButton(activity, R.id.tv_btn_01, "取消", density, listener),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(makeButton(activity, R.id.tv_btn_02, "确定", density, listener),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons);

		LinearLayout wheelLayout = new LinearLayout(activity);
		wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
		wheels = new DateWheelGroup(activity, wheelLayout, (int) (200 * density));
		root.addView(wheelLayout);

		Calendar start = toCalendar(nowTime);
		// end is a clone, so adding a year does not move start.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.YEAR, 1);
		wheels.setRange(start, end, toCalendar(baseTime));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Half-transparent black background (alpha 0x80).
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setAnimationStyle(R.style.PopupAnimation);
	}

	private static TextView makeButton(Activity activity, int id, String text, float density,
			View.OnClickListener listener) {
		TextView button = new TextView(activity);
		button.setId(id);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(activity.getResources().getColor(R.color.bluesky));
		button.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		button.setPadding(pad, pad, pad, pad);
		button.setOnClickListener(listener);
		return button;
	}

	/** yyyyMMddHHmmss 形式的数字转为日历（只取年月日） */
	private static Calendar toCalendar(long time) {
		// Dividing by 1000000 drops the HHmmss part and leaves yyyyMMdd. The year is date / 10000,
		// the month is date / 100 % 100 minus one for Calendar, and the day is date % 100.
		long date = time / 1000000L;
		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields, so the range comparisons in DateWheelGroup use midnight
		// of each day.
		cal.clear();
		cal.set((int) (date / 10000L), (int) (date / 100L % 100L) - 1, (int) (date % 100L));
		return cal;
	}

	/** 选中的日期，时分秒沿用打开时的时间 */
	public final long getTime() {
		// The wheels give a 1-based month, so no adjustment is needed. baseTime % 1000000 keeps
		// the time part, e.g. 143000 stays 14:30:00.
		return (wheels.year * 10000L + wheels.month * 100L + wheels.day) * 1000000L + baseTime % 1000000L;
	}

	public final int getYear() {
		return wheels.year;
	}

	/** 0 起的月份，可直接用于 Calendar.set */
	public final int getMonth() {
		return wheels.month - 1;
	}

	public final int getDay() {
		return wheels.day;
	}
}
