/*
 * Opens TQZL_History_List_Activity for the subscription row whose position is stored as the
 * clicked view's tag, passing the row's "name" as "title" and its "id" as "serviceId".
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
final class TqzlHistoryClickListener implements View.OnClickListener {
    final TqzlListAdapter adapter;

    TqzlHistoryClickListener(TqzlListAdapter tqzlListAdapter) {
        adapter = tqzlListAdapter;
    }

    @Override
    public final void onClick(View v) {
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
        // The context is cast to Activity for the slide transition, so the adapter must be built
        // with an Activity context.
        adapter.context.startActivity(mIntent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }
}
