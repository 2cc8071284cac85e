/*
 * Runs the weather fragment's UI steps on the handler thread, chosen by message code. 512 sets up
 * the pager, 768 ends a pull-to-refresh and stores its time, 769 asks the current page to refresh,
 * and 8192 shows the pending page. 131072 binds data to pages in timed batches, and 131073
 * switches to a random background. Code 769 is posted by WeatherBgAnimationListener when the
 * current data has expired.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherSummary;

import java.util.Random;

final class WeatherFragmentHandler extends Handler {
    final WeatherFragment fragment;

    WeatherFragmentHandler(WeatherFragment fragment) {
        this.fragment = fragment;

    }

    public final void handleMessage(Message msg) {
        int randomNumber;
        switch (msg.what) {
            case 512:
                WeatherFragment.initPager(fragment);
                break;
            case 768:
                fragment.refreshView.finishRefresh();
                // The key is the fixed prefix plus the current page's title, so each title keeps
                // its own last refresh time.
                fragment.refreshView.saveRefreshTime("LASTREFRESHTIME_TQYB" + ((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getTitle());
                break;
            case 769:
                // A null list or a currentIndex past its end skips the refresh instead of
                // throwing.
                if (WeatherFragment.fragmentList == null || WeatherFragment.currentIndex >= WeatherFragment.fragmentList.size()) {
                    Mtq_Application.syncPoint();
                    break;
                }
                ((WeatherForecastFragment) WeatherFragment.fragmentList.get(WeatherFragment.currentIndex)).sendPageRefresh();
                break;
            case 8192:
                WeatherFragment.showPendingPage(fragment);
                break;
            case 131072:
                // Binds data to the pages in batches, scheduling the next batch of two pages.
                Mtq_Application.syncPoint();
                try {
                    // arg1 to arg2 is a half-open range of page indices, bound only when arg2 fits
                    // the list. Each page gets the weatherInfoList entry at the same index, and an
                    // exception stops the chain of batches. Example with 5 pages: 0,2 binds pages
                    // 0 and 1 and schedules 2,4 after 3000 ms. Then 2,4 schedules 4,5, clamped to
                    // the size, and 4,5 schedules nothing because 5 is not below 5.
                    if (msg.arg2 <= WeatherFragment.fragmentList.size()) {
                        int i = msg.arg1;
                        while (i < msg.arg2) {
                            ((WeatherForecastFragment) WeatherFragment.fragmentList.get(i)).setWeatherData((WeatherSummary) WeatherFragment.weatherInfoList.get(i), i);
                            ((WeatherForecastFragment) WeatherFragment.fragmentList.get(i)).setPageIndex(i);
                            i++;
                        }
                    }
                    if (WeatherFragment.fragmentList.size() > msg.arg2) {
                        Message message1 = new Message();
                        message1.what = 131072;
                        if (msg.arg2 < WeatherFragment.fragmentList.size()) {
                            message1.arg1 = msg.arg2;
                            if (msg.arg2 + 2 > WeatherFragment.fragmentList.size()) {
                                message1.arg2 = WeatherFragment.fragmentList.size();
                            } else {
                                message1.arg2 = msg.arg2 + 2;
                            }
                            fragment.uiHandler.sendMessageDelayed(message1, 3000);
                        }
                    }
                } catch (Exception e1) {
                    Mtq_Application.syncPoint();
                }
                Mtq_Application.syncPoint();
                break;
            case 131073:
                // nextInt(9) yields a value from 0 to 8 inclusive.
                randomNumber = new Random().nextInt(9);
                WeatherFragment.changeBackground(fragment, randomNumber);
                break;
            default:
                break;
        }
    }
}
