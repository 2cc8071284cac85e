package com.welnorex.weather.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Acts only when the touch is released, so listeners fire once per gesture; returning false leaves
 * the event to the button's own click handling. view must be a RadioButton.
 */
final class RadioViewTouchListener implements View.OnTouchListener {
    final RadioGroup group;

	final View view;

	RadioViewTouchListener(RadioGroup group, View view) {
		this.group = group;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			((RadioButton)view).setChecked(true);
			group.fireCheckedForListener((RadioButton)view);
			if (group.indexListener != null)
				group.indexListener.onIndex(view.getId());
		}
		return false;
	}
}
