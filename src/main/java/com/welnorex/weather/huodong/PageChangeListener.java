/*
 * Drives banner auto-play from ViewPager events. When scrolling settles, the next advance is
 * scheduled from the current item's display time. While scrolling, a queued autoScrollTask is
 * cancelled and, when autoPlay is on, rescheduled before stopAutoPlay is called. Selecting a page
 * records currentIndex, recolours the close text and moves the focused dot.
 */
package com.welnorex.weather.huodong;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Huodong_Activity activity;
    PageChangeListener(Huodong_Activity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onPageScrollStateChanged(int arg0) {
		switch (arg0) {

		case ViewPager.SCROLL_STATE_IDLE: {
			Mtq_Application.syncPoint();
			// displayTime is parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException here.
			Huodong_Activity.scheduleAutoScroll(activity, Integer.valueOf(((HuodongModel) activity.huodongList.get(activity.currentIndex)).getDisplayTime()));
			String timeLog = "gggggggggg="+((HuodongModel) activity.huodongList.get(activity.currentIndex)).getDisplayTime();
			Mtq_Application.syncPoint();
			break;
		}
		case ViewPager.SCROLL_STATE_DRAGGING:
			Mtq_Application.syncPoint();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Mtq_Application.syncPoint();
		// Any queued advance is cancelled on every scroll callback, so a manual drag does not get
		// an extra automatic move on top.
		activity.handler.removeCallbacks(activity.autoScrollTask);
		if (activity.autoPlay) {
			Mtq_Application.syncPoint();
			Huodong_Activity.scheduleAutoScroll(activity, Integer.valueOf(((HuodongModel) activity.huodongList.get(activity.currentIndex)).getDisplayTime()));
			String timeLog = "gggggggggg="+((HuodongModel) activity.huodongList.get(activity.currentIndex)).getDisplayTime();
			Mtq_Application.syncPoint();
			if (activity.currentIndex == activity.bannerCount - 1) {
				// On the last banner, closing is queued after that item's display time in
				// milliseconds; a display time of 5 gives a 5000 ms delay before message 600.
				activity.handler.sendEmptyMessageDelayed(600,
						Integer.valueOf(((HuodongModel) activity.huodongList.get(activity.bannerCount-1)).getDisplayTime()) * 1000);
			}
			Huodong_Activity.stopAutoPlay(activity);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.currentIndex = arg0;
		// The close text takes the page's colour string. Color.parseColor accepts forms such as
		// #RRGGBB and throws IllegalArgumentException for anything it cannot parse.
		activity.closeText.setTextColor(Color.parseColor(""+((HuodongModel) activity.huodongList.get(arg0)).getColor()));
		String colorLog = "hhhhhhh=="+((HuodongModel) activity.huodongList.get(arg0)).getColor();
		Mtq_Application.syncPoint();
		for (int i = 0; i < activity.dots.length; i++) {
			// The focused dot is the page number modulo the dot count, so with 3 dots, page 4
			// focuses dot 1.
			if (i == arg0 % activity.dots.length) {
				activity.dots[i].setBackgroundResource(R.drawable.dian_focus);
			} else {
				activity.dots[i].setBackgroundResource(R.drawable.dian_unfocus);
			}
		
		}
		Mtq_Application.syncPoint();
	}
}
