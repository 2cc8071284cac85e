/*
 * Settings screen for a 48-hour reminder. It restores the saved option and time from the
 * "TQZL_SZ_SAVE" preferences and requests data from ApiEndpoints.weatherHelperJson(). onCreate
 * reads serviceId, catalogId and the title from the intent, wires the save text and back view to
 * one H48ClickListener and the radio group to H48CheckedListener, and loads savedTime and
 * selectedOption. It then posts a single request tagged with the only type key, answered by
 * H48DataReceiver. showSavedSettings pushes the loaded values into the widgets, and buildTimeKey
 * joins a shown time with the current day and seconds.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.My_TextView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 48小时预报
 * 
 */
public class H_48_YB_Activity extends SwipeBackActivity {
	/**
	 * Time string from preference "H_48_Time1", empty when nothing was saved.
	 */
	String savedTime;
	/**
	 * Option from "H_48_Times": 1 checks option1Button, 2 checks option2Button, and the default 0
	 * or any other value checks neither.
	 */
	int selectedOption;
	RadioButton option1Button;
	RadioButton option2Button;
	SharedPreferences prefs;
	private Context context;
	private String serviceId, catalogId;// 获取服务Id和分类Id；加载数据时需要
	private String title;// 标题文字
	private LinearLayout parentLayout;// 最外层的大Layout
	private RadioGroup radioGroup;
	private TextView logText;
	private ImageRequester request;
	/**
	 * Takes the first eight characters of now (the yyyyMMdd day) and characters 12 to 13 (the
	 * seconds), and puts date in between with tabs, colons and spaces removed. For example
	 * "08\t:\t30" becomes the day digits, then "0830", then the two seconds digits, which gives 14
	 * characters like the format.
	 */
	public static String buildTimeKey(String date) {
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
		return new StringBuilder(String.valueOf(now.substring(0, 8))).append(date.replace("\t",
				"").replace(":", "").replace(" ", "")).append(now.substring(12, 14)).toString();
	}

	// 恢复已保存的提醒次数和时间
	static void showSavedSettings(H_48_YB_Activity activity) {
		// Must run after onCreate, since it reads the buttons and timeText found there and the
		// values loaded from preferences.
		if (activity.selectedOption == 1) {
			activity.option1Button.setChecked(true);
		} else if (activity.selectedOption == 2) {
			activity.option2Button.setChecked(true);
		}
		// Shows savedTime in the tab-padded "HH\t:\tmm" form, the same tabs and colon that
		// buildTimeKey strips back out.
		activity.timeText.setText(AppUtils.formatDate(activity.savedTime, "HH\t:\tmm"));
	}

	/**
	 * Request tags: onCreate tags its request with the first entry and onDestroy cancels every
	 * entry.
	 */
	private final String typeKeys[] = { "SZ_XQ" };
	My_TextView timeText;
	HashMap paramsMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_h_48_yb_activity);
		Mtq_Application.pendingList.add(this);
		prefs = getSharedPreferences("TQZL_SZ_SAVE", MODE_PRIVATE);
		context = this;

		// 获取通过intent传来的Id
		serviceId = getIntent().getStringExtra("serviceId") + "";
		catalogId = getIntent().getStringExtra("catalogId") + "";
		title = getIntent().getStringExtra("data") + "";
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		TextView save = (TextView) findViewById(R.id.tv_btn);
		save.setText("保存");
		save.setOnClickListener(clickListener);
		save.setTextColor(Color.parseColor("#41BFF7"));
		save.setVisibility(View.VISIBLE);
		// 标题
		TextView titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText(title);
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		parentLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		logText = (TextView) findViewById(R.id.tv_log_gjfw);
		timeText = (My_TextView) findViewById(R.id.tv_time_1);
		// 返回按钮
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		// 单选按钮组
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkListener);
		option1Button = (RadioButton) findViewById(R.id.r_btn_1);
		option2Button = (RadioButton) findViewById(R.id.r_btn_2);
		// With nothing saved, time is empty and option is 0.
		savedTime = prefs.getString("H_48_Time1", "");
		selectedOption = prefs.getInt("H_48_Times", 0);

		/** 4.4及以上设置透明状态栏，并把statusLayout的高度设为状态栏高度 **/
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(params);
		}

		String url = ApiEndpoints.weatherHelperJson();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		params.put("serviceId", serviceId);
		params.put("catalogId", catalogId);
		int index = 0;
		String key = typeKeys[index];
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		// A requester is created only if none exists yet.
		if (request == null)
			request = new ImageRequester(context);
		request.postRequest(url, params);
		request.setRequestTag(key);
		request.setListener(new H48DataReceiver(this));
	}

	/**
	 * Although these fields come after onCreate in the source, they are initialized at
	 * construction, so the listeners and handler exist when onCreate registers them.
	 */
	View.OnClickListener clickListener = new H48ClickListener(this);
	RadioGroup.OnCheckedChangeListener checkListener = new H48CheckedListener(this);
	Handler handler = new H48Handler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every tag in typeKeys, then drops the requester.
		if (request != null) {
			for (int i = 0; i < typeKeys.length; ++i) {
				request.cancelRequests(typeKeys[i]);
			}
			request = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("H_48_YB_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("H_48_YB_Activity");
	}
}
