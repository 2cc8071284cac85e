/*
 * Handles a tap on one city row in the grouped city picker. It logs an analytics event, writes the
 * chosen child's id, coordinates and name into TravelHomeFragment's static fields, sets
 * needRefresh and clears isLocated. It then finishes the hosting activity with a slide-out
 * animation. Each instance is bound to one group and child index when getChildView creates it.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.view.View;

import com.welnorex.model.CityGroup;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.TravelHomeFragment;
import com.umeng.analytics.MobclickAgent;

//城市选择界面ListView项目点击事件响应
final class ChildClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(owner.context, "Lxj_City_Change");
        TravelHomeFragment.needRefresh = true;
        TravelHomeFragment.cityId = ((CityGroup) ((CityGroup) owner.groups.get(
                i)).getChildren().get(j)).getId();
        TravelHomeFragment.latitude = ((CityGroup) ((CityGroup) owner.groups
                .get(i)).getChildren().get(j)).getLatitude();
        TravelHomeFragment.longitude = ((CityGroup) ((CityGroup) owner.groups
                .get(i)).getChildren().get(j)).getLongitude();
        TravelHomeFragment.cityName = ((CityGroup) ((CityGroup) owner.groups
                .get(i)).getChildren().get(j)).getName();
        // The static fields are written before the activity finishes, so the travel screen can
        // read the new city when it refreshes.
        TravelHomeFragment.isLocated=false;
        ((Activity)(owner.context)).finish();
        ((Activity)(owner.context)).overridePendingTransition (0, R.anim.base_slide_right_out);        
    }
    
    final int i;
    final int j;
    final CityGroupAdapter owner;
    /**
     * owner.context must be an Activity, because onClick casts it to call finish.
     */
    ChildClickListener(CityGroupAdapter cityGroupAdapter, int groupPosition, int childPosition) {
    	owner = cityGroupAdapter;
        i = groupPosition;
        j = childPosition;
    }
}
