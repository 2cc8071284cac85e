/*
 * Scrolls the scenic list to the section picked on the side index.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.weather.view.OnValueChangedListener;

final class ScenicPageChangeListener implements OnValueChangedListener {
	final TQBX_Buy_Scenic_Activity_new owner;
	
	ScenicPageChangeListener(TQBX_Buy_Scenic_Activity_new activity) {
		owner = activity;
	}

	@Override
	public final void onValueChanged(int value) {
		owner.firstLoad = false;
		int group = 0;
		try {
			// Each earlier section adds its children plus one header row, so sections of 3 and 2
			// items put section 2 at position 7. Exceptions leave the list where it was.
			for (int i = 0; i < value; i++) {
				group += owner.scenicAdapter.getChildCount(i) + 1;
			}
			owner.scenicListView.setSelection(group);
		} catch (Exception e) {

		}
	}
}
