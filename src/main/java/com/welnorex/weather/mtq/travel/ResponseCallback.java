/*
 * Status 200 passes the response text to parseVideoData. Any other status clears refreshing and
 * calls onRefreshComplete on scrollView. A null msg.obj throws while the log text is built and is
 * caught, so nothing is updated in that case.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

/**
 * Handles the response of the scenic video request.
 */
final class ResponseCallback implements RequestCallback {

	final Lxj_ScenicVideo_Activity scenicActivity;

	ResponseCallback(Lxj_ScenicVideo_Activity scenicActivity) {
		this.scenicActivity = scenicActivity;
	}

	@Override
	public void getRequestData(Message msg) {
		try {
			int statusCode = msg.what;
			String logString = "景区视频数据返回值result：" + statusCode + "---" + msg.obj.toString();
			com.welnorex.weather.Mtq_Application.syncPoint();
			Message msg0 = new Message();
			switch (statusCode) {
			case 200:
				Lxj_ScenicVideo_Activity.parseVideoData(scenicActivity, msg.obj.toString());
				break;
			default:
				scenicActivity.refreshing = false;
				scenicActivity.scrollView.onRefreshComplete();
				break;
			}
		} catch (Exception e) {
			com.welnorex.weather.Mtq_Application.syncPoint();
		}
	}
}
