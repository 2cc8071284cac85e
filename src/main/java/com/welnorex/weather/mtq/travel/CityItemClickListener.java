/*
 * Applies a tapped city search result to TravelHomeFragment's static fields and marks it for
 * refresh and as not located. It then closes any open Lxj_CityManagerActivity tracked in
 * Mtq_Application.pendingList, and finally closes this activity.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

/**
 * 城市搜索结果列表项点击事件监听器
 * */
final class CityItemClickListener implements AdapterView.OnItemClickListener
{
    final Lxj_FindCity_Activity activity;

    CityItemClickListener( Lxj_FindCity_Activity lxj_findcity_activity )
    {
        activity = lxj_findcity_activity;
    }

    public final void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        Mtq_Application.syncPoint();
        try
        {
            TravelHomeFragment.needRefresh = true;
            // Each cityList row is a HashMap with "id", "latitude", "longitude" and "name"
            // entries. A missing key or unparseable coordinate throws into the catch before
            // finish, so the screen stays open with needRefresh already true and any fields
            // assigned so far changed.
            TravelHomeFragment.cityId = ((HashMap)activity.cityList.get(i)).get("id").toString();
            TravelHomeFragment.latitude = Double.valueOf(((HashMap)activity.cityList.get(i)).get("latitude").toString());
            TravelHomeFragment.longitude = Double.valueOf(((HashMap)activity.cityList.get(i)).get("longitude").toString());
            TravelHomeFragment.cityName = ((HashMap)activity.cityList.get(i)).get("name").toString();
            TravelHomeFragment.isLocated = false;
            for(int j = 0; j < Mtq_Application.pendingList.size(); j++)
                if(Mtq_Application.pendingList.get(j) instanceof Lxj_CityManagerActivity)
                    ((Activity)Mtq_Application.pendingList.get(j)).finish();

            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        catch(Exception exception)
        {
            Mtq_Application.syncPoint();
        }
    }
}
