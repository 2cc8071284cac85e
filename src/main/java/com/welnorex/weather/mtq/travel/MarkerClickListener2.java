/*
 * Handles a tap on a scenic marker by adding that place to the trip day being edited, which is
 * TJXC_Activity.dayList at activity.position. The marker's z-index selects a row of
 * activity.scenicList, and that row names both the place and its parent city through upId, upName,
 * upLatitude and upLongitude. If the parent city is already on the day, the place joins that
 * city's items, unless an item with the same id is already there; in that case a toast is shown
 * and nothing changes. Otherwise a new city entry holding only this place is appended. After an
 * add, the row is posted with what 200 to the application handler and the map screen closes.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class MarkerClickListener2 implements BaiduMap.OnMarkerClickListener {
    final WDXC_Map_Activity activity;

    MarkerClickListener2(WDXC_Map_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        boolean exist = false;
        CityItem cityItem = null;
        // The marker's z-index is its position in the scenic list
        int index = marker.getZIndex();
        // Depends on the scenicList rows being in the same order as the z-indexes given to the
        // markers; an index outside the list throws from List.get.
        HashMap<String, String> forecastItems = (HashMap) activity.scenicList
                .get(index);
        List<CityDayForecast> dayForecasts = ((DayForecast) TJXC_Activity.dayList
                .get(activity.position)).getCityList();
        int i = 0;
        // Looks for the day's city whose id equals the row's upId; only the first match is used,
        // because of the break below.
        while (i < dayForecasts.size()) {
            if (dayForecasts.get(i).getId().equals(
                    forecastItems.get("upId").toString())) {
                List<CityItem> cityItems = dayForecasts
                        .get(i).getItems();
                int j = 0;
                while (j < cityItems.size()) {
                    // Reads the same list as cityItems, so duplicates are matched by place id
                    // within this one city only.
                    if (((CityItem) dayForecasts.get(i)
                            .getItems().get(j)).getId().equals(
                                    forecastItems.get("id"))) {
                        // A type of "1" only picks the city wording of the toast. Either way
                        // nothing is added, no message is sent and the map stays open.
                        if (forecastItems.get("type").equals("1")) {
                            new MyToast(activity.context, "已经添加此城市",
                                    1000);
                            return false;
                        }
                        new MyToast(activity.context, "已经添加此景点", 1000);
                        return false;
                    }
                    j++;
                }
                cityItem = new CityItem();
                cityItem.setId(forecastItems.get("id"));
                cityItem.setName(forecastItems.get("name"));
                cityItem.setType(AppUtils.parseInt(
                        forecastItems.get("type"), 0));
                cityItem.setLatitude(AppUtils.parseDouble(
                        forecastItems.get("latitude"), 0.0)
                        .doubleValue());
                cityItem.setLongitude(AppUtils.parseDouble(
                        forecastItems.get("longitude"), 0.0)
                        .doubleValue());
                // Here the level comes from the row, while the new-city branch below fixes it to
                // "12".
                cityItem.setLevel(forecastItems.get("level"));
                ((CityDayForecast) ((DayForecast) TJXC_Activity.dayList
                        .get(activity.position)).getCityList().get(i))
                        .getItems().add(cityItem);
                exist = true;
                break;
            }
            i++;
        }
        // exist is set only after an item was appended, so reaching here means no city on the day
        // had the row's upId.
        if (!exist) {
            CityDayForecast cityDayForecast = new CityDayForecast();
            cityDayForecast.setId(forecastItems.get("upId"));
            cityDayForecast.setName(forecastItems.get("upName"));
            // upLatitude and upLongitude are converted with toString, so a row missing either key
            // throws a NullPointerException here before any parsing.
            cityDayForecast.setLatitude(AppUtils.parseDouble(
                    forecastItems.get("upLatitude").toString(),
                    0.0).doubleValue());
            cityDayForecast.setLongitude(AppUtils.parseDouble(
                    forecastItems.get("upLongitude").toString(),
                    0.0).doubleValue());
            cityDayForecast.setLevel("12");
            List<CityItem> cityItems = new ArrayList();
            cityItem = new CityItem();
            cityItem.setId(forecastItems.get("id"));
            cityItem.setName(forecastItems.get("name"));
            cityItem.setType(AppUtils.parseInt(
                    forecastItems.get("type"), 0));
            cityItem.setLatitude(AppUtils.parseDouble(
                    forecastItems.get("latitude"), 0.0)
                    .doubleValue());
            cityItem.setLongitude(AppUtils.parseDouble(
                    forecastItems.get("longitude"), 0.0)
                    .doubleValue());
            cityItem.setLevel("12");
            cityItems.add(cityItem);
            cityDayForecast.setItems(cityItems);
            ((DayForecast) TJXC_Activity.dayList
                    .get(activity.position)).getCityList().add(cityDayForecast);
        }
        // Posted only after dayList has been changed, so whoever handles what 200 on the
        // application handler sees the updated day.
        Message m = new Message();
        m.what = 200;
        m.obj = forecastItems;
        activity.app.getHandler().sendMessage(m);
        // Reached only on the add path; a duplicate tap returned earlier and leaves the screen
        // open.
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        return false;
    }
}
