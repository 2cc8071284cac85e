/*
 * On message 200 it attaches a fresh WarnListAdapter to the lv_warn list, which then reads
 * activity.warnList; every other message is ignored.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.welnorex.weather.mtq.R;

//预警列表消息处理
final class WarnHandler extends Handler
	{
		final WarnActivity activity;

		WarnHandler(final WarnActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			case 200:
				final ListView listView = (ListView) activity.findViewById(R.id.lv_warn);
				final WarnListAdapter adapter = new WarnListAdapter(activity);
				listView.setAdapter(adapter);
				break;
			}
		}
	}
