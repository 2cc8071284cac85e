/*
 * Caches the views of one journey row so JourneyAdapter looks them up once per inflated row. The
 * package constructor ignores its byte argument and calls the private one.
 */
package com.welnorex.weather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class JourneyViewHolder {
    final JourneyAdapter adapter;
    View itemRight = null;
    TextView dayText = null;
    TextView timeText = null;
    TextView nameText = null;
    TextView stateText = null;
    ImageView adImage;

    private JourneyViewHolder(JourneyAdapter adapter1) {
        adapter = adapter1;
    }

    JourneyViewHolder(JourneyAdapter adapter1, byte b) {
        this(adapter1);
    }
}
