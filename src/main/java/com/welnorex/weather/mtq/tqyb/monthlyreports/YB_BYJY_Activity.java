/*
 * Displays the byjy text of the MonthlyData passed as the serializable "data" extra in a single
 * TextView. Page start and end are reported to Umeng analytics with an empty page name.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welnorex.model.MonthlyData;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 月报详情页
 * 
 */
public class YB_BYJY_Activity extends Activity {
	private MonthlyData monthlyData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yb_byjy_activity);
		monthlyData = (MonthlyData) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.tv_content)).setText(monthlyData
				.getByjyText());
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("");
	}
}
