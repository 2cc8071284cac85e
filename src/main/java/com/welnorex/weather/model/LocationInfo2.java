/*
 * Plain holder for a place's name, address, phone, coordinates and area code, all kept as strings
 * with no parsing or checks. Each field has a matching getter and setter, and getDate reads the
 * code field a second time.
 */
package com.welnorex.weather.model;

/**
 * 城市信息
 */
public final class LocationInfo2 {

    /**
     * 城市名
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 电话
     */
    private String phone;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 地区代码
     */
    private String code;

    // 获取地区名
    public final String getName() {
        return name;
    }

    // 设置地区名
    public final void setName(String mName) {
        this.name = mName;
    }

    // 获取地址
    public final String getAddress() {
        return address;
    }

    // 设置地址
    public final void setAddress(String mAddress) {
        this.address = mAddress;
    }

    // 获取电话
    public final String getPhone() {
        return phone;
    }

    // 设置电话
    public final void setPhone(String mPhone) {
        this.phone = mPhone;
    }

    // 获取纬度
    public final String getLatitude() {
        return latitude;
    }

    // 设置纬度
    public final void setLatitude(String mLatitude) {
        // Kept as text; a caller needing a number must parse it itself, and the same holds for
        // longitude.
        this.latitude = mLatitude;
    }

    // 获取经度
    public final String getLongitude() {
        return longitude;
    }

    // 设置经度
    public final void setLongitude(String mLongitude) {
        this.longitude = mLongitude;
    }

    // 获取地区代码
    public final String getCode() {
        return code;
    }

    // 设置地区代码
    public final void setCode(String value) {
        // Also changes what getDate returns, since both read the same field.
        this.code = value;
    }

    // 日期（逐日天气中存于 code）
    public final String getDate() {
        return code;
    }
}
