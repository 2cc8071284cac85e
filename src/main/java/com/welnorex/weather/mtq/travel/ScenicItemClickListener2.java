/*
 * Opens the screen for a tapped row of the scenic list, recording an analytics event first. When
 * markerCache holds an ad entry, row 0 opens the ad's directUrlTo link. Depending on
 * AppUtils.getUrlType, that link goes to an external viewer or to Huodong_webview. Other rows open
 * JQXQ_Activity with the spot's name and id. A row at the last index of scenicList opens nothing,
 * except the ad row when the list holds only the ad.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.net.Uri;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.adapter.OnItemClickListener2;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class ScenicItemClickListener2 implements OnItemClickListener2 {
    final Lxj_LD_Activity activity;

    ScenicItemClickListener2(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        MobclickAgent.onEvent(this.activity.context, "LD_Bottom_Scenic");
        Intent intent;
        if (this.activity.markerCache != null && this.activity.markerCache.size() > 0) {
            // With an ad entry present, position 0 is the ad
            if (position == 0) {
                // An ad with a missing or empty directUrlTo ignores the tap.
                if (this.activity.markerCache.get("directUrlTo") != null && !this.activity.markerCache.get("directUrlTo").equals("")) {
                    String urlType = "";
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(urlType);
                    urlBuilder.append(String.valueOf(this.activity.markerCache.get("directUrlTo")));
                    // urlType starts as "", so the text passed in is just directUrlTo. The same
                    // variable then holds the returned type.
                    urlType = AppUtils.getUrlType(urlBuilder.toString());
                    // Type "0" builds an ACTION_VIEW intent, so the system picks an app for the
                    // URI. Any other type loads the URL in Huodong_webview with the ad name as
                    // title and records an extra event.
                    if (urlType.equals("0")) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(String.valueOf(this.activity.markerCache.get("directUrlTo"))));
                    } else {
                        intent = new Intent(this.activity.context, Huodong_webview.class);
                        intent.putExtra("loadUrl", String.valueOf(this.activity.markerCache.get("directUrlTo")));
                        intent.putExtra("title", String.valueOf(this.activity.markerCache.get("name")));
                        MobclickAgent.onEvent(this.activity.context, "20007");
                    }

                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            } else if (position != this.activity.scenicList.size() - 1 && position > 0) {
                intent = new Intent();
                intent.setClass(this.activity, JQXQ_Activity.class);
                intent.putExtra("flag", 0);
                // name and id are read with toString, so an entry missing either key throws before
                // the activity starts.
                intent.putExtra("title", ((HashMap) this.activity.scenicList.get(position)).get("name").toString());
                intent.putExtra("id", ((HashMap) this.activity.scenicList.get(position)).get("id").toString());
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        } else if (position != this.activity.scenicList.size() - 1) {
            intent = new Intent();
            intent.setClass(this.activity, JQXQ_Activity.class);
            intent.putExtra("flag", 0);
            intent.putExtra("title", ((HashMap) this.activity.scenicList.get(position)).get("name").toString());
            intent.putExtra("id", ((HashMap) this.activity.scenicList.get(position)).get("id").toString());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }

    }
}
