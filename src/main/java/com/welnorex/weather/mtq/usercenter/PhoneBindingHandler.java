/*
 * Turns forwarded replies and countdown ticks into UI changes on the phone binding screen. Case
 * 555 takes the binding reply, copies phonevalid and phone into the shared
 * Mtq_Application.userInfo, flags any open Huodong_webview to reload and closes the screen. Case
 * 200 takes the code-request reply and shows a "code sent" notice when testinfo is present. Case
 * 600 shows the countdown and, at 0, clears verified so a new code can be requested.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class PhoneBindingHandler extends Handler {
    final User_Phone_BindingActivity activity;

    PhoneBindingHandler(User_Phone_BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String[] keys; HashMap<String, String> fields;
        switch (msg.what) {
            case 555:
                keys = new String[] {"phonevalid", "phone"};
                fields = WeatherDataParser.parseFields(msg.obj.toString(), keys);
                // A null or empty map means none of the keys were found, so the screen stays open
                // and the message line is cleared.
                if (fields != null && fields.size() > 0) {
                    Mtq_Application.userInfo.setPhoneValid(fields.get("phonevalid"));
                    Mtq_Application.userInfo.setPhone(fields.get("phone"));
                    // Only a static flag is set, so one match is enough, though the loop still
                    // scans the whole list.
                    for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                        if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
                            Huodong_webview.reloadOnResume = true;
                        }
                    }
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    activity.messageView.setText("");
                }
                break;
            case 200:
                keys = new String[] {"testinfo"};
                fields = WeatherDataParser.parseFields(msg.obj.toString(), keys);
                if (fields != null && fields.size() > 0) {
                    activity.info = fields.get("testinfo");
                    if (activity.info != null) {
                        activity.messageView.setText("验证码已下发，请注意查收");
                    }
                } else {
                    activity.messageView.setText("");
                }
                break;
            case 600:
                // For example, arg1 5 shows "5)"; arg1 0 skips this and blanks the button text
                // below.
                if (msg.arg1 != 0) {
                    activity.getCodeView.setText("" + msg.arg1 + ")");
                }
                if (msg.arg1 == 0) {
                    activity.getCodeView.setText("");
                    // Clearing verified here is what lets PhoneBindingClickListener accept the
                    // next code request.
                    activity.verified = false;
                }
                break;
        }
    }
}
