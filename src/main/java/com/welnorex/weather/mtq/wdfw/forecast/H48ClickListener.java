/*
 * Handles the save and back buttons of H_48_YB_Activity. Both buttons finish the activity with the
 * same slide-out exit, but only tv_btn first writes the chosen count and time into the activity's
 * prefs.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class H48ClickListener implements View.OnClickListener
{
    final H_48_YB_Activity activity;
    
    H48ClickListener(final H_48_YB_Activity activity) {
        this.activity=activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_btn: {
                // If neither option button is checked, H_48_Times keeps whatever value it held
                // before.
                if (this.activity.option1Button.isChecked()) {
                    this.activity.prefs.edit().putInt("H_48_Times", 1).commit();
                }
                // The time text is saved through buildTimeKey whichever option is chosen; each
                // commit is a separate synchronous write.
                this.activity.prefs.edit().putString("H_48_Time1", H_48_YB_Activity.buildTimeKey(this.activity.timeText.getText().toString())).commit();
                if (this.activity.option2Button.isChecked()) {
                    this.activity.prefs.edit().putInt("H_48_Times", 2).commit();
                }
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
            case R.id.title_back_finish: {
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
            default: {
                break;
            }
        }
    }
}
