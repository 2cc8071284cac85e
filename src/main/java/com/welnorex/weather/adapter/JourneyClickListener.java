/*
 * Forwards a click on a journey row's right-hand view to the adapter's OnItemClickListener, with
 * the position captured at bind time. It does nothing without a listener.
 */
package com.welnorex.weather.adapter;

import android.view.View;

final class JourneyClickListener implements View.OnClickListener {
    final JourneyAdapter adapter;
    final int position;

    JourneyClickListener(JourneyAdapter nj, int i) {
        adapter = nj;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
