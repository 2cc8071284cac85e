/*
 * Serializable group of ScenicTicket entries under one first letter, which is both the group name
 * and its sort key.
 */
package com.welnorex.weather.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按拼音首字母分组的景区
 */
public class ScenicGroup implements Serializable {

	// 首字母
	private String letter;
	public String getName() {
		return letter;
	}
	public String getSortKey() {
		return letter;
	}
	public void setLetter(String value) {
		this.letter = value;
	}

	private List<ScenicTicket> tickets;
	public List<ScenicTicket> getTickets() {
		return tickets;
	}
	/**
	 * The only setter for tickets, under the name setChildren.
	 */
	public void setChildren(List<ScenicTicket> value) {
		this.tickets = value;
	}
}
