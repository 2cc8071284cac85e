/*
 * Writes the picked time into the owning My_TextView as a zero-padded hour and minute joined by
 * tab, colon, tab; for example 9:05 gives "09\t:\t05", which is also kept in selectedText.
 */
package com.welnorex.weather.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final My_TextView owner;
	
	TimeSetListener(My_TextView p_owner) {
		owner = p_owner;
    }
	
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String hour_s = (hourOfDay < 10) ? ("0" + hourOfDay) : ("" + hourOfDay);
		String min_s = (minute < 10) ? ("0" + minute) : ("" + minute);
		
		owner.selectedText = hour_s + "\t:\t" + min_s;
		owner.setText(owner.selectedText);
	}
}
