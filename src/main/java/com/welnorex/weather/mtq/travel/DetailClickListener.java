/*
 * Handles clicks on the scenic detail screen of JQXQ_Activity: reload, back with a slide-out,
 * navigation, sharing, and adding the spot to a trip. The add action builds a one-day list holding
 * one CityDayForecast from the activity's detailMap. It passes that list as a Serializable extra
 * to TJXC_Activity. The spot becomes the city itself when its id equals its upId, and otherwise an
 * item under its parent city.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class DetailClickListener implements View.OnClickListener {
    final JQXQ_Activity activity;

    DetailClickListener(JQXQ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {

            case R.id.reloadView:
                this.activity.loadData();
                break;
            case R.id.title_back_finish:
                this.activity.finish();
                // With 0 as the enter animation, the screen underneath stays still while this one
                // runs its exit animation.
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_daohang:
                JQXQ_Activity.navigate(this.activity);
                break;
            case R.id.tv_add_wdxc:
                MobclickAgent.onEvent(this.activity.context, "travel_detail_add");
                List<DayForecast> dayList = new ArrayList<>();
                // One timestamp, formatted as a fourteen-digit yyyyMMddHHmmss string, is used for
                // the day entry in either branch.
                String createTime = AppUtils.formatDate(AppUtils.now(), "yyyyMMddHHmmss");
                CityDayForecast city;
                // A top-level scenic spot is its own parent; otherwise it is added under its parent
                if (this.activity.detailMap.get("id").toString().equals(this.activity.detailMap.get("upId").toString())) {
                    // Both branches set up the day the same way (edit "0", flag "1", checked,
                    // createTime); only what goes inside the city differs.
                    DayForecast day = new DayForecast();
                    day.setEdit("0");
                    day.setFlag("1");
                    day.setChecked(true);
                    day.setCreateTime(createTime);
                    List<CityDayForecast> cityList = new ArrayList<>();
                    city = new CityDayForecast();
                    city.setId(this.activity.detailMap.get("id").toString());
                    city.setName(this.activity.detailMap.get("name").toString());
                    city.setLatitude(AppUtils.parseDouble(this.activity.detailMap.get("latitude").toString(), 0.0).doubleValue());
                    city.setLongitude(AppUtils.parseDouble(this.activity.detailMap.get("longitude").toString(), 0.0).doubleValue());
                    city.setLevel(this.activity.detailMap.get("level").toString());
                    // A top-level spot carries an empty item list, so the trip gets the city with
                    // no child spots under it.
                    city.setItems(new ArrayList());
                    cityList.add(city);
                    day.setCityList(cityList);
                    dayList.add(day);
                } else {
                    DayForecast day = new DayForecast();
                    day.setEdit("0");
                    day.setFlag("1");
                    day.setChecked(true);
                    day.setCreateTime(createTime);
                    List<CityDayForecast> cityList = new ArrayList<>();
                    city = new CityDayForecast();
                    // Here the city is built from the parent keys (upId, upName, upLatitude,
                    // upLongitude), while level still comes from the spot's own level key.
                    city.setId(this.activity.detailMap.get("upId").toString());
                    city.setName(this.activity.detailMap.get("upName").toString());
                    city.setLatitude(AppUtils.parseDouble(this.activity.detailMap.get("upLatitude").toString(), 0.0).doubleValue());
                    city.setLongitude(AppUtils.parseDouble(this.activity.detailMap.get("upLongitude").toString(), 0.0).doubleValue());
                    city.setLevel(this.activity.detailMap.get("level").toString());
                    List<CityItem> itemList = new ArrayList<>();
                    // The tapped spot becomes the single CityItem of its parent city. Its type is
                    // parsed as an int with 0 passed as the second argument.
                    CityItem item = new CityItem();
                    item.setId(this.activity.detailMap.get("id").toString());
                    item.setName(this.activity.detailMap.get("name").toString());
                    item.setType(AppUtils.parseInt(this.activity.detailMap.get("type").toString(), 0));
                    item.setLatitude(AppUtils.parseDouble(this.activity.detailMap.get("latitude").toString(), 0.0).doubleValue());
                    item.setLongitude(AppUtils.parseDouble(this.activity.detailMap.get("longitude").toString(), 0.0).doubleValue());
                    item.setLevel(this.activity.detailMap.get("level").toString());
                    itemList.add(item);
                    city.setItems(itemList);
                    cityList.add(city);
                    day.setCityList(cityList);
                    dayList.add(day);
                }

                Intent intent = new Intent(this.activity.context, TJXC_Activity.class);
                // ArrayList is Serializable, so the cast holds. Writing the extra also requires
                // DayForecast and the objects it holds to be Serializable.
                intent.putExtra("list", (Serializable) dayList);
                this.activity.startActivity(intent);
                // overridePendingTransition takes effect when called right after startActivity,
                // which is why it follows that call here and after finish above.
                this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.image_btn:
                // The analytics event is recorded before startShare is called.
                MobclickAgent.onEvent(this.activity.context, "travel_detail_share");
                JQXQ_Activity.startShare(this.activity);
        }

    }
}
