/*
 * Shows a web page from the "loadUrl" extra under a title taken from the "name" extra. The title
 * back button steps back through the web history and closes the screen only when no history is
 * left.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.umeng.analytics.MobclickAgent;

/**
 * activity browser
 */
public class TQBX_WebView_Activity extends Activity implements OnClickListener {
	
	private LinearLayout rootLayout;
	
	private WebView webView;
	private String loadUrl;
	/**
	 * Enter animation passed to overridePendingTransition when closing; 0 means no enter
	 * animation.
	 */
	private final int initialValue = 0;
	/**
	 * Default title; onCreate replaces it with the "name" extra, which is null when the extra is
	 * missing.
	 */
	private String activityTitle = "活动";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxj_huodong);
		Mtq_Application.pendingList.add(this);

		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		this.activityTitle = getIntent().getStringExtra("name");
		loadUrl = getIntent().getStringExtra("loadUrl");
		
		this.webView = (WebView) findViewById(R.id.webview);  
        this.webView.loadUrl(loadUrl);
        // LOAD_CACHE_ELSE_NETWORK serves cached content whenever it exists, even if expired, and
        // uses the network only on a cache miss.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        TextView titleLabel = ((TextView) findViewById(R.id.tv_title_text));
        titleLabel.setText(activityTitle);
		
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		
		/** 获取窗口可见区域  */
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = AppUtils.getStatusBarHeight(this);
		
		// On KitKat and later the status bar is made translucent, and the spacer layout is sized
		// to the status bar height with LinearLayout params.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight)); 
		}
	}

	/** 标题栏返回按钮 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_finish:
				// Back first moves through the web page history; the activity closes only when
				// canGoBack is false.
				if(this.webView.canGoBack()) {
					webView.goBack();
				}else {
					finish();
					overridePendingTransition(initialValue, R.anim.base_slide_right_out);
				}
				break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Mtq_Application.pendingList.remove(this);
		if(webView != null) {
			// Destroys the WebView once the activity is gone so it releases its resources.
			webView.destroy();
		}
	}
	
	/** Umeng统计代码  */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_WebView_Activity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_WebView_Activity");
	}
}
