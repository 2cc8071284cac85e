/*
 * Takes a network result on the verification screen and hides the loading indicator. On status 200
 * it stores the array from WeatherDataParser.parseUserInfo in activity.extraValues, then posts
 * message 300. Other statuses are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class RegisterVerifyListCallback implements RequestCallback {
    final User_Register_For_Verify_Activity activity;

    RegisterVerifyListCallback(User_Register_For_Verify_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                // extraValues has to be set before message 300 is posted, because that handler
                // case reads extraValues[22] straight away.
                activity.extraValues = WeatherDataParser.parseUserInfo(msg.obj.toString());
                Message msg1 = new Message();
                msg1.what = 300;
                activity.handler.sendMessage(msg1);
                break;
            default:
                break;
        }
    }

}
