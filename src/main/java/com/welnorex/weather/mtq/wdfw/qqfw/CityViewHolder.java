/*
 * Caches the two text views of one city row so that recycled rows skip the view lookups.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.widget.TextView;

final class CityViewHolder {
    public TextView nameView     = null;
    public TextView provinceView = null;
}
