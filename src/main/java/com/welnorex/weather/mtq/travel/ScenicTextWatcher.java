/*
 * Runs searchScenic on each text change while the search box holds a non-space character, so
 * results follow the typing.
 */
package com.welnorex.weather.mtq.travel;

import android.text.Editable;
import android.text.TextWatcher;

final class ScenicTextWatcher implements TextWatcher {
    final Lxj_FindScenic_Activity activity;

    ScenicTextWatcher(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Text that becomes empty or all spaces triggers no search, so the current list stays as
        // it was.
        if (!activity.searchEdit.getText().toString().replaceAll(" ", "").equals("")) {
            activity.searchScenic();
        }
    }
}
