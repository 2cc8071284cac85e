/*
 * Adds a tapped search result to the trip day being edited, which is TJXC_Activity.dayList at
 * activity.position. It then posts the result with what 200 to the application handler and closes
 * the search screen. A result whose id equals its upId is a city: if that city is already on the
 * day, a toast stops the tap, and otherwise an empty city entry is appended. A scenic spot joins
 * its parent city's items when that city is present and the spot is not there yet. If the parent
 * city is absent, the spot arrives inside a new city entry holding only that spot.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final WDXC_SS_Activity activity;

    SearchItemClickListener(WDXC_SS_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int i, long l) {
        boolean exist = false;
        CityItem cityItem = null;
        // Adapter rows are string maps keyed by id, upId, upName, name, type, level and the
        // coordinates of the place and of its parent.
        HashMap<String, String> dataParams = (HashMap) adapterView
                .getItemAtPosition(i);
        List<CityDayForecast> dayForecasts = ((DayForecast) TJXC_Activity.dayList
                .get(activity.position)).getCityList();
        // An entry whose id equals its parent id is a city itself
        boolean isCity = dataParams.get("id").equals(dataParams
                .get("upId"));
        // The click position i is reused as the city index once the row has been read.
        i = 0;
        while (i < dayForecasts.size()) {
            if (dayForecasts.get(i).getId().equals(
                    dataParams.get("upId"))) {
                // A city tap that finds its own entry stops here, before any item scan, because a
                // city is matched by its entry and not by its items.
                if (isCity) {
                    new MyToast(activity.context, "已经添加此城市", 1000);
                    return;
                }
                List<CityItem> cityItems = dayForecasts
                        .get(i).getItems();
                // A spot already under this city stops with a toast, where type "1" picks the city
                // wording. Nothing is added and the screen stays open.
                for (int j = 0; j < cityItems.size(); j++) {
                    if (((CityItem) dayForecasts.get(i)
                            .getItems().get(j)).getId().equals(
                                    dataParams.get("id"))) {
                        if (dataParams.get("type").equals("1")) {
                            new MyToast(activity.context, "已经添加此城市",
                                    1000);
                            return;
                        }
                        new MyToast(activity.context, "已经添加此景点", 1000);
                        return;
                    }
                }
                // For example, tapping spot y with upId "A", while city "A" is on the day with
                // items [x], gives items [x, y]. Tapping x instead gives the duplicate toast.
                cityItem = new CityItem();
                cityItem.setId(dataParams.get("id"));
                cityItem.setName(dataParams.get("name"));
                cityItem.setType(AppUtils.parseInt(
                        dataParams.get("type"), 0));
                cityItem.setLatitude(AppUtils.parseDouble(
                        dataParams.get("latitude"), 0.0)
                        .doubleValue());
                cityItem.setLongitude(AppUtils.parseDouble(
                        dataParams.get("longitude"), 0.0)
                        .doubleValue());
                cityItem.setLevel(dataParams.get("level"));
                ((CityDayForecast) ((DayForecast) TJXC_Activity.dayList
                        .get(activity.position)).getCityList().get(i))
                        .getItems().add(cityItem);
                exist = true;
                break;
            }
            i++;
        }
        // Reached only when no city on the day had the row's upId, because every tap that matched
        // either added and broke out or returned.
        if (!exist) {
            CityDayForecast cityDayForecast;
            // A new city entry for a city tap starts with an empty item list, since the city
            // itself is the entry.
            if (isCity) {
                cityDayForecast = new CityDayForecast();
                cityDayForecast.setId(dataParams.get("upId"));
                cityDayForecast.setName(dataParams.get("upName"));
                cityDayForecast.setLatitude(AppUtils.parseDouble(
                        dataParams.get("upLatitude"), 0.0)
                        .doubleValue());
                cityDayForecast.setLongitude(AppUtils.parseDouble(
                        dataParams.get("upLongitude"), 0.0)
                        .doubleValue());
                cityDayForecast.setLevel(dataParams.get("level"));
                cityDayForecast.setItems(new ArrayList());
                ((DayForecast) TJXC_Activity.dayList
                        .get(activity.position)).getCityList().add(cityDayForecast);
            } else {
                cityDayForecast = new CityDayForecast();
                cityDayForecast.setId(dataParams.get("upId"));
                cityDayForecast.setName(dataParams.get("upName"));
                cityDayForecast.setLatitude(AppUtils.parseDouble(
                        dataParams.get("upLatitude"), 0.0)
                        .doubleValue());
                cityDayForecast.setLongitude(AppUtils.parseDouble(
                        dataParams.get("upLongitude"), 0.0)
                        .doubleValue());
                // Both branches take the level from the row, while the map-marker path fixes a new
                // city's level to "12".
                cityDayForecast.setLevel(dataParams.get("level"));
                List<CityItem> cityItems = new ArrayList();
                cityItem = new CityItem();
                cityItem.setId(dataParams.get("id"));
                cityItem.setName(dataParams.get("name"));
                cityItem.setType(AppUtils.parseInt(
                        dataParams.get("type"), 0));
                cityItem.setLatitude(AppUtils.parseDouble(
                        dataParams.get("latitude"), 0.0)
                        .doubleValue());
                cityItem.setLongitude(AppUtils.parseDouble(
                        dataParams.get("longitude"), 0.0)
                        .doubleValue());
                cityItem.setLevel(dataParams.get("level"));
                cityItems.add(cityItem);
                cityDayForecast.setItems(cityItems);
                ((DayForecast) TJXC_Activity.dayList
                        .get(activity.position)).getCityList().add(cityDayForecast);
            }
        }
        // Runs after either kind of add; the duplicate and existing-city paths returned earlier,
        // so they send nothing and leave the screen open.
        Message m = new Message();
        m.what = 200;
        m.obj = dataParams;
        activity.app.getHandler().sendMessage(m);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
