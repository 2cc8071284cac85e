/*
 * LitePal model for one entry in the activity list; extending DataSupport lets each instance be
 * saved as a row whose columns come from the private string fields.
 */
package com.welnorex.weather.huodong.model;

import org.litepal.crud.DataSupport;

/**
 * 活动（专题）列表的一项，LitePal 表。
 */
public class HuodongListModel extends DataSupport {
	private String title;
	private String start;
	private String end;
	private String direct;
	private String love;
	private String comment;
	private String doClose;
	private String img;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * direct is the only field with a getter; the other fields can be set and stored but are not
	 * read back through this class.
	 */
	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public void setLove(String love) {
		this.love = love;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDoClose(String doClose) {
		this.doClose = doClose;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
