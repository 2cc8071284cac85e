/*
 * Receives the warning-detail request result for showWarnActivity. The loading indicator is
 * dismissed first on every result. On code 200 the body is parsed into the activity's warnData and
 * message 1000 goes to its handler. Other codes leave warnData unchanged.
 */
package com.welnorex.weather.mtq;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class WarnDataCallback implements RequestCallback {
    final showWarnActivity activity;
    WarnDataCallback(showWarnActivity activity) {
        this.activity=activity;
    }


    @Override
    public void getRequestData(Message message) {
        Mtq_Application.dismissLoading();
        switch(message.what) {
            case 200:
                //成功

                activity.warnData = WeatherDataParser.parseWarnDetail(message.obj.toString());
                Message msg = new Message();
                msg.what = 1000;
                activity. handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
