/*
 * LitePal model for an activity advert. Its link, colour, image, name, start and end times and
 * display time are all kept as strings.
 */
package com.welnorex.weather.huodong.model;

import org.litepal.crud.DataSupport;

/**
 * 活动广告（adTypeId 1），LitePal 表；displayTime 为每页显示秒数。
 */
public class HuodongModel extends DataSupport {
	private String directUrlTo;
	private String adTypeId;
	private String color;
	private String endTime;
	private String imgUrl;
	private String linkShowTime;
	private String name;
	private String startTime;
	/**
	 * Kept as a string, so code that uses it as a number of seconds must parse it and handle a
	 * null or non-numeric value.
	 */
	private String displayTime;

	public String getDirectUrlTo() {
		return directUrlTo;
	}

	public void setDirectUrlTo(String directUrlTo) {
		this.directUrlTo = directUrlTo;
	}

	/**
	 * adTypeId and linkShowTime have setters only, so they are stored but never returned by this
	 * class.
	 */
	public void setAdTypeId(String adTypeId) {
		this.adTypeId = adTypeId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkShowTime(String linkShowTime) {
		this.linkShowTime = linkShowTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Start and end times are plain strings, so the caller must parse them before comparing them
	 * as times.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
}
