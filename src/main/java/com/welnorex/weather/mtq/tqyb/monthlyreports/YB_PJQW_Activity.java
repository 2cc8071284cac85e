/*
 * Follows the same steps as the pjjs detail screen but uses the pjqw text and image URL. It hides
 * tv_jscontent when the text is null or empty and shows it otherwise, then loads the image URL
 * into image_js through an ImageRequester. Umeng page start and end use an empty name.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.model.MonthlyData;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

/**
 * 气温详情页
 * 
 */
public class YB_PJQW_Activity extends Activity {
	private MonthlyData reportData;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the yb_pjjs_activity layout and view ids with YB_PJJS_Activity, so changes to
		// that layout affect both screens.
		setContentView(R.layout.yb_pjjs_activity);
		reportData = (MonthlyData) getIntent().getSerializableExtra("data");
		imageView = (ImageView) findViewById(R.id.image_js);
		TextView texts = (TextView) findViewById(R.id.tv_jscontent);
		if (reportData.getPjqwText() == null || ("").equals(reportData.getPjqwText())) {
			texts.setVisibility(View.INVISIBLE);
		} else {
			texts.setText(reportData.getPjqwText());
		}
		String imageUrl = reportData.getPjqwImageUrl();
		ImageRequester imageRequester = new ImageRequester(this);
		imageRequester.loadBitmap(imageView, imageUrl);
	}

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
