/*
 * Builds a dialog in code, anchored to the bottom: a cancel/confirm button row above a
 * DateWheelGroup of year, month and day wheels. init must run before show, since show fills the
 * wheels that init creates and opens the dialog it builds. Each show resets the range from the
 * current start and end strings and selects the start day. Confirm keeps the start's hour and
 * minute, puts in the picked date and passes the formatted string to the listener.
 */
package com.welnorex.weather.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

/**
 * 日期选择对话框：在 start 到 end（"yyyy-MM-dd HH:mm"）之间选年月日，确定后把选中的日期
 * （时分取范围起点的时分）连同 setTargetViewId 设置的 id 交给 TimePickedListener。
 */
public class DatePicker {
	static final String PATTERN = "yyyy-MM-dd HH:mm";

	private final Context context;
	private final TimePickedListener listener;
	private String startTime;
	private String endTime;
	private PickerMode mode = PickerMode.YMD;
	private int targetViewId;
	private Dialog dialog;
	private DateWheelGroup wheels;

	public DatePicker(Context context, TimePickedListener listener, String startTime, String endTime) {
		this.context = context;
		this.listener = listener;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public final void setMode(PickerMode mode) {
		this.mode = mode;
	}

	/** 建立对话框 */
	public final void init() {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancelView = makeButton("取消", density);
		TextView sureView = makeButton("确定", density);
		buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(sureView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons);

		LinearLayout wheelLayout = new LinearLayout(context);
		wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The wheel height is 200 dp converted to pixels, e.g. 600 px at density 3.
		wheels = new DateWheelGroup(context, wheelLayout, (int) (200 * density));
		root.addView(wheelLayout);

		dialog = new Dialog(context, R.style.dialogLayouStyle);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar picked = parse(startTime);
				// Starting from the parsed start keeps its hour and minute. The wheel month runs
				// 1-12 while Calendar months start at 0, hence the minus one.
				picked.set(wheels.year, wheels.month - 1, wheels.day);
				dialog.dismiss();
				if (listener != null) {
					listener.onTimePicked(new SimpleDateFormat(PATTERN).format(picked.getTime()), targetViewId);
				}
			}
		});
	}

	private TextView makeButton(String text, float density) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(context.getResources().getColor(R.color.bluesky));
		button.setGravity(Gravity.CENTER);
		// Padding is 12 dp, e.g. 24 px at density 2.
		int pad = (int) (12 * density);
		button.setPadding(pad, pad, pad, pad);
		return button;
	}

	/** 可选范围 */
	public final void setDateRange(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/** 选中结果回传时带的控件 id */
	public final void setTargetViewId(int viewId) {
		this.targetViewId = viewId;
	}

	public final void show() {
		Calendar start = parse(startTime);
		// The start also serves as the selected day, so each opening begins at the range start
		// rather than at the last pick.
		wheels.setRange(start, parse(endTime), start);
		dialog.show();
	}

	static Calendar parse(String time) {
		Calendar cal = Calendar.getInstance();
		try {
			// A new SimpleDateFormat is built on each call rather than shared; the parsed instant
			// replaces the current time that getInstance set.
			cal.setTime(new SimpleDateFormat(PATTERN).parse(time));
		} catch (ParseException e) {
			// 格式不对时从现在开始
		}
		return cal;
	}
}
