/*
 * Routes taps on the menu, map and suggestion views to their screens. Each listed view id builds
 * an Intent, some with extras from the fragment's static location fields or its current radar
 * suggestion. A few cases also log an analytics event, and the Intent starts with a slide-down
 * transition. Any other id leaves the Intent null, and nothing happens.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class MenuClickListener implements android.view.View.OnClickListener {
	final TravelHomeFragment home;

	MenuClickListener(TravelHomeFragment fragment) {
		home = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_city:
			intent = new Intent(home.getActivity(), Lxj_CityManagerActivity.class);
			break;
		case R.id.layout_scenic:
			intent = new Intent(home.getActivity(), Lxj_FindScenic_Activity.class);
			break;
		case R.id.lay_djlx:
			intent = new Intent(home.getActivity(), Lxj_DJLY_Activity.class);
			break;
		case R.id.lay_jqsp:
			intent = new Intent(home.getActivity(), Lxj_ScenicVideo_Activity.class);
			break;
		case R.id.lay_wdxc:
			intent = new Intent(home.getActivity(), WDXC_Activity.class);
			break;
		case R.id.image_LD:
			intent = new Intent(home.getActivity(), Lxj_LD_Activity.class);
			// The map screen gets the coordinates as doubles and the located flag as a boolean.
			// The nearby-scenic case below passes the coordinates as strings, so each receiver
			// must read the matching type.
			intent.putExtra("position", TravelHomeFragment.isLocated);
			intent.putExtra("cityname", TravelHomeFragment.cityName);
			intent.putExtra("latitude", TravelHomeFragment.latitude);
			intent.putExtra("longitude", TravelHomeFragment.longitude);
			MobclickAgent.onEvent(home.getActivity(), "Lxj_Map_LD");
			break;
		case R.id.ld_scenic:// 进入 景点详情 界面
			intent = new Intent(home.getActivity(), JQXQ_Activity.class);
			intent.putExtra("flag", 0);    // 景区详情
			// The card's tag is the index of the suggestion it shows, set to 0 by the handler and
			// then by SuggestAnimationListener. Title and id come from that radarSuggests entry:
			// with tag 2, both read radarSuggests[2].
			intent.putExtra("title",
					((HashMap) home.radarSuggests
							.get(Integer.valueOf("" + home.scenicLayout.getTag()))).get("name")
							.toString());
			intent.putExtra("id",
					((HashMap) home.radarSuggests
							.get(Integer.valueOf("" + home.scenicLayout.getTag()))).get("id")
							.toString());

			MobclickAgent.onEvent(home.getActivity(), "LD_Recommend");
			break;
		case R.id.citysuggest:
			intent = new Intent(home.getActivity(), Lxj_AroundScenic_Activity.class);
			intent.putExtra("latitude", "" + TravelHomeFragment.latitude);
			intent.putExtra("longitude", "" + TravelHomeFragment.longitude);

			MobclickAgent.onEvent(home.getActivity(), "Lxj_Around_Scenic");
			break;
		}
		if (intent != null) {
			home.startActivity(intent);
			home.getActivity().overridePendingTransition(R.anim.base_slide_down_in,
					R.anim.base_slide_down_remain);
		}
	}
}
