/*
 * Receives radio group selection changes for QQFW_SZ_Activity. Its callback body is empty, so the
 * changes have no effect.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.widget.RadioGroup;

final class SzCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final QQFW_SZ_Activity activity;

    SzCheckedChangeListener(QQFW_SZ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
