/*
 * Receives a network result for the phone binding screen and hides the loading indicator. On
 * status 200 it re-posts the reply body to the activity's handler under resultWhat, so the
 * handler's matching case parses it.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class PhoneBindingRequestCallback implements RequestCallback {
    final User_Phone_BindingActivity activity;
    final int resultWhat;

    PhoneBindingRequestCallback(User_Phone_BindingActivity activity, int resultWhat) {
        this.activity = activity;
        this.resultWhat = resultWhat;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                Message msg1 = new Message();
                msg1.what = resultWhat;
                msg1.obj = msg.obj;
                activity.handler.sendMessage(msg1);
                break;
            default:
                // Only a failed code request (resultWhat 200) resets verified and stops the
                // countdown so the user can ask again. A failed binding request (555) leaves the
                // screen as it is.
                if (resultWhat == 200) {
                    activity.verified = false;
                    User_Phone_BindingActivity.stopCountdown(activity);
                }
                break;
        }
    }
}
