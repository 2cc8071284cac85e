/*
 * Callback that, once the shared Mtq_Application.mapConfig holds a result, applies the location to
 * the owning WeatherFragment and then stops its location helper; otherwise the message has no
 * effect.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.tools.MessageCallback;
import com.welnorex.weather.Mtq_Application;

final class WeatherDataListener
    implements MessageCallback
{

    final WeatherFragment owner;
    WeatherDataListener(WeatherFragment mainfragment)
    {
        owner = mainfragment;
    }

    @Override
    public final void deliver(Message message)
    {
        message.getData();
        if(Mtq_Application.mapConfig.getResult()!=null) 
        {
        	WeatherFragment.applyLocation(owner);
        	owner.locationHelper.stop();
		}
    }
}
