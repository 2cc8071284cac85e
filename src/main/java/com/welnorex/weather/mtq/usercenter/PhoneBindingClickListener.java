/*
 * Runs the phone binding screen's clicks. The get-code control checks the typed number, starts a
 * countdown and asks the server to send a code. The submit control checks the typed code and sends
 * it for binding. Both requests go through User_Phone_BindingActivity.sendRequest with a result
 * code, 200 for the code request and 555 for binding, which match PhoneBindingHandler's cases. The
 * shared verified flag blocks a second code request until the countdown reaches 0 or the code
 * request fails.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class PhoneBindingClickListener implements View.OnClickListener {
    final User_Phone_BindingActivity activity;

    PhoneBindingClickListener(User_Phone_BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_getyzm:
                // While verified is true a code request is already under way, so repeated taps do
                // nothing.
                if (!activity.verified) {
                    activity.phone = activity.phoneEdit.getText().toString();

                    if (activity.phone.equals("")) {
                        activity.messageView.setText("请输入手机号码");
                        return;
                    } else if (!AppUtils.isMobileNumber(activity.phone)) {
                        activity.messageView.setText("请输入有效的手机号码");
                        return;
                    }
                    // The flag is set before the request goes out, so a quick second tap cannot
                    // send another one.
                    activity.verified = true;
                    User_Phone_BindingActivity.startCountdown(activity);
                    HashMap<String, String> params = User_Phone_BindingActivity.buildParams(activity, 0);
                    // 200 matches the handler case that reads testinfo from the reply, and
                    // PhoneBindingRequestCallback treats resultWhat 200 as the code request on
                    // failure.
                    User_Phone_BindingActivity.sendRequest(activity, ApiEndpoints.testPhone(), params, activity.typeNames[0], 200);
                }
                break;
            case R.id.tv_submit:
                // 点击发送
                activity.code = activity.codeEdit.getText().toString();
                if (activity.code.equals("")) {
                    activity.messageView.setText("");
                    return;
                } else if (activity.code.length() != 6) {
                    activity.messageView.setText("验证码的长度为6个字符");
                    return;
                }
                HashMap<String, String> params = User_Phone_BindingActivity.buildParams(activity, 1);
                // 555 matches the handler case that stores the bound phone and closes the screen.
                User_Phone_BindingActivity.sendRequest(activity, ApiEndpoints.testPhoneDo(), params, activity.typeNames[1], 555);
                break;
            default:
                break;
        }
    }
}
