/*
 * Read-only detail screen for one of five fixed reminder types. The intent's "flag" extra picks
 * the same index in three parallel arrays, which give the sample message, the description and the
 * publishing-time text, while the "data" extra becomes the title. Besides this it only wires the
 * back view and applies the shared background bitmap and translucent status bar. It also stays
 * registered in Mtq_Application.pendingList from onCreate to onDestroy.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 固定查看
 * 
 */
public class SZ_GDCK_Activity extends SwipeBackActivity {
	private TextView numberText, timeText, contentText, titleText;// 数值、时效、内容、标题
	private LinearLayout rootLayout;// 最外层的大Layout

	/**
	 * descriptions, summaries and publishTimes are parallel arrays of five entries each, so flag
	 * must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException in onCreate.
	 */
	String descriptions[] = {
			"对未来24小时可能出现的降雨/雪（小雨/雪，中雨/雪，大雨/雪，阵雨/雪）天气的预报。",
			"对未来48小时有重要天气变化（温度明显的上升或下降10℃及以上）时的提醒。",
			"未来24小时有雷雨大风、冰雹、龙卷风、局部强降雨、暴雪等天气状况时的预报提醒。",
			"即将发生的对生活产生严重影响的气候，如大风、雷电、高温、大雾等红色预警信号时的提醒。预警等级由低到高依次为：白色预警 蓝色预警 黄色预警 橙色预警 红色预警。",
			"即将发生的对生活产生的有一定影响的气候，如大风、雷电、高温、大雾等橙色预警信号时的提醒。预警等级由低到高依次为：白色预警 蓝色预警 黄色预警 橙色预警 红色预警。" };
	private String summaries[] = {
			"北京；未来24小时 将会有大雨，气温21-27℃。",
			"北京；未来48小时，气温上升10℃，明日气温31℃-37℃，日后气温32℃-38℃。",
			"北京；未来48小时将会有暴雨。在暴雨发生时请注意：强降雨等强对流天气，丘陵山坡地带易引发山洪泥石流灾害。",
			"北京；北京市气象台2010年6月2日18时18分发布暴雨红色预警信号：预计未来3小时内，我市将出现100毫米以上降雨，请注意防范。",
			"北京；北京市气象台2012年6月2日18时18分发布暴雨橙色预警信号：预计未来3小时内，我市将出现50毫米以上降雨，请注意防范。雨，请注意防范。" };
	private String publishTimes[] = { "17:00—19:00发布", "有转折性天气预报时，即时发送。",
			"有恶劣天气预报时，即时发送。", "有红色预警时，即时提醒。", "有橙色预警时，即时提醒。" };
	private String data;// 标题
	private int flag;// 哪个类型的固定查看（标志位）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_guding_activity);
		Mtq_Application.pendingList.add(this);

		data = getIntent().getStringExtra("data");// 标题字符串
		// A missing flag defaults to 0, which selects the first entry of each array.
		flag = getIntent().getIntExtra("flag", 0);// 哪个类型的固定查看（标志位）
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		// 最外层大layout
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// 标题、数值、时效、内容
		titleText = (TextView) findViewById(R.id.tv_title_text);
		numberText = (TextView) findViewById(R.id.tv_nrsl);
		contentText = (TextView) findViewById(R.id.tv_xxms);
		timeText = (TextView) findViewById(R.id.tv_time);

		titleText.setText(data);
		// summaries goes to numberText, descriptions to contentText and publishTimes to timeText,
		// all with the same index.
		numberText.setText(summaries[flag]);
		contentText.setText(descriptions[flag]);
		timeText.setText(publishTimes[flag]);
		// 返回按钮
		findViewById(R.id.title_back_finish).setOnClickListener(new GdckBackListener(this));

		/** 4.4及以上设置透明状态栏，并把statusLayout的高度设为状态栏高度 **/
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		// On API 19 and up the status bar turns translucent and statusLayout is resized to its
		// height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(params);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate.
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SZ_GDCK_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SZ_GDCK_Activity");
	}
}
