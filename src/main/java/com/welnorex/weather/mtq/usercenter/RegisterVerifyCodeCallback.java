/*
 * Takes a network result on the verification screen and hides the loading indicator. On status 200
 * it forwards the raw reply to the activity's handler as message 202, where the code and info
 * fields are read and autoLogin() is called. Other statuses are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class RegisterVerifyCodeCallback implements RequestCallback {
    final User_Register_For_Verify_Activity activity;
    final int responseWhat;

    RegisterVerifyCodeCallback(User_Register_For_Verify_Activity activity) {
        this.activity = activity;
        // 202 is the handler case that parses this reply's code and info fields.
        responseWhat = 202;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                Message msg1 = new Message();
                msg1.what = responseWhat;
                msg1.obj = msg.obj;
                activity.handler.sendMessage(msg1);
                break;
            default:
                break;
        }
    }
}
