/*
 * Receives the network reply for the city search, parses it and reports the outcome to the
 * activity's handler as a message. The message's what is 200 when matching cities ended up in the
 * activity's cityList and 0 otherwise. The parsed map is stored on the activity in cityMap. Its
 * "HOTCITYLIST" entry is appended with addAll, so cityList keeps whatever it already held plus the
 * new entries.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.ArrayList;

/**
 * 城市搜索接口返回数据的处理类
 * */
final class CityHotSearchCallback implements RequestCallback {
    final Lxj_FindCity_Activity activity;

    CityHotSearchCallback( Lxj_FindCity_Activity lxj_findcity_activity )
    {
        activity = lxj_findcity_activity;
    }

    public final void getRequestData( Message message )
    {
        try
        {
            Mtq_Application.dismissLoading();
            int what = message.what;
            String debugInfo = (new StringBuilder("天气搜搜索城市返回值result：")).append(what).append("---").append(message.obj.toString()).toString();
            Mtq_Application.syncPoint();
            // Only a 200 status is parsed; any other status, such as 404, goes straight to a 0
            // message.
            switch(what)
            {
                case 200:
                    activity.cityMap = WeatherDataParser.parseHotCities(message.obj.toString());
                    if(activity.cityMap == null || activity.cityMap.size() == 0) {
                        Message message1 = new Message();
                        message1.what = 0;
                        activity.handler.sendMessage(message1);
                    } else {
                        try
                        {
                            // A missing "HOTCITYLIST" key yields null, so addAll throws
                            // NullPointerException, and a value of another type throws
                            // ClassCastException; the inner catch turns either into a 0 message.
                            activity.cityList.addAll((ArrayList) activity.cityMap.get("HOTCITYLIST"));
                            if(activity.cityList == null || activity.cityList.size() == 0)
                            {
                                Message message1 = new Message();
                                message1.what = 0;
                                activity.handler.sendMessage(message1);
                            } else
                            {
                                Message message1 = new Message();
                                message1.what = 200;
                                activity.handler.sendMessage(message1);
                            }
                        }catch(Exception e) {
                            Message message1 = new Message();
                            message1.what = 0;
                            activity.handler.sendMessage(message1);
                        }
                    }
                break;
                default:
                    Message message1 = new Message();
                    message1.what = 0;
                    activity.handler.sendMessage(message1);
                break;
            }
        }
        catch(Exception e)
        {
            // An exception raised before any message is sent, such as from a null message.obj,
            // leaves the handler with no message at all.
            Mtq_Application.syncPoint();
        }
    }
}
