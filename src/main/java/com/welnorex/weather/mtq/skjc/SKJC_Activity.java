/*
 * Shows one city's air-quality detail from a nested map passed in the launching Intent. onCreate
 * sets up the title bar, status-bar spacing and listeners, then populateViews fills in the city,
 * time, AQI digits, level and PM2.5 views, and appends four pollutant cards. populateViews also
 * stores the city, time, aqiValue, aqiLevelName and primaryPollutant fields that SKJCClickListener
 * later reads to build share text. The screen registers in Mtq_Application.pendingList while
 * alive. It pairs SDK start/stop and analytics page start/end across the lifecycle callbacks.
 */
package com.welnorex.weather.mtq.skjc;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 查看空气质量详细信息类
 */

public class SKJC_Activity extends SwipeBackActivity
{
	/**
	 * Raw "MTQ_DATA" extra. Its sub-maps "aqi", "pmtwo", "pmten", "co", "notwo" and "sotwo" each
	 * hold "aqi" and "aqi_level" entries. "aqi" also holds "alert" and "primary", and the listener
	 * reads "top" from this top-level map.
	 */
	HashMap data;

	private final String title = "空气质量";
	/**
	 * 分享图标
	 */
	private final int shareIcon = R.drawable.btn_share;
	/**
	 * AQI数值百位、十位、个位图片控件ID
	 */
	private int[] valueIds = new int[] {
		R.id.value_bai,
		R.id.value_shi,
		R.id.value_ge 
	};
	/**
	 * 空气质量等级图片
	 */
	private int[] aqiLevelImages = new int[]{
	    R.drawable.aqi_label_level_1,
	    R.drawable.aqi_label_level_2,
	    R.drawable.aqi_label_level_3,
	    R.drawable.aqi_label_level_4,
	    R.drawable.aqi_label_level_5,
	    R.drawable.aqi_label_level_6,
    };
	/**
	 * 空气质量等级颜色
	 */
	private int[] aqiLevelColors = new int[]{
	    R.color.lv_1,
	    R.color.lv_2,
	    R.color.lv_3,
	    R.color.lv_4,
	    R.color.lv_5,
	    R.color.lv_6,
    };
	/**
	 * 空气质量等级名字
	 */
	private String[] aqiLevelNames = new String[]{
	    "优",
	    "良",
	    "轻度",
	    "中度",
	    "重度",
	    "严重",
    };
	
	private ImageView[] levelImages;
	private TextView stationView;
	private TextView timeView;
	private TextView aqiLevelView;
	private TextView aqiLabelView;
	private LinearLayout rootView;
	private TextView alertView;
	private ImageView pm25LevelImage;
	private TextView pm25ValueView;
	private TextView phValueView;
	
	/**
	 * Set to this activity in onCreate. The click listener uses it for analytics, sharing and
	 * Intents.
	 */
	Context context;
	private String cityId;
	/**
	 * 城市名字
	 */
	String city = "N/A";
	/**
	 * 发布时间
	 */
	String time = "";
	/**
	 * aqi值
	 */
	String aqiValue = "";
	/**
	 * aqi等级名字
	 */
	String aqiLevelName = "";
	/**
	 * 首要污染物
	 */
	String primaryPollutant = "";
	/**
	 * 布局控件
	 */
	private LinearLayout skLayout;
	
