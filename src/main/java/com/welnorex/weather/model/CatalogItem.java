/*
 * Serializable, selectable assistant service entry with an id, a name, its settings data and a
 * checked flag.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 天气助理的一项服务（可勾选）
 */
public class CatalogItem implements Serializable {

	private int catalogId;
	public int getCatalogId() {
		return catalogId;
	}
	/**
	 * getId and getCatalogId return the same catalogId, and setId is the only setter for it.
	 */
	public int getId() {
		return catalogId;
	}
	public void setId(int value) {
		this.catalogId = value;
	}

	private String name;
	public String getName() {
		return name;
	}
	/**
	 * getContent returns the name field.
	 */
	public String getContent() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}

	// 该项的设置
	private String data;
	public String getData() {
		return data;
	}
	public void setData(String value) {
		this.data = value;
	}

	private boolean checked;
	public boolean isChecked() {
		return checked;
	}
	/**
	 * isSelected and setSelected are aliases of isChecked and setChecked on one flag, which
	 * defaults to false.
	 */
	public boolean isSelected() {
		return checked;
	}
	public void setChecked(boolean value) {
		this.checked = value;
	}
	public void setSelected(boolean value) {
		this.checked = value;
	}
}
