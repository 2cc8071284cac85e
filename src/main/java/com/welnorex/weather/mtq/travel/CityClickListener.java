/*
 * Routes clicks on the city search screen's back button, search button and clear icon to the
 * owning activity. Back closes the activity with a slide-out animation, search runs only when the
 * box holds non-space text, and clear empties the box.
 */
package com.welnorex.weather.mtq.travel;

import android.view.View;

import com.welnorex.weather.mtq.R;

/**
 * 城市控件点击事件
 * */
final class CityClickListener implements View.OnClickListener {
    final Lxj_FindCity_Activity activity;

    CityClickListener(Lxj_FindCity_Activity lxj_findcity_activity) {
        activity = lxj_findcity_activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_find:
                // Spaces are stripped first, so input such as "   " never starts a search.
                if (!activity.searchEdit.getText().toString().replaceAll(" ", "").equals(""))
                    activity.searchCity();
                break;
            case R.id.Iv_clean:
                activity.searchEdit.setText("");
                break;
            default:
                break;
        }
    }

}
