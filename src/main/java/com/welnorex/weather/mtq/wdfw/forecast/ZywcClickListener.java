/*
 * Handles the temperature-difference settings page: save stores the entered text and closes the
 * page, and back closes it without storing anything.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class ZywcClickListener implements View.OnClickListener {
    final SZ_ZYWC_Activity activity;

    ZywcClickListener(SZ_ZYWC_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Empty input is refused with a prompt and the page stays open. Any non-empty text
                // is stored under TQZL_WENCHA, the key that TQZL_SZ_Details_Activity.getDetail
                // reads for catalog 3.
                if (activity.tempEdit.getText() != null && !"".equals(activity.tempEdit.getText().toString())) {
                    // commit writes synchronously, so the value is in place before the page
                    // finishes.
                    activity.preferences.edit().putString("TQZL_WENCHA", this.activity.tempEdit.getText().toString()).commit();
                    this.activity.finish();
                    this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    new MyToast(activity.context, "请输入温差", 0);
                }
                break;
            case R.id.title_back_finish:
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

        }
    }
}
