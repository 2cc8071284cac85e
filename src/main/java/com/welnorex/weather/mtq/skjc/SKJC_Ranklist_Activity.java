/*
 * Shows the national air-quality ranking for a city. onCreate reads the cityId and position
 * extras, hides the content layouts, and calls requestRankData. That method shows a loading dialog
 * and posts a request. The reply arrives in getRequestData, which dismisses the dialog, parses the
 * list into rankList, and forwards one of three outcome codes to a RanklistHandler. Title-bar and
 * reload taps go to a RanklistClickListener, and key events go to a RanklistKeyListener; both are
 * built with this activity.
 */
package com.welnorex.weather.mtq.skjc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空气质量排行类
 */

@SuppressLint("HandlerLeak")
public class SKJC_Ranklist_Activity extends SwipeBackActivity implements RequestCallback
{
	TextView timeView;
	TextView name1View;
	TextView name2View;
	TextView grade1View;
	TextView grade2View;
	private TextView reloadView;
	private TextView sortView;
	private LinearLayout rootLayout;
	
	Context context;
	private String cityId;
	/**
	 * 排名位置
	 */
	private String position;
	LinearLayout mainLayout;
	TextView tipsView;
	LinearLayout contentLayout;
	/**
	 * 排名列表
	 */
	ListView listView;
	RanklistAdapter adapter;
	/**
	 * 排名数据
	 */
	List rankList;
	/**
	 * Never assigned in the shown methods; parsed results go to rankList.
	 */
	List rankItems;
	
	/**
	 * What-codes sent to handler to mark an empty, failed or successful load.
	 */
	private final int emptyMsg = 12290;
	private final int errorMsg = 12291;
	private final int successMsg = 12292;
  /**
   * 标题
   */
	private final String title = "全国空气质量排行";
	/**
	 * 无排名
	 */
	private final int noRank = 0;
	/**
	 * Never changed in the shown methods.
	 */
	int pageIndex = 1;
	/**
	 * 排名位置
	 */
	int rankPosition = -1; 
	boolean firstLoad = true;
	/**
	 * 排名图片集合
	 */
	int[] rankImages = new int[]{//比目前数组长，多上加第0个
		R.drawable.image_kqzl_phb_lv1,
		R.drawable.image_kqzl_phb_lv1,
		R.drawable.image_kqzl_phb_lv2,
		R.drawable.image_kqzl_phb_lv3,
		R.drawable.image_kqzl_phb_lv4,
		R.drawable.image_kqzl_phb_lv5,
		R.drawable.image_kqzl_phb_lv6,
	};
	
	final void requestRankData() {
		// The loading dialog is dismissed at the start of getRequestData, whatever the outcome.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
		
		ImageRequester requester = new ImageRequester(this);
		Map params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		params.put("cityId", cityId);
		// token, cityId and airTop=true are sent as POST parameters to the weatherV3 endpoint.
		params.put("airTop", "true");
		requester.postRequest(ApiEndpoints.weatherV3(), params);
		requester.setListener(this);
		
	}
	
	/**
	 * 及时更新排名
	 */
	Handler handler = new RanklistHandler(this);

	@Override
	public void getRequestData(Message msg) {
		// Dismissed before any branch, so an error reply also clears the dialog.
		Mtq_Application.dismissLoading();
		
		Message rankMsg = new Message();
		// Only code 200 is parsed. Any other code is reported as errorMsg.
		switch(msg.what) {
		case 200:
			// A null or empty parsed list is reported as emptyMsg rather than success.
			rankList = WeatherDataParser.parseAirTopRank(msg.obj.toString());
			
			Mtq_Application.syncPoint();
			
			if(rankList == null || rankList.size() == 0) rankMsg.what = emptyMsg;
			else rankMsg.what = successMsg;
			// A fresh Message goes to the handler, so the what-code the handler receives is always
			// one of the three codes above.
			handler.sendMessage(rankMsg);
			
			break;
		default:
			rankMsg.what = errorMsg;
			handler.sendMessage(rankMsg);
			break;
		}
	};
	
	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new RanklistClickListener(this);

	DialogInterface.OnKeyListener keyListener = new RanklistKeyListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.skjc_ranklist);
		
		Mtq_Application.pendingList.add(this);
		
		rootLayout = (LinearLayout)findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		context = this;
		cityId = this.getIntent().getStringExtra("cityId");
		position = this.getIntent().getStringExtra("position");
		// noRank (0) is the fallback, so the position "5" gives 4, and a fallback gives -1.
		rankPosition = AppUtils.toInt(position, noRank) - 1;
		
		TextView titleView = (TextView) findViewById(R.id.tv_title_text);
		titleView.setText(title);
		// The title text shares the click listener with the back and image buttons.
		titleView.setOnClickListener(clickListener);
		
		View _view = findViewById(R.id.title_back_finish);
		_view.setOnClickListener(clickListener);
		
		ImageView imageView = (ImageView)findViewById(R.id.image_btn);
		imageView.setOnClickListener(clickListener);
		// INVISIBLE, not GONE, so the button is hidden but keeps its place in the title bar.
		imageView.setVisibility(View.INVISIBLE);
		
		Rect outRect1 = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		// Status-bar height, applied to statusLayout on KitKat and later, as on the detail screen.
		int screenHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);

			// 设置顶部状态栏高度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
			statusLayout.setLayoutParams(params);
		}

		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		// Both layouts start hidden while the request runs; its outcome is then delivered to
		// handler.
		contentLayout.setVisibility(View.GONE);
		mainLayout = (LinearLayout)findViewById(R.id.mainView);
		mainLayout.setVisibility(View.GONE);
		
		reloadView = (TextView)findViewById(R.id.reloadView);
		reloadView.setOnClickListener(clickListener);
		tipsView = (TextView)findViewById(R.id.tipsTextView);
		
		listView = (ListView)findViewById(R.id.skjc_listview);
		sortView = (TextView)findViewById(R.id.image_paixu);
		timeView = (TextView)findViewById(R.id.tv_time);
		name1View = (TextView)findViewById(R.id.tv_name1);
		name2View = (TextView)findViewById(R.id.tv_name2);
		grade1View = (TextView)findViewById(R.id.tv_grade1);
		grade2View = (TextView)findViewById(R.id.tv_grade2);
		
		// Runs last, after every view field is bound.
		requestRankData();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with onResume for analytics page timing.
		MobclickAgent.onPageEnd("SKJC_Ranklist_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SKJC_Ranklist_Activity");
	}

	
}
