/*
 * Parses a city/scenic forecast response and posts the result to the activity's loadHandler as
 * code 222 with obj {tag, list}. TjxcMessageHandler's 222 case stores that list in extras under
 * the tag when the list is not null.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.json.WeatherDataParser;

import java.util.List;

final class TjxcLoadRunnable implements Runnable {
    final TJXC_Activity activity;
    final String requestData;
    final String tag;

    TjxcLoadRunnable(TJXC_Activity activity, String requestData, String tag) {
        this.activity = activity;
        this.requestData = requestData;
        this.tag = tag;
    }

    @Override
    public final void run() {
        List list = WeatherDataParser.parseCityScenicForecast(this.requestData);
        Message message = new Message();
        message.what = 222;
        message.obj = new Object[]{this.tag, list};
        this.activity.loadHandler.sendMessage(message);
    }
}
