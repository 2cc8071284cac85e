/*
 * Returns the tapped row's position to the caller of TQBX_Confirm_Activity as result code 1, with
 * a null insuredPersonInfos extra, then closes that activity with a slide-out animation.
 */
package com.welnorex.weather.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Confirm_Activity;

final class PersonSelectClickListener implements View.OnClickListener{

	final InsuredPersonAdapter adapter;

	PersonSelectClickListener(InsuredPersonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The intent is filled first because setResult must run before finish for the caller to
		// receive it.
		Intent intent = new Intent();  
		intent.putExtra("position", (Integer) v.getTag()); 
	    Bundle bundle=new Bundle();
		bundle.putSerializable("insuredPersonInfos", null);
	    intent.putExtras(bundle);
		((TQBX_Confirm_Activity)adapter.context).setResult(1, intent);
		((TQBX_Confirm_Activity)adapter.context).finish();//关闭Activity  
		((TQBX_Confirm_Activity)adapter.context).overridePendingTransition(0,
				R.anim.base_slide_right_out);
	}
	
}
