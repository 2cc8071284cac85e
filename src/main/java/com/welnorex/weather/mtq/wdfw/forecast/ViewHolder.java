/*
 * Caches a city result row's name and province TextViews for reuse.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.widget.TextView;

final class ViewHolder {
    public TextView nameView = null;
    public TextView provinceView = null;

    ViewHolder() {
    }
}
