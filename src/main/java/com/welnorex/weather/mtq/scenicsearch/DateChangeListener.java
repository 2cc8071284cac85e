/*
 * Reacts to a choice among seven date radio buttons of a ScenicMapFragment. The button at index i
 * selects entry i of the fragment's ybList. That entry's "time" value is stored in selectedDate,
 * and then the fragment is passed to ScenicMapFragment.requestMapData to reload its map data.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.widget.RadioGroup;

import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;

/**
 * 日期切换事件监听器
 * */
final class DateChangeListener implements RadioGroup.OnCheckedChangeListener {

	final ScenicMapFragment owner;

    /**
     * 构造函数
     * */
	DateChangeListener(ScenicMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button ids are compared in order from index 0 to 6, and an id matching none of them
		// changes nothing.
		if (checkedId == owner.dateButtons[0].getId()) {
			try {
				// If ybList has fewer entries than the button index, or the entry has no "time",
				// the exception skips both the assignment and the reload. selectedDate then keeps
				// its earlier value, and the error goes no further than Mtq_Application.syncPoint.
				owner.selectedDate = ((HashMap) owner.ybList.get(0)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[1].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(1)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[2].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(2)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[3].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(3)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[4].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(4)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[5].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(5)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		} else if (checkedId == owner.dateButtons[6].getId()) {
			try {
				owner.selectedDate = ((HashMap) owner.ybList.get(6)).get("time").toString();
				ScenicMapFragment.requestMapData(owner);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}
		}
	}
}
