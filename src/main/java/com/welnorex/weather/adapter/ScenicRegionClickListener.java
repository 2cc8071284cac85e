/*
 * Opens TQBX_Buy_Scenic_Activity_new for one city row, found through the group and child indexes
 * captured at bind time. The bundle carries that city's name as "provinceName" and its ticket list
 * as "scenicDataInfos", both read from the adapter's current groups. The screen is started for a
 * result with request code 100, so the adapter's context must be an Activity, and it slides in
 * from the right.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnorex.weather.model.ProvinceGroup;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Buy_Scenic_Activity_new;

final class ScenicRegionClickListener implements View.OnClickListener {
	final ScenicCountAdapter owner;
	final int groupIndex;
	final int childIndex;
	ScenicRegionClickListener(ScenicCountAdapter adapter, int groupPosition, int childPosition) {
		owner = adapter;
		groupIndex = groupPosition;
		childIndex = childPosition;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context,
				TQBX_Buy_Scenic_Activity_new.class);
		Bundle bundle = new Bundle();
		bundle.putString("provinceName", ((ProvinceGroup) owner.groups.get(groupIndex)).getCities().get(childIndex).getName());
		bundle.putSerializable("scenicDataInfos", ((ProvinceGroup) owner.groups.get(groupIndex))
				.getCities().get(childIndex).getTickets());
		intent.putExtras(bundle);
		((Activity) owner.context).startActivityForResult(intent, 100);
		((Activity) owner.context).overridePendingTransition(
				R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
