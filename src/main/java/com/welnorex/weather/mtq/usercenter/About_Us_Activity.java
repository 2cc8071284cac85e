/*
 * Builds the about screen with a shared mask background, a title, a hidden title button and three
 * text links, all wired to one click listener, plus a touch listener on the logo. The activity is
 * in Mtq_Application.pendingList from onCreate to onDestroy, and onResume/onPause bracket
 * analytics page tracking under the same page name. The touch fields below are package-private, so
 * same-package helpers built with this activity can read and set them.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class About_Us_Activity extends SwipeBackActivity {
	
	private final String title="关于我们";
	Context context;

	private LinearLayout rootLayout;
	
	private final int defaultType = 0;
	
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		context = About_Us_Activity.this;
		// Added here and removed in onDestroy, so the shared list holds this activity only while
		// it is alive.
		Mtq_Application.pendingList.add(this);
		TextView titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView btn = ((ImageView)findViewById(R.id.image_btn));
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_ystk).setOnClickListener(clickListener);
		findViewById(R.id.tv_mtq).setOnClickListener(clickListener);
		findViewById(R.id.tv_mzsm).setOnClickListener(clickListener);
		ImageView imageView=(ImageView)findViewById(R.id.mtqLogoView);
	
		imageView.setOnTouchListener(touchListener);
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight =AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar becomes translucent and content draws beneath it. The
		// statusLayout strip is then resized to the status bar height so the title bar starts
		// below it. Older versions keep the strip's layout size.
		if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT) {
			Window window =About_Us_Activity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statuslayout=(RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams lpStatus=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
			statuslayout.setLayoutParams(lpStatus);
        }
	
		
		versionText=(TextView)findViewById(R.id.tv_banben);
		versionText.setText("V"+AppUtils.getVersionName(context, 1));
	}
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("About_Us_Activity");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("About_Us_Activity");
	}
	
	
	Handler handler = new Handler();
	
	long lastTouchTime;
	int upX,upY,downX,downY;
	AboutUsTask pendingTask;
	private final int timeoutMillis = 5000;
	/**
	 * These helpers are created when the instance is constructed, before onCreate runs. So
	 * clickListener and touchListener are already non-null when onCreate attaches them, even
	 * though they are declared further down.
	 */
	Handler messageHandler = new AboutUsHandler(this);
	View.OnClickListener clickListener = new AboutUsClickListener(this);
	View.OnTouchListener touchListener = new AboutUsTouchListener(this);

	// 两次记录的触点在横向或纵向上相距是否超过45像素
	boolean isMovedTooFar() {
		return Math.abs(downX - upX) > 45 || Math.abs(downY - upY) > 45;
	}
}
