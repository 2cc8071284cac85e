/*
 * Receives check changes from a RadioGroup for H_48_YB_Activity but changes nothing;
 * H48ClickListener reads the option buttons directly when saving.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.widget.RadioGroup;

final class H48CheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final H_48_YB_Activity activity;
    
    H48CheckedListener(final H_48_YB_Activity activity) {
        this.activity=activity;
    }
    
    @Override
    public final void onCheckedChanged(final RadioGroup group, final int n) {}
}
