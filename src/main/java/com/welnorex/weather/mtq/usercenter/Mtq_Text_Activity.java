/*
 * Shows one of three bundled raw-text documents, chosen by the int "flag" extra (0, 1 or 2), with
 * the matching title from titles. The activity stays in pendingList until onDestroy, and analytics
 * page tracking is started in onResume and ended in onPause.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

public class Mtq_Text_Activity extends SwipeBackActivity {

	private Context context;
	
	private final int defaultValue=0;
	private String[] titles = new String[]{"隐私条款","美天气官网","免责声明"};
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mtq_text_activity);
		Mtq_Application.pendingList.add(this);
		context = this;
		// A missing extra gives 0. Any value outside 0 to 2 makes titles[flag] throw before any
		// text is loaded.
		flag = getIntent().getIntExtra("flag",defaultValue);
		TextView titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(titles[flag]);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView btn = ((ImageView)findViewById(R.id.image_btn));
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight =AppUtils.getStatusBarHeight(context);
		// As on the other screens, the statusLayout strip is sized to the status bar height once
		// the bar is translucent.
		if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT) {
			Window window =Mtq_Text_Activity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statuslayout=(RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams lpStatus=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
			statuslayout.setLayoutParams(lpStatus);
        }
		LinearLayout rootLayout = (LinearLayout)findViewById(R.id.main);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		TextView infoText = (TextView)findViewById(R.id.infoView);
		// Case order matches titles. For example, flag 2 shows the title "免责声明" and the text from
		// R.raw.mzsm.
		switch(flag){
		case 0:
			infoText.setText(AppUtils.readRawText(context, R.raw.ystk));
			break;
		case 1:
			infoText.setText(AppUtils.readRawText(context, R.raw.yhxy));
			break;
		case 2:
			infoText.setText(AppUtils.readRawText(context, R.raw.mzsm));
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Mtq_Text_Activity");
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Mtq_Text_Activity");
	}
	
	/**
	 * Created at construction, so it already exists when onCreate attaches it above.
	 */
	View.OnClickListener clickListener = new MtqTextClickListener(this);
	
	
}
