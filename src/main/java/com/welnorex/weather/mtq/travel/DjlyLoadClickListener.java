/*
 * Retry click for Lxj_DJLY_Activity. It shows the shared loading dialog with no key listener, then
 * restarts the load from the banner request.
 */
package com.welnorex.weather.mtq.travel;

import android.content.DialogInterface;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

final class DjlyLoadClickListener implements View.OnClickListener {
    final Lxj_DJLY_Activity activity;

    DjlyLoadClickListener(Lxj_DJLY_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
        activity.loadBanners();
    }
}
