/*
 * Holds one weather report as strings, and also serves as the user-account record: the account
 * columns are written into the same weather fields and read back through a second set of named
 * accessors. So each weather setter also changes an account getter; for example setWind also
 * changes getHeadIndex, and setTips changes getBalance. Two setters parse JSON: setRawJson fills
 * the array behind getDataItems and getFeatureCodes, and setRawObjectJson fills getExtraItems in
 * the order of WeatherIcons.ITEMS. Fields not set stay null.
 */
package com.welnorex.weather.model;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.tools.AppUtils;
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
    /**
     * The same array is returned by getDataItems and getFeatureCodes; it is null after a failed
     * parse.
     */
    private String dataItems[]; // 功能列表
    /**
     * One entry per row of WeatherIcons.ITEMS, in that order; null after a failed parse.
     */
    private String extraItems[]; // 额外数据

    /**
     * Stored exactly as passed to setRawJson, even when that text failed to parse.
     */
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
        // Gives "" rather than null when the key is absent or reading it throws, so a missing key
        // yields an empty entry.
        String value = "";
        try {
            // Example: for {"a":"1"} and name "b", has is false and the result is "".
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
        // Expects a JSON array, and each element is read with getString into the same index of
        // dataItems. Example: ["x","y"] gives {"x","y"}, and [] gives an empty array, not null.
        rawJson = s;
        try {
            JSONArray jsonArray = new JSONArray(s);
            // A fresh array replaces the old one on every call, so earlier items are dropped.
            dataItems = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                String log = "解析功能列表：" + jsonArray.getString(i);
                Mtq_Application.syncPoint();
                dataItems[i] = jsonArray.getString(i); // 功能列表
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON array ends with null. A failure at any single element also
            // ends with null, not a partly filled array, so callers of getDataItems must handle
            // null.
            dataItems = null;
            Mtq_Application.syncPoint();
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
            // Sized from WeatherIcons.ITEMS, so index i of extraItems matches row i of that table,
            // and that row's first column is the JSON key.
            extraItems = new String[WeatherIcons.ITEMS.length];
            for(int i = 0; i < WeatherIcons.ITEMS.length; i++) {
                // Keys missing from the object give "" here, so only the JSONObject constructor
                // can reach the catch below.
                extraItems[i] = getJsonString(obj, WeatherIcons.ITEMS[i][0]);
                String log = "" + extraItems[i];
                Mtq_Application.syncPoint();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            extraItems = null;
            Mtq_Application.syncPoint();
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

    // 用户数据：各列存于上面的字段（见 Mtq_Application.applyUserData），以下按列名取用

    // 用户账号（user）
    public final String getUserId() {
        return title;
    }

    /**
     * Same value as getUserId; setTitle writes it.
     */
    public final String getUserName() {
        return title;
    }

    // 昵称（name）
    public final String getNickname() {
        return subtitle;
    }

    /**
     * Also changes getSubtitle, since both use the subtitle field.
     */
    public final void setNickname(String value) {
        this.subtitle = value;
    }

    // 登录状态（loggedIn），"1" 为已登录
    public final String getLoginState() {
        return temperature;
    }

    /**
     * getLoginState, getLoginStatus and getLoginFlag all return the temperature field, which
     * setTemperature writes.
     */
    public final String getLoginStatus() {
        return temperature;
    }

    public final String getLoginFlag() {
        return temperature;
    }

    // 头像类型（headType）
    public final String getHeadType() {
        return humidity;
    }

    /**
     * Writes humidity, the same field that getHeadType and getHumidity read.
     */
    public final void setHeadState(String value) {
        this.humidity = value;
    }

    // 头像（head）：内置头像编号或图片地址
    public final String getHeadIndex() {
        return wind;
    }

    /**
     * Writes wind, so getWind returns the head value afterward.
     */
    public final void setHeadIndex(String value) {
        this.wind = value;
    }

    // 会员到期时间（vipEnd），"22221212000000" 为未开通
    public final String getVipEndTime() {
        return visibility;
    }

    /**
     * Alias of getVipEndTime; both read visibility, which setVisibility writes.
     */
    public final String getVipExpireTime() {
        return visibility;
    }

    // 会员状态：到期时间为将来的真实日期时为 "1"，否则为 "0"
    public final String getVipStatus() {
        // Null, empty or the not-opened marker count as no membership without parsing, so
        // AppUtils.parseTime runs only on other values.
        if (visibility == null || visibility.length() == 0 || visibility.equals("22221212000000")) {
            return "0";
        }
        // The parsed time is compared with System.currentTimeMillis(), so parseTime must return
        // epoch milliseconds; a time equal to now counts as expired and gives "0".
        return AppUtils.parseTime(visibility) > System.currentTimeMillis() ? "1" : "0";
    }

    // 会员产品名（productName）
    public final String getVipName() {
        return pressure;
    }

    /**
     * Same pressure field as getVipName and getPressure; setPressure writes it.
     */
    public final String getVipText() {
        return pressure;
    }

    // 手机号（phone）
    public final String getPhone() {
        return dewPoint;
    }

    /**
     * Writes dewPoint, so getDewPoint and getPhone return the same value.
     */
    public final void setPhone(String value) {
        this.dewPoint = value;
    }

    // 手机绑定状态（phonevalid）
    public final String getPhoneBindState() {
        return sunrise;
    }

    public final String getPhoneStatus() {
        return sunrise;
    }

    public final String getPhoneBound() {
        return sunrise;
    }

    public final String getBindStatus() {
        return sunrise;
    }

    /**
     * setPhoneBindState and setPhoneValid both write sunrise; the four bind-state getters above
     * and getSunrise all read it.
     */
    public final void setPhoneBindState(String value) {
        this.sunrise = value;
    }

    public final void setPhoneValid(String value) {
        this.sunrise = value;
    }

    // 邮箱（email）
    public final String getEmail() {
        return moonPhase;
    }

    /**
     * Shares moonPhase with getMoonPhase.
     */
    public final void setEmail(String value) {
        this.moonPhase = value;
    }

    // 邮箱绑定状态（emailvalid）
    public final String getEmailBindState() {
        return cityName;
    }

    public final String getEmailStatus() {
        return cityName;
    }

    /**
     * Writes cityName, so getCityName returns the email bind state for an account record.
     */
    public final void setEmailBindState(String value) {
        this.cityName = value;
    }

    // QQ 绑定（qq）
    public final String getQqBind() {
        return aqi;
    }

    // 未绑定时服务器给 "no"，令牌为空
    public final String getQqToken() {
        // Example: aqi "no" gives "", a token string comes back as is, and a null aqi comes back
        // as null, because "no".equals(null) is false.
        return "no".equals(aqi) ? "" : aqi;
    }

    /**
     * Stores the value unchanged; a stored "no" reads back as "" from getQqToken but as "no" from
     * getQqBind.
     */
    public final void setQqToken(String value) {
        this.aqi = value;
    }

    // 新浪微博绑定（sina）
    public final String getWeiboBind() {
        return alarm;
    }

    public final String getWeiboToken() {
        // Same rule as getQqToken, applied to the alarm field behind getWeiboBind.
        return "no".equals(alarm) ? "" : alarm;
    }

    public final void setWeiboToken(String value) {
        this.alarm = value;
    }

    // 账户余额（money）
    public final String getBalance() {
        return tips;
    }

    // 功能列表（functionList）
    public final String[] getFeatureCodes() {
        // Returns the internal dataItems array itself, so changes the caller makes alter this
        // object.
        return dataItems;
    }

    // 用户背景（userBg），"no" 为未设置
    public final String getBackgroundSetting() {
        return icon;
    }

    /**
     * Same icon field as getBackgroundSetting and getIcon.
     */
    public final String getBackgroundFolder() {
        return icon;
    }

    // 账号类型（type）
    public final String getLoginType() {
        return suggestion;
    }

    /**
     * getLoginType, getUserType and getType all read suggestion.
     */
    public final String getUserType() {
        return suggestion;
    }

    public final String getType() {
        return suggestion;
    }

    // 密码状态（password）
    public final String getPasswordStatus() {
        // Reads forecastDate, which setForecastDate writes.
        return forecastDate;
    }

}
