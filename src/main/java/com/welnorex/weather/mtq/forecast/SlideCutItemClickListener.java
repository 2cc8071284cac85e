package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.tools.MyToast;

final class SlideCutItemClickListener implements AdapterView.OnItemClickListener {
    final SlideCutListActivity activity;

    SlideCutItemClickListener(SlideCutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Toasts the tapped item; items must be Strings, or the cast throws.
        new MyToast(this.activity, (String) this.activity.items.get(position), 0);
    }
}
