/*
 * Takes the network reply for H_48_YB_Activity, parses it into the activity's paramsMap and sends
 * a 200 message to the activity's handler, which processes the result there.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class H48DataReceiver implements RequestCallback
{
    final H_48_YB_Activity activity;
    final int messageWhat;
    
    H48DataReceiver(final H_48_YB_Activity activity) {
        this.activity=activity;
        this.messageWhat=200;
    }
    
    @Override
    public final void getRequestData(final Message message) {
        // Runs before the code check, so replies falling into default also hide the loading
        // indicator.
        Mtq_Application.dismissLoading();
        switch (message.what) {
            case 200: {
                // message.obj must be non-null here, since its toString() is what gets parsed.
                this.activity.paramsMap = WeatherDataParser.parseReminderSettings(message.obj.toString());
                final Message message2 = new Message();
                message2.what = this.messageWhat;
                this.activity.handler.sendMessage(message2);
                break;
            }
            default: {
                break;
            }
        }
    }
}
