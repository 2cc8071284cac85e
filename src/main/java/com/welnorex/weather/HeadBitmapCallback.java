/*
 * On a 200 reply carrying a Bitmap, builds the shared default head image and the derived head
 * bitmap on Mtq_Application, then asks each pending MenuGroupFragmentActivity to refresh its
 * fragments. Any other status logs a failure and shows a toast with the status code.
 */
package com.welnorex.weather;

import android.graphics.Bitmap;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.net.RequestCallback;

final class HeadBitmapCallback implements RequestCallback{

	@Override
	public final void getRequestData(Message msg) {
		switch (msg.what) {
		case 200:
			Mtq_Application.syncPoint();
			Mtq_Application.defaultHead = AppUtils.toDefaultHead((Bitmap)msg.obj);
			Mtq_Application.syncPoint();
			// headBitmap is built from defaultHead, so the assignment above must run first.
			Mtq_Application.headBitmap = AppUtils.createHeadBitmap(Mtq_Application.defaultHead);
			Mtq_Application.syncPoint();
			if (Mtq_Application.pendingList != null)
				for (int i=0; i<Mtq_Application.pendingList.size(); i++) {
					if(Mtq_Application.pendingList.get(i) instanceof MenuGroupFragmentActivity)
						((MenuGroupFragmentActivity)Mtq_Application.pendingList.get(i)).refreshFragments();
				}
			break;

		default:
			AppUtils.logFailure();
			new MyToast(Mtq_Application.appContext, ""+msg.what, 0);
			break;
		}
	}
	
}
