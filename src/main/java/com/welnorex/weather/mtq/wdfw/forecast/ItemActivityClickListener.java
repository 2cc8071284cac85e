/*
 * Handles the assistant list screen's title buttons. Back finishes with a slide-out-right
 * animation, and add logs an analytics event, then opens TQZL_SZ_Details_Activity.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

final class ItemActivityClickListener implements View.OnClickListener {
    final TQZL_ITEM_Activity activity;

    ItemActivityClickListener(TQZL_ITEM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0,
                        R.anim.base_slide_right_out);
                break;
            case R.id.imgage_add:
                // The event is logged before the details screen starts, once per tap.
                MobclickAgent.onEvent(activity, "service_add_assistant");
                Intent intent = new Intent(activity, TQZL_SZ_Details_Activity.class);
                activity.startActivity(intent);
                // Sets the enter animation for the opened screen and the exit animation for this
                // one.
                activity.overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
                break;
        }
    }
}
