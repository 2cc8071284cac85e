package com.welnorex.weather.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Acts on every touch event, so listeners fire several times per gesture. Returning true consumes
 * the event.
 */
final class RadioButtonTouchListener implements View.OnTouchListener {
    final RadioGroup group;

	final RadioButton button;

	RadioButtonTouchListener(RadioGroup group, RadioButton button) {
		this.group = group;
		this.button = button;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		button.setChecked(true);
		group.fireCheckedForListener(button);
		if (group.indexListener != null)
			group.indexListener.onIndex(button.getId());
		return true;
	}
}
