/*
 * Runnable that calls Lxj_LD_Activity.buildScenicMarkers on whatever thread runs it.
 */
package com.welnorex.weather.mtq.travel;

final class MapRefreshTask implements Runnable {
    final Lxj_LD_Activity activity;

    MapRefreshTask(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Lxj_LD_Activity.buildScenicMarkers(this.activity);
    }
}
