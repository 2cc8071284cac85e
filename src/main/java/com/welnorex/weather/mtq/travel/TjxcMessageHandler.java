/*
 * Drives TJXC_Activity by message code. 200 loads the passed-in days into the static dayList,
 * builds the adapter and schedules 600 half a second later. 600 requests a forecast for every city
 * and item of every day with code 999, 999 hands each response on through startRequestThread, and
 * 222 stores the parsed list in extras. 123 and 555 finish the screen after a successful save or
 * delete.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TripScheduleAdapter;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;

import java.util.List;

final class TjxcMessageHandler extends Handler {
    final TJXC_Activity activity;

    TjxcMessageHandler(TJXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 123:
                new MyToast(this.activity.context, "保存成功", 500);
                WDXC_Activity.needRefresh = true;

                // After a save, every XCCK_Activity and JQXQ_Activity in
                // Mtq_Application.pendingList is finished along with this screen. A delete (555)
                // finishes only the XCCK_Activity entries.
                for(int i = 0; i < Mtq_Application.pendingList.size(); ++i) {
                    if (Mtq_Application.pendingList.get(i) instanceof XCCK_Activity) {
                        ((Activity)Mtq_Application.pendingList.get(i)).finish();
                    }

                    if (Mtq_Application.pendingList.get(i) instanceof JQXQ_Activity) {
                        ((Activity)Mtq_Application.pendingList.get(i)).finish();
                    }
                }

                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 200:
                // dayList is appended to, not replaced. The adapter is built over this same static
                // list and over extras, so later changes to either appear after
                // notifyDataSetChanged.
                TJXC_Activity.dayList.addAll(this.activity.intentList);
                this.activity.refreshSaveButton();
                this.activity.adapter = new TripScheduleAdapter(this.activity.context, TJXC_Activity.dayList, this.activity.rootLayout, this.activity.extras);
                this.activity.tripListView.setAdapter(this.activity.adapter);
                // The forecast fetches for the days just added start when this 600 message
                // arrives, 500 ms later.
                this.activity.loadHandler.sendEmptyMessageDelayed(600, 500L);
                break;
            case 222:
                // obj is the {tag, list} pair from TjxcLoadRunnable. A null list leaves extras
                // untouched and skips the refresh.
                Object[] result = (Object[])message.obj;
                List list = (List)result[1];
                if (list != null) {
                    this.activity.extras.put(result[0].toString(), list);
                    if (this.activity.adapter != null) {
                        this.activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 555:
                new MyToast(this.activity.context, "删除成功", 500);
                WDXC_Activity.needRefresh = true;

                for(int i = 0; i < Mtq_Application.pendingList.size(); ++i) {
                    if (Mtq_Application.pendingList.get(i) instanceof XCCK_Activity) {
                        ((Activity)Mtq_Application.pendingList.get(i)).finish();
                    }
                }

                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 600:
                int dayCount = TJXC_Activity.dayList.size();

                // Each city is queried with type "1" under its id, and each item with its own type
                // and id. That makes one request per city plus one per item, so 2 days of 1 city
                // and 3 items each send 8 requests.
                for(int day = 0; day < dayCount; ++day) {
                    for(int city = 0; city < ((DayForecast)TJXC_Activity.dayList.get(day)).getCities().size(); ++city) {
                        this.activity.request(ApiEndpoints.queryForecastById(), TJXC_Activity.buildTypeParams(((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getId(), "1"), this.activity.requestNames[1], 999, ((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getId());

                        for(int item = 0; item < ((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getItems().size(); ++item) {
                            this.activity.request(ApiEndpoints.queryForecastById(), TJXC_Activity.buildTypeParams(((CityItem)((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getItems().get(item)).getId(), "" + ((CityItem)((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getItems().get(item)).getType()), this.activity.requestNames[1], 999, ((CityItem)((CityDayForecast)((DayForecast)TJXC_Activity.dayList.get(day)).getCities().get(city)).getItems().get(item)).getId());
                        }
                    }
                }
            // Case 600 falls through to here and ends.
            default:
                break;
            case 999:
                // obj is expected to be the {tag, response} pair that TjxcRequestCallback builds
                // when it has a tag.
                Object[] data = (Object[])message.obj;
                TJXC_Activity.startRequestThread(this.activity, data[0].toString(), data[1].toString());
                break;
            case 12292:
                // 12292 triggers the activity's ad loading; as the last case, nothing runs after
                // it.
                TJXC_Activity.loadAd(this.activity);
        }

    }
}
