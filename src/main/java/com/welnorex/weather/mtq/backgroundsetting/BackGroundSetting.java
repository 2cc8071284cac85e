/*
 * Hosts the background-settings screen as two fragments declared in the layout, an offline one and
 * an online one, of which one is shown at a time. onCreate inflates the layout, registers the
 * activity in Mtq_Application.pendingList, sizes a status-bar strip on KitKat and later, then
 * calls initFragment, which wires the tab rows and shows the offline fragment first. Clicking a
 * tab row hides the other fragment and swaps the highlight colour between the two labels. onResume
 * repaints the root with the shared mask bitmap, and onDestroy takes the activity out of
 * pendingList.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class BackGroundSetting extends SwipeBackFragmentActivity implements
		View.OnClickListener {
	private LinearLayout offlineLayout;
	private LinearLayout onlineLayout;
	private LinearLayout finishLayout;
	private TextView tv_offline;
	private TextView tv_online;
	private FragmentManager fragmentManager;
	private OfflineFragment offline;
	private OnlineFragment online;
	public static  boolean  bengdiChange=false;
	private LinearLayout rootView;

	/**
	 * Must run after setContentView, since findFragmentById and findViewById look up views in the
	 * inflated layout; onCreate calls it last.
	 */
	public void initFragment() {
		fragmentManager = getSupportFragmentManager();

		online = (OnlineFragment) fragmentManager
				.findFragmentById(R.id.fram_online);
		offline = (OfflineFragment) fragmentManager
				.findFragmentById(R.id.fram_offline);
		// The screen starts on the offline tab, and the light-blue label colour set below marks it
		// as active, the same colour onClick uses.
		fragmentManager.beginTransaction().hide(online).show(offline).commit();
		tv_online = (TextView) findViewById(R.id.tv_online);
		tv_offline = (TextView) findViewById(R.id.tv_offline);
		onlineLayout = (LinearLayout) findViewById(R.id.linear_onlie);
		offlineLayout = (LinearLayout) findViewById(R.id.linear_offline);
		finishLayout = (LinearLayout) findViewById(R.id.title_back_finish);

		offlineLayout.setOnClickListener(this);
		onlineLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		tv_offline.setTextColor(Color.argb(255, 117, 207, 242));
		TextView titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText("背景设置");
		
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor("#3d3d3d"));
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,R.anim.base_slide_right_out);
    }
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Each tab click commits one transaction that hides the other fragment and shows its own,
		// then swaps label colours: white for the inactive tab, ARGB 255,117,207,242 for the
		// active one.
		if (v.equals(offlineLayout)) {
			fragmentManager.beginTransaction().hide(online).show(offline)
					.commit();
			tv_online.setTextColor(Color.rgb(255, 255, 255));

			tv_offline.setTextColor(Color.argb(255, 117, 207, 242));
		} else if (v.equals(onlineLayout)) {
			fragmentManager.beginTransaction().hide(offline).show(online)
					.commit();
			tv_offline.setTextColor(Color.rgb(255, 255, 255));

			tv_online.setTextColor(Color.argb(255, 117, 207, 242));
		}
		else if(v.equals(finishLayout)){
			this.finish();
			// The zero enter animation and slide-right exit match onBackPressed, so both ways of
			// leaving look the same.
			overridePendingTransition(0,R.anim.base_slide_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_setting);
		// Registered here so other screens can reach this activity through the shared list;
		// onDestroy removes it again.
		Mtq_Application.pendingList.add(this);
		rootView=(LinearLayout) findViewById(R.id.rootView);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// On KitKat and later the status bar becomes translucent, so the statusLayout strip is
		// given the status-bar height to keep the content below it.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			(getWindow()).addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout Layout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, statusBarHeight);
			Layout.setLayoutParams(params);
			Layout.setBackgroundColor(Color.parseColor("#3d3d3d"));
		}
		initFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragmentManager.beginTransaction().remove(online);
		fragmentManager.beginTransaction().remove(offline);

		if (Mtq_Application.pendingList != null && this != null) {
			Mtq_Application.pendingList.remove(this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repainted on every resume, so a change to Mtq_Application.maskBitmap made while this
		// screen was hidden shows on return.
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		MobclickAgent.onResume(this);
	}
}
