/*
 * Turns the integer codes posted by the response listeners into visibility changes on the
 * find-city page. The no-argument Handler binds to the looper of the thread that builds it. The
 * activity builds it in a field initializer on the main thread, so views change there whichever
 * thread sends the code.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CityMessageHandler extends Handler {
	final TQS_FindCityActivity activity;

	CityMessageHandler(TQS_FindCityActivity tqs_findcityactivity) {
		super();
		activity = tqs_findcityactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Unknown codes do nothing.
		default:
			return;
		case 8192: //展示热门城市列表
			activity.hotCityLayout.setVisibility(View.VISIBLE);
			TQS_FindCityActivity.showHotCityList(activity);
			break;

		case 8193: //隐藏热门城市列表
			activity.hotCityLayout.setVisibility(View.INVISIBLE);
			break;

		case 8194: //展示城市列表（搜索）
			activity.citySelectLayout.setVisibility(View.INVISIBLE);
			activity.cityListView.setVisibility(View.VISIBLE);
			TQS_FindCityActivity.showSearchCityList(activity);
			break;

		case 8195: //城市列表为空（搜索）
			activity.cityListView.setVisibility(View.INVISIBLE);
			activity.citySelectLayout.setVisibility(View.VISIBLE);
			activity.tipsText.setVisibility(View.VISIBLE);
			break;

		case 8196: // 网络错误
			activity.cityListView.setVisibility(View.INVISIBLE);
			activity.citySelectLayout.setVisibility(View.VISIBLE);
			// Unlike 8195, the tips text stays hidden here.
			activity.tipsText.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
