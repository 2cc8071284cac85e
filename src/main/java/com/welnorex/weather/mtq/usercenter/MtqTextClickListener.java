/*
 * Handles clicks on Mtq_Text_Activity, whose only action is the title-bar back button: it finishes
 * the activity and plays the slide-right exit with no enter animation. Other view ids are ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class MtqTextClickListener implements View.OnClickListener {
    final Mtq_Text_Activity activity;

    MtqTextClickListener(Mtq_Text_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
