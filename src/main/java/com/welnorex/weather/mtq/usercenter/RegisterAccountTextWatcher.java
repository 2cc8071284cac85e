/*
 * Clears error text on the account screen as the user edits a field, with one watcher for each
 * EditText. On each change it reads activity.messageView and checks which field it watches and
 * which entry of activity.messages is showing. It then blanks the message or keeps it. The two
 * password-length errors clear only once the typed length is between 6 and 16.
 */
package com.welnorex.weather.mtq.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class RegisterAccountTextWatcher implements TextWatcher {
    final User_Register_For_Account_Activity activity;
    private EditText editText;
    private String currentText;

    public RegisterAccountTextWatcher(User_Register_For_Account_Activity activity, EditText et) {
        this.activity = activity;
        editText = et;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        // Matching the shown text against entries of messages tells which error is on screen, so
        // each field clears its own errors and leaves the others.
        currentText = activity.messageView.getText().toString();
        // 用户名
        if (editText == activity.userNameInput) {
            if (currentText.equals(activity.messages[0])
                    || currentText.equals(activity.messages[1])) {
                activity.messageView.setText("");
            }
        }

        // 密码
        if (editText == activity.passwordInput) {
            if (currentText.equals(activity.messages[2])) {
                activity.messageView.setText("");
            }

            if (currentText.equals(activity.messages[4])) {
                // s is the field's full new text. A 5-character entry keeps messages[4] and a
                // 6-character one clears it.
                if (6 <= s.length() && s.length() <= 16) {
                    activity.messageView.setText("");
                } else {
                    activity.messageView.setText(activity.messages[4]);
                }
            }
        }

        // The second password field follows the same 6 to 16 rule for messages[5].
        if (editText == activity.newPasswordInput) {
            // 第二次输入密码
            if (currentText.equals(activity.messages[5])) {
                if (6 <= s.length() && s.length() <= 16) {
                    activity.messageView.setText("");
                } else {
                    activity.messageView.setText(activity.messages[5]);
                }
            }
        }

        // 确认密码
        if (currentText.equals(activity.messages[6])) {
            if (activity.passwordInput.getText().toString().equals(activity.newPasswordInput.getText().toString())) {
                activity.messageView.setText("");
            }
        }

        // Any edit in any watched field clears messages[7] and messages[8].
        if (currentText.equals(activity.messages[7])
                || currentText.equals(activity.messages[8])) {
            activity.messageView.setText("");
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
