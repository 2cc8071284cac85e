/*
 * Handles the last two steps on the account screen. Message 200, posted after
 * RegisterAccountInfoCallback stores the parsed params, calls activity.autoLogin(). Message 300,
 * posted after RegisterAccountSubmitCallback parses the user info, hides the loading indicator,
 * finishes any open login screens, marks Huodong_webview as logged in and closes this screen.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;

final class RegisterAccountHandler extends Handler  {

    final User_Register_For_Account_Activity activity;

    RegisterAccountHandler(User_Register_For_Account_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                activity.autoLogin();
                break;
            case 300:
                Mtq_Application.dismissLoading();
                // Finishing both kinds of login screen keeps them off the back stack, so closing
                // this screen does not return the user to a login form.
                for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                    if (Mtq_Application.pendingList.get(i) instanceof User_login_Activity) {
                        Activity act = (Activity) Mtq_Application.pendingList.get(i);
                        act.finish();
                    }
                    if (Mtq_Application.pendingList.get(i) instanceof User_Login_For_Verify_Activity) {
                        Activity act = (Activity) Mtq_Application.pendingList.get(i);
                        act.finish();
                    }
                    if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
                        Huodong_webview.isLogin = true;
                    }
                }
                // This screen closes last, after the screens behind it have been dealt with.
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
