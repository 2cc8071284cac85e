/*
 * Applies results to the forgot-password screen on the handler's thread, switching on
 * message.what. Codes 200, 555 and 888 arrive from the request callback after a successful reply.
 * Code 600 arrives from the countdown thread each second, and 999 and 1111 close the screen. Reply
 * branches dismiss the loading dialog before touching the UI.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;

final class ForgotPasswordHandler extends Handler {
    final Forgot_Password_Activity activity;

    ForgotPasswordHandler(Forgot_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 200: // request verify code callback
                Mtq_Application.dismissLoading();
                // parseFields picks responseKeys out of the reply text; a null result leaves info
                // and countingDown untouched.
                activity.params = WeatherDataParser.parseFields(message.obj.toString(), activity.responseKeys);
                if (activity.params != null) {
                    activity.info = (String) activity.params.get("testinfo");
                    // countingDown is set even when testinfo is missing, but submit still refuses
                    // to go on until info is non-empty.
                    activity.countingDown = true;
                    if (activity.info != null) {
                        activity.messageText.setText("验证码已下发，请注意查收");
                        activity.messageText2.setText("");
                    }
                }
                break;
            case 555: // submit new password callback
                Mtq_Application.dismissLoading();
                activity.countingDown = true;
                new MyToast(activity.context, "修改成功", 1000);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 888: // email reset mail callback
                Mtq_Application.dismissLoading();
                activity.emailLogText.setText("找回密码邮件已发送至" + activity.emailAccount + "，请注意查收");
                activity.emailMessageLayout.setVisibility(View.VISIBLE);
                break;
            case 600: // countdown tick
                // arg1 is the seconds left; for example, 3, 2 and 1 show as numbers, then 0
                // restores the label and colour and reopens canRequestCode.
                activity.verifyCodeButton.setText("" + message.arg1);
                if (message.arg1 == 0) {
                    activity.verifyCodeButton.setTextColor(Color.rgb(255, 255, 255));
                    activity.verifyCodeButton.setText("获取验证码");
                    activity.canRequestCode = true;
                }
                break;
            case 999: // closing countdown
                // This branch reads the activity's countdown field rather than arg1: at 0 the
                // screen closes, otherwise the remaining value is shown.
                if (activity.countdown == 0) {
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                activity.finishTimeText.setText("" + activity.countdown);
                break;
            case 1111: // finish activity
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
