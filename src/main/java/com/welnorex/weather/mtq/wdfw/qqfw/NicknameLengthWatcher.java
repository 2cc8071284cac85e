/*
 * Caps the nickname length in an EditText on the settings activity. After each edit it cuts the
 * text to 4 characters, or to 6 when the field is the activity's receiverInput, and shows a
 * matching toast. Only afterTextChanged acts.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welnorex.tools.MyToast;

/** * 校验EditText中输入字符的个数，发件人最多4个字，收件人最多6个字 */
final class NicknameLengthWatcher implements TextWatcher {
    int textLength;
    EditText nickNameinput;
    final QQFW_SZ_Activity activity;

    public NicknameLengthWatcher(QQFW_SZ_Activity ac, EditText nickNameinput) {
        this.activity = ac;
        this.nickNameinput = nickNameinput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable eidt = nickNameinput.getText();
        textLength = eidt.length();
        int maxNum = 4;
        /** 收件人最多6个字 */
        if (nickNameinput == activity.receiverInput) {
            maxNum = 6;
        }
        // 如果长度超过编辑框设定的字数
        if (textLength > maxNum) {
            // For example, a seventh character in receiverInput gives 7 > 6, so the first 6 are
            // kept. The new text fires this method again, but at length 6 it stops there.
            String str = eidt.toString().substring(0, maxNum);
            nickNameinput.setTextKeepState(str);
            if (maxNum == 6) {
                new MyToast(activity.context, "收件人的昵称字数不能超过6个字", 1000);
            } else {
                new MyToast(activity.context, "发件人的昵称字数不能超过4个字", 1000);
            }
        }
    }
}
