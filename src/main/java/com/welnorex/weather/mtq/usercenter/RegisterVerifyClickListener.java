/*
 * Handles clicks on the phone-verification registration screen. The code control sends a code
 * request only while canRequestCode allows it. The register control checks that a code reply has
 * arrived and that a phone number and a 6-character code were entered. It then posts the
 * registration through activity.loadData to ApiEndpoints.registerByPhone(). The other links open
 * the account registration, forgot password, login or text screens; of these, only the account
 * registration link also closes this screen.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class RegisterVerifyClickListener implements View.OnClickListener {
    final User_Register_For_Verify_Activity activity;

    RegisterVerifyClickListener(User_Register_For_Verify_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_verity_code:
                // 获取验证码
                if (activity.canRequestCode) {
                    activity.messageView.setText("");
                    activity.sendVerifyCode();
                }
                break;
            case R.id.tv_verify_register:
                intent = new Intent(activity.context, User_Register_For_Account_Activity.class);
                break;
            case R.id.tv_forget_password:
                intent = new Intent(activity.context, Forgot_Password_Activity.class);
                break;
            case R.id.tv_login:
                intent = new Intent(activity.context, User_login_Activity.class);
                break;
            case R.id.tv_register:
                // 注册操作
                if (activity.testInfoText == null) {
                    activity.messageView.setText("");
                    return;
                }

                // A phone number already stored is reused. Otherwise the typed one is taken with
                // spaces removed and lower-cased, so "123 45" becomes "12345".
                if (activity.phone == null || "".equals(activity.phone)) {
                    activity.phone = activity.phoneInput.getText().toString().replace(" ", "");
                    activity.phone = activity.phone.toLowerCase();
                }

                // After that, an empty number shows messages[0] and an invalid one shows
                // messages[1].
                if (activity.phone == null || "".equals(activity.phone)) {
                    activity.messageView.setText(activity.messages[0]);
                    return;
                }

                // 手机号码不合法
                if (!AppUtils.isMobileNumber(activity.phone)) {
                    activity.messageView.setText(activity.messages[1]);
                    return;
                }

                // The code must be non-empty (messages[3]) and exactly 6 characters long
                // (messages[4]).
                activity.verifyCode = activity.codeInput.getText().toString();
                if (activity.verifyCode == null || "".equals(activity.verifyCode)) {
                    activity.messageView.setText(activity.messages[3]);
                    return;
                }

                if (activity.verifyCode != null && activity.verifyCode.length() != 6) {
                    activity.messageView.setText(activity.messages[4]);
                    return;
                }
                // The request is sent only after every check above has passed.
                HashMap<String, String> param = activity.buildRegisterParams();
                String url = ApiEndpoints.registerByPhone();
                activity.loadData(url, param, activity.actionNames[1]);
                break;
            case R.id.tv_ystk:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 0);
                break;
            case R.id.tv_mzsm:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 2);
                break;
        }

        if (intent != null) {
            activity.startActivity(intent);
            // Only the switch to account registration replaces this screen; the other links stack
            // on top of it.
            if (view.getId() == R.id.tv_verify_register) {
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        }
    }
}
