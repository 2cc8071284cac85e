/*
 * Opens TQZL_SZ_Details_Activity with "flag" set to 1 and, when the tagged row can be found, its
 * "id" as "serviceId".
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_SZ_Details_Activity;

import java.util.HashMap;

final class TqzlModifyClickListener implements View.OnClickListener {
    final TqzlListAdapter adapter;

    TqzlModifyClickListener(TqzlListAdapter tqzlListAdapter) {
        adapter = tqzlListAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(adapter.context,TQZL_SZ_Details_Activity.class);
        mIntent.putExtra("flag", 1);
        try {
            String s = (new StringBuilder()).append("tqzl_listAdapter-onclick里面解析position:").append(Integer.parseInt(v.getTag().toString())).toString();
            Mtq_Application.syncPoint();

            // The clicked view's tag holds the row index; if it is unreadable or the row lacks an
            // id, the exception is swallowed and the intent goes out with only the flag.
            mIntent.putExtra("serviceId", ((HashMap<?, ?>)adapter.items.get(Integer.parseInt(v.getTag().toString()))).get("id").toString());
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
        // Starting the activity and the transition both need adapter.context to be an Activity.
        adapter.context.startActivity(mIntent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }
}
