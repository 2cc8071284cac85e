/*
 * Takes the network reply for SZ_WENDU_Activity, parses it into requestParams and sends a 200
 * message to the activity's handler, which fills the temperature fields.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class WenduDataReceiver implements RequestCallback
{
    final SZ_WENDU_Activity activity;
    final int messageWhat;
    
    WenduDataReceiver(final SZ_WENDU_Activity activity) {
        this.activity=activity;
        this.messageWhat=200;
    }
    
    @Override
    public final void getRequestData(final Message message) {
        // Runs before the code check, so failed replies also hide the loading indicator.
        Mtq_Application.dismissLoading();
        switch (message.what) {
            case 200: {
                // message.obj must be non-null here, since its toString() is what gets parsed.
                this.activity.requestParams = WeatherDataParser.parseReminderSettings(message.obj.toString());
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
