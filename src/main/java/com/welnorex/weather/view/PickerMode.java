package com.welnorex.weather.view;

/**
 * 日期选择器的滚轮组合：YMD 为年、月、日三个滚轮。
 */
public enum PickerMode {
	YMD
}
