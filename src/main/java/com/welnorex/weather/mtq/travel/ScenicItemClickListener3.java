/*
 * Opens JQXQ_Activity for the tapped grid row. The row position is used as an index into
 * scenicList, and that entry's name and id are passed as the title and id extras, with flag set to
 * 0.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 景区项点击监听器
 */
final class ScenicItemClickListener3 implements AdapterView.OnItemClickListener {
    final Lxj_DJLY_Activity activity;

    ScenicItemClickListener3(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The DJLX_Scenic analytics event is logged before navigating.
        MobclickAgent.onEvent(activity.context, "DJLX_Scenic");
        Intent intent = new Intent();
        intent.setClass(activity, JQXQ_Activity.class);
        intent.putExtra("flag", 0);
        // The position matches a scenicList index only if the grid shows the list in the same
        // order. Each entry needs non-null name and id values, because toString is called on both.
        intent.putExtra("title", ((HashMap) activity.scenicList.get(position)).get("name").toString());
        intent.putExtra("id", ((HashMap) activity.scenicList.get(position)).get("id").toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
