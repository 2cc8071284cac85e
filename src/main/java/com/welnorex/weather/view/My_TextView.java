/*
 * Text view that opens a 24-hour time picker when clicked. createTimeDialog saves the current text
 * in selectedText, starts the picker at the current hour and minute, and attaches set, cancel and
 * dismiss listeners that each receive this view.
 */
package com.welnorex.weather.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public class My_TextView extends TextView {
	private Context context;
	private Calendar calendar = null;
	View.OnClickListener clickListener = new TextViewClickListener(this);
	String selectedText;

	public My_TextView(Context context, AttributeSet attribute) {
		super(context, attribute);
		this.context = context;
		// The click listener is registered at construction, so a click works with no further
		// setup.
		this.setOnClickListener(this.clickListener);
	}

	/**
	 * 创建一个点击按钮出现时间选择器的事件
	 * 
	 * @return Dialog
	 */
	protected final Dialog createTimeDialog() {
		this.selectedText = this.getText().toString();
		this.calendar = Calendar.getInstance();
		Dialog d = new TimePickerDialog(this.getContext(),
				new TimeSetListener(this), this.calendar
						.get(Calendar.HOUR_OF_DAY), this.calendar
						.get(Calendar.MINUTE), true);
		d.setOnCancelListener(new CancelListener(this));
		d.setOnDismissListener(new TextViewDismissListener(this));
		return d;
	}
}
