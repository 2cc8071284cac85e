/*
 * Handles the title bar of the service list screen. Back closes the screen with a right slide. The
 * add image records an analytics event and then opens QQFW_SZ_Activity with the slide-in
 * animation.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

final class ItemAddClickListener implements View.OnClickListener {
    final QQFW_ITEM_Activity activity;

    ItemAddClickListener(QQFW_ITEM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_finish:
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case R.id.imgage_add:
            // 统计添加事件
            MobclickAgent.onEvent(activity, "service_family_add");

            // The new screen is started normally, not for a result, so no reply comes back here.
            Intent intent = new Intent(activity, QQFW_SZ_Activity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;
        }
    }
}
