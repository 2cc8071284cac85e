package com.welnorex.weather.model;

import java.io.Serializable;

/**
 * 天气信息对象
 */
public final class WeatherDetail implements Serializable {

    private String dateText; // 日期

    private String weatherDay; // 白天天气
    public final String getWeatherDay() {
        return weatherDay;
    }
    public final void setWeatherDay(final String s) {
        weatherDay = s;
    }

    private String windDay; // 白天风力
    public final String getWindDay() {
        return windDay;
    }

    private String tempHigh; // 最高气温

    private String moonPhase; // 月相

    private String tempLow; // 最低气温
    public final String getTempLow() {
        return tempLow;
    }

    private String weatherNight; // 夜间天气
    public final String getWeatherNight() {
        return weatherNight;
    }

    private String windNight; // 夜间风力
    public final String getWindNight() {
        return windNight;
    }

    private String tempNow; // 当前气温
    public final String getTempNow() {
        return tempNow;
    }

    private String sunrise; // 日升

    private String sunset; // 日落

    private String visibility; // 能见度

    private String uvIndex; // 紫外线

    private String humidity; // 湿度

    private String cloudCover; // 云层亮度

    private String dewPoint; // 露点

    private String pressure; // 气压

    private boolean selected; // 被选中
    public final boolean isSelected() {
        return selected;
    }
    public final void setSelected(boolean value) {
        this.selected = value;
    }

    private String aqi; // 空气

    private String tips; // 天气指数

    private String alarm; // 气象预警

    private String clothing; // 穿衣指数

    private String pollen; // 花粉浓度

    private String icon; // 图标

    /**
     * 设置天气日期
     * @param dateText 日期
     */
    public final void setDateText(String dateText) {
        this.dateText = dateText;
    }

    /**
     * 设定夜间天气
     * @param weatherNight 夜间天气
     */
    public final void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }

    /**
     * 设定白天风
     * @param windDay 白天风
     */
    public final void setWindDay(String windDay) {
        this.windDay = windDay;
    }

    /**
     * 设定最高气温
     * @param tempHigh 最高气温
     */
    public final void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    /**
     * 设定夜间风
     * @param windNight 夜间风
     */
    public final void setWindNight(String windNight) {
        this.windNight = windNight;
    }

    /**
     * 设定最低气温
     * @param tempLow 最低气温
     */
    public final void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    /**
     * 设定当前气温
     * @param tempNow 当前气温
     */
    public final void setTempNow(String tempNow) {
        this.tempNow = tempNow;
    }

    /**
     * 获取湿度
     * @return 湿度
     */
    public final String getHumidity() {
        return humidity;
    }

    /**
     * 设定湿度
     * @param humidity 湿度
     */
    public final void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * 设定紫外线
     * @param uvIndex 紫外线
     */
    public final void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    /**
     * 设定空气质量
     * @param aqi 空气质量
     */
    public final void setAqi(String aqi) {
        this.aqi = aqi;
    }

    /**
     * 获取日升
     * @return 日升
     */
    public final String getSunrise() {
        return sunrise;
    }

    /**
     * 设定日升
     * @param sunrise 日升
     */
    public final void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    /**
     * 获取日落
     * @return 日落
     */
    public final String getSunset() {
        return sunset;
    }

    /**
     * 设定日落
     * @param sunset 日落
     */
    public final void setSunset(String sunset) {
        this.sunset = sunset;
    }

    /**
     * 获取天气指数
     * @return 天气指数
     */
    public final String getTips() {
        return tips;
    }

    /**
     * 获取气象预警
     * @return 气象预警
     */
    public final String getAlarm() {
        return alarm;
    }

    /**
     * 获取穿衣指数
     * @return 穿衣指数
     */
    public final String getClothing() {
        return clothing;
    }

    // 获取花粉浓度
    public final String getPollen() {
        return pollen;
    }

    // 设置能见度
    public final void setVisibility(String value) {
        this.visibility = value;
    }

    // 获取月相
    public final String getMoonPhase() {
        return moonPhase;
    }

    // 设置月相
    public final void setMoonPhase(String value) {
        this.moonPhase = value;
    }

    // 设置云层亮度
    public final void setCloudHover(String value) {
        this.cloudCover = value;
    }

    // 设置气压
    public final void setPressure(String value) {
        this.pressure = value;
    }

    // 设置露点
    public final void setDewPoint(String value) {
        this.dewPoint = value;
    }

    // 设置天气指数
    public final void setTips(String value) {
        this.tips = value;
    }

    // 设置气象预警
    public final void setAlarm(String value) {
        this.alarm = value;
    }

    // 设置穿衣指数
    public final void setClothing(String value) {
        this.clothing = value;
    }

    // 设置花粉浓度
    public final void setPollen(String value) {
        this.pollen = value;
    }

    // 设置天气图标
    public final void setIcon(String icon) {
        this.icon = icon;
    }

    // 获取天气图标
    public final String getIcon() {
        return icon;
    }

    // 会员产品：各字段存于上面的字段（见 WeatherDataParser.parseProducts），以下按字段名取用

    // 产品名（name）
    public final String getName() {
        return weatherDay;
    }

    // 服务时长（service）
    public final String getDuration() {
        return windDay;
    }

    // 服务类型（flag）：1续费 2升级 3开通 5免费试用
    public final String getServiceType() {
        return windNight;
    }

    // 产品说明（desc）
    public final String getContent() {
        return tempNow;
    }

    // 价格（price）
    public final String getPrice() {
        return humidity;
    }

    // 优惠编号（disid）
    public final String getDiscountId() {
        return uvIndex;
    }

    // 时长单位（unit）：1小时 2天 3个月
    public final String getDurationUnit() {
        return sunset;
    }

    // 折扣率（rate）
    public final String getDiscountRate() {
        return visibility;
    }

    // 抵扣金额（deduction）
    private String deduction;
    public final String getDeduction() {
        return deduction;
    }
    public final void setDeduction(String value) {
        this.deduction = value;
    }
}
