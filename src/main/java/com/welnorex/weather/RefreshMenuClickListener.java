/*
 * Dialog button handler that calls requestVersion(null, 0), marks the travel screen for refresh,
 * and makes each MenuGroupFragmentActivity in pendingList refresh its fragments.
 */
package com.welnorex.weather;

import android.content.DialogInterface;

import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.travel.WDXC_Activity;

final class RefreshMenuClickListener implements DialogInterface.OnClickListener{
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Mtq_Application.requestVersion(null, 0);
		WDXC_Activity.needRefresh = true;
		// pendingList is read here without a null check, so it must be non-null when the button is
		// pressed.
		for (int i=0; i<Mtq_Application.pendingList.size(); i++) {
			if (Mtq_Application.pendingList.get(i) instanceof MenuGroupFragmentActivity) {
				((MenuGroupFragmentActivity)Mtq_Application.pendingList.get(i)).refreshFragments();
			}
		}
	}
}
