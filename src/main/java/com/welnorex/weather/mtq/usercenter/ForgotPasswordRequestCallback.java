/*
 * Receives the network result for one forgot-password request. On success it forwards the reply to
 * the activity's handler, with the requestCode given at construction as the message's what, which
 * selects the handler branch. On failure, only the code request (200) resets canRequestCode and
 * ends the countdown; other failures just dismiss the loading dialog.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class ForgotPasswordRequestCallback implements RequestCallback {
    final Forgot_Password_Activity activity;
    final int requestCode;

    ForgotPasswordRequestCallback(Forgot_Password_Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                Message successMsg = new Message();
                successMsg.what = requestCode;
                successMsg.obj = msg.obj;
                activity.handler.sendMessage(successMsg);
                break;
            default:
                if (requestCode == 200) {
                    activity.canRequestCode = true;
                    activity.finishCountdown();
                    break;
                }
                break;
        }
    }
}
