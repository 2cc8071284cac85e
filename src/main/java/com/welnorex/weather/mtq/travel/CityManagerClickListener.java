/*
 * Dispatches clicks on Lxj_CityManagerActivity by view id. tv_gis_btn calls relocate, layout_ss
 * opens Lxj_FindCity_Activity, and tv_back closes the screen. Any other id is ignored.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class CityManagerClickListener implements View.OnClickListener {
    final Lxj_CityManagerActivity activity;

    CityManagerClickListener(Lxj_CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gis_btn:
                Lxj_CityManagerActivity.relocate(activity);
                break;
            case R.id.layout_ss:
                Intent intent = new Intent(activity.context, Lxj_FindCity_Activity.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_back:
                activity.finish();
                // The transition is set right after finish. 0 gives no enter animation, and
                // base_slide_right_out is used for the exit.
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }
}
