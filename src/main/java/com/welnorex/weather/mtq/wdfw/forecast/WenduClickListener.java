/*
 * Handles the back and save buttons of SZ_WENDU_Activity. Save requires both the high and low
 * fields to hold text, then stores them under TQZL_GAOWEN and TQZL_DIWEN in the activity's
 * preferences and closes the screen; back closes it without saving.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class WenduClickListener implements View.OnClickListener
{
    final SZ_WENDU_Activity activity;
    
    WenduClickListener(final SZ_WENDU_Activity activity) {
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
                // The high field is checked first. If it is empty, only its toast shows and the
                // activity stays open, so an empty low field is reported on a later click.
                if (this.activity.highEdit.getText() == null || "".equals(this.activity.highEdit.getText().toString())) {
                    new MyToast(this.activity.context, "请输入高温", 0);
                }
                else if (this.activity.lowEdit.getText() == null || "".equals(this.activity.lowEdit.getText().toString())) {
                    new MyToast(this.activity.context, "请输入低温", 0);
                }
                else {
                    // Text is saved as typed, with no numeric parsing and no comparison of the two
                    // values.
                    this.activity.preferences.edit().putString("TQZL_GAOWEN", this.activity.highEdit.getText().toString()).commit();
                    this.activity.preferences.edit().putString("TQZL_DIWEN", this.activity.lowEdit.getText().toString()).commit();
                    this.activity.finish();
                    this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
