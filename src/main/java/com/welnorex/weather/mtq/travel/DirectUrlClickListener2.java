/*
 * Opens the link of the first banner entry when the view is tapped. An absent or empty directUrlTo
 * does nothing. Otherwise, if AppUtils.checkUrlType returns "0", the URL goes to an ACTION_VIEW
 * intent; any other result loads it in Huodong_webview with the banner name as title.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 直接链接广告点击监听器
 */

final class DirectUrlClickListener2 implements View.OnClickListener {
    final Lxj_DJLY_Activity activity;

    DirectUrlClickListener2(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only element 0 of bannerDatas is read, whichever view was clicked, so an empty list
        // makes get(0) throw.
        if (((HashMap) activity.bannerDatas.get(0)).get("directUrlTo") != null && !((String) ((HashMap) activity.bannerDatas.get(0)).get("directUrlTo")).equals("")) {
            Intent intent;
            if (AppUtils.checkUrlType("" + ((HashMap) activity.bannerDatas.get(0)).get("directUrlTo")).equals("0")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + ((HashMap) activity.bannerDatas.get(0)).get("directUrlTo")));
            } else {
                intent = new Intent(activity.context, Huodong_webview.class);
                intent.putExtra("loadUrl", "" + ((HashMap) activity.bannerDatas.get(0)).get("directUrlTo"));
                intent.putExtra("title", "" + ((HashMap) activity.bannerDatas.get(0)).get("name"));
                // The 20003 analytics event is logged only on the in-app webview path.
                MobclickAgent.onEvent(activity.context, "20003");
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
