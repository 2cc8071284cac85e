/*
 * Closes the loading dialog and turns the delete request's result into a message for the history
 * activity's handler.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

final class HistoryDeleteResponseListener implements RequestCallback
{
	final TQZL_History_List_Activity activity;

	HistoryDeleteResponseListener(TQZL_History_List_Activity activity)
	{
		this.activity = activity;
	}

	public final void getRequestData(Message message)
	{
		Mtq_Application.dismissLoading();
		Message reply = new Message();
		switch (message.what)
		{
			case 200:
			{
				// deleteAll is true after the clear-all option and false after a swipe delete. A
				// 200 reply becomes 12296 for clear-all and 12294 for a single item, and any other
				// code becomes 12295.
				if (this.activity.deleteAll)
				{
					reply.what = 12296;
				}
				else
				{
					reply.what = 12294;
				}
				this.activity.handler.sendMessage(reply);
				break;
			}
			default:
			{
				reply.what = 12295;
				this.activity.handler.sendMessage(reply);
			}
		}
	}
}
