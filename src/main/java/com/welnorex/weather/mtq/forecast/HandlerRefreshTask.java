/*
 * A Runnable that, when run, sends an empty message with code 123 to the fragment's
 * weatherHandler.
 */
package com.welnorex.weather.mtq.forecast;

final class HandlerRefreshTask
  implements Runnable
{

    HandlerRefreshTask(WeatherFragment mweatherfragment)
    {
      fragment = mweatherfragment;
    }

    @Override
    public final void run()
    {
      fragment.weatherHandler.sendEmptyMessage(123);
    }

    final WeatherFragment fragment;
}
