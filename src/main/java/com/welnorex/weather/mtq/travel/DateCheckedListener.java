/*
 * Matches the checked radio button in activity.dateButtons to the same index in activity.dailyList
 * and copies that day's "time" entry, as a string, into activity.date. The seven branches differ
 * only in their index, 0 to 6. A checked id that matches none of them leaves date unchanged.
 */
package com.welnorex.weather.mtq.travel;

import android.widget.RadioGroup;

import java.util.HashMap;

/**
 * Stores the time of the selected day.
 */
final class DateCheckedListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	final Lxj_LD_Activity activity;

	DateCheckedListener(Lxj_LD_Activity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Selection is ignored while alive is true. AnimationStateListener sets alive when its
		// animation starts, and TimerThread clears it when its count runs out, so date only
		// follows the buttons outside that window.
		if (activity.alive)
			return;

		String logString;
		if (checkedId == activity.dateButtons[0].getId()) {
			try {
				// Each dailyList entry is cast to a HashMap. A list shorter than the index, a
				// non-map entry, or a missing "time" key (null toString) throws here and is caught
				// below, leaving date at its previous value.
				activity.date = ((HashMap) activity.dailyList.get(0)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第0个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[1].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(1)).get("time")
						.toString();

			} catch (Exception e) {
				logString = "日期选择第1个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[2].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(2)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第2个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[3].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(3)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第3个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[4].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(4)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第4个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[5].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(5)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第5个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		} else if (checkedId == activity.dateButtons[6].getId()) {
			try {
				activity.date = ((HashMap) activity.dailyList.get(6)).get("time")
						.toString();
			} catch (Exception e) {
				logString = "日期选择第6个时出现异常:" + e.toString();
				com.welnorex.weather.Mtq_Application.syncPoint();
			}
		}
	}

}
