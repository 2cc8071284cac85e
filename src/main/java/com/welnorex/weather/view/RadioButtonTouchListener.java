package com.welnorex.weather.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Acts only when the touch is released, so listeners fire once per gesture. Returning false leaves
 * the event to the button's own click handling.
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
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			button.setChecked(true);
			group.fireCheckedForListener(button);
			if (group.indexListener != null)
				group.indexListener.onIndex(button.getId());
		}
		return false;
	}
}
