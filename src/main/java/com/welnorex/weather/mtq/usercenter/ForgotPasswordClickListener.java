/*
 * Handles every click on the forgot-password screen: going back, requesting a code, submitting a
 * new password on the phone tab, sending a reset mail on the email tab, and switching tabs. Input
 * is checked rule by rule, and only the first failing rule is written to a message line while the
 * other line is cleared, so one prompt shows at a time. Requests go through the activity's
 * sendRequest with a request code (200, 555 or 888) that later picks the handler branch for the
 * reply. The activity flags canRequestCode and countingDown gate the two phone-tab buttons.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.Color;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final Forgot_Password_Activity activity;

    ForgotPasswordClickListener(Forgot_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_verity_code:
                // Taps are ignored while canRequestCode is false. The handler sets it back to true
                // when the countdown reaches 0, and the request callback does so when the code
                // request fails.
                if (activity.canRequestCode) {
                    activity.phoneAccount = activity.phoneEdit.getText().toString();
                    // Empty input is caught first; any other text must pass the email or
                    // phone-number test before a request goes out.
                    if (activity.phoneAccount.equals("")) {
                        activity.messageText.setText("请输入邮箱/手机号码");
                        activity.messageText2.setText("");
                    } else if (AppUtils.isEmail(activity.phoneAccount) || AppUtils.isPhoneNumber(activity.phoneAccount)) {
                        // The flag is cleared before the request, so a second tap during the
                        // network call sends nothing.
                        activity.canRequestCode = false;
                        activity.messageText.setText("");
                        // The countdown starts before the request is sent, not when the reply
                        // arrives.
                        activity.startCountdown();
                        // Request code 200 routes a successful reply to the handler branch that
                        // stores the returned testinfo.
                        activity.sendRequest(ApiEndpoints.forget(), activity.buildParams(0), activity.actionNames[0], 200);
                    } else {
                        activity.messageText.setText("请输入有效的邮箱/手机号码");
                        activity.messageText2.setText("");
                    }
                }
                break;
            case R.id.tv_phone_submit:
                // Submit proceeds only while countingDown is true, which the handler sets after a
                // code reply. The flag is cleared again just before sending.
                if (activity.countingDown) {
                    activity.phoneAccount = activity.phoneEdit.getText().toString();
                    if (activity.phoneAccount.equals("")) {
                        activity.messageText.setText("请输入邮箱/手机号码");
                        activity.messageText2.setText("");
                    } else if (AppUtils.isEmail(activity.phoneAccount) || AppUtils.isPhoneNumber(activity.phoneAccount)) {
                        // info holds the testinfo value from the code reply. Without it, the user
                        // is told to request a code first.
                        if (activity.info != null && !activity.info.equals("")) {
                            activity.verifyCode = activity.verifyCodeEdit.getText().toString();
                            if (activity.verifyCode.equals("")) {
                                activity.messageText.setText("请输入验证码");
                                activity.messageText2.setText("");
                            } else if (activity.verifyCode.length() != 6) {
                                activity.messageText.setText("验证码的长度为6个字符");
                                activity.messageText2.setText("");
                            } else {
                                // Password problems go to messageText2, while account and code
                                // problems go to messageText.
                                activity.password = activity.passwordEdit.getText().toString();
                                if (activity.password.equals("")) {
                                    activity.messageText2.setText("请输入新密码");
                                    activity.messageText.setText("");
                                } else if (activity.password.length() < 6 || activity.password.length() > 16) {
                                    activity.messageText2.setText("新密码的长度为6到16位数字或字母");
                                    activity.messageText.setText("");
                                } else if (!AppUtils.isAlphanumeric(activity.password)) {
                                    activity.messageText2.setText("密码不能包含特殊字符!");
                                    activity.messageText.setText("");
                                } else {
                                    String confirmPassword = activity.newPasswordEdit.getText().toString();
                                    if (confirmPassword.equals("")) {
                                        activity.messageText2.setText("请输入确认密码");
                                        activity.messageText.setText("");
                                    } else if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                                        activity.messageText2.setText("确认密码的长度为6到16位数字或字母");
                                        activity.messageText.setText("");
                                    } else if (!AppUtils.isAlphanumeric(confirmPassword)) {
                                        activity.messageText2.setText("确认密码不能包含特殊字符!");
                                        activity.messageText.setText("");
                                    } else if (!activity.password.equals(confirmPassword)) {
                                        activity.messageText2.setText("确认密码和新密码不同");
                                        activity.messageText.setText("");
                                    } else {
                                        activity.countingDown = false;
                                        // Request code 555 routes success to the handler branch
                                        // that shows a toast and closes the screen.
                                        activity.sendRequest(ApiEndpoints.forgetTest(), activity.buildParams(1), activity.actionNames[1], 555);
                                    }
                                }
                            }
                        } else {
                            activity.messageText.setText("请先获取验证码");
                            activity.messageText2.setText("");
                        }
                    } else {
                        activity.messageText.setText("请输入有效的邮箱/手机号码");
                        activity.messageText2.setText("");
                    }
                }
                break;
            case R.id.tv_email_submit:
                // Mistakes and the reply are shown in the email message layout, the only message
                // area of the email tab.
                activity.emailAccount = activity.emailEdit.getText().toString();
                activity.emailMessageLayout.setVisibility(View.VISIBLE);
                // Only an email address passes here; a phone number falls through to the
                // invalid-input prompt.
                if (activity.emailAccount.equals("")) {
                    activity.emailLogText.setText("请输入邮箱/手机号码");
                } else if (AppUtils.isEmail(activity.emailAccount)) {
                    activity.emailLogText.setText("");
                    // Request code 888 routes the successful reply to the handler's email branch.
                    activity.sendRequest(ApiEndpoints.forget(), activity.buildParams(2), activity.actionNames[0], 888);
                } else {
                    activity.emailLogText.setText("请输入有效的邮箱/手机号码");
                }
                break;
            // Highlights the phone tab icon and text, shows the phone form, and hides both the
            // email form and its message area.
            case R.id.ly_btn_phone:
                activity.phoneImage.setImageBitmap(AppUtils.decodeBitmap(activity.context, R.drawable.find_phone_seletced));
                activity.phoneText.setTextColor(Color.parseColor("#48A6CE"));
                activity.emailImage.setImageBitmap(AppUtils.decodeBitmap(activity.context, R.drawable.find_email_unselect));
                activity.emailText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.phoneLayout.setVisibility(View.VISIBLE);
                activity.emailLayout.setVisibility(View.GONE);
                activity.emailMessageLayout.setVisibility(View.GONE);
                break;
            // Mirror of the phone tab. The email message area stays hidden until the next email
            // submit makes it visible.
            case R.id.ly_btn_email:
                activity.emailImage.setImageBitmap(AppUtils.decodeBitmap(activity.context, R.drawable.find_email_selected));
                activity.emailText.setTextColor(Color.parseColor("#48A6CE"));
                activity.phoneImage.setImageBitmap(AppUtils.decodeBitmap(activity.context, R.drawable.find_phone_unselect));
                activity.phoneText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.phoneLayout.setVisibility(View.GONE);
                activity.emailLayout.setVisibility(View.VISIBLE);
                activity.emailMessageLayout.setVisibility(View.GONE);
                break;
        }
    }
}
