/*
 * Handles clicks in the trip schedule list by switching on the clicked view's id and reading the
 * indices the adapter stored in view tags. The expand toggle flips a day's expanded flag and
 * redraws the list. The add and map buttons start other activities with a slide-in transition. The
 * remove buttons delete an empty day at once, or else open a confirmation popup and record what is
 * pending in the adapter's fields. The owner's context must be an Activity, and a TJXC_Activity
 * when an empty day is removed.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.JQXQ_Activity;
import com.welnorex.weather.mtq.travel.TJXC_Activity;
import com.welnorex.weather.mtq.travel.WDXC_Map_Activity;
import com.welnorex.weather.mtq.travel.WDXC_SS_Activity;
import com.welnorex.weather.view.MessagePopupWindow;

final class TripClickListener implements View.OnClickListener {
    /**
     * Shared with the adapter: this class reads its days, context and container, and writes its
     * dialog and pending fields.
     */
    final TripScheduleAdapter owner;

    TripClickListener(TripScheduleAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //日期信息
            case R.id.box_open: {
                // The plain tag holds the day index that getView sets on every bind.
                int position = (Integer) v.getTag();
                ((DayForecast) owner.days.get(position)).setExpanded(
                        !((DayForecast) owner.days.get(position)).isExpanded());
                // The redraw lets getView read the flipped flag and show or hide the day's nested
                // rows.
                owner.notifyDataSetChanged();
            }
            break;
            case R.id.tv_add: {
                Intent intentwf = new Intent(owner.context, WDXC_SS_Activity.class);
                int position = (Integer) v.getTag();
                // The day index goes out as "position", so the started activity works on that day.
                intentwf.putExtra("position", position);
                owner.context.startActivity(intentwf);
                ((Activity) owner.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
            break;
            case R.id.tv_remove_item1:
            case R.id.tv_remove_item2: {
                // Three tags, all set by the adapter: the day index, the city index within the
                // day, and the point index, which is -1 on a city row and the point's index on a
                // point row.
                int position = (Integer) v.getTag(R.string.day);
                int city = (Integer) v.getTag(R.string.position);
                int point = (Integer) v.getTag();
                // The popup uses the adapter's toggleListener for its buttons. The fields set
                // after it is shown record what is pending, with confirmDayDelete false here,
                // unlike the day branch below.
                owner.dialog = new MessagePopupWindow((Activity) owner.context, owner.toggleListener, owner.dialogOptions);
                owner.dialog.showAtLocation(owner.container, Gravity.CENTER, 0, 0);
                owner.pendingDay = position;
                owner.pendingCity = city;
                owner.pendingCityIndex = point;
                owner.confirmDayDelete = false;
            }
            break;
            case R.id.image_right_btn1:
            case R.id.image_right_btn2: {
                CityDayForecast city = null;
                CityItem point = null;
                // The adapter tags point rows with a CityItem and city rows with a
                // CityDayForecast, so for these buttons exactly one of point and city ends
                // non-null.
                if (v.getTag() instanceof CityItem) {
                    point = (CityItem) v.getTag();
                } else if (v.getTag() instanceof CityDayForecast) {
                    city = (CityDayForecast) v.getTag();
                }

                int position = (Integer) v.getTag(R.string.day);
                Intent intent = new Intent();
                if (point != null) {//点类型判断
                    // Type 1 points open the map with the same extras as a city. Other points open
                    // the detail activity with flag 1, the point's id and its name as the title.
                    if (point.getType() == 1) {
                        intent.setClass(owner.context, WDXC_Map_Activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("cityId", point.getId());
                        intent.putExtra("time", ((DayForecast)owner.days.get(position)).getTime());
                        intent.putExtra("level", point.getLevel());
                        owner.context.startActivity(intent);
                        ((Activity) owner.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } else {
                        intent.setClass(owner.context, JQXQ_Activity.class);
                        intent.putExtra("flag",1);
                        intent.putExtra("id",point.getId());
                        intent.putExtra("title", point.getName());
                        owner.context.startActivity(intent);
                        ((Activity) owner.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                } else {
                    // A city opens the map with its city id and level, plus the day's time taken
                    // from the tagged day index.
                    intent.setClass(owner.context, WDXC_Map_Activity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("cityId", city.getCityId());
                    intent.putExtra("time", ((DayForecast)owner.days.get(position)).getTime());
                    intent.putExtra("level", city.getLevel());
                    owner.context.startActivity(intent);
                    ((Activity) owner.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }

            }
            break;

            case R.id.tv_remove_day: {
                int position = (Integer) v.getTag();
                // A day with null or no cities is removed at once and the activity's save button
                // is refreshed. Otherwise only pendingDay is recorded, with confirmDayDelete true,
                // for the popup to act on.
                if(((DayForecast) owner.days.get(position)).getCities() == null
                        ||((DayForecast) owner.days.get(position)).getCities().size() == 0)
                {
                    // Removing shifts later days down one index; the redraw retags every row with
                    // its new position.
                    owner.days.remove(position);
                    owner.notifyDataSetChanged();
                    ((TJXC_Activity)owner.context).refreshSaveButton();
                }
                else
                {
                    owner.dialog = new MessagePopupWindow((Activity) owner.context, owner.toggleListener, owner.dialogOptions);
                    owner.dialog.showAtLocation(owner.container, Gravity.CENTER, 0, 0);
                    owner.pendingDay = position;
                    owner.confirmDayDelete = true;
                }
            }
            break;
        }
    }
}
