/*
 * Builds the system settings screen. onCreate inflates the layout, adds the activity to
 * Mtq_Application.pendingList and applies the shared background bitmap. It routes the back button
 * and every settings row through one click listener, and shows either the installed version name
 * or a new-version notice with a badge. onDestroy removes the activity from pendingList, and
 * onResume/onPause open and close MobclickAgent page tracking. showClearCacheDialog asks before
 * clearing the cache, and a separate listener class handles each of its buttons.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.view.MessageImageView;
import com.umeng.analytics.MobclickAgent;

public class System_Setting_Activity extends SwipeBackActivity{
	Context context;
	private MessageImageView versionImage;
	private TextView versionText;
	private LinearLayout rootLayout;
	private final String title = "系统设置";
	private final int defaultValue = 0;
	private LinearLayout versionLayout;
	/**
	 * Read during field initialization, once per instance and before onCreate, so a change to the
	 * "update" preference while this screen is open is not shown; a missing key yields "", which
	 * takes the no-badge branch.
	 */
	String updateFlag = Mtq_Application.versionPrefs.getString("update", "");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_activity);
		context = System_Setting_Activity.this;
		// Paired with the removal in onDestroy, so the list holds this activity only while it is
		// alive.
		Mtq_Application.pendingList.add(this);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);	    	
    	//设置背景
    	rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		((TextView)findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		findViewById(R.id.layout_gywm).setOnClickListener(clickListener);
		findViewById(R.id.layout_qlhc).setOnClickListener(clickListener);
		
		ImageView imageBtn = (ImageView)findViewById(R.id.image_btn);
		imageBtn.setOnClickListener(clickListener);
		// INVISIBLE rather than GONE keeps the title-bar slot taking space, so the title layout
		// does not shift.
		imageBtn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = AppUtils.getStatusBarHeight(context);
		// Translucent status bars exist from KitKat on; the statusLayout strip is then sized to
		// the status bar height so content starts below the bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 RelativeLayout statusBar = (RelativeLayout) findViewById(R.id.statusLayout);
			 statusBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,statusHeight));
		}
		
		versionImage = (MessageImageView)findViewById(R.id.image_version);
		versionText = (TextView)findViewById(R.id.tv_version);
		String versionName = AppUtils.getVersionName(context, 1);
		versionText.setText(versionName);
		// Only the exact string "true" counts; for any other value the version name set just above
		// stays and the badge is off.
		if(updateFlag.equals("true")){
			// 显示新版本信息
			versionImage.setBadge(true, false);
			versionText.setText("有新版本可更新");
		}else{
			versionImage.setBadge(false, false);
		}
		findViewById(R.id.layout_yhfk).setOnClickListener(clickListener);
		versionLayout = (LinearLayout) findViewById(R.id.versionLayout);
		versionLayout.setOnClickListener(clickListener);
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
		MobclickAgent.onPageEnd("System_Setting_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("System_Setting_Activity");
	}
	
    /**
     * Both fields are built at construction, before onCreate runs, so clickListener is already
     * non-null when the views are wired.
     */
    Handler handler=new SystemSettingHandler(this);
	//监听按钮是否被点击
	View.OnClickListener clickListener = new SystemSettingClickListener(this);

	// 清除缓存确认对话框
	void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否清除缓存文件？");
		builder.setNegativeButton("取消", new SystemSettingCancelListener(this));
		// Clearing is bound to the neutral button, so the dialog has no positive button.
		builder.setNeutralButton("清除", new SystemSettingClearCacheListener(this));
		builder.create().show();
	}
}
