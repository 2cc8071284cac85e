/*
 * Finishes the city selection activity when the title back view is clicked and plays a slide-out
 * exit; clicks from other view ids do nothing.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.view.View;

import com.welnorex.weather.mtq.R;

/**
 * 头部按钮点击监听器
 */
final class BackClickListener implements View.OnClickListener {
    final QQFW_SelectCityActivity activity;

    BackClickListener(QQFW_SelectCityActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                // Called right after finish() so the exit uses this slide, and 0 gives the
                // revealed screen no enter animation.
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }
}
