/*
 * Acts only when bannerAds.get(0) has a non-null, non-empty directUrlTo. If AppUtils.getUrlType
 * returns "0", the link goes to an ACTION_VIEW intent; any other type opens Huodong_webview with
 * the URL as loadUrl and the banner's name as title, and records an analytics event. Either way
 * the new activity slides in from the right.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Opens the link of the first banner, in the browser or in the in-app web view.
 */
final class DirectUrlClickListener implements View.OnClickListener
  {
  	
    final Lxj_ScenicVideo_Activity scenicActivity;
	DirectUrlClickListener(Lxj_ScenicVideo_Activity scenicActivity)
    {
      this.scenicActivity=scenicActivity;
    }
	
	@Override
	public void onClick(View v)
	{
	// An empty bannerAds list makes get(0) throw here; a null or empty link makes the click do
	// nothing.
	if(((HashMap) scenicActivity.bannerAds.get(0)).get("directUrlTo")!=null&&!((String) ((HashMap) scenicActivity.bannerAds.get(0)).get("directUrlTo")).equals(""))
	{
		Intent intent = null;
		if(AppUtils.getUrlType(""+(String) ((HashMap) scenicActivity.bannerAds.get(0)).get("directUrlTo")).equals("0"))
		{
		 intent = new Intent(
			Intent.ACTION_VIEW,Uri.parse(("" + (String) ((HashMap) scenicActivity.bannerAds.get(0))
			.get("directUrlTo"))));
			}else
			{
		  intent = new Intent(scenicActivity.context,
		    Huodong_webview.class);
		  // The ""+ prefix turns a null value into the text "null" instead of failing.
		  intent.putExtra("loadUrl", ""
			+ (String) ((HashMap) scenicActivity.bannerAds.get(0)).get("directUrlTo"));
		  intent.putExtra("title", ""
			+ (String) ((HashMap) scenicActivity.bannerAds.get(0)).get("name"));
		  MobclickAgent.onEvent(scenicActivity.context, "20004");
		}
		scenicActivity.startActivity(intent);
		scenicActivity.overridePendingTransition(
			R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
    }
  }
