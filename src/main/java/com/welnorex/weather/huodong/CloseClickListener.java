/*
 * Closes the list screen when clicked, sliding it out to the right with no enter animation for the
 * screen below.
 */
package com.welnorex.weather.huodong;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class CloseClickListener implements View.OnClickListener {
    final Huodong_ListActivity activity;
    CloseClickListener(Huodong_ListActivity activity) {
        this.activity = activity;
    }
    
	 @Override
     public final void onClick(View v) {
		 activity.finish();
		 activity.overridePendingTransition(0, R.anim.base_slide_right_out);
 }
}
