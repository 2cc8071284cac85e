/*
 * Opens Lxj_DJLX_HuoDong_Activity when an item view is tapped. The view's tag is read as an index
 * into activityList, and that entry's redirectUrl and name become the loadUrl and name extras. The
 * new screen slides in from the right.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 活动项点击监听器
 */
final class ActivityClickListener implements View.OnClickListener {
    final Lxj_DJLY_Activity activity;

    ActivityClickListener(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Views without a tag are ignored. Otherwise the tag is parsed as an int, so a non-numeric
        // tag throws NumberFormatException and an out-of-range index throws from get.
        if (v.getTag() != null) {
            MobclickAgent.onEvent(activity.context, "DJLX_Activity");
            Intent intent = new Intent();
            intent.setClass(activity, Lxj_DJLX_HuoDong_Activity.class);
            // Each entry must be a HashMap with non-null redirectUrl and name values, because
            // toString is called on both.
            intent.putExtra("loadUrl", ((HashMap) activity.activityList.get(Integer.parseInt("" + v.getTag()))).get("redirectUrl").toString());
            intent.putExtra("name", ((HashMap) activity.activityList.get(Integer.parseInt("" + v.getTag()))).get("name").toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
