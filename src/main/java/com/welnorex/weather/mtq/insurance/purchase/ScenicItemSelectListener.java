/*
 * Handles a tap on a scenic ticket. It copies the province plus the ticket's city and destination
 * fields into the owner's tqbxd, returns it under "buyDataInfo" with result code 1, and closes the
 * screen with a slide-out animation.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Intent;
import android.os.Bundle;

import com.welnorex.weather.model.ScenicGroup;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.SectionItemClickListener;

final class ScenicItemSelectListener extends SectionItemClickListener {
	final TQBX_Buy_Scenic_Activity_new owner;
	
	ScenicItemSelectListener(TQBX_Buy_Scenic_Activity_new activity) {
		owner = activity;
	}
	
	@Override
	public final void onSectionItemClick(int groupPosition, int position) {
		owner.tqbxd.setProvinceName(owner.provinceName);
		// groupPosition picks a ScenicGroup in owner.scenicGroups and position picks a ticket
		// inside it, so both must be in range of those lists when the tap happens.
		owner.tqbxd.setCityId(((ScenicGroup) owner.scenicGroups.get(groupPosition)).getTickets().get(position).getCityId());
		owner.tqbxd.setCityName(((ScenicGroup) owner.scenicGroups.get(groupPosition)).getTickets().get(position).getCityName());
		owner.tqbxd.setDestinationId(((ScenicGroup) owner.scenicGroups.get(groupPosition)).getTickets().get(position).getDestinationId());
		owner.tqbxd.setDestinationImg(((ScenicGroup) owner.scenicGroups.get(groupPosition)).getTickets().get(position).getDestinationImg());
		owner.tqbxd.setDestinationName(((ScenicGroup) owner.scenicGroups.get(groupPosition)).getTickets().get(position).getDestinationName());
		
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("buyDataInfo", owner.tqbxd);
		mIntent.putExtras(mBundle);
		owner.setResult(1, mIntent);
		owner.finish();
		owner.overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
