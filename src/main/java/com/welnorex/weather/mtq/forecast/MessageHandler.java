/*
 * Handler that acts on two message codes and ignores all others. Code 123 asks the fragment at
 * WeatherFragment.currentIndex in the static fragmentList to schedule a delayed refresh. Code 200
 * parses the "type" field from the message text and stores the result in
 * Mtq_Application.platformType: "1" when the parsed type is "1", otherwise "2".
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.HashMap;

final class MessageHandler extends Handler {
    private final WeatherFragment owner;

    MessageHandler(WeatherFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 123:
                ((WeatherForecastFragment) WeatherFragment.fragmentList.get(WeatherFragment.currentIndex))
                        .scheduleDelayedRefresh();
                break;
            case 200:
                HashMap<String, String> annu = WeatherDataParser.parseFields(msg.obj.toString(), new String[]{"type"});
                if (annu != null && annu.size() > 0) {
                    if (annu.get("type").equals("1")) {
                        Mtq_Application.platformType = annu.get("type");
                        return;
                    }
                }
                // Reached when parsing returns null or an empty map, or when type is anything
                // other than "1"; for example, a type of "3" is stored as "2".
                Mtq_Application.platformType = "2";
                break;
            default:
                break;
        }
    }
}
