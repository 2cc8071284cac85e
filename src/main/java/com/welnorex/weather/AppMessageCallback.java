/*
 * Message callback for the application: on each delivered message, it calls vibratorHelper's
 * update only while mapConfig reports a non-null current value.
 */
package com.welnorex.weather;

import android.os.Bundle;
import android.os.Message;

import com.welnorex.tools.MessageCallback;

final class AppMessageCallback
implements MessageCallback
{

	final Mtq_Application application;

	AppMessageCallback(Mtq_Application mtq_application)
	{
		super();
		application = mtq_application;
	}

	@Override
	public final void deliver(Message msg)
	{
		Bundle locationBundle = msg.getData();
		if (Mtq_Application.mapConfig.getCurrent() != null)
			Mtq_Application.vibratorHelper.update();
	}
}
