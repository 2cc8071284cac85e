/*
 * Leaves the attention list's edit mode whenever the attached view is touched, then returns false
 * so the touch still reaches normal handling.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.MotionEvent;
import android.view.View;

final class CityManagerTouchListener implements View.OnTouchListener {
    final Tqyb_CityManagerActivity activity;

    CityManagerTouchListener(Tqyb_CityManagerActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View arg0, MotionEvent event) {
        // A null adapter, or one already out of edit mode, is left alone, so repeated touches
        // cause no extra redraw.
        if (activity.attentionAdapter != null && activity.attentionAdapter.isEditMode()) {
            activity.attentionAdapter.setEditMode(false);
            activity.attentionAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
