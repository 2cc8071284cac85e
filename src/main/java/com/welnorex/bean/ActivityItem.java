/*
 * Holds one background theme, online or offline, as a serializable bean. Each field can be reached
 * under two or more accessor names: one set follows the online interface fields and the other the
 * local folder layout. Paired setters write the same field, so whichever is called last wins. For
 * example, setTitle and setImageUrl both store into title, and getImageUrl then returns that
 * value.
 */
package com.welnorex.bean;

import java.io.Serializable;

/**
 * 背景主题：在线主题（接口字段）与离线主题（本地文件夹）共用的字段
 */
public class ActivityItem implements Serializable {

	// 主题编号／文件夹名前缀
	private String id;
	public String getId() {
		return id;
	}
	/**
	 * Returns the same id as getId.
	 */
	public String getFolderPrefix() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}
	public void setFolderPrefix(String value) {
		this.id = value;
	}

	// 文件夹名后缀
	private String length;
	public String getFolderSuffix() {
		return length;
	}
	public void setLength(String value) {
		this.length = value;
	}
	public void setFolderSuffix(String value) {
		this.length = value;
	}

	/**
	 * Both setTotal and setNote write this field.
	 */
	private String total;
	public void setTotal(String value) {
		this.total = value;
	}
	public void setNote(String value) {
		this.total = value;
	}

	// 主题名
	private String title;
	public String getTitle() {
		return title;
	}
	/**
	 * Returns title, so an image URL stored through setImageUrl replaces the theme name, and the
	 * reverse.
	 */
	public String getImageUrl() {
		return title;
	}
	public void setTitle(String value) {
		this.title = value;
	}
	public void setImageUrl(String value) {
		this.title = value;
	}

	// 分类
	private String theme;
	public String getTheme() {
		return theme;
	}
	public String getCategory() {
		return theme;
	}
	public void setTheme(String value) {
		this.theme = value;
	}
	public void setCategory(String value) {
		this.theme = value;
	}

	// 下载次数
	private String themeId;
	public String getDownloadCount() {
		return themeId;
	}
	public void setThemeId(String value) {
		this.themeId = value;
	}
	public void setDownloadCount(String value) {
		this.themeId = value;
	}

	/**
	 * Both setSum and setExtra write this field.
	 */
	private String sum;
	public void setSum(String value) {
		this.sum = value;
	}
	public void setExtra(String value) {
		this.sum = value;
	}

	// 图片数
	private String url;
	public String getImageCount() {
		return url;
	}
	public void setUrl(String value) {
		this.url = value;
	}
	public void setImageCount(String value) {
		this.url = value;
	}

	// 预览图
	private String image;
	public String getPath() {
		return image;
	}
	public void setImage(String value) {
		this.image = value;
	}
	public void setPath(String value) {
		this.image = value;
	}

	// "1" 在线，"2" 离线
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String value) {
		this.type = value;
	}

	// 价格单位
	private String dollar;
	public void setDollar(String value) {
		this.dollar = value;
	}
	public void setUnit(String value) {
		this.dollar = value;
	}

	/**
	 * Both setTotalXs and setExtraText write this field.
	 */
	private String totalXs;
	public void setTotalXs(String value) {
		this.totalXs = value;
	}
	public void setExtraText(String value) {
		this.totalXs = value;
	}

	// 各图片地址
	private String[] smallAll;
	/**
	 * Returns the stored array reference without copying it.
	 */
	public String[] getImagePaths() {
		return smallAll;
	}
	public void setSmallAll(String[] value) {
		this.smallAll = value;
	}
	public void setImagePaths(String[] value) {
		this.smallAll = value;
	}
}
