/*
 * Follows paging in the fragment's pager. On selection it updates WeatherFragment.currentIndex,
 * the indicator and the station name. While pages move it cancels the pending refresh. Once
 * scrolling settles on a new page, it may reload that page's data, switches the background and
 * schedules the refresh again. spareIndex holds the page that was current at the last idle state.
 */
package com.welnorex.weather.mtq.forecast;

import android.widget.RadioButton;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherSummary;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

final class WeatherPageChangeListener
  implements OnPageChangeListener
{

    WeatherPageChangeListener(WeatherFragment mweatherfragment)
    {
      fragment = mweatherfragment;
    }

    @Override
    public final void onPageSelected(int i)
    {
    	fragment.refreshView.finishRefresh();
        (new StringBuilder()).append("@@@onPageScrollStateChanged\uFF1AonPageSelected-arg0\uFF1A").append(i).toString();
        Mtq_Application.syncPoint();
        // The comparison must run before currentIndex is overwritten; moving to a higher position
        // counts as a right slide.
        if(i > WeatherFragment.currentIndex)
            MobclickAgent.onEvent(fragment.context, "main_rightslide");
        WeatherFragment.currentIndex = i;
        ((RadioButton)fragment.pageIndicatorGroup.getChildAt(i)).setChecked(true);
        // Two-character names get extra spacing between the characters
        if(((WeatherSummary)WeatherFragment.weatherInfoList.get(i)).getSubtitle().length() == 2)
            fragment.stationNameText.setText((new StringBuilder(String.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(i)).getSubtitle().substring(0, 1)))).append("  ").append(((WeatherSummary)WeatherFragment.weatherInfoList.get(i)).getSubtitle().substring(1, 2)).toString());
        else
            fragment.stationNameText.setText(((WeatherSummary)WeatherFragment.weatherInfoList.get(i)).getSubtitle());
        // The layout keeps its space but shows only
        // on the first page.
        if(WeatherFragment.currentIndex == 0)
            fragment.gisShowLayout.setVisibility(View.VISIBLE);
        else
            fragment.gisShowLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        // This runs on every scroll step, so the refresh stays cancelled while the user drags;
        // scheduleRefresh is called again once scrolling is idle.
        fragment.uiHandler.removeCallbacks(fragment.refreshRunnable);
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        (new StringBuilder("@@@onPageScrollStateChanged\uFF1Aarg0\uFF1A")).append(i).append(",position:").append(WeatherFragment.currentIndex).append(",lastposition:").append(fragment.spareIndex).toString();
        Mtq_Application.syncPoint();
        // Only state 0, SCROLL_STATE_IDLE, is handled.
        if(i != 0)
            return;
        if(fragment.spareIndex != WeatherFragment.currentIndex)
        {
            Mtq_Application.syncPoint();
            String pressure = ((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getPressure();
            // Data for the new page is reloaded with code 4103 only when isIntervalExceeded
            // returns true for the parsed getPressure() value.
            if(AppUtils.isIntervalExceeded(Long.valueOf(pressure).longValue(), System.currentTimeMillis(), 15))
                ((WeatherForecastFragment)WeatherFragment.fragmentList.get(WeatherFragment.currentIndex)).loadWeatherDataAsync(4103, (WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex));
            (new StringBuilder("\u6D4B\u8BD5\u6A21\u7CCA\u5EA6111\uFF1A")).append(fragment.alphaValues[fragment.spareIndex]).toString();
            Mtq_Application.syncPoint();
            (new StringBuilder("\u6D4B\u8BD5\u6A21\u7CCA\u5EA6222\uFF1A")).append(fragment.alphaValues[WeatherFragment.currentIndex]).toString();
            Mtq_Application.syncPoint();
            // j ranges over 0 to 8.
            int j = (new Random()).nextInt(9);
            // The old page's alpha is read before it is reset below: 255 leads to
            // fadeOutBackground, any other value to changeBackground.
            if(fragment.alphaValues[fragment.spareIndex] == 255)
                WeatherFragment.fadeOutBackground(fragment, j);
            else
                WeatherFragment.changeBackground(fragment, j);
            // Resets the old page's scroll position; any failure is ignored.
            try
            {
                ((WeatherForecastFragment)WeatherFragment.fragmentList.get(fragment.spareIndex)).scrollTo(0);
            }
            catch(Exception exception1) { }
        }
        // This runs on every idle state, even without a page change; with spareIndex and
        // currentIndex both 2, alphaValues[2] becomes 0. It must precede the next line so that it
        // targets the old page.
        fragment.alphaValues[fragment.spareIndex] = 0;
        fragment.spareIndex = WeatherFragment.currentIndex;
        fragment.scheduleRefresh();
        return;
    }

    final WeatherFragment fragment;
}
