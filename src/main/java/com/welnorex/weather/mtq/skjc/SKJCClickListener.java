/*
 * Handles taps for the air-quality detail screen, reading the fields SKJC_Activity fills in
 * populateViews. Back closes the screen with a slide-out animation. Share builds a one-sentence
 * summary from the time, time label, city, index, level and primary pollutant, and hands it to
 * ShareHelper. The ranking entry opens SKJC_Ranklist_Activity with the city id and the value
 * stored under "top" in the data map.
 */
package com.welnorex.weather.mtq.skjc;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.share.ShareCallback;
import com.welnorex.weather.mtq.share.ShareHelper;
import com.umeng.analytics.MobclickAgent;

final class SKJCClickListener implements View.OnClickListener
{
	/**
	 * Each tap reads the activity's current fields through this reference.
	 */
	final SKJC_Activity activity;

	SKJCClickListener(SKJC_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		Intent i = null;
		
		switch(view.getId()){
		case R.id.title_back_finish:
			activity.finish();
			// Runs right after finish so the exit uses the slide-right animation; 0 means no enter
			// animation for the screen below.
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.image_btn://•分享
			MobclickAgent.onEvent(activity.context, "AQI_share");
			
			ShareHelper helper = new ShareHelper();
			helper.prepare();
			helper.setTitle("美天气");
			helper.setTitleUrl("http://www.weather-share.example");
			helper.setUrl("http://www.weather-share.example");
			helper.setSiteUrl("http://www.weather-share.example");
			String _share = "";
			
			// If there is no data map, or it is empty, the fixed slogan in the else branch is
			// shared instead.
			if(activity.data != null && activity.data.size() > 0){
	    	String[] firstInfo = new String[8];
	    	String[] thirdInfo = new String[8];
	    	
	    	String _time_ = AppUtils.formatTime(activity.time, "MM月dd日  HH:mm");
	    	// Each part carries its own trailing full-width comma, and an empty source string
	    	// gives an empty part, so missing fields leave no doubled commas.
	    	firstInfo[0]= _time_.equals("") ? "" : _time_+"，";
	    	
	    	String _wave_ = AppUtils.formatTimeLabel(activity.time, 2);
	    	firstInfo[1] = _wave_.equals("") ? "" : _wave_+"，";

	    	firstInfo[2] = activity.city.equals("") ? "" : activity.city+"，";
	    	String _temp_ = "";
	    	
	    	firstInfo[3] = activity.aqiValue.equals("") ? "" : "空气质量指数" + activity.aqiValue+"，";
	    	
	    	firstInfo[4] = activity.aqiLevelName.equals("") ? "" : activity.aqiLevelName + "，";
	    	
	    	firstInfo[5] = activity.primaryPollutant.equals("") ? "" : "首要污染物，" + activity.primaryPollutant + "，";
	    	
		    // Slots 6 and 7 are never filled, so by slot 6 _temp_ holds parts 0 to 5 joined, and
		    // only slot 6 is used. A trailing comma is swapped for a full-width period, so parts
		    // "A，" and "B，" become "#美天气#A，B。".
		    for(int i2=0; i2<firstInfo.length; i2++){
		    	if(firstInfo[i2] != null){
		    		_temp_ += firstInfo[i2];
		    	}
		    	if(i2 >= 6){
		    		thirdInfo[i2] = "#美天气#" + _temp_;
		    		String _end = thirdInfo[i2].substring(thirdInfo[i2].length() - 1, thirdInfo[i2].length());
		    		thirdInfo[i2] = _end.equals("，") ? thirdInfo[i2].substring(0, thirdInfo[i2].length() - 1) + "。" : thirdInfo[i2] + "。";
		    	}
		    	
		    }//for
		    
				_share = thirdInfo[6];
			}else{
				_share = "美天气，带您开启天气之旅！";
			}

			helper.setText(_share);
			helper.setExtraText("");
			helper.applySettings();
			helper.setCallback(new ShareCallback());
			
			Mtq_Application.flagO = false;
			helper.show(activity.context);
      break;
		case R.id.layout_phb://排行榜
			MobclickAgent.onEvent(activity.context, "AQI_ranking");
			// An absent or empty cityId extra only shows a toast and opens nothing.
			if(activity.getIntent().getExtras().get("cityId") == null || activity.getIntent().getExtras().get("cityId").toString().length() == 0){
				new MyToast(activity.context, "传入城市ID为空", 2);
			}else{
				i = new Intent(activity.context, SKJC_Ranklist_Activity.class);
				String logstr = "传入空气质量cityId为：" + (String)activity.getIntent().getExtras().get("cityId");
				Mtq_Application.syncPoint();	
				
	      i.putExtra("cityId", (String)activity.getIntent().getExtras().get("cityId"));
	      // Passes on the value under "top" in the detail data as the ranking screen's position
	      // extra.
	      i.putExtra("position", activity.data.get("top").toString());
	      activity.startActivity(i);
			}
			
			break;
		default:
			break;
		}
	}
}
