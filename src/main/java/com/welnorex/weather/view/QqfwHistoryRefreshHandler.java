/*
 * On message 1000, winds up a pull on a qqfw_history_RefreshableView: it hides the arrow, shows
 * the time text and starts scrolling the header from its current top margin. Other messages are
 * ignored.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class QqfwHistoryRefreshHandler extends Handler {
	final qqfw_history_RefreshableView owner;
	
    QqfwHistoryRefreshHandler(qqfw_history_RefreshableView p_owner) {
    	owner = p_owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        	case 1000:
        		int topMargin = ((android.widget.LinearLayout.LayoutParams) owner.headerView.getLayoutParams()).topMargin;
        		
        		owner.arrowImage.setVisibility(View.GONE);
        		owner.timeText.setVisibility(View.VISIBLE);
        		
        		// startScroll takes a distance, not a target, so the margin moves by
        		// hiddenTopMargin from its current value.
        		owner.scroller.startScroll(0, topMargin, 0, owner.hiddenTopMargin);
        		owner.invalidate();
        		
        		break;
        	default:
        		break;
        }
    }
}
