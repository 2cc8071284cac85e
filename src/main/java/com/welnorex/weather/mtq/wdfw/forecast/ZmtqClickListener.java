/*
 * Handles the back and save buttons of SZ_ZMTQ_Activity. Save proceeds only if hasCheckedDay
 * reports a ticked box; otherwise a toast shows and the screen stays open.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class ZmtqClickListener implements View.OnClickListener
{
    final SZ_ZMTQ_Activity activity;
    
    ZmtqClickListener(final SZ_ZMTQ_Activity activity) {
        this.activity=activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.title_back_finish: {
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
            case R.id.tv_btn: {
                if (SZ_ZMTQ_Activity.hasCheckedDay(this.activity)) {
                    // Keys are zero-based by box index, so seven boxes write CHECK_WEEK0 through
                    // CHECK_WEEK6, and unticked boxes are stored as false too.
                    for (int i = 0; i < this.activity.dayBoxes.length; ++i) {
                        this.activity.preferences.edit().putBoolean("CHECK_WEEK" + i, this.activity.dayBoxes[i].isChecked()).commit();
                    }
                    this.activity.finish();
                    this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                else {
                    new MyToast(this.activity.context, "至少选择一天", 0);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
