/*
 * Builds an avatar picker. onCreate applies the background and status-bar spacing, creates the
 * task set and calls initIcons. initIcons lays the icons out as a three-column grid, starts a
 * HeadBitmapLoadTask for each image and marks the user's current avatar. Clicks go to
 * IconSetClickListener. uploadHead posts selectedHead to ApiEndpoints.addHead() with the tag
 * "USER_HEAD", and IconSetRequestListener handles the response. onDestroy recycles every bitmap in
 * headBitmaps, cancels the upload and drops its references.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User_IconSet_Activity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_iconset_activity);		
		context = User_IconSet_Activity.this;
		Mtq_Application.pendingList.add(this);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);	    	
    	rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));//设置背景
		// tasks must exist before initIcons runs, because initIcons adds a task for each icon.
		tasks = new HashSet<HeadBitmapLoadTask>();
		((TextView) findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
		imageBtn.setOnClickListener(clickListener);
		imageBtn.setVisibility(View.INVISIBLE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = AppUtils.getStatusBarHeight(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 RelativeLayout statusBar = (RelativeLayout) findViewById(R.id.statusLayout);
			 statusBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,statusHeight));
		}
		// initIcons runs last in onCreate, after context and tasks are set, because it uses both.
		initIcons();
	}
	
	private LinearLayout rootLayout;
	Context context;
	List headBitmaps;
	
	Set tasks;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		// Every entry is cast to Bitmap and recycled. headBitmaps is created in initIcons, so this
		// relies on onCreate having completed.
		for (int i = 0, size = headBitmaps.size(); i < size; ++i) {
			((Bitmap) headBitmaps.get(i)).recycle();
		}
		if (requestHelper != null) {
			requestHelper.cancelRequests("USER_HEAD");
			requestHelper = null;
		}
		headBitmaps = null;
		// System.gc() only asks the runtime to collect now that the bitmap list and requester
		// references are dropped.
		System.gc();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("User_IconSet_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_IconSet_Activity");
	}
	
	private final int windowFlag = 4096;
	private final String title = "头像选择";
	private final int defaultIndex = 0;
	/**
	 * One less than the length of headIcons, so the last entry of headIcons is never shown: 13
	 * entries would give 12 items in 4 rows of 3.
	 */
	private final int iconCount = WeatherIcons.headIcons.length-1;
	private LinearLayout iconLayout;
	LinearLayout[] iconItems;
	private LinearLayout[] columns;
	private int[] headLayoutIds = { R.id.layout_1, R.id.layout_2, R.id.layout_3 };
	

	private Handler handler = new IconSetHandler(this);
	ImageRequester requestHelper;
	/**
	 * Defaults to head 0 until another value is assigned, and uploadHead sends whatever value it
	 * holds.
	 */
	int selectedHead = 0;
	ImageView selectedImage;
	
	View.OnClickListener clickListener = new IconSetClickListener(this);

	// 提交选中的头像
	void uploadHead() {
		// A new requester is created on each upload; onDestroy cancels "USER_HEAD" only on the
		// latest one.
		requestHelper = new ImageRequester(context);
		Map params = new HashMap();
		// Concatenating with "" turns the index into text, so head 5 is sent as "5".
		params.put("head", "" + selectedHead);
		params.put("token", Mtq_Application.deviceId);
		params.put("type", "1");
		requestHelper.postRequest(ApiEndpoints.addHead(), params);
		requestHelper.setRequestTag("USER_HEAD");
		requestHelper.setListener(new IconSetRequestListener(this));
	}

	// 设置头像列表
	@SuppressWarnings("deprecation")
	private void initIcons() {
		iconLayout = (LinearLayout) findViewById(R.id.layout_icon);
		headBitmaps = new ArrayList();
		// There are three columns, matched one-to-one with headLayoutIds.
		columns = new LinearLayout[3];
		for (int i = 0; i < 3; ++i) {
			columns[i] = (LinearLayout) findViewById(headLayoutIds[i]);
		}
		iconItems = new LinearLayout[iconCount];
		// Each item is a square whose side is (screenWidth − 50dp in px) / 3. For example, 1080 px
		// at density 3 gives (1080 − 150) / 3 = 310.
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams((Mtq_Application.screenWidth-(int)AppUtils.dipToPx(context, 50.0F))/3,
				(Mtq_Application.screenWidth-(int)AppUtils.dipToPx(context, 50.0F))/3);
		// The selection marker is a square aligned to the right: (screenWidth/3 − 15dp in px) / 4.
		// With the same numbers, (360 − 45) / 4 = 78 after integer division.
		RelativeLayout.LayoutParams ivp = new RelativeLayout.LayoutParams(
				(Mtq_Application.screenWidth/3-(int)AppUtils.dipToPx(context, 15.0F))/4, 
				(Mtq_Application.screenWidth/3-(int)AppUtils.dipToPx(context, 15.0F))/4);
		ivp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		for (int i = 0; i < iconCount; ++i) {
			iconItems[i] = (LinearLayout) getLayoutInflater().inflate(
					R.layout.user_icon_item, null);
			// The index stored as the tag lets the shared click listener tell which icon was
			// tapped.
			iconItems[i].setTag(Integer.valueOf(i));
			iconItems[i].setOnClickListener(clickListener);
			ImageView select = (ImageView) iconItems[i].findViewById(R.id.image_select_head);
			select.setLayoutParams(ivp);
			// If the user has a head type, the marker appears only when that type is "1" and the
			// parsed head index equals i, so the index must then be numeric. Any other non-empty
			// type marks nothing. With no head type, the last displayed item is marked.
			if(Mtq_Application.userInfo!=null && Mtq_Application.userInfo.getHeadType() != null && !Mtq_Application.userInfo.getHeadType().equals("") ){
				if (Mtq_Application.userInfo.getHeadType() != null
						&& Mtq_Application.userInfo.getHeadType().equals("1")
						&& i==Integer.valueOf(Mtq_Application.userInfo.getHeadIndex())) {
					select.setVisibility(View.VISIBLE);
					selectedImage = select;
				}
			}else{
				if(i==iconCount-1){
					select.setVisibility(View.VISIBLE);
					selectedImage = select;
				}
			}
			ImageView iv = (ImageView) iconItems[i].findViewById(R.id.image_head);
			// Each item gets its own load task, kept in tasks, which decodes the icon from the
			// resource id passed to execute.
			HeadBitmapLoadTask task = new HeadBitmapLoadTask(this, iv);
			tasks.add(task);
			task.execute(new Integer[] { Integer.valueOf(WeatherIcons.headIcons[i]) });
			// i % 3 fills the columns round-robin: items 0, 3 and 6 go to the first column, 1, 4
			// and 7 to the second.
			columns[i % 3].addView(iconItems[i], ivParams);
		}
	}
}
