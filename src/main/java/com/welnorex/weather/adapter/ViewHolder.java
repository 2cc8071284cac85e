/*
 * Groups the views of one TripScheduleAdapter row, a container, an icon and four text views,
 * together with the adapter that owns them.
 */
package com.welnorex.weather.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    final TripScheduleAdapter adapter;
    LinearLayout container;
    ImageView icon;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;

    ViewHolder(TripScheduleAdapter adapter) {
        this.adapter = adapter;
    }
}
