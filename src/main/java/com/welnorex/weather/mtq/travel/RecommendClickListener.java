/*
 * Opens the target of a tapped recommendation slot. The view id gives a zero-based position. If an
 * ad entry exists there, its directUrlTo link opens; otherwise the city suggestion at the same
 * position opens in the scenic detail screen. The slide-down transition follows.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class RecommendClickListener implements View.OnClickListener {
	final TravelHomeFragment home;

	RecommendClickListener(TravelHomeFragment fragment) {
		home = fragment;
	}

	@Override
	public final void onClick(View v) {
		int pos = 0;
		switch (v.getId()) {
		case R.id.recommended_image1:
			pos = 0;
			break;
		case R.id.recommended_image2:
			pos = 1;
			break;
		case R.id.recommended_image3:
			pos = 2;
			break;
		}
		MobclickAgent.onEvent(home.getActivity(), "Lxj_Bottom_Scenic");
		// Positions match how the handler fills slots. With one ad entry, tapping the third image
		// gives pos 2, which skips this branch and opens citySuggests[2].
		if (home.recommendedList.size() > pos) {
			if (((HashMap) home.recommendedList.get(pos)).get("directUrlTo") == null
					|| ((String) ((HashMap) home.recommendedList.get(pos))
							.get("directUrlTo")).equals("")) {
				// An ad without a link is ignored. The early return also skips the transition, but
				// the analytics event above has already been sent.
				return;
			}
			Intent i;
			
			// Link type "0" goes to the system through ACTION_VIEW. Any other type loads in the
			// in-app web view, with the ad name as its title.
			if (AppUtils.getUrlType(
					(String) ((HashMap) home.recommendedList.get(pos))
							.get("directUrlTo")).equals("0")) {
				i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("" + (String) ((HashMap) home.recommendedList
								.get(pos)).get("directUrlTo")));
			} else {

				i = new Intent(home.getActivity(), Huodong_webview.class);
				String url = (String) ((HashMap) home.recommendedList.get(pos))
						.get("directUrlTo");
				i.putExtra("loadUrl", url + "");

				String title = (String) ((HashMap) home.recommendedList
						.get(pos)).get("name");
				i.putExtra("title", title + "");
				MobclickAgent.onEvent(home.context, "20008");
			}
			home.startActivity(i);
		} else {
			Intent intent = new Intent(home.getActivity(), JQXQ_Activity.class);
			intent.putExtra("flag", 0);
			intent.putExtra(
					"title",
					((HashMap) home.citySuggests.get(pos)).get("name")
							.toString());
			intent.putExtra(
					"id",
					((HashMap) home.citySuggests.get(pos)).get("id")
							.toString());

			home.startActivity(intent);
		}
		home.getActivity().overridePendingTransition(R.anim.base_slide_down_in,
				R.anim.base_slide_down_remain);
	}
}
