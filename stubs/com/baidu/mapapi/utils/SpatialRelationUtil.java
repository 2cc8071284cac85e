// Stand-in for the Baidu map SDK's spatial utility: a real point-in-circle test on the great-circle distance.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

	public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
		if (center == null || point == null) {
			return false;
		}
		return DistanceUtil.getDistance(center, point) <= radius;
	}
}
