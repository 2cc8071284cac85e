/*
 * Relays download lifecycle events from the request callback to static methods of
 * SjspDownloadLiveComponentA, and passes the URL along only on failure. Each event is dropped once
 * the activity's isFinishing() returns true.
 */
package com.welnorex.weather.mtq.scenicsearch;

import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.ResponseInfo;
import welnorex.api.net.http.callback.RequestCallBack;

final class DownloadCallback extends RequestCallBack
{

	DownloadCallback(SjspDownloadLiveComponentA sjspdownloadlivecomponenta, String s)
	{
		activity = sjspdownloadlivecomponenta;
		url = s;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s)
	{
		if(!activity.isFinishing())
			SjspDownloadLiveComponentA.onDownloadFailed(activity, url);
	}

	@Override
	public final void onLoading(long l, long l1, boolean flag)
	{
		// The base class still gets the progress first, and l and l1 are handed on unchanged and
		// in the same order.
		super.onLoading(l, l1, flag);
		if(!activity.isFinishing())
			SjspDownloadLiveComponentA.onDownloadProgress(activity, l, l1);
	}

	@Override
	public final void onStart()
	{
		if(!activity.isFinishing())
			SjspDownloadLiveComponentA.onDownloadStart(activity);
	}

	@Override
	public final void onSuccess(ResponseInfo responseinfo)
	{
		if(!activity.isFinishing())
			SjspDownloadLiveComponentA.onDownloadSuccess(activity);
	}

	final SjspDownloadLiveComponentA activity;
	final String url;
}
