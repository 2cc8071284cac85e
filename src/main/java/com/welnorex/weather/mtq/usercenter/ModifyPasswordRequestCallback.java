/*
 * Network callback for the password screen. resultWhat names the request it serves, so one class
 * relays both the verify-code reply (999) and the change reply to the activity's handler.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class ModifyPasswordRequestCallback implements RequestCallback {
    final modify_Password_Activity activity;
    final int resultWhat;

    ModifyPasswordRequestCallback(modify_Password_Activity activity, int resultWhat) {
        this.activity = activity;
        this.resultWhat = resultWhat;
    }

    @Override
    public void getRequestData(Message msg) {
        // Runs first so the loading dialog closes whatever the status.
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                Message msg1 = new Message();
                // The body is re-sent under resultWhat, so 999 reaches the handler's
                // code-delivered branch and 200 reaches its success branch.
                msg1.what = resultWhat;
                msg1.obj = msg.obj;
                activity.handler.sendMessage(msg1);
                break;
            default:
                // 获取验证码失败时结束倒计时
                if (resultWhat == 999) {
                    modify_Password_Activity.endCountdown(activity);
                } else {
                    new MyToast(activity.context, "修改密码失败", 1000);
                }
                break;
        }
    }
}
