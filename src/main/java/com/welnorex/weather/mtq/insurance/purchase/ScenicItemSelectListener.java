package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Intent;
import android.os.Bundle;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.SectionItemClickListener;

final class ScenicItemSelectListener extends SectionItemClickListener {
	final TQBX_Buy_Scenic_Activity_new owner;
	
	ScenicItemSelectListener(TQBX_Buy_Scenic_Activity_new activity) {
		owner = activity;
	}
	
	@Override
	public final void onSectionItemClick(int groupPosition, int position) {
		owner.buyData.setProvinceName(owner.provinceName);
		owner.buyData.setCityId(owner.scenicGroups.get(groupPosition).getTickets().get(position).getCityId());
		owner.buyData.setCityName(owner.scenicGroups.get(groupPosition).getTickets().get(position).getCityName());
		owner.buyData.setDestinationId(owner.scenicGroups.get(groupPosition).getTickets().get(position).getDestinationId());
		owner.buyData.setDestinationImg(owner.scenicGroups.get(groupPosition).getTickets().get(position).getDestinationImg());
		owner.buyData.setDestinationName(owner.scenicGroups.get(groupPosition).getTickets().get(position).getDestinationName());
		
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("buyDataInfo", owner.buyData);
		mIntent.putExtras(mBundle);
		owner.setResult(1, mIntent);
		owner.finish();
		owner.overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
