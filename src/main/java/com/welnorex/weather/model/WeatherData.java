package com.welnorex.weather.model;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.tools.WeatherIcons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherData {

    private String cityName;  //城市名
    private String title;//标题
    private String temperature; // 温度
    private String subtitle; // 天气状况
    private String pressure; // 气压
    private String humidity; // 湿度
    private String dewPoint; // 露点
    private String visibility; // 能见度
    private String wind; // 风力
    private String moonPhase; // 月相
    private String uvIndex; // 紫外线
    private String sunrise; // 日升
    private String sunset; // 日落
    private String cloudCover; // 云层
    private String sunshine; // 日照
    private String aqi; // 污染数据
    private String airQuality; // 空气污染指数
    private String dressingIndex; // 穿衣指数
    private String dataItems[]; // 功能列表
    private String extraItems[]; // 额外数据

    private String rawJson;  // 原始JSON串
    private String rawObjectJson; // 原始JSON串

    private String tips; // 最新预警
    private String alarm; // 天气预警
    private String country; // 国家
    private String icon; // icon图标
    private String suggestion; // 建议

    private String forecastDate; // 天气日期

    /**
     * 读取json中的字段值
     * @param json json串对象
     * @param name 字段名
     * @return 字段值
     */
    private static String getJsonString(final JSONObject json, final String name) {
        String value = "";
        try {
            value = json.has(name) ? json.getString(name) : "";
        } catch (final Exception e) {}
        return value;
    }

    // 设定城市名
    public final void setCityName(String value) {
        this.cityName = value;
    }

    // 获取标题
    public final String getTitle() {
        return title;
    }

    // 设置标题
    public final void setTitle(String value) {
        this.title = value;
    }

    // 获取天气状况
    public final String getSubtitle() {
        return subtitle;
    }

    // 设置天气状况
    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    // 获取温度
    public final String getTemperature() {
        return temperature;
    }

    // 设置温度
    public final void setTemperature(String value) {
        this.temperature = value;
    }

    // 获取湿度
    public final String getHumidity() {
        return humidity;
    }

    // 设置湿度
    public final void setHumidity(String value) {
        this.humidity = value;
    }

    // 获取风力
    public final String getWind() {
        return wind;
    }

    // 设置风力
    public final void setWind(String value) {
        this.wind = value;
    }

    // 获取能见度
    public final String getVisibility() {
        return visibility;
    }

    // 设置紫外线
    public final void setUvIndex(String value) {
        this.uvIndex = value;
    }

    // 获取气压
    public final String getPressure() {
        return pressure;
    }

    // 设置能见度
    public final void setVisibility(String value) {
        this.visibility = value;
    }

    // 获取露点
    public final String getDewPoint() {
        return dewPoint;
    }

    // 设置云层
    public final void setCloudCover(String value) {
        this.cloudCover = value;
    }

    // 获取日升
    public final String getSunrise() {
        return sunrise;
    }

    // 设置日落
    public final void setSunset(String value) {
        this.sunset = value;
    }

    // 获取月相
    public final String getMoonPhase() {
        return moonPhase;
    }

    // 设置空气污染
    public final void setAirQuality(String value) {
        this.airQuality = value;
    }

    // 获取污染数
    public final String getAqi() {
        return aqi;
    }

    // 设置日照
    public final void setSunshine(String value) {
        this.sunshine = value;
    }

    // 获取天气预警
    public final String getAlarm() {
        return alarm;
    }

    // 设置气压
    public final void setPressure(String value) {
        this.pressure = value;
    }

    // 获取最新预警
    public final String getTips() {
        return tips;
    }

    // 设置露点
    public final void setDewPoint(String value) {
        this.dewPoint = value;
    }

    // 设置日升
    public final void setSunrise(String value) {
        this.sunrise = value;
    }

    // 获取功能列表
    public final String[] getDataItems() {
        return dataItems;
    }

    // 设置月相
    public final void setMoonPhase(String value) {
        this.moonPhase = value;
    }

    // 获取额外数据（依顺序）
    public final String[] getExtraItems() {
        return extraItems;
    }

    // 获取天气图标
    public final String getIcon() {
        return icon;
    }

    // 设置污染数
    public final void setAqi(String value) {
        this.aqi = value;
    }

    // 获取建议
    public final String getSuggestion() {
        return suggestion;
    }

    // 设置天气预警
    public final void setAlarm(String value) {
        this.alarm = value;
    }

    // 获取天气日期
    public final String getForecastDate() {
        return forecastDate;
    }

    // 设置穿衣建议
    public final void setDressingIndex(String value) {
        this.dressingIndex = value;
    }

    // 获取城市名
    public final String getCityName() {
        return cityName;
    }

    // 设置最新预警
    public final void setTips(String value) {
        this.tips = value;
    }

    /**
     * 设定json字符串
     * @param s json字符串
     */
    public final void setRawJson(final String s) {
        rawJson = s;
        try {
            JSONArray jsonArray = new JSONArray(s);
            dataItems = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                String log = "解析功能列表：" + jsonArray.getString(i);
                Mtq_Application.isDebug();
                dataItems[i] = jsonArray.getString(i); // 功能列表
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataItems = null;
            Mtq_Application.isDebug();
        }
    }

    /**
     * 设定json字符串
     * @param json json字符串
     */
    public final void setRawObjectJson(final String json) {
        rawObjectJson = json;
        try {
            JSONObject obj = new JSONObject(json);
            extraItems = new String[WeatherIcons.ITEMS.length];
            for(int i = 0; i < WeatherIcons.ITEMS.length; i++) {
                extraItems[i] = getJsonString(obj, WeatherIcons.ITEMS[i][0]);
                String log = "" + extraItems[i];
                Mtq_Application.isDebug();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            extraItems = null;
            Mtq_Application.isDebug();
        }
    }

    // 设置国家
    public final void setCountry(String value) {
        this.country = value;
    }

    // 设置图标
    public final void setIcon(String value) {
        this.icon = value;
    }

    // 设置城市代码
    @SuppressWarnings("unused")
    private String cityCode;
    public final void setCityCode(String value) {
        this.cityCode = value;
    }

    // 设定suggestion
    public final void setSuggestion(String value) {
        this.suggestion = value;
    }

    // 设置天气日期
    public final void setForecastDate(String value) {
        this.forecastDate = value;
    }


}
