package com.welnorex.weather.mtq.usercenter;

import android.widget.CompoundButton;

/**
 * 是否使用抵扣：重新计算应付金额
 */
final class DredgeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final User_Vip_Dredge_Activity activity;

	DredgeCheckListener(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DredgeRadioListener.showAmount(activity);
	}
}
