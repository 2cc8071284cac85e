/*
 * Carries one monthly weather report: status flags, title, month and publish time, the advice
 * text, and rainfall and temperature summaries with their images. Day-by-day events come in three
 * groups (rain, warming, cooling), and each group has an icon array, a description array and a
 * title array. The getters use forecast-style names. The warming arrays come back through
 * getDayCodes, getDayWeatherTexts and getDayWindTexts, and the cooling arrays come back through
 * getNightCodes, getNightWeatherTexts and getNightWindTexts.
 */
package com.welnorex.model;

import java.io.Serializable;

/**
 * 天气月报
 */
public class MonthlyData implements Serializable {

	private int status;
	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		this.status = value;
	}

	/**
	 * Shares its name with the hasData() getter; the getter reads this field.
	 */
	private boolean hasData;
	public boolean hasData() {
		return hasData;
	}
	public void setHasData(boolean value) {
		this.hasData = value;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String value) {
		this.title = value;
	}

	// 月份 yyyyMM...
	private String date;
	public String getDate() {
		return date;
	}
	public void setDate(String value) {
		this.date = value;
	}

	private String publishTime;
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String value) {
		this.publishTime = value;
	}

	// 月报正文（本月建议）
	private String text;
	public String getText() {
		return text;
	}
	/**
	 * Returns the same text as getText.
	 */
	public String getByjyText() {
		return text;
	}
	public void setText(String value) {
		this.text = value;
	}

	// 平均降水
	private String rainText;
	/**
	 * getPjjsText returns rainText, the average rainfall text.
	 */
	public String getPjjsText() {
		return rainText;
	}
	public void setRainText(String value) {
		this.rainText = value;
	}

	private String rainImage;
	public String getRainImage() {
		return rainImage;
	}
	/**
	 * Returns the same value as getRainImage.
	 */
	public String getPjjsImageUrl() {
		return rainImage;
	}
	public void setRainImage(String value) {
		this.rainImage = value;
	}

	// 平均气温
	private String tempText;
	/**
	 * getPjqwText returns tempText, the average temperature text.
	 */
	public String getPjqwText() {
		return tempText;
	}
	public void setTempText(String value) {
		this.tempText = value;
	}

	private String tempImage;
	public String getTempImage() {
		return tempImage;
	}
	/**
	 * Returns the same value as getTempImage.
	 */
	public String getPjqwImageUrl() {
		return tempImage;
	}
	public void setTempImage(String value) {
		this.tempImage = value;
	}

	// 主要天气过程（按日）：降水
	private int[] rainIcons;
	/**
	 * getRainLevels returns the rain icon codes.
	 */
	public int[] getRainLevels() {
		return rainIcons;
	}
	public void setRainIcons(int[] value) {
		this.rainIcons = value;
	}

	private String[] rainDescribes;
	/**
	 * getDescriptions returns the rain descriptions.
	 */
	public String[] getDescriptions() {
		return rainDescribes;
	}
	public void setRainDescribes(String[] value) {
		this.rainDescribes = value;
	}

	private String[] rainTitles;
	/**
	 * getExtraTexts returns the rain titles.
	 */
	public String[] getExtraTexts() {
		return rainTitles;
	}
	public void setRainTitles(String[] value) {
		this.rainTitles = value;
	}

	// 升温
	private int[] tempUpIcons;
	/**
	 * getDayCodes returns the warming icon codes.
	 */
	public int[] getDayCodes() {
		return tempUpIcons;
	}
	public void setTempUpIcons(int[] value) {
		this.tempUpIcons = value;
	}

	private String[] tempUpDescribes;
	/**
	 * getDayWeatherTexts returns the warming descriptions.
	 */
	public String[] getDayWeatherTexts() {
		return tempUpDescribes;
	}
	public void setTempUpDescribes(String[] value) {
		this.tempUpDescribes = value;
	}

	private String[] tempUpTitles;
	/**
	 * getDayWindTexts returns the warming titles.
	 */
	public String[] getDayWindTexts() {
		return tempUpTitles;
	}
	public void setTempUpTitles(String[] value) {
		this.tempUpTitles = value;
	}

	// 降温
	private int[] tempDownIcons;
	/**
	 * getNightCodes returns the cooling icon codes.
	 */
	public int[] getNightCodes() {
		return tempDownIcons;
	}
	public void setTempDownIcons(int[] value) {
		this.tempDownIcons = value;
	}

	private String[] tempDownDescribes;
	/**
	 * getNightWeatherTexts returns the cooling descriptions.
	 */
	public String[] getNightWeatherTexts() {
		return tempDownDescribes;
	}
	public void setTempDownDescribes(String[] value) {
		this.tempDownDescribes = value;
	}

	private String[] tempDownTitles;
	/**
	 * getNightWindTexts returns the cooling titles.
	 */
	public String[] getNightWindTexts() {
		return tempDownTitles;
	}
	public void setTempDownTitles(String[] value) {
		this.tempDownTitles = value;
	}
}
