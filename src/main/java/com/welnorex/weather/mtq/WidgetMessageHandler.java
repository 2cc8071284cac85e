/*
 * Main-thread handler for MtqWidgetService1. 200 parses city weather into the static weatherData,
 * marks data loaded and redraws the widget. 291 requests fresh weather only when enough time has
 * passed since the last stamp. 292 updates the clock.
 */
package com.welnorex.weather.mtq;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

final class WidgetMessageHandler extends Handler{
    final MtqWidgetService1 service;
    WidgetMessageHandler(MtqWidgetService1 service) {
        this.service=service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                String s = "@@@@cw??"+String.valueOf(MtqWidgetService1.weatherData);
                Mtq_Application.syncPoint();
                MtqWidgetService1.weatherData = WeatherDataParser.parseCityWeather(message.obj.toString());

                MtqWidgetService1.markDataLoaded();
                service.refreshWidget();
                break;
            case 291:
                long lastUpTime = service.prefs.getLong("upTime", 0);
                long currentTime = System.currentTimeMillis();
                if(AppUtils.isTimeExceeded(lastUpTime,currentTime,12))
                {
                    // The stamp is written before the request is made, so a failed request still
                    // waits a full interval before the next try.
                    service.prefs.edit().putLong("upTime",System.currentTimeMillis()).commit();
                    if(service.cities!=null){
                        for(int i=0;i<service.cities.length;i++){
                            // The first city row whose column 8 equals "1" is requested by its
                            // column 0 value. Later matching rows are skipped.
                            if(service.cities[i][8].equals("1")){
                                s = "myappprovider" + service.cities[i][0] + "***" + service.cities[i][1];
                                Mtq_Application.syncPoint();
                                service.requestCityWeather(service.cities[i][0]);
                                break;
                            }
                        }
                    }
                }

                break;
            case 292:
                service.updateClock();
                break;
        }
    }
}
