/*
 * Handles the last stage of a payment: the SMS outcome codes from SmsResultReceiver and the
 * membership refresh that follows. On 20000 it reports the order to the renewal endpoint under
 * code 202. On 200 it reads the "type" field, sets the app-wide platformType, reloads the first
 * weather page and closes the activity.
 */
package com.welnorex.weather.pay;

import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.model.WeatherSummary;

import java.util.HashMap;

/**
 * 计费返回码处理器
 * 
 * @Title VipResultHandler.java
 * 
 */
final class VipResultHandler extends Handler {
	final Vip_service_Activity activity;

	VipResultHandler(Vip_service_Activity act) {
		super();
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: // 会员状态刷新完成
			HashMap map = WeatherDataParser.parseFields(msg.obj.toString(), new String[] { "type" });
			// Any reply without a "type" of "1", including a null or empty map, sets platformType
			// to "2".
			if (map != null && map.size() > 0 && ((String) map.get("type")).equals("1")) {
				Mtq_Application.platformType = (String) map.get("type");
			} else {
				Mtq_Application.platformType = "2";
			}

			((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(4113, (WeatherSummary) WeatherFragment.weatherInfoList.get(0));
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case 20000:
			// buildOrderParams reads payType and PayConfig.comboOrderId, and both are set during
			// the order step.
			activity.requestServer(ApiEndpoints.renewVipStatus(), activity.buildOrderParams(), activity.requestTags[1], 202);
			break;
		case 20001:
			Mtq_Application.dismissLoading();
			new MyToast(activity.context, "短信发送失败", 500);
			break;
		}
	}
}
