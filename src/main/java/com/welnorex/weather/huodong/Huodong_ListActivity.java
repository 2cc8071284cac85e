/*
 * Lists events fetched from the server on a masked background. onCreate hides the list and the
 * content area, writes false to the bHDVisible and canTouch flags in the hd_action preferences,
 * and prepares the HDLIST image cache. It then calls loadHuodongList, which shows a loading dialog
 * and posts the device token through ImageRequester, with DataResponseListener receiving the
 * result. onDestroy cancels that request by its HUODONG_LIST tag and recycles the background
 * bitmap.
 */
package com.welnorex.weather.huodong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 活动列表页
 */
public class Huodong_ListActivity extends SwipeBackActivity {
	ListView listView;
	Bitmap background;
	FinalBitmap bitmapLoader;
	private ImageRequester volleyTools;
	private TextView reloadText;
	TextView tipsText;
	private LinearLayout rootLayout;
	private SharedPreferences prefs;
	private final int loadingState = 12290;
	private final int loadedState = 12291;
	private final int failedState = 12292;
	List huodongs = new ArrayList();
	View contentLayout;
	Handler handler = new ListMessageHandler(this);

	/** 加载活动列表 */
	public final void loadHuodongList() {
		Mtq_Application.showLoading(this, (DialogInterface.OnKeyListener)null, "玩命加载中...");
		this.volleyTools = new ImageRequester(this);
		HashMap params = new HashMap();
		// The only parameter sent is the device id, under the key token.
		params.put("token", Mtq_Application.deviceId);
		String url = ApiEndpoints.queryEvent();
		this.volleyTools.postRequest(url, params);
		// HUODONG_LIST is the tag onDestroy cancels, so the two strings must match.
		this.volleyTools.setRequestTag("HUODONG_LIST");
		// The listener is attached after the post. Volley delivers responses by posting to the
		// main thread, so when this runs on the main thread the listener is in place before any
		// delivery.
		DataResponseListener responseListener = new DataResponseListener(this);
		this.volleyTools.setListener(responseListener);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.huodong_list);
		View backView = this.findViewById(R.id.title_back_finish);
		View.OnClickListener closeListener = new CloseClickListener(this);
		backView.setOnClickListener(closeListener);
		// Added here and removed at the end of onDestroy.
		Mtq_Application.pendingList.add(this);
		this.prefs = this.getSharedPreferences("hd_action", Context.MODE_APPEND);
		this.rootLayout = (LinearLayout)this.findViewById(R.id.rootView);
		BitmapDrawable rootBackground = new BitmapDrawable(Mtq_Application.maskBitmap);
		this.rootLayout.setBackgroundDrawable(rootBackground);
		SharedPreferences.Editor visibleEditor = this.prefs.edit();
		// commit writes synchronously, so the false value is stored before the list loads.
		visibleEditor.putBoolean("bHDVisible", false).commit();
		Rect frame = new Rect();
		View decorView = this.getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout)this.findViewById(R.id.statusLayout);
			// Sizes the status strip to the real status bar height so content
			// starts below the translucent bar.
			android.widget.RelativeLayout.LayoutParams statusParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusLayout.setLayoutParams(statusParams);
		}

		// Kept in a field only so onDestroy can recycle it.
		this.background = AppUtils.readBitmap(this, R.drawable.imgbg);
		// FinalBitmap caches list images in HDLIST, so the directory is created first.
		String listDir = Mtq_Application.mtqDir + "HDLIST/";
		File dir = new File(listDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}

		SharedPreferences.Editor touchEditor = this.prefs.edit();
		touchEditor.putBoolean("canTouch", false).commit();
		FinalBitmap loader = FinalBitmap.create(this.getApplicationContext(), listDir);
		this.bitmapLoader = loader;
		this.listView = (ListView)this.findViewById(R.id.huodong_list);
		// The list and the content area start hidden; nothing in onCreate shows them again.
		this.listView.setVisibility(View.GONE);
		TextView titleText = (TextView)this.findViewById(R.id.tv_title_text);
		titleText.setText("活动列表");
		this.findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
		this.listView.setOnItemClickListener(itemClickListener);
		View content = this.findViewById(R.id.content_layout);
		this.contentLayout = content;
		this.contentLayout.setVisibility(View.GONE);
		TextView reloadView = (TextView)this.findViewById(R.id.reloadView);
		this.reloadText = reloadView;
		View.OnClickListener retryListener = new RetryClickListener(this);
		this.reloadText.setOnClickListener(retryListener);
		TextView tipsView = (TextView)this.findViewById(R.id.tipsTextView);
		this.tipsText = tipsView;
		// The request starts last, after every view and listener has been set up.
		this.loadHuodongList();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by tag keeps a late response from reaching this finished screen; the
		// requester is then dropped.
		if(this.volleyTools != null) {
			this.volleyTools.cancelRequests("HUODONG_LIST");
			this.volleyTools = null;
		}

		// recycle frees the pixel memory at once, and the field is set to null so nothing draws
		// the recycled bitmap.
		if(this.background != null) {
			this.background.recycle();
			this.background = null;
		}

		System.gc();
		Mtq_Application.pendingList.remove(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Huodong_ListActivity");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Huodong_ListActivity");
	}
}
