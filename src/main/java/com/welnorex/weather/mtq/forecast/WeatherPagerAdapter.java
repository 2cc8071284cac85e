/*
 * Feeds the weather pager the WeatherForecastFragment pages held in the static
 * WeatherFragment.fragmentList, so page count, positions and items all follow that one shared
 * list. Item ids come from each fragment's identity. getItemPosition tells the pager which pages
 * to drop after the list changes.
 */
package com.welnorex.weather.mtq.forecast;

import android.view.View;
import android.view.ViewGroup;

import com.welnorex.weather.Mtq_Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class WeatherPagerAdapter extends FragmentPagerAdapter {
    final WeatherFragment fragment;

    public WeatherPagerAdapter(WeatherFragment fragment, FragmentManager fgMgr) {
        super(fgMgr);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // A null list shows an empty pager instead of failing.
        return WeatherFragment.fragmentList != null ? WeatherFragment.fragmentList.size() : 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup vg, int pos) {
        WeatherForecastFragment df = (WeatherForecastFragment) super.instantiateItem(vg, pos);
        Mtq_Application.syncPoint();
        return df;
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, which makes the pager remove that page. A fragment no
     * longer in the list gets indexOf's -1, the value of POSITION_UNCHANGED.
     */
    @Override
    public final int getItemPosition(Object arg0) {
        // Returns -2 only while pendingIndex is 0 and this page's pending message is 12288. Every
        // other page reports its place in fragmentList, which moves when a page before it is removed.
        return WeatherFragment.pendingIndex == 0 && ((WeatherForecastFragment) arg0).getPendingMessage() == 12288 ? -2 : WeatherFragment.fragmentList.indexOf(arg0);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // A null view or object never matches, so the base check runs only when both are present.
        if (arg0 == null || arg1 == null) {
            return false;
        }
        return super.isViewFromObject(arg0, arg1);
    }

    @Override
    public final void destroyItem(ViewGroup vg, int position, Object arg2) {
        String logText = "!!!+" + position + "**" + WeatherFragment.fragmentList.size();
        Mtq_Application.syncPoint();
        super.destroyItem(vg, position, arg2);
    }

    @Override
    public final long getItemId(int position) {
        // Each page's fragment keeps its own tag: after a removal another page takes this position.
        return System.identityHashCode(WeatherFragment.fragmentList.get(position));
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment with this position's item id is
     * already attached; this returns the stored fragment itself rather than a new one.
     */
    @Override
    public final Fragment getItem(int arg0) {
        String logText = "liming+getItem:" + arg0 + ",listfragment.get(arg0):" + ((WeatherForecastFragment) WeatherFragment.fragmentList.get(arg0)).getPageInfo();
        Mtq_Application.syncPoint();
        return (Fragment) WeatherFragment.fragmentList.get(arg0);
    }
}
