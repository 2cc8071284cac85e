/*
 * Routes clicks on the settings screen by view id. Back closes the screen with a slide-out
 * animation, and the cache row opens the clear-cache confirmation. Two rows open the feedback and
 * about screens, and the version row creates an UpdateManager. Any other id does nothing.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.UpdateManager;
import com.welnorex.weather.mtq.R;

final class SystemSettingClickListener implements View.OnClickListener {
    final System_Setting_Activity activity;

    SystemSettingClickListener(System_Setting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.layout_qlhc:
                // Nothing is deleted here; clearing starts only when the dialog is confirmed.
                activity.showClearCacheDialog();
                break;
            case R.id.layout_yhfk:
                Intent intent = new Intent(activity.context, User_Tickling_Activity.class);
                activity.startActivity(intent);
                break;
            case R.id.layout_gywm:
                Intent intent2 = new Intent(activity.context, About_Us_Activity.class);
                activity.startActivity(intent2);
                break;
            case R.id.versionLayout:
                new UpdateManager(activity, true);
                break;
        }
    }
}
