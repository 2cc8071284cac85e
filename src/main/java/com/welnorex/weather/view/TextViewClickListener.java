package com.welnorex.weather.view;

import android.view.View;

/**
 * Click handler that builds the owner's dialog through createTimeDialog and shows it on every
 * click.
 */
final class TextViewClickListener implements View.OnClickListener {
	final My_TextView owner;
	
	TextViewClickListener(My_TextView p_owner) {
		owner = p_owner;
    }
	
	@Override
	public final void onClick(View v) {
		owner.createTimeDialog().show();
	}
}
