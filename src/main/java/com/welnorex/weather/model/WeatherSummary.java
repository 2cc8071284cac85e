package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 天气预报概览
 */
public final class WeatherSummary implements Serializable {

    private String high; // 最高气温
    private String title; // 主题
    private String subtitle; // 子主题
    private String windDirection; // 风向
    private String windPower; // 风力
    private String visibility; // 能见度
    private String pressure; // 气压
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
    public final String getAlarmText() {
        return alarmText;
    }
    public final void setPrecipitation(String value) {
        this.precipitation = value;
    }

    // 湿度级别
    private String humidityLevel;
    public final String getWarning() {
        return warning;
    }
    public final void setHumidityLevel(String value) {
        this.humidityLevel = value;
    }

    // 预警
    private String warning;
    @SuppressWarnings("unused")
    public final String getCategory() {
        return category;
    }
    public final void setWarning(String value) {
        this.warning = value;
    }

    // 预警文本
    private String alarmText;
    public final String getSource() {
        return source;
    }
    public final void setAlarmText(String value) {
        this.alarmText = value;
    }

    // 来源
    private String source = "0";
    public final void setSource(String value) {
        this.source = value;
    }
    public final String getLevel() {
        return level;
    }

    // 种类
    private String category;
    public final void setCategory(String value) {
        this.category = value;
    }

    // 级别
    private String level;
    public final void setLevel(String value) {
        this.level = value;
    }

}
