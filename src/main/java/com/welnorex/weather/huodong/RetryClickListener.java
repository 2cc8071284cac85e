/*
 * Asks for the activity list again through loadHuodongList when the retry view is clicked.
 */
package com.welnorex.weather.huodong;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final Huodong_ListActivity activity;
    RetryClickListener(Huodong_ListActivity activity) {
        this.activity = activity;
    }
    
	 @Override
     public final void onClick(View v) {
		 activity.loadHuodongList();
   }
}
