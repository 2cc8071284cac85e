/*
 * Drives WDXC_Activity's trip list by message code. 12288 queries all trips with reply code 8192,
 * and 8192 parses the body into tripList and shows it, or posts 8193 when no trips come back. 8193
 * shows the no-data layout with its own background. 12294 and 12295 report a delete's result, and
 * 12296 loads the ad background.
 */
package com.welnorex.weather.mtq.travel;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.JourneyAdapter;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;

final class WdxcMessageHandler extends Handler {
    final WDXC_Activity activity;

    WdxcMessageHandler(WDXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 8192:
                this.activity.refreshView.finishRefresh();
                // tripList is cleared and refilled in place, and a new JourneyAdapter is built
                // over it each time trips are present.
                this.activity.tripList.clear();
                this.activity.tripList.addAll(WeatherDataParser.parseTripList(message.obj.toString()));
                if (this.activity.tripList.size() > 0) {
                    this.activity.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                    this.activity.noDataLayout.setVisibility(View.GONE);
                    this.activity.listView.setVisibility(View.VISIBLE);
                    this.activity.adapter = new JourneyAdapter(this.activity.context, this.activity.listView.getMenuWidth(), this.activity.cardAdapter, this.activity.tripList);
                    this.activity.listView.setAdapter(this.activity.adapter);
                } else {
                    // An empty list is handled by posting 8193, the same code a failed list
                    // request leads to.
                    this.activity.refreshHandler.sendEmptyMessage(8193);
                }
                break;
            case 8193:
                this.activity.refreshView.finishRefresh();
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
                this.activity.rootLayout.setBackgroundDrawable(new BitmapDrawable(AppUtils.readBitmap(this.activity.context, R.drawable.tjxc_list_ad_back)));
                break;
            case 12288:
                this.activity.request(ApiEndpoints.queryAllTrip(), WDXC_Activity.baseParams(), 8192, this.activity.requestNames[0]);
                break;
            case 12294:
                // The row at selectedIndex, set by WdxcItemSelectListener, is removed locally
                // instead of reloading the list. When the last trip goes, 8193 shows the empty
                // layout.
                if (this.activity.adapter != null && this.activity.tripList.size() > 0) {
                    this.activity.tripList.remove(this.activity.selectedIndex);
                    this.activity.adapter.notifyDataSetChanged();
                    new MyToast(this.activity.context, "删除成功", 1000);
                    if (this.activity.tripList.size() <= 0) {
                        this.activity.refreshHandler.sendEmptyMessage(8193);
                    }
                }
                break;
            case 12295:
                new MyToast(this.activity.context, "删除失败", 1000);
                break;
            case 12296:
                // Falls through to the default break.
                WDXC_Activity.loadAdBackground(this.activity);
            default:
                break;
        }
    }
}
