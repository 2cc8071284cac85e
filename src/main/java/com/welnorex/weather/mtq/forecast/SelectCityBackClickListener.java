/*
 * Closes SelectCityActivity when the clicked view is the title back button, with a right slide-out
 * exit. Clicks from any other view id do nothing.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class SelectCityBackClickListener implements View.OnClickListener {
    final SelectCityActivity activity;

    SelectCityBackClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                return;
            default:
                return;
        }
    }
}
