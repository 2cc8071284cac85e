/*
 * Performs the UI steps of Lxj_LD_Activity's map search on the Looper this handler was created on,
 * choosing by msg.what from 8192 to 8199. markerOptions, markers and scenicList stay
 * index-aligned: an ad entry goes in at index 0 of markerOptions and scenicList before its marker
 * is placed at index 0 of markers. The success codes 8193 and 8198 show the first marker's info,
 * attach a new ScenicRecyclerAdapter and the marker click listener, and stop the four search
 * animations. Code 8196 clears the map, stops those animations and shows the empty-list text
 * instead.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ScenicRecyclerAdapter;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

final class MapMessageHandler extends Handler {
    final Lxj_LD_Activity activity;

    MapMessageHandler(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String mrecy;
        HashMap adData;
        StringBuilder logBuilder;
        switch (msg.what) {
            case 8192:
                Lxj_LD_Activity.showForecast(this.activity);
                break;
            case 8193:
                // A null or empty option list skips the whole block, so the search animations keep
                // running.
                if (this.activity.markerOptions != null && this.activity.markerOptions.size() != 0) {
                    // markers must already hold an entry here, because get(0) below is called
                    // right after the map is cleared.
                    this.activity.map.clear();
                    this.activity.updateMarkerVisibility(true);
                    this.activity.showMarkerInfo((Marker) this.activity.markers.get(0));
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                    mrecy = "@@@mrecy" + this.activity.recyclerView.getWidth();
                    Mtq_Application.syncPoint();
                    // Each success path builds a new adapter from scenicList and the
                    // RecyclerView's current width instead of refreshing the old adapter.
                    this.activity.listAdapter = new ScenicRecyclerAdapter(this.activity, this.activity.scenicList, this.activity.recyclerView.getWidth(), this.activity.scrollListener);
                    this.activity.recyclerView.setAdapter(this.activity.listAdapter);
                    // The marker click listener is attached only once markers are shown, so taps
                    // are routed to MarkerClickListener from this point on.
                    this.activity.map.setOnMarkerClickListener(this.activity.markerClickListener);
                    // The zzImage and the three blImage views started by the head click are hidden
                    // and have their animations cleared together.
                    this.activity.zzImage.setVisibility(View.GONE);
                    this.activity.zzImage.clearAnimation();
                    this.activity.blImage1.setVisibility(View.GONE);
                    this.activity.blImage1.clearAnimation();
                    this.activity.blImage2.setVisibility(View.GONE);
                    this.activity.blImage2.clearAnimation();
                    this.activity.blImage3.setVisibility(View.GONE);
                    this.activity.blImage3.clearAnimation();
                }
                break;
            case 8194:
                Lxj_LD_Activity.startLocation(this.activity);
                break;
            case 8195:
                this.activity.showNoData();
                break;
            case 8196:
                this.activity.map.clear();
                // alive is cleared here and set true again by SeekAnimationListener when the next
                // seek animation starts.
                this.activity.alive = false;
                this.activity.recyclerView.setVisibility(View.GONE);
                this.activity.findViewById(R.id.tv_no_sceniclist).setVisibility(View.VISIBLE);
                this.activity.zzImage.setVisibility(View.GONE);
                this.activity.zzImage.clearAnimation();
                this.activity.blImage1.setVisibility(View.GONE);
                this.activity.blImage1.clearAnimation();
                this.activity.blImage2.setVisibility(View.GONE);
                this.activity.blImage2.clearAnimation();
                this.activity.blImage3.setVisibility(View.GONE);
                this.activity.blImage3.clearAnimation();
                break;
            case 8197:
                // arg1 of the message is passed straight to addQuadrantMarkers.
                Lxj_LD_Activity.addQuadrantMarkers(this.activity, msg.arg1);
                break;
            case 8198:
                // The ad entry comes from the "guanggao" key of dataMap. Its latitude and
                // longitude strings are parsed with Double.valueOf, so a missing key or
                // non-numeric text throws.
                this.activity.markerCache = (HashMap) this.activity.dataMap.get("guanggao");
                adData = this.activity.markerCache;
                StringBuilder adLog = new StringBuilder();
                adLog.append("@@@@tqs ");
                adLog.append(String.valueOf(adData));
                Mtq_Application.syncPoint();
                if (this.activity.markerCache != null && this.activity.markerCache.size() > 0) {
                    MarkerOptions adOptions = new MarkerOptions().position(new LatLng(Double.valueOf(this.activity.markerCache.get("latitude").toString()), Double.valueOf(this.activity.markerCache.get("longitude").toString()))).icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark)).zIndex(0);
                    adOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                    // Inserting at index 0 of both lists keeps the ad in the first position.
                    // ScenicItemClickListener2 relies on this when markerCache is non-empty.
                    this.activity.markerOptions.add(0, adOptions);
                    this.activity.scenicList.add(0, this.activity.markerCache);
                }

                // The first marker is added only when markerOptions holds at least one entry.
                logBuilder = new StringBuilder();
                logBuilder.append("MSG_TQSMAP_RADARMAKERLOADFINISH--listOverLayOps:");
                logBuilder.append(this.activity.markerOptions == null ? 0 : this.activity.markerOptions.size());
                Mtq_Application.syncPoint();
                if (this.activity.markerOptions != null && this.activity.markerOptions.size() != 0) {
                    // Only markerOptions.get(0) becomes a map overlay here, and it is stored at
                    // index 0 of markers, so markers.get(0) two lines down is that overlay.
                    this.activity.markers.add(0, (Marker) this.activity.map.addOverlay((OverlayOptions) this.activity.markerOptions.get(0)));
                    this.activity.updateMarkerVisibility(false);
                    this.activity.showMarkerInfo((Marker) this.activity.markers.get(0));
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                    logBuilder = new StringBuilder();
                    logBuilder.append("@@@scenicDatalist");
                    logBuilder.append(this.activity.scenicList.size());
                    Mtq_Application.syncPoint();
                    // The empty-list text is hidden again because an earlier 8196 may have shown
                    // it.
                    this.activity.findViewById(R.id.tv_no_sceniclist).setVisibility(View.GONE);
                    this.activity.listAdapter = new ScenicRecyclerAdapter(this.activity, this.activity.scenicList, this.activity.recyclerView.getWidth(), this.activity.scrollListener);
                    this.activity.recyclerView.setAdapter(this.activity.listAdapter);
                    this.activity.map.setOnMarkerClickListener(this.activity.markerClickListener);
                    this.activity.zzImage.setVisibility(View.GONE);
                    this.activity.zzImage.clearAnimation();
                    this.activity.blImage1.setVisibility(View.GONE);
                    this.activity.blImage1.clearAnimation();
                    this.activity.blImage2.setVisibility(View.GONE);
                    this.activity.blImage2.clearAnimation();
                    this.activity.blImage3.setVisibility(View.GONE);
                    this.activity.blImage3.clearAnimation();
                }
                break;
            case 8199:
                // nearStation and station may be null; the logging below tolerates that.
                logBuilder = new StringBuilder();
                logBuilder.append("nearStationHashMap:");
                logBuilder.append(this.activity.nearStation == null ? 0 : this.activity.nearStation.size());
                Mtq_Application.syncPoint();
                // Each station marker is added only when its map is non-null and non-empty;
                // latitude and longitude are passed on as strings.
                if (this.activity.nearStation != null && this.activity.nearStation.size() > 0) {
                    this.activity.nearStation.get("name").toString();
                    Lxj_LD_Activity.addNearStationMarker(this.activity, this.activity.nearStation.get("latitude").toString(), this.activity.nearStation.get("longitude").toString());
                }
                logBuilder = new StringBuilder();
                logBuilder.append("stationHashMap:");
                logBuilder.append(this.activity.station == null ? 0 : this.activity.station.size());
                logBuilder.append(",");
                logBuilder.append(String.valueOf(this.activity.station == null ? null : this.activity.station.get("name")));
                Mtq_Application.syncPoint();
                // station is checked independently of nearStation, so either marker can appear
                // without the other.
                if (this.activity.station != null && this.activity.station.size() > 0) {
                    this.activity.station.get("name").toString();
                    Lxj_LD_Activity.addStationMarker(this.activity, this.activity.station.get("latitude").toString(), this.activity.station.get("longitude").toString());
                }
        }

    }
}
