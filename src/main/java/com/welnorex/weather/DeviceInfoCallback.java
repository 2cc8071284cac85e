/*
 * Request callback for the device-info upload started in the push receiver's onBind. It calls
 * syncPoint and then takes no action for any message code.
 */
package com.welnorex.weather;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

final class DeviceInfoCallback
implements RequestCallback
{

	final MyPushMessageReceiver receiver;


	DeviceInfoCallback(MyPushMessageReceiver myPushMessageReceiver)
	{
		super();
		receiver = myPushMessageReceiver;
	}

	@Override
	public final void getRequestData(Message msg)
	{
		Mtq_Application.syncPoint();

		switch (msg.what)
		{
		case 1: // '\001'
		case 3: // '\003'
		default:
			break;
		}
	}
}
