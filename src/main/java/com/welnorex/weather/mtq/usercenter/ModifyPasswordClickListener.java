package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class ModifyPasswordClickListener implements View.OnClickListener {
    final modify_Password_Activity activity;

    ModifyPasswordClickListener(modify_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.btn_login:
                // 提交修改
                modify_Password_Activity.submitPassword(activity);
                break;
            case R.id.tv_verity_code:
                // 倒计时结束前不能再次获取验证码
                if (!activity.pending) {
                    activity.pending = true;
                    activity.messageView.setText("");
                    activity.countdown = 60;
                    modify_Password_Activity.startCountdown(activity);
                    modify_Password_Activity.requestVerifyCode(activity);
                }
                break;
            default:
                break;
        }
    }
}
