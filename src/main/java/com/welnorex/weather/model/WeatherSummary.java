/*
 * Serializable set of weather values kept as strings, used both as a forecast summary and as one
 * row of the weather table. The table columns reuse the summary fields, so each column accessor
 * shares storage with a summary accessor. For example, setAirData and setSunset write the same
 * field, and getHourlyData and getWarning read the same one. Nothing is parsed or checked; source
 * starts as "0" and every other field starts as null.
 */
package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 天气预报概览
 */
public final class WeatherSummary implements Serializable {

    /**
     * For a table row, latitude is read and written through getHigh and setHigh.
     */
    private String high; // 最高气温
    private String title; // 主题
    private String subtitle; // 子主题
    private String windDirection; // 风向
    private String windPower; // 风力
    private String visibility; // 能见度
    private String pressure; // 气压
    /**
     * For a table row, longitude is read and written through getLow and setLow.
     */
    private String low; // 最低气温
    private String sunrise; // 日升

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String s) {
        title = s;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(final String s) {
        subtitle = s;
    }

    public final String getWindDirection() {
        return windDirection;
    }

    public final void setWindDirection(final String windDirection) {
        this.windDirection = windDirection;
    }

    public final String getWindPower() {
        return windPower;
    }

    public final void setWindPower(final String windPower) {
        this.windPower = windPower;
    }

    public final String getVisibility() {
        return visibility;
    }

    public final void setVisibility(final String visibility) {
        this.visibility = visibility;
    }

    public final String getPressure() {
        return pressure;
    }

    public final void setPressure(final String pressure) {
        this.pressure = pressure;
    }

    public final String getHigh() {
        return high;
    }

    public final void setHigh(final String high) {
        this.high = high;
    }

    public final String getLow() {
        return low;
    }

    public final void setLow(final String low) {
        this.low = low;
    }

    public final String getSunrise() {
        return sunrise;
    }

    public final void setSunrise(final String sunrise) {
        this.sunrise = sunrise;
    }

    // 日落
    private String sunset;
    public final void setSunset(String value) {
        this.sunset = value;
    }
    public final String getSunset() {
        return sunset;
    }

    // 月升
    private String moonrise;
    public final void setMoonrise(String value) {
        this.moonrise = value;
    }
    public final String getMoonrise() {
        return moonrise;
    }

    // 月落
    private String moonset;
    public final void setMoonset(String value) {
        this.moonset = value;
    }
    public final String getMoonset() {
        return moonset;
    }

    // 紫外线
    private String uvRay;
    public final void setUvRay(String value) {
        this.uvRay = value;
    }
    public final String getUvRay() {
        return uvRay;
    }

    // 降水量
    private String precipitation;
    /**
     * Returns alarmText, which is declared further down; getLiveMapData, getMapData and
     * getSkMapData read the same field.
     */
    public final String getAlarmText() {
        return alarmText;
    }
    /**
     * Writes the field behind getEventFlag, so setPrecipitation and setPushFlag are
     * interchangeable.
     */
    public final void setPrecipitation(String value) {
        this.precipitation = value;
    }

    // 湿度级别
    private String humidityLevel;
    /**
     * Returns warning, the same field that getHourlyData and getRefinedData read.
     */
    public final String getWarning() {
        return warning;
    }
    /**
     * Writes the same field as setAlarmFlag.
     */
    public final void setHumidityLevel(String value) {
        this.humidityLevel = value;
    }

    // 预警
    private String warning;
    @SuppressWarnings("unused")
    public final String getCategory() {
        return category;
    }
    /**
     * Also replaces the hoursReport value, since setHourlyData writes this field too.
     */
    public final void setWarning(String value) {
        this.warning = value;
    }

    // 预警文本
    private String alarmText;
    /**
     * Returns "0" until setSource is called, unlike the other getters here, which return null when
     * unset.
     */
    public final String getSource() {
        return source;
    }
    /**
     * Same field as setLiveMapData and setMapData.
     */
    public final void setAlarmText(String value) {
        this.alarmText = value;
    }

    // 来源
    private String source = "0";
    public final void setSource(String value) {
        this.source = value;
    }
    /**
     * Same value as getNowcastData.
     */
    public final String getLevel() {
        return level;
    }

    // 种类
    private String category;
    /**
     * Same field as setLifeIndexData; getCategory and getLifeIndexData both read it.
     */
    public final void setCategory(String value) {
        this.category = value;
    }

    // 级别
    private String level;
    /**
     * Same field as setNowcastData.
     */
    public final void setLevel(String value) {
        this.level = value;
    }

    // 天气表（weatherDataTableV3_0）的一行：各列存于上面的字段，以下按列名取用
    // cityKey→title cityName→subtitle latitude→high longitude→low sk→windDirection sk_zd→windPower
    // warninginfo→visibility updateTimer→pressure isLocation→sunrise aqi→sunset smallDaysReport→moonrise
    // largeDaysReport→moonset monthReport→uvRay isUser→precipitation isDevice→humidityLevel
    // hoursReport→warning skmapReport→alarmText weatherBgID→source shzsReport→category ljybReport→level

    // 城市名（cityName）
    public final String getCityName() {
        // Shares subtitle, so setSubtitle and setCityName overwrite each other.
        return subtitle;
    }
    public final void setCityName(String value) {
        this.subtitle = value;
    }

    // 城市实况（sk）
    public final String getLiveData() {
        return windDirection;
    }
    public final String getRealtimeData() {
        return windDirection;
    }
    /**
     * Writes windDirection, so getWindDirection returns this live data afterward.
     */
    public final void setLiveData(String value) {
        this.windDirection = value;
    }

    // 站点实况（sk_zd）
    public final String getStationLiveData() {
        return windPower;
    }
    public final String getLocationRealtimeData() {
        return windPower;
    }
    /**
     * Writes windPower, which getWindPower also returns.
     */
    public final void setStationLiveData(String value) {
        this.windPower = value;
    }

    // 预警（warninginfo）
    public final String getWarningData() {
        return visibility;
    }
    public final String getWarnAssistData() {
        return visibility;
    }
    /**
     * Writes visibility, so getVisibility returns the warning data too.
     */
    public final void setWarningData(String value) {
        this.visibility = value;
    }

    // 更新时间（updateTimer，毫秒数）
    public final String getUpdateTimer() {
        // Held as text, so parse it to milliseconds before comparing times; setPressure writes it.
        return pressure;
    }
    public final String getUpdateTime() {
        return pressure;
    }

    // 空气质量（aqi）
    public final String getAirData() {
        return sunset;
    }
    public final String getAqiData() {
        return sunset;
    }
    /**
     * Writes sunset; getSunset, getAirData and getAqiData all read it.
     */
    public final void setAirData(String value) {
        this.sunset = value;
    }

    // 7 天预报（smallDaysReport）
    public final String getWeekForecast() {
        return moonrise;
    }
    public final String getForecast7Data() {
        return moonrise;
    }
    /**
     * Writes moonrise, which getMoonrise also reads.
     */
    public final void setWeekForecast(String value) {
        this.moonrise = value;
    }

    // 15 天预报（largeDaysReport）
    public final String getFortnightForecast() {
        return moonset;
    }
    public final String getForecast15Data() {
        return moonset;
    }
    /**
     * Writes moonset, which getMoonset also reads.
     */
    public final void setFortnightForecast(String value) {
        this.moonset = value;
    }

    // 月报（monthReport）
    public final String getMonthForecast() {
        return uvRay;
    }
    public final String getMonthlyData() {
        return uvRay;
    }
    /**
     * Writes uvRay, which getUvRay also reads.
     */
    public final void setMonthForecast(String value) {
        this.uvRay = value;
    }

    // 推送标记（isUser）
    public final String getEventFlag() {
        return precipitation;
    }
    public final void setPushFlag(String value) {
        this.precipitation = value;
    }

    // 预警推送标记（isDevice）
    public final void setAlarmFlag(String value) {
        // Stored in humidityLevel, the field setHumidityLevel writes.
        this.humidityLevel = value;
    }

    // 24 小时预报（hoursReport）
    public final String getHourlyData() {
        return warning;
    }
    public final String getRefinedData() {
        return warning;
    }
    public final void setHourlyData(String value) {
        this.warning = value;
    }

    // 实况地图（skmapReport）
    public final String getLiveMapData() {
        return alarmText;
    }
    public final String getMapData() {
        return alarmText;
    }
    public final String getSkMapData() {
        return alarmText;
    }
    public final void setLiveMapData(String value) {
        this.alarmText = value;
    }
    /**
     * setLiveMapData and setMapData are interchangeable writers of alarmText.
     */
    public final void setMapData(String value) {
        this.alarmText = value;
    }

    // 生活指数（shzsReport）
    public final String getLifeIndexData() {
        return category;
    }
    /**
     * Writes category, the field setCategory also writes.
     */
    public final void setLifeIndexData(String value) {
        this.category = value;
    }

    // 临近预报（ljybReport）
    public final String getNowcastData() {
        return level;
    }
    /**
     * Writes level, the field setLevel also writes.
     */
    public final void setNowcastData(String value) {
        this.level = value;
    }

}
