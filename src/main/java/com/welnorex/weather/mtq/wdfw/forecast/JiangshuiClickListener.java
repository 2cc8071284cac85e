/*
 * Handles the back and save buttons of SZ_JIANGSHUI_Activity. Save checks the three rainfall
 * fields in order and, once all hold text, stores each as a string in the activity's preferences
 * and closes the screen; back closes it without saving.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class JiangshuiClickListener implements View.OnClickListener
{
    final SZ_JIANGSHUI_Activity activity;
    
    JiangshuiClickListener(final SZ_JIANGSHUI_Activity activity) {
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
                // Checks stop at the first empty field: with the 1-hour field blank, only its
                // toast appears, the 12- and 24-hour fields are not examined, and the activity
                // stays open.
                if (this.activity.rain1HourEdit.getText() == null || "".equals(this.activity.rain1HourEdit.getText().toString())) {
                    new MyToast(this.activity.context, "请输入每小时降水量", 0);
                }
                else if (this.activity.rain12HourEdit.getText() == null || "".equals(this.activity.rain12HourEdit.getText().toString())) {
                    new MyToast(this.activity.context, "请输入12小时降水量", 0);
                }
                else if (this.activity.rain24HourEdit.getText() == null || "".equals(this.activity.rain24HourEdit.getText().toString())) {
                    new MyToast(this.activity.context, "请输入24小时降水量", 0);
                }
                else {
                    // Values are stored exactly as typed, with no numeric parsing; the three keys
                    // are committed one by one, and the screen closes only after all three writes
                    // return.
                    this.activity.preferences.edit().putString("TQZL_1HJIANGSHUI", this.activity.rain1HourEdit.getText().toString()).commit();
                    this.activity.preferences.edit().putString("TQZL_12HJIANGSHUI", this.activity.rain12HourEdit.getText().toString()).commit();
                    this.activity.preferences.edit().putString("TQZL_24HJIANGSHUI", this.activity.rain24HourEdit.getText().toString()).commit();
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
