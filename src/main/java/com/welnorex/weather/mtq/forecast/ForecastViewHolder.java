/*
 * Caches the text, image and plain views of one forecast row so each is looked up once. Only owner
 * is set at construction; every view field stays null until assigned from outside.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached view references for one forecast item.
 *
 */
final class ForecastViewHolder {
    TextView highTempText;
    TextView lowTempText;
    TextView dateText;
    TextView descriptionText;
    ImageView dayIcon;
    ImageView weatherIcon;
    ImageView nightIcon;
    ImageView windIcon;
    View divider;
    View root;
    /**
     * Adapter this holder was created for, fixed for the holder's lifetime.
     */
    final CityCardAdapter owner;

    ForecastViewHolder(CityCardAdapter owner) {
        this.owner = owner;
    }
}
