/*
 * Clears the register screen's message line as the user edits a field, but only when the message
 * shown is one tied to that field. Each field has its own watcher. The edited field is identified
 * by comparing editText with the activity's phoneInput and codeInput references.
 */
package com.welnorex.weather.mtq.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class VerifyFieldWatcher implements TextWatcher {
    final User_Register_For_Verify_Activity activity;
    private EditText editText;
    private String currentText;

    VerifyFieldWatcher(User_Register_For_Verify_Activity activity, EditText et) {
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
        currentText = activity.messageView.getText().toString();
        // 手机号码
        if (editText == activity.phoneInput) {
            if (currentText.equals(activity.messages[0])
                    || currentText.equals(activity.messages[1])
                    || currentText.equals(activity.messages[2])) {
                activity.messageView.setText("");
            }
        }

        // 验证码
        if (editText == activity.codeInput) {
            if (currentText.equals(activity.messages[3])) {
                activity.messageView.setText("");
            }

            // messages[4] is cleared only once the code input holds exactly 6 characters: typing
            // the sixth digit clears it, while five digits leave it.
            if (currentText.equals(activity.messages[4]) && s.length() == 6) {
                activity.messageView.setText("");
            }
        }

        // messages[6] and messages[7] are cleared by edits to any watched field.
        if (currentText.equals(activity.messages[6])
                || currentText.equals(activity.messages[7])) {
            activity.messageView.setText("");
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
