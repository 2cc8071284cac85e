/*
 * Opens XCCK_Activity for a tapped trip, copying the id, name, start and status strings from that
 * row's map in tripList into the intent.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class WdxcItemClickListener implements AdapterView.OnItemClickListener {
    final WDXC_Activity activity;

    WdxcItemClickListener(WDXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes tripList directly, so the list and the displayed rows must stay in the
        // same order.
        Intent intent = new Intent(this.activity.context, XCCK_Activity.class);
        intent.putExtra("id", (String)((HashMap)this.activity.tripList.get(position)).get("id"));
        intent.putExtra("name", (String)((HashMap)this.activity.tripList.get(position)).get("name"));
        intent.putExtra("start", (String)((HashMap)this.activity.tripList.get(position)).get("start"));
        intent.putExtra("status", (String)((HashMap)this.activity.tripList.get(position)).get("status"));
        this.activity.startActivity(intent);
    }
}
