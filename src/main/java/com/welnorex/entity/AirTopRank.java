/*
 * One class serves three levels of an air quality ranking. The whole response uses status, time
 * and datas. One city entry uses city, cityId, ranking, province and airList. One index value uses
 * aqi, aqiLevel and trend. Each object fills only the fields of its own level. setAqiList and
 * setPm25List both store into airList, so a city carries whichever index list was set last.
 */
package com.welnorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 空气质量排行：整体（时间、城市列表）、城市（名次、省份）和指数项
 */
public class AirTopRank implements Serializable {

	private int status;
	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		this.status = value;
	}

	private String time;
	public String getTime() {
		return time;
	}
	public void setTime(String value) {
		this.time = value;
	}

	// 城市排行
	private List datas;
	/**
	 * Returns the list stored by setDatas.
	 */
	public List getRankList() {
		return datas;
	}
	public void setDatas(List value) {
		this.datas = value;
	}

	private String city;
	/**
	 * getCityName and getCity return the same value.
	 */
	public String getCityName() {
		return city;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String value) {
		this.city = value;
	}

	private String cityId;
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String value) {
		this.cityId = value;
	}

	private int ranking;
	public int getRank() {
		return ranking;
	}
	public void setRanking(int value) {
		this.ranking = value;
	}

	private String province;
	/**
	 * getRegion and getProvince both return province.
	 */
	public String getRegion() {
		return province;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String value) {
		this.province = value;
	}

	// 指数项（AQI 或 PM2.5）
	private List airList;
	public List getAirList() {
		return airList;
	}
	public void setAqiList(List value) {
		this.airList = value;
	}
	public void setPm25List(List value) {
		this.airList = value;
	}

	private String aqi;
	public String getAqi() {
		return aqi;
	}
	public void setAqi(String value) {
		this.aqi = value;
	}

	private String aqiLevel;
	/**
	 * Returns aqiLevel, a level code kept as text.
	 */
	public String getLevelCode() {
		return aqiLevel;
	}
	public void setAqiLevel(String value) {
		this.aqiLevel = value;
	}

	/**
	 * trend has only a setter here.
	 */
	private String trend;
	public void setTrend(String value) {
		this.trend = value;
	}
}