	/**
	 * @param aqiValue
   * @return 获取对应的背景图
	 */
  private static int getLevelImageRes(String aqiValue) {
  	// Stays 0 if no band matches. A negative number, including the -1 passed to toInt as fallback,
  	// gives resource 0.
  	int imageRes = 0;
  	try {
  		int level = AppUtils.toInt(aqiValue, -1);
      // Bands are 0–50, 51–100, 101–150, 151–200, 201–300 and above 300. For example, "120" falls
      // in the third band and returns image_kqzl_lv3.
      if (level >= 0 && level <= 50) {
      	imageRes = R.drawable.image_kqzl_lv1;
      }else if (level > 50 && level <= 100) {
      	imageRes = R.drawable.image_kqzl_lv2;
      }else if (level > 100 && level <= 150) {
      	imageRes = R.drawable.image_kqzl_lv3;
      }else if (level > 150 && level <= 200) {
      	imageRes = R.drawable.image_kqzl_lv4;
      }else if (level > 200 && level <= 300) {
      	imageRes = R.drawable.image_kqzl_lv5;
      }else if (level > 300) {
      	imageRes = R.drawable.image_kqzl_lv6;
      }
  	}catch(Exception e) {
  	}
  	return imageRes;
  }
  
	private void populateViews() {
		
		// Every extra read here must be present: data, and the sub-maps fetched below, are
		// dereferenced without null checks outside the try blocks.
		data = (HashMap)this.getIntent().getExtras().get("MTQ_DATA");
		city = (String)this.getIntent().getExtras().get("city");
		time = (String)this.getIntent().getExtras().get("time");
		Mtq_Application.syncPoint();
		
		try{
    	// Treats the extra as epoch milliseconds and rewrites it as yyyyMMddHHmmss, the form
    	// passed to AppUtils.formatTime here and in the share text. If parsing fails, the original
    	// string is kept.
    	Date date = new Date(Long.valueOf(time));
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			time = s.format(date);
		}catch(Exception e){
		}
		
		stationView = (TextView)findViewById(R.id.stationView);
		stationView.setText(city);
		
		timeView = (TextView)findViewById(R.id.timeView);
		timeView.setText(AppUtils.formatTime(time, "MM/dd HH:mm"));
		
		levelImages = new ImageView[3];
		for(int i=0; i<levelImages.length; i++)
		  levelImages[i] = (ImageView)findViewById(valueIds[i]);
		
		HashMap sub1 = (HashMap)data.get("aqi");
		aqiValue = sub1.get("aqi").toString();
		
		try{
			
			int[] values = null;
			// One drawable per digit, in hundreds/tens/ones order to match valueIds. A zero entry
			// hides that digit's view, so "85" can leave the hundreds image gone.
			values = AppUtils.getDigitImages(sub1.get("aqi").toString());
			
      for(int i=0; i<values.length; i++){
      	if(values[i]!=0){
      		levelImages[i].setImageResource(values[i]);
      	}else{
      		levelImages[i].setVisibility(View.GONE);
      	}
      }
		}catch(Exception e){
			Mtq_Application.syncPoint();
		}
		
		aqiLevelView = (TextView)findViewById(R.id.aqiLevel);
		aqiLabelView = (TextView)findViewById(R.id.aqiLabel);
		try{
			// aqi_level is 1-based and indexes the six-entry tables at level-1. A level outside
			// 1–6, or a non-number, throws and is caught, so aqiLevelName stays "" and the share
			// text skips it.
			aqiLevelView.setTextColor(getResources().getColor(aqiLevelColors[Integer.valueOf(sub1.get("aqi_level").toString())-1]));
			aqiLevelName = aqiLevelNames[Integer.valueOf(sub1.get("aqi_level").toString())-1];
			aqiLevelView.setText(aqiLevelName);
			aqiLabelView.setBackgroundResource(aqiLevelImages[Integer.valueOf(sub1.get("aqi_level").toString())-1]);
		}catch(Exception e){
			Mtq_Application.syncPoint();
		}
		alertView = (TextView)findViewById(R.id.alertView);
		// alert and primary are read outside any try, so both must exist in the "aqi" sub-map.
		alertView.setText("温馨提示:" + sub1.get("alert").toString());
		primaryPollutant = sub1.get("primary").toString();
		
		HashMap sub_ph = (HashMap)data.get("pmtwo");
		pm25LevelImage = (ImageView)findViewById(R.id.pm25LevelImg);
		try{
			// Same level-1 indexing, here into the shared icon table from WeatherIcons.
			pm25LevelImage.setImageResource(WeatherIcons.aqiLevelIcons[Integer.valueOf(sub_ph.get("aqi_level").toString())-1]);
		}catch(Exception e){
			Mtq_Application.syncPoint();
		}
		pm25ValueView = (TextView)findViewById(R.id.pm25ValueView);
		pm25ValueView.setText(sub_ph.get("aqi").toString());
		//排行榜
		phValueView = (TextView)findViewById(R.id.phValueView);
		// Uses the same SKJCClickListener as the title bar, whose ranking branch handles this id.
		findViewById(R.id.layout_phb).setOnClickListener(clickListener);

		//设置页面其他展示
		skLayout = (LinearLayout)findViewById(R.id.layout_sk);
		
		// One params object is reused on all four cards' background views.
		LinearLayout.LayoutParams layoutParams = AppUtils.getItemLayoutParams();
		// Builds the PM10, CO, NO2 and SO2 cards in that order. Each card shows the sub-map's aqi
		// value, takes its background band from getLevelImageRes, and takes its level name from
		// aqi_level-1.
		for(int i = 0; i < 4; i++){
			LinearLayout view = null;
			if(i == 0){
				HashMap itemMap = (HashMap) data.get("pmten");
				
				view = (LinearLayout)getLayoutInflater().inflate(R.layout.sk_item1, null);
				view.findViewById(R.id.layout_back).setLayoutParams(layoutParams);
				
				((TextView)view.findViewById(R.id.tv_item_title1)).setText("可吸颗粒");
				TextView title2TextView = (TextView)view.findViewById(R.id.tv_item_title2);
				title2TextView.setVisibility(View.VISIBLE);
				title2TextView.setText("PM10");
				((TextView)view.findViewById(R.id.tv_item_value_text)).setText(itemMap.get("aqi").toString());
				view.findViewById(R.id.layout_back).setBackgroundResource(getLevelImageRes(itemMap.get("aqi").toString()));
				
				TextView pressLevelView = (TextView)view.findViewById(R.id.tv_item_press_unit_text);
				pressLevelView.setVisibility(View.VISIBLE);
				try{
					pressLevelView.setText(aqiLevelNames[Integer.valueOf(itemMap.get("aqi_level").toString())-1]);
				}catch(Exception e){
					Mtq_Application.syncPoint();
				}
				
			}else if(i == 1){
				HashMap itemMap = (HashMap) data.get("co");
				
				view = (LinearLayout)getLayoutInflater().inflate(R.layout.sk_item1, null);
				view.findViewById(R.id.layout_back).setLayoutParams(layoutParams);
				
				((TextView)view.findViewById(R.id.tv_item_title1)).setText("一氧化碳");
				TextView title2TextView = (TextView)view.findViewById(R.id.tv_item_title2);
				title2TextView.setVisibility(View.VISIBLE);
				title2TextView.setText("CO");
				((TextView)view.findViewById(R.id.tv_item_value_text)).setText(itemMap.get("aqi").toString());
				view.findViewById(R.id.layout_back).setBackgroundResource(getLevelImageRes(itemMap.get("aqi").toString()));
				
				TextView pressLevelView = (TextView)view.findViewById(R.id.tv_item_press_unit_text);
				pressLevelView.setVisibility(View.VISIBLE);
				try{
					pressLevelView.setText(aqiLevelNames[Integer.valueOf(itemMap.get("aqi_level").toString())-1]);
				}catch(Exception e){
					Mtq_Application.syncPoint();
				}
				
			}else if(i == 2){
				HashMap itemMap = (HashMap) data.get("notwo");
				
				view = (LinearLayout)getLayoutInflater().inflate(R.layout.sk_item1, null);
				view.findViewById(R.id.layout_back).setLayoutParams(layoutParams);
				
				((TextView)view.findViewById(R.id.tv_item_title1)).setText("二氧化氮");
				TextView title2TextView = (TextView)view.findViewById(R.id.tv_item_title2);
				title2TextView.setVisibility(View.VISIBLE);
				SpannableString str2 = new SpannableString("NO2");  
				// Shrinks only the character at index 2 (the "2") to 8dip, so the label reads like
				// a subscript. The SO2 card below does the same.
				str2.setSpan(new AbsoluteSizeSpan(8, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  				
				title2TextView.setText(str2);
				((TextView)view.findViewById(R.id.tv_item_value_text)).setText(itemMap.get("aqi").toString());
				view.findViewById(R.id.layout_back).setBackgroundResource(getLevelImageRes(itemMap.get("aqi").toString()));
				
				TextView pressLevelView = (TextView)view.findViewById(R.id.tv_item_press_unit_text);
				pressLevelView.setVisibility(View.VISIBLE);
				try{
					pressLevelView.setText(aqiLevelNames[Integer.valueOf(itemMap.get("aqi_level").toString())-1]);
				}catch(Exception e){
					Mtq_Application.syncPoint();
				}
			}else if(i == 3){
				HashMap itemMap = (HashMap) data.get("sotwo");
				
				view = (LinearLayout)getLayoutInflater().inflate(R.layout.sk_item1, null);
				view.findViewById(R.id.layout_back).setLayoutParams(layoutParams);
				
				((TextView)view.findViewById(R.id.tv_item_title1)).setText("二氧化硫");
				TextView title2TextView = (TextView)view.findViewById(R.id.tv_item_title2);
				title2TextView.setVisibility(View.VISIBLE);
				SpannableString str1 = new SpannableString("SO2");  
				str1.setSpan(new AbsoluteSizeSpan(8, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  				
				title2TextView.setText(str1);
				((TextView)view.findViewById(R.id.tv_item_value_text)).setText(itemMap.get("aqi").toString());
				view.findViewById(R.id.layout_back).setBackgroundResource(getLevelImageRes(itemMap.get("aqi").toString()));
				
				TextView pressLevelView = (TextView)view.findViewById(R.id.tv_item_press_unit_text);
				pressLevelView.setVisibility(View.VISIBLE);
				try{
					pressLevelView.setText(aqiLevelNames[Integer.valueOf(itemMap.get("aqi_level").toString())-1]);
				}catch(Exception e){
					Mtq_Application.syncPoint();
				}
			}
			// Cards are appended, so they show in loop order under anything already in layout_sk.
			skLayout.addView(view);
		}
	}

	/**
	 * A field initializer, so the listener exists before onCreate. It only reads the activity's
	 * fields when a tap arrives, after populateViews.
	 */
	View.OnClickListener clickListener = new SKJCClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.skjc_activity);
		context = this;

		// Removed again in onDestroy.
		Mtq_Application.pendingList.add(this);
		ShareSDK.initSDK(context);
		
		rootView = (LinearLayout)findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		cityId = getIntent().getStringExtra("cityId");

		TextView titleView = (TextView) findViewById(R.id.tv_title_text);
		titleView.setText(title);
		
		View _view = findViewById(R.id.title_back_finish);
		_view.setOnClickListener(clickListener);
		
		ImageView imageView = (ImageView)findViewById(R.id.image_btn);
		imageView.setOnClickListener(clickListener);
		imageView.setImageResource(shareIcon);
		
		Rect outRect1 = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		
		// Holds the status-bar height despite its name. From KitKat on, the status bar is
		// translucent and statusLayout is sized to this height so the title bar sits below it.
		int screenHeight = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);

			// 设置顶部状态栏高度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
			statusLayout.setLayoutParams(params);

		}

		// Runs last, after setContentView and the title setup, because it looks up views from the
		// inflated layout.
		populateViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(context);
		
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with onResume so analytics time this page only while it is visible.
		MobclickAgent.onPageEnd("SKJC_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SKJC_Activity");
	}

	
}
