/*
 * Routes clicks on the main weather screen by view id, and each branch first logs an analytics
 * event using the owning fragment's context. The title's left button and the user icon open
 * User_Center_Activity. The station layout and the station-line image open
 * Tqyb_CityManagerActivity. The share button hands the fragment to WeatherFragment.showShare.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_Center_Activity;
import com.umeng.analytics.MobclickAgent;

final class MainClickListener
    implements android.view.View.OnClickListener
{

    final WeatherFragment owner;

    MainClickListener(WeatherFragment mainfragment)
    {
        owner = mainfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Ids not listed below match no case, so the click does nothing.
        switch(view.getId())
        {
        case R.id.ivTitleBtnLeft:
            MobclickAgent.onEvent(owner.context, "main_user");
            Intent intent2 = new Intent(owner.context, User_Center_Activity.class);
            owner.startActivity(intent2);
            // The new screen slides in from the right while the current one stays still;
            // getActivity() must be non-null here, so this only works while the fragment is
            // attached.
            owner.getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;
          
        case R.id.userIconView:
            MobclickAgent.onEvent(owner.context, "main_user");
            Intent intent1 = new Intent(owner.context, User_Center_Activity.class);
            owner.startActivity(intent1);
            owner.getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;

		// Both ids share one branch by falling through from the first case label.
		case R.id.station_layout:
		case R.id.image_stationline:
			MobclickAgent.onEvent(owner.context, "main_createcity");
			Intent intent3 = new Intent(owner.context, Tqyb_CityManagerActivity.class);
			owner.startActivity(intent3);
			owner.getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

        case R.id.ivShareBtn:
        	MobclickAgent.onEvent(owner.context, "main_share");
            WeatherFragment.showShare(owner);
            break;
        
        }
    }
}
