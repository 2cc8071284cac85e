/*
 * Forwards a tap on a city row's delete strip to the adapter's CityDeleteCallback, passing the
 * position captured when the row was bound. Nothing happens when no callback is set.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;

final class CityCardClickListener implements View.OnClickListener {
    final CityCardAdapter adapter;
    final int position;

    CityCardClickListener(CityCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onDeleteCity(this.position);
        }
    }
}
