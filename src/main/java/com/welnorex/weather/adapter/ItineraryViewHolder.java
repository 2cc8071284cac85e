/*
 * Holds the views of one itinerary row so ItineraryAdapter looks them up once per inflated row and
 * reuses them on every rebind.
 */
package com.welnorex.weather.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ItineraryViewHolder {
    final ItineraryAdapter adapter;
    TextView line2Text;
    LinearLayout showLayout;
    TextView timeText;
    TextView line1Text;
    TextView dayText;

    ItineraryViewHolder(ItineraryAdapter na) {
        adapter = na;
    }
}
