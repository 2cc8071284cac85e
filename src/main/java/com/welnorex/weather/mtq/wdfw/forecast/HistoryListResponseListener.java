/*
 * Converts the history-list response into a message for TQZL_History_List_Activity's handler. It
 * sends 12292 when entries were parsed, 12290 when the parsed list is null or empty, and 12291
 * when the request did not return 200.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class HistoryListResponseListener implements RequestCallback
{
	final TQZL_History_List_Activity activity;

	HistoryListResponseListener(TQZL_History_List_Activity activity)
	{
		this.activity = activity;
	}

	public final void getRequestData(Message message)
	{
		Message reply = new Message();
		switch (message.what)
		{
			case 200:
			{
				String logText = "天气助理主页面list数据:" + message.obj.toString();
				Mtq_Application.syncPoint();
				// The current list goes into the parser and its result replaces the field. The
				// handler therefore sees whatever the parser returns, including null.
				this.activity.historyList = WeatherDataParser.parseAssistantMessages(message.obj.toString(), this.activity.historyList);
				if ((this.activity.historyList == null) || (this.activity.historyList.size() == 0))
				{
					reply.what = 12290;
					this.activity.handler.sendMessage(reply);
					break;
				}

				reply.what = 12292;
				this.activity.handler.sendMessage(reply);
				break;
			}
			default:
			{
				reply.what = 12291;
				this.activity.handler.sendMessage(reply);
			}
		}
	}
}
