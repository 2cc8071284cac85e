/*
 * Handles clicks in the day-detail popup: the close button dismisses the activity's popup window,
 * and a day cell opens a detail dialog for that day's texts, chosen by the activity's current
 * display mode.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class DayClickListener implements View.OnClickListener {

    final YB_ZYGC_Activity activity;

    DayClickListener(YB_ZYGC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.close:
                activity.popupWindow.dismiss();
                break;
                case R.id.layout_day:
                    // The cell's tag must be an Integer index; it selects the same slot in each of
                    // the activity's text lists, and the dialog opens only when the chosen text is
                    // non-null and non-empty.
                    int tag = (Integer) view.getTag();
                    if (activity.currentMode == 1) {
                        if ((activity.extraTexts.get(tag)!=null) && !"".equals(activity.extraTexts.get(tag)))
                            YB_ZYGC_Activity.showDetailDialog(activity, activity.descriptions.get(tag), activity.extraTexts.get(tag));
                    } else {
                        if ((activity.windTexts.get(tag)!=null) && !"".equals(activity.windTexts.get(tag)))
                        YB_ZYGC_Activity.showDetailDialog(activity, activity.weatherTexts.get(tag), activity.windTexts.get(tag));
                    }
                    break;
        }
    }
}
