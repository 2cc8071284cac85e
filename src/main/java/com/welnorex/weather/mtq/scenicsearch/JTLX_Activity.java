/*
 * Content-only screen: onCreate inflates jtlx_main_layout and adds the activity to
 * Mtq_Application.pendingList, and onDestroy removes it, so the shared list holds it only while it
 * is alive.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

public class JTLX_Activity extends Activity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jtlx_main_layout);
		this.context = this;
		Mtq_Application.pendingList.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
}
