/*
 * Routes clicks on the account registration screen. Back closes it and the register control calls
 * activity.register(). The other links build an Intent for the verify-register, forgot-password or
 * Mtq_Text_Activity screens. A single start call after the switch launches whichever Intent was
 * built.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class RegisterAccountClickListener implements View.OnClickListener {
    final User_Register_For_Account_Activity activity;

    RegisterAccountClickListener(User_Register_For_Account_Activity activity) {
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
            case R.id.tv_verify_register:
                intent = new Intent(activity.context, User_Register_For_Verify_Activity.class);
                break;
            case R.id.tv_forget_password:
                intent = new Intent(activity.context, Forgot_Password_Activity.class);
                break;
            case R.id.tv_register:
                // 注册操作
                activity.register();
                break;
            case R.id.tv_ystk:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 0);
                break;
            case R.id.tv_mzsm:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 2);
                break;
            default:
                break;
        }

        if (intent != null) {
            activity.startActivity(intent);
            // Only the switch to verify registration replaces this screen. The forgot-password and
            // text screens open on top of it, so pressing back returns here.
            if (view.getId() == R.id.tv_verify_register) {
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        }
    }
}
