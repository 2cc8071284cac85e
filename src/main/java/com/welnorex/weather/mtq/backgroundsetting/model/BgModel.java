package com.welnorex.weather.mtq.backgroundsetting.model;

import org.litepal.crud.DataSupport;

/**
 * 背景广告（adTypeId 6），LitePal 表；imgUrl 为 "图片地址,蒙版地址"，时间为 yyyyMMddHHmmss。
 */
public class BgModel extends DataSupport {
	private String directUrlTo;
	private String adTypeId;
	private String color;
	private String endTime;
	private String imgUrl;
	private String linkShowTime;
	private String name;
	private String startTime;

	public void setDirectUrlTo(String directUrlTo) {
		this.directUrlTo = directUrlTo;
	}

	public void setAdTypeId(String adTypeId) {
		this.adTypeId = adTypeId;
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

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
