// Stand-in for the Baidu map SDK's marker-image factory.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0, null);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId, null);
	}

	/**
	 * Keeps the view itself, unlike the SDK, which renders the view into a bitmap.
	 */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(null, 0, view);
	}
}
