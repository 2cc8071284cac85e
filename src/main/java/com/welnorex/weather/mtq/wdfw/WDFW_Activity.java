/*
 * Activity that shows the wdfw_main_layout screen, adds itself to the shared
 * Mtq_Application.pendingList on create and removes itself on destroy, so the list does not keep
 * it once it is destroyed.
 */
package com.welnorex.weather.mtq.wdfw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

public class WDFW_Activity extends Activity {

	private Context context;

	public WDFW_Activity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdfw_main_layout);
		context = this;
		Mtq_Application.pendingList.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

}
