/*
 * Handles taps on a subscription title exactly as the icon's listener does: it resolves the row
 * from the view's position tag and opens TQZL_History_List_Activity with the row's name and id.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_History_List_Activity;

import java.util.HashMap;

/**
 * 响应点击，跳转至预报订阅历史页面
 */
final class TqzlTitleClickListener implements View.OnClickListener {
    final TqzlListAdapter adapter;

    TqzlTitleClickListener(TqzlListAdapter tqzlListAdapter) {
        adapter = tqzlListAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(adapter.context,
                TQZL_History_List_Activity.class);
        try {

            String s = (new StringBuilder()).append("tqzl_listAdapter-onclick里面解析position:").append(Integer.parseInt(v.getTag().toString())).toString();
            Mtq_Application.syncPoint();


            //把name和id通过intent发送至history页面。
            mIntent.putExtra("title", ((HashMap<?, ?>)adapter.items.get(Integer.parseInt(v.getTag().toString())) ).get("name").toString());
            mIntent.putExtra("serviceId", ((HashMap<?, ?>)adapter.items.get(Integer.parseInt(v.getTag().toString()))).get("id").toString());
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        // adapter.context is cast to Activity for the slide animation, so a non-Activity context
        // fails here.
        adapter.context.startActivity(mIntent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }
}
