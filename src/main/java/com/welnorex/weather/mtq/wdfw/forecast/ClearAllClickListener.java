/*
 * Handles taps in the details screen's popup. The popup closes for any tap, and only the clear-all
 * row sends the delete request, tagged 1111, the code DetailsHandler answers by clearing prefs and
 * finishing.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class ClearAllClickListener implements View.OnClickListener {
    final TQZL_SZ_Details_Activity activity;

    ClearAllClickListener(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
        switch (v.getId()) {
            case R.id.linear_clear_all: {
                activity.sendRequest(ApiEndpoints.weatherHelperDel(),
                        activity.buildParams(), activity.requestTags[2],
                        1111);
                break;
            }
        }
    }
}
