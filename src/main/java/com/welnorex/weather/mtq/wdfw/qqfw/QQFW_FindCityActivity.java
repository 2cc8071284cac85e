/*
 * City search screen. It sets the background, wires a text watcher on the search field, an item
 * click listener on the results list and handlers for the back and close buttons, and pads the top
 * for a translucent status bar. The watcher and the item listener are created at field
 * initialization with this activity, so they exist before onCreate attaches them. The activity
 * joins Mtq_Application.pendingList on create, leaves it on destroy, and reports analytics page
 * start and end on resume and pause.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class QQFW_FindCityActivity extends SwipeBackActivity {

	EditText cityEditText = null;
	ListView cityList = null;
	private ImageView closeButton = null;
	CityListAdapter adapter = null;
	private LinearLayout rootLayout;
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.find_city_layout);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		// 设置背景图片
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		Mtq_Application.pendingList.add(QQFW_FindCityActivity.this);
		findViewById(R.id.backView1).setOnClickListener(new FinishOnClickListener(this));
		closeButton = (ImageView) findViewById(R.id.closeView1);
		closeButton.setOnClickListener(new ClearTextOnClickListener(this));
		cityList = (ListView) findViewById(R.id.cityListView);
		cityList.setOnItemClickListener(itemClickListener);
		cityEditText = (EditText) findViewById(R.id.editCityView1);
		cityEditText.addTextChangedListener(textWatcher);

		/** 获取可视状态码高度 */
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// From KitKat on, the status bar is made translucent so the window content draws beneath
		// it. The statusLayout spacer is then set to the status bar height to push the rest of the
		// content down. Its params are LinearLayout ones because a view's params must match its
		// parent's layout type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onPageEnd uses the same page name as onPageStart in onResume, so the two calls pair up.
		MobclickAgent.onPageEnd("QQFW_FindCityActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("QQFW_FindCityActivity");
	}

}
