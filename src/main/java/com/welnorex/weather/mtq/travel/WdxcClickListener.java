/*
 * Handles the buttons of WDXC_Activity's trip-list screen. Both add_xc and image_btn open
 * TJXC_Activity with a slide-in animation, and the back button finishes the screen with a
 * slide-out. Other view ids are ignored.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class WdxcClickListener implements View.OnClickListener {
    final WDXC_Activity activity;

    WdxcClickListener(WDXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.add_xc:
            case R.id.image_btn:
                Intent intent = new Intent(this.activity.context, TJXC_Activity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.title_back_finish:
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            default:
        }
    }
}
