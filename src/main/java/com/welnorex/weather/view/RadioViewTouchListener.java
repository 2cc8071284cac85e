package com.welnorex.weather.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Acts on every touch event, so listeners fire on DOWN, MOVE and UP alike. view must be a
 * RadioButton.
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
		((RadioButton)view).setChecked(true);
		group.fireCheckedForListener((RadioButton)view);
		if (group.indexListener != null)
			group.indexListener.onIndex(view.getId());
		return true;
	}
}
