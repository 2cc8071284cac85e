/*
 * Limits the trip name field to 9 characters. After each edit, longer text is cut to its first 9
 * characters, stored as the activity's tripName, written back into the field, and a toast is
 * shown.
 */
package com.welnorex.weather.mtq.travel;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welnorex.tools.MyToast;

final class TjxcTextWatcher implements TextWatcher {
    final TJXC_Activity activity;
    int length;
    EditText editText;

    public TjxcTextWatcher(TJXC_Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Editable text = this.editText.getText();
        // tripName is written here only when text is cut; shorter input leaves it unchanged.
        this.length = text.length();
        if (this.length > 9) {
            String content = text.toString();
            this.activity.tripName = content.substring(0, 9);
            // The 9-character result is not above the limit, so a repeated call on the new text
            // does not cut it again.
            this.editText.setTextKeepState(this.activity.tripName);
            new MyToast(this.activity.context, "最大长度为9个字符", 1000);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
