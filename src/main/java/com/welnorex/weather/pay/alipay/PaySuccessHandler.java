/*
 * Completes the flow after loadUpCity answers with code 200. It records the platform type from the
 * reply, reloads weather data for the first forecast page, and closes the payment screens.
 */
package com.welnorex.weather.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.usercenter.User_VIP_Services_Activity;
import com.welnorex.weather.mtq.usercenter.User_Vip_PayMode_Activity;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;
import com.welnorex.weather.mtq.forecast.WeatherFragment;

import java.util.HashMap;

final class PaySuccessHandler extends Handler
{
  final PayManager manager;

  PaySuccessHandler(PayManager payManager)
  {
    manager = payManager;
  }

 @Override
public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 200:
        // Only the "type" field is read; the value "1" is kept, and any other outcome sets
        // platformType to "2".
        HashMap fields = WeatherDataParser.parseFields(message.obj.toString(), new String[]{ "type" });
        if ((fields != null) && (fields.size() > 0) && ((String)fields.get("type")).equals("1"))
          Mtq_Application.platformType = (String)fields.get("type");
        else
          Mtq_Application.platformType = "2";
      // Needs both static lists to hold at least one entry; the first fragment is reloaded with
      // code 4113 from the first weather summary.
      WeatherForecastFragment forecastFragment = (WeatherForecastFragment)WeatherFragment.fragmentList.get(0);
      forecastFragment.loadWeatherDataAsync(4113, (WeatherSummary)WeatherFragment.weatherInfoList.get(0));
      // Finishes every pending VIP pay-mode or VIP services activity, then the activity that
      // started the payment, which must be an Activity.
      for (int i = 0; i < Mtq_Application.pendingList.size(); i++)
      {
        if ((Mtq_Application.pendingList.get(i) instanceof User_Vip_PayMode_Activity))
          ((Activity)Mtq_Application.pendingList.get(i)).finish();
        if ((Mtq_Application.pendingList.get(i) instanceof User_VIP_Services_Activity))
          ((Activity)Mtq_Application.pendingList.get(i)).finish();
      }
      ((Activity)manager.context).finish();
      break;
    default:
      break;
    }
  }
}
