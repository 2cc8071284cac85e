/*
 * On message 1000, winds up a pull on a tqzl_history_RefreshableView: it hides the indicator,
 * shows the time text and starts scrolling the header from its current top margin.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TqzlHistoryRefreshHandler extends Handler {
	final tqzl_history_RefreshableView owner;
	
    TqzlHistoryRefreshHandler(tqzl_history_RefreshableView p_owner) {
    	owner = p_owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        	case 1000:
        		int topMargin = ((android.widget.LinearLayout.LayoutParams) owner.headerView.getLayoutParams()).topMargin;
        		
        		owner.indicator.setVisibility(View.GONE);
        		owner.timeText.setVisibility(View.VISIBLE);
        		
        		// The last argument is a distance, so the margin ends at topMargin + minTopMargin,
        		// not at minTopMargin.
        		owner.scroller.startScroll(0, topMargin, 0, owner.minTopMargin);
        		owner.invalidate();
        		
        		break;
        	default:
        		break;
        }
    }
}
