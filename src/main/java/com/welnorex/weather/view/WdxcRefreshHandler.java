/*
 * On message 1000, a wdxc_RefreshableView hides its indicator, shows the time text and starts
 * scrolling its header from the current top margin. Unlike the wdfw variant, no refresh is started
 * here.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WdxcRefreshHandler extends Handler {
	final wdxc_RefreshableView owner;
	
    WdxcRefreshHandler(wdxc_RefreshableView p_owner) {
    	owner = p_owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        	case 1000:
        		int topMargin = ((android.widget.LinearLayout.LayoutParams) owner.headerView.getLayoutParams()).topMargin;
        		
        		owner.indicatorView.setVisibility(View.GONE);
        		owner.timeText.setVisibility(View.VISIBLE);
        		
        		// The scroll moves by headerOffset relative to the current margin, since
        		// startScroll takes a distance.
        		owner.scroller.startScroll(0, topMargin, 0, owner.headerOffset);
        		owner.invalidate();
        		
        		break;
        	default:
        		break;
        }
    }
}
