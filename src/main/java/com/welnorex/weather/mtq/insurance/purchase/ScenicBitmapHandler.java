/*
 * On any message, captures the activity's root view as a bitmap and crops a horizontal strip from
 * it. The strip becomes the pinned header image of the scenic list, and the adapter is then
 * refreshed.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

final class ScenicBitmapHandler extends Handler {	
	final TQBX_Buy_Scenic_Activity_new owner;
	
	ScenicBitmapHandler(TQBX_Buy_Scenic_Activity_new activity) {
		owner = activity;
	}	

	@Override
	public final void handleMessage(Message msg) {
		
		Bitmap originBitmap = AppUtils.captureView(owner.rootView);
		// Each crop edge is a screen-pixel distance scaled to the captured bitmap: 10 dp in from
		// the left, 106 dp plus the status bar down from the top, the screen width minus 20 dp
		// across, and 34 dp high. For example, a bitmap half the screen's size halves each
		// distance.
		Bitmap cropBitmap = Bitmap.createBitmap(originBitmap,(int)(originBitmap.getWidth() * AppUtils.dip2px(owner.context, 10.0F) / Mtq_Application.screenWidth),
				(int)(originBitmap.getHeight() * (AppUtils.dip2px(owner.context, 106.0F) + AppUtils.getStatusBarHeight(owner.context)) / Mtq_Application.screenHeight),
				(int)(originBitmap.getWidth() * (Mtq_Application.screenWidth - AppUtils.dip2px(owner.context, 20.0F)) / Mtq_Application.screenWidth),
				(int)(originBitmap.getHeight() * AppUtils.dip2px(owner.context, 34.0F) / Mtq_Application.screenHeight));
		owner.scenicListView.setPinnedHeaderBitmap(cropBitmap);
		owner.scenicAdapter.notifyDataSetChanged();	
	}
}
