/*
 * Handles taps on the about screen. The back control closes About_Us_Activity with a slide-out
 * animation. The two text links open Mtq_Text_Activity with a "flag" extra of 0 or 2. Each case
 * only prepares an Intent, and a single start call after the switch launches it, so cases that
 * leave it null launch nothing.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class AboutUsClickListener implements View.OnClickListener {
    final About_Us_Activity activity;

    AboutUsClickListener(About_Us_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                // Passing 0 as the enter animation leaves the screen below still while this one
                // slides out to the right; the call has to come right after finish() to apply to
                // it.
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_mtq:
                String url = "";
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                break;
            case R.id.tv_ystk:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 0);
                break;
            case R.id.tv_mzsm:
                intent = new Intent(activity.context, Mtq_Text_Activity.class);
                intent.putExtra("flag", 2);
                break;
            default:
                break;
        }
        // Null here means the case only closed the screen or the view id matched no case.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
