/*
 * Takes a network result for the account screen and hides the loading indicator. On status 200 it
 * parses the fields named in activity.logLevels into activity.params, then posts message 200,
 * which makes RegisterAccountHandler call autoLogin(). Other statuses do nothing further.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class RegisterAccountInfoCallback implements RequestCallback {
    final User_Register_For_Account_Activity activity;

    RegisterAccountInfoCallback(User_Register_For_Account_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                activity.params = WeatherDataParser.parseFields(msg.obj.toString(), activity.logLevels);
                Message msg1 = new Message();
                msg1.what = 200;
                activity.handler.sendMessage(msg1);
                break;
            default:
                break;
        }
    }
}
