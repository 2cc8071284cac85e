/*
 * Keeps the activity's copy of the map camera in step with the map. Each change callback acts only
 * when the integer zoom or the center differs from what was stored. It then writes the new zoom to
 * the static Lxj_LD_Activity.zoomLevel and the center to the activity, and recomputes radius. The
 * radius is the ground distance from the center to the screen point half the ldImage width to its
 * left. During a move the callback also reverse-geocodes the center and shows the head view. On
 * finish during the first run, it starts the scan animations and the map data request.
 */
package com.welnorex.weather.mtq.travel;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

/**
 * Follows the map state and updates the center point, radius and start animations.
 */
final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final Lxj_LD_Activity activity;

	MapStatusListener(Lxj_LD_Activity activity) {
		this.activity = activity;
	}

	public void onMapStatusChange(MapStatus mapStatus) {
		com.welnorex.weather.Mtq_Application.syncPoint();
		if (mapStatus == null)
			return;
		// Zoom is compared after AppUtils.toInt, so two zoom values that map to the same int do
		// not count as a change unless the center also moved.
		if (Lxj_LD_Activity.zoomLevel != AppUtils.toInt(mapStatus.zoom)
				|| activity.latitude != mapStatus.target.latitude
				|| activity.longitude != mapStatus.target.longitude) {
			try {
				Lxj_LD_Activity.zoomLevel = AppUtils.toInt(mapStatus.zoom);
				activity.latitude = mapStatus.target.latitude;
				activity.longitude = mapStatus.target.longitude;
				activity.centerLatLng = new LatLng(activity.latitude, activity.longitude);
				activity.geoCoder
						.reverseGeoCode(new ReverseGeoCodeOption()
								.location(activity.centerLatLng));

				// Screen point at the left edge of the center image, used to compute the radius
				Point ldPoint = new Point();
				// Example: a 1080-px-wide map with a 200-px image gives x = 540 - 100 = 440, so
				// the radius covers 100 px of map at the current zoom.
				ldPoint.x = activity.mapView.getWidth() / 2
						- activity.ldImage.getWidth() / 2;
				ldPoint.y = activity.mapView.getHeight() / 2;
				LatLng ldPointLatLng = activity.map.getProjection()
						.fromScreenLocation(ldPoint);
				activity.radius = (int) DistanceUtil
						.getDistance(activity.centerLatLng, ldPointLatLng);
				// Integer division shows whole kilometres: a radius of 2500 m reads 2, and
				// anything under 1000 m reads 0.
				activity.radiusView.setText("半径：" + activity.radius / 1000
						+ "公里");

				activity.headView.setVisibility(View.VISIBLE);
				activity.updateMarkerVisibility(false);
			} catch (Exception e) {
			}
		}
	}

	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		String logString = "mBaiduMap--onMapStatusChangeFinish--MapStatus:"
				+ mapStatus;
		com.welnorex.weather.Mtq_Application.syncPoint();
		if (mapStatus == null)
			return;
		if (Lxj_LD_Activity.zoomLevel != AppUtils.toInt(mapStatus.zoom)
				|| activity.latitude != mapStatus.target.latitude
				|| activity.longitude != mapStatus.target.longitude) {
			logString = "mBaiduMap--onMapStatusChangeFinish1--MapStatus:"
					+ mapStatus + ",listOverLayOps:"
					+ String.valueOf(activity.markerOptions);
			com.welnorex.weather.Mtq_Application.syncPoint();
			Lxj_LD_Activity.zoomLevel = AppUtils.toInt(mapStatus.zoom);

			activity.latitude = mapStatus.target.latitude;
			activity.longitude = mapStatus.target.longitude;
			activity.centerLatLng = new LatLng(activity.latitude, activity.longitude);

			Point ldPoint = new Point();
			ldPoint.x = activity.mapView.getWidth() / 2
					- activity.ldImage.getWidth() / 2;
			ldPoint.y = activity.mapView.getHeight() / 2;
			LatLng ldPointLatLng = activity.map.getProjection()
					.fromScreenLocation(ldPoint);
			activity.radius = (int) DistanceUtil.getDistance(activity.centerLatLng,
					ldPointLatLng);
			activity.radiusView.setText("半径：" + activity.radius / 1000 + "公里");
		}

		// Runs on each finish until clearFirstRun resets firstRun. The animation started here
		// carries AnimationStateListener, which starts the worker when it begins.
		if (activity.firstRun) {
			logString = "mBaiduMap--onMapStatusChangeFinish2--MapStatus:"
					+ mapStatus;
			com.welnorex.weather.Mtq_Application.syncPoint();
			activity.headView.setVisibility(View.GONE);
			activity.zzImage.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity.context,
					R.anim.lxj_zz_anim);
			animation.setAnimationListener(new AnimationStateListener(this));
			activity.zzImage.startAnimation(animation);
			activity.blImage1.setVisibility(View.VISIBLE);
			activity.blImage1.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.0f, 3000));
			activity.blImage2.setVisibility(View.VISIBLE);
			activity.blImage2.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.3f, 2000));
			activity.blImage3.setVisibility(View.VISIBLE);
			activity.blImage3.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.6f, 1000));
			Lxj_LD_Activity.requestMapData(activity);
			Lxj_LD_Activity.clearFirstRun(activity);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		com.welnorex.weather.Mtq_Application.syncPoint();
	}

}
