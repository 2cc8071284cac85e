// Stand-in for the Baidu map SDK's marker image: keeps the bitmap, resource id or view it was made from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

	Bitmap bitmap;
	int resourceId;
	View view;

	BitmapDescriptor(Bitmap bitmap, int resourceId, View view) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.view = view;
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		view = null;
	}
}
