/*
 * Shows a web page in a WebView under a title bar, with the title and URL taken from the intent's
 * "name" and "loadUrl" extras. The back button steps back through the page's history and closes
 * the screen only when there is no history left. The activity is registered in the application's
 * pending list while it lives, and its WebView is destroyed with it.
 */
package com.welnorex.weather.mtq.travel;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class Lxj_DJLX_HuoDong_Activity extends SwipeBackActivity implements
		View.OnClickListener {

	// 根布局
	private LinearLayout rootLayout;
	private WebView webView;
	/**
	 * title keeps its default when no "name" extra is given.
	 */
	private String title = "活动", loadUrl;
	private final int initialCode = 0x00000000;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button goes back in the WebView's history first; only when there is nothing to
		// go back to does it finish, sliding out to the right.
		case R.id.title_back_finish: // 返回
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxj_huodong);
		Mtq_Application.pendingList.add(this);
		// 设定背景图片
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		// The default title is replaced by the "name" extra when the intent carries it.
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			title = name;
		}
		loadUrl = getIntent().getStringExtra("loadUrl");

		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(loadUrl);
		// LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired, and goes to
		// the network only when there is no cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// On KitKat and later the status bar becomes translucent, and the statusLayout spacer is
		// sized to the status bar height so the content starts under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.statusLayout);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		if (webView != null) {
			// The WebView is destroyed here, together with the activity.
			webView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Lxj_DJLX_HuoDong_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Lxj_DJLX_HuoDong_Activity");
	}

}
