/*
 * Serializable message or transaction record with title, content text, time, state and a few
 * set-only fields; title, content and time each have an alias.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 消息与交易记录
 */
public class KeywordItem implements Serializable {

	private String title;
	public String getTitle() {
		return title;
	}
	/**
	 * Alias of getTitle.
	 */
	public String getName() {
		return title;
	}
	public void setTitle(String value) {
		this.title = value;
	}

	private String data;
	public String getData() {
		return data;
	}
	/**
	 * Alias of getData.
	 */
	public String getContent() {
		return data;
	}
	public void setData(String value) {
		this.data = value;
	}

	// 时间 yyyyMMddHHmm...
	private String time;
	public String getTime() {
		return time;
	}
	public void setTime(String value) {
		this.time = value;
	}
	/**
	 * setPublish and setTime both write time, so a publish time replaces any time set earlier.
	 */
	public void setPublish(String value) {
		this.time = value;
	}

	private String create;
	public void setCreate(String value) {
		this.create = value;
	}

	private String invalid;
	public void setInvalid(String value) {
		this.invalid = value;
	}

	private String push;
	public void setPush(String value) {
		this.push = value;
	}

	private String state;
	public String getState() {
		return state;
	}
	public void setState(String value) {
		this.state = value;
	}
}
