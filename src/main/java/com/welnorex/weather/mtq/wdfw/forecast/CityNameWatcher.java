/*
 * Keeps the details activity's groupName equal to the name field's text as it changes; the before
 * and after hooks do nothing.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.text.Editable;
import android.text.TextWatcher;

final class CityNameWatcher implements TextWatcher {
    final TQZL_SZ_Details_Activity activity;

    CityNameWatcher(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is stored on every change, not just the edited span, so groupName
        // always matches the field.
        activity.groupName = s.toString();
    }
}
