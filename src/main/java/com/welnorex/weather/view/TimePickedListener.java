package com.welnorex.weather.view;

/**
 * 日期选择器确定后回调：time 为 "yyyy-MM-dd HH:mm"，viewId 为 setTargetViewId 设置的控件 id。
 */
public interface TimePickedListener {
	void onTimePicked(String time, int viewId);
}
