package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.adapter.TradeHistoryAdapter;

final class MessageHandler extends Handler {
	final User_message_Activity activity;

	MessageHandler(User_message_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 显示消息列表
		case 12292:
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter = new TradeHistoryAdapter(activity.context, activity.messages);
			activity.listView.setAdapter(activity.adapter);
			break;
		// 暂无消息
		case 12290:
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.tipsView.setText("暂无消息");
			break;
		// 加载失败
		case 12291:
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.tipsView.setText("加载失败");
			break;
		}
	}
}
