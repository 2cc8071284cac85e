/*
 * Applies password-screen events on the handler's thread. A successful change closes the screen,
 * countdown ticks relabel the verify-code button, and a code-delivered reply is parsed for its
 * info field.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class ModifyPasswordHandler extends Handler {
    final modify_Password_Activity activity;

    ModifyPasswordHandler(modify_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: // 修改成功
                new MyToast(activity.context, "修改成功", 1000);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case 600: // 倒计时
                // Each tick shows the seconds left; at 0 the label and white text color come back
                // and pending is cleared.
                activity.verifyCodeButton.setText("" + msg.arg1);
                if (msg.arg1 == 0) {
                    activity.verifyCodeButton.setTextColor(Color.rgb(255, 255, 255));
                    activity.verifyCodeButton.setText("获取验证码");
                    activity.pending = false;
                }
                break;
            case 999: // 验证码已下发
                HashMap<String, String> fields = WeatherDataParser.parseFields(msg.obj.toString(), new String[] {"info"});
                activity.verifyInfo = fields.get("info");
                // The notice appears only when the reply carried a non-empty info value; a missing
                // field leaves the message view as it was.
                if (activity.verifyInfo != null && !activity.verifyInfo.equals("")) {
                    activity.messageView.setText("验证码已下发，请注意查收");
                }
                break;
        }
    }
}
