package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.weather.adapter.TradeHistoryAdapter2;

final class HistoryHandler extends Handler {
	final User_TradeHistory_Activity activity;

	HistoryHandler(User_TradeHistory_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 显示交易记录
		case 12291:
			activity.contentLayout.setVisibility(View.GONE);
			activity.historyList.setVisibility(View.VISIBLE);
			activity.adapter = new TradeHistoryAdapter2(activity.context, activity.records);
			activity.historyList.setAdapter(activity.adapter);
			break;
		// 暂无记录
		case 12290:
			activity.historyList.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.tipsView.setText("暂无交易记录");
			break;
		// 加载失败
		case 12292:
			activity.historyList.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.tipsView.setText("加载失败");
			break;
		}
	}
}
