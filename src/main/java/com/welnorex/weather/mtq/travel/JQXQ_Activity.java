/*
 * Shows the weather and details for one scenic spot, chosen by the "id" intent extra, and offers
 * navigation to it and sharing of it. onCreate binds the views and calls loadData, which posts the
 * spot id and receives the reply through SpotDetailResponseListener. updateDetailViews then fills
 * the page from detailMap, builds the seven-day trend chart through updateForecast, and finally
 * calls updateShareView. updateShareView builds an off-screen copy of the page, so it must run
 * after the forecast arrays and day labels exist. detailMap, forecastList, videoList and the
 * per-day arrays are shared state that these steps read in that order, and onDestroy clears and
 * nulls them.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.VideoListAdapter;
import com.welnorex.weather.adapter.VideoShareAdapter;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.scenicsearch.SjspDownloadLiveComponentA;
import com.welnorex.weather.mtq.share.ShareContentCustomizer;
import com.welnorex.weather.mtq.share.ShareHelper;
import com.welnorex.weather.view.MapChooserPopupWindow;
import com.welnorex.weather.view.My_GridView;
import com.welnorex.weather.view.ScrollTrendView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners and the handler created at field initialisation hold this instance, and onCreate reads
 * the intent extras and fills the view fields that every later step depends on.
 */
public class JQXQ_Activity
  extends SwipeBackActivity
{
  private TextView navigateView;
  private TextView addTripView;
  ScrollView scrollView;
  LinearLayout bottomLayout;
  View contentLayout;
  private TextView reloadView;
  TextView tipsView;
  private LinearLayout shareLayout;
  private List dateList;
  private Bitmap[] topBitmaps;
  private Bitmap[] lowBitmaps;
  private int[] topTemps;
  private int[] lowTemps;
  private ScrollView shareScrollView;
  LinearLayout shareContentLayout;
  ImageView shareButton;
  int flag;
  private String scenicId;
  private ImageRequester requestHelper;
  ImageRequester imageLoader;
  MapChooserPopupWindow sharePopup;
  Context context;
  LinearLayout rootLayout;
  ImageView adImage;
  TextView weatherView;
  TextView tempView;
  TextView distanceView;
  private TextView[] dayViews;
  private LinearLayout trendLayout;
  private LinearLayout realTrendLayout;
  TextView jqzsTempView;
  TextView jqzsRainfallView;
  TextView jqzsSunupView;
  TextView jqzsSundownView;
  TextView jqzsWindspeedView;
  TextView jqzsUviView;
  TextView jqzsFylzView;
  TextView jqzsAqiView;
  TextView nameView;
  TextView contentView;
  LinearLayout scenicLayout;
  My_GridView videoGrid;
  private final int messageSuccess = 8192;
  private final int messageFailure = 8193;
  private final int messageShare = 8194;
  private String title = "景区详情";
  private final int shareIconRes = R.drawable.btn_share;
  /**
   * Seven day-label ids in display order; the same ids are looked up in the share layout, so
   * dayViews[i] and the share copy's label i always refer to the same forecast day.
   */
  private int[] dayViewIds = { R.id.tv_day01, R.id.tv_day02, R.id.tv_day03, R.id.tv_day04, R.id.tv_day05, R.id.tv_day06, R.id.tv_day07 };
  /**
   * Parsed spot record; every display, share and navigation method reads its values by key and
   * calls toString on them, so a missing key throws and is caught by the surrounding try.
   */
  HashMap detailMap = new HashMap();
  /**
   * Forecast entries taken from detailMap's "YBLIST"; only the first seven are drawn.
   */
  ArrayList forecastList = new ArrayList();
  ArrayList videoList = new ArrayList();
  Handler handler = new JqxqActivityHandler(this);
  private View.OnClickListener clickListener = new DetailClickListener(this);
  
  /**
   * Opens SjspDownloadLiveComponentA with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the
   * task is reused and the activities above it are closed; the boolean is passed as the "isUpdate"
   * extra.
   */
  public static void startDownload(Context paramContext, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramContext, SjspDownloadLiveComponentA.class);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    localIntent.putExtra("isUpdate", paramBoolean);
    paramContext.startActivity(localIntent);
  }
  
  private void initViews()
  {
    // Picture area height is two thirds of the usable width (screen width minus 20dp); for
    // example, a 1080px screen at density 3 gives (1080 - 60) * 2 / 3 = 680px.
    findViewById(R.id.layout_pic).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.context, 20.0F)) * 2 / 3));
    this.rootLayout = ((LinearLayout)findViewById(R.id.rootView));
    this.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
    this.bottomLayout = ((LinearLayout)findViewById(R.id.layout_bottom));
    // flag comes from the "flag" extra in onCreate, which must be read before this method runs.
    if (this.flag == 0) {
      this.bottomLayout.setVisibility(View.VISIBLE);
    } else {
      this.bottomLayout.setVisibility(View.GONE);
    }
    this.shareLayout = ((LinearLayout)findViewById(R.id.layout_share));
    this.scrollView = ((ScrollView)findViewById(R.id.jqxqScrollView));
    // The scroll view, bottom bar and content start hidden, so only the loading dialog and tips
    // area show until data arrives.
    this.scrollView.setVisibility(View.GONE);
    this.bottomLayout.setVisibility(View.GONE);
    this.contentLayout = findViewById(R.id.content_layout);
    this.contentLayout.setVisibility(View.GONE);
    this.reloadView = ((TextView)findViewById(R.id.reloadView));
    // Reload, navigate and add-trip clicks all go to the one DetailClickListener, which tells them
    // apart.
    this.reloadView.setOnClickListener(this.clickListener);
    this.tipsView = ((TextView)findViewById(R.id.tipsTextView));
    this.adImage = ((ImageView)findViewById(R.id.scenicAdImage));
    this.weatherView = ((TextView)findViewById(R.id.tv_weather));
    this.tempView = ((TextView)findViewById(R.id.tv_temp));
    this.distanceView = ((TextView)findViewById(R.id.tv_distance));
    // Exactly seven labels, matching the fixed seven-step loop in updateForecast.
    this.dayViews = new TextView[7];
    for (int i = 0; i < this.dayViews.length; i++) {
      this.dayViews[i] = ((TextView)findViewById(this.dayViewIds[i]));
    }
    this.trendLayout = ((LinearLayout)findViewById(R.id.layout_show_qushi));
    this.realTrendLayout = ((LinearLayout)findViewById(R.id.layout_real_show_qushi));
    this.jqzsTempView = ((TextView)findViewById(R.id.tv_jqzs_temp));
    this.jqzsRainfallView = ((TextView)findViewById(R.id.tv_jqzs_rainfall));
    this.jqzsSunupView = ((TextView)findViewById(R.id.tv_jqzs_sunup));
    this.jqzsSundownView = ((TextView)findViewById(R.id.tv_jqzs_sundown));
    this.jqzsWindspeedView = ((TextView)findViewById(R.id.tv_jqzs_windspeed));
    this.jqzsUviView = ((TextView)findViewById(R.id.tv_jqzs_uvi));
    this.jqzsFylzView = ((TextView)findViewById(R.id.tv_jqzs_fylz));
    this.jqzsAqiView = ((TextView)findViewById(R.id.tv_jqzs_aqi));
    this.nameView = ((TextView)findViewById(R.id.scenicNameView));
    this.contentView = ((TextView)findViewById(R.id.scenicContentView));
    this.scenicLayout = ((LinearLayout)findViewById(R.id.layout_jqsp));
    this.videoGrid = ((My_GridView)findViewById(R.id.gv_jqsp));
    this.navigateView = ((TextView)findViewById(R.id.tv_daohang));
    this.navigateView.setOnClickListener(this.clickListener);
    this.addTripView = ((TextView)findViewById(R.id.tv_add_wdxc));
    this.addTripView.setOnClickListener(this.clickListener);
  }
  
  /**
   * Shows the loading dialog, then posts the spot id, device token and level to the query
   * endpoint; the tag set here is the one onDestroy uses to cancel the request.
   */
  final void loadData()
  {
    Mtq_Application.showLoading(this, (DialogInterface.OnKeyListener)null, "玩命加载中...");
    requestHelper = new ImageRequester(this);
    HashMap localHashMap = new HashMap();
    // A null id is sent as an empty string, so the map never holds a null parameter value.
    if (scenicId == null) {
      localHashMap.put("scenicId", "");
    } else {
      localHashMap.put("scenicId", scenicId);
    }
    localHashMap.put("token", Mtq_Application.deviceId);
    localHashMap.put("level", "12");
    requestHelper.postRequest(ApiEndpoints.queryByScenicId(), localHashMap);
    requestHelper.setRequestTag("JQXQ_DATA");
    requestHelper.setListener(new SpotDetailResponseListener(this));
  }
  
  /**
   * Builds the seven-day trend chart from forecastList and fills dayViews, dateList and the four
   * parallel arrays that updateShareView later reuses. Arrays are sized to forecastList, but the
   * loop always runs seven times; indices past the list end only hide their day label.
   */
  final void updateForecast()
  {
    Mtq_Application.syncPoint();
    // dateList is reused across calls and cleared, so a second call does not append to old
    // entries.
    if (this.dateList == null) {
      this.dateList = new ArrayList();
    } else {
      this.dateList.clear();
    }
    this.topBitmaps = new Bitmap[this.forecastList.size()];
    this.lowBitmaps = new Bitmap[this.forecastList.size()];
    this.topTemps = new int[this.forecastList.size()];
    this.lowTemps = new int[this.forecastList.size()];
    for (int i = 0; i < 7; i++)
    {
      // One map per day, holding week label, weather names and chart date; it is added to dateList
      // only when the index is within the list.
      HashMap localHashMap = new HashMap();
      try
      {
        if (i < this.forecastList.size())
        {
          // codes above 53 fall back to icon 41
          this.topBitmaps[i] = AppUtils.decodeBitmap(this, WeatherIcons.topIcons[AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("oneCode").toString(), 41) > 53 ? 41 : AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("oneCode").toString(), 41)]);
          this.lowBitmaps[i] = AppUtils.decodeBitmap(this, WeatherIcons.lowIcons[AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("twoCode").toString(), 41) > 53 ? 41 : AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("twoCode").toString(), 41)]);
        }
      }
      catch (Exception localException)
      {
        Mtq_Application.syncPoint();
      }
      try
      {
        if (i < this.forecastList.size())
        {
          // The label is made visible again because an earlier call with fewer days may have left
          // it INVISIBLE.
          this.dayViews[i].setVisibility(View.VISIBLE);
          String str = AppUtils.getWeek(((HashMap)this.forecastList.get(i)).get("time").toString(), 1);
          localHashMap.put("weekDate", str);
          // The 今天 day gets black text on the yellow rounded background; updateShareView copies
          // that background by matching the same text.
          if (str.equals("今天"))
          {
            this.dayViews[i].setTextColor(getResources().getColor(R.color.black));
            this.dayViews[i].setText(str);
            this.dayViews[i].setBackgroundResource(R.drawable.yuanjiao_yellow);
          }
          else if ((!str.equals("周六")) && (!str.equals("周日")))
          {
            // Characters 4–5 and 6–7 of "time" are joined with a dash, leading zeros kept; weekday
            // labels show this date, and the two weekend labels show their name instead.
            String dateText = ((HashMap)this.forecastList.get(i)).get("time").toString().substring(4, 6) + "-" + ((HashMap)this.forecastList.get(i)).get("time").toString().substring(6, 8);
            this.dayViews[i].setText(dateText);
          }
          else
          {
            // Weekend labels keep their name but use a light yellow colour.
            this.dayViews[i].setTextColor(Color.rgb(239, 227, 157));
            this.dayViews[i].setText(str);
          }
        }
        else
        {
          // INVISIBLE rather than GONE keeps the seven slots evenly spaced when fewer days arrive.
          this.dayViews[i].setVisibility(View.INVISIBLE);
        }
      }
      catch (Exception localException)
      {
        Mtq_Application.syncPoint();
      }
      try
      {
        if (i < this.forecastList.size())
        {
          localHashMap.put("Toptype", ((HashMap)this.forecastList.get(i)).get("oneCode_cn").toString());
          localHashMap.put("lowtype", ((HashMap)this.forecastList.get(i)).get("twoCode_cn").toString());
        }
      }
      catch (Exception localException)
      {
        Mtq_Application.syncPoint();
      }
      try
      {
        if (i < this.forecastList.size()) {
          // Same two-digit parts of "time", but a leading "0" is dropped from each, so a part "05"
          // becomes "5"; the result is month/day text for the chart.
          localHashMap.put("date", (((HashMap)this.forecastList.get(i)).get("time").toString().substring(4, 5).equals("0") ? ((HashMap)this.forecastList.get(i)).get("time").toString().substring(5, 6) : ((HashMap)this.forecastList.get(i)).get("time").toString().substring(4, 6)) + "/" + (((HashMap)this.forecastList.get(i)).get("time").toString().substring(6, 7).equals("0") ? ((HashMap)this.forecastList.get(i)).get("time").toString().substring(7, 8) : ((HashMap)this.forecastList.get(i)).get("time").toString().substring(6, 8)));
        }
      }
      catch (Exception localException)
      {
        Mtq_Application.syncPoint();
      }
      if (i < this.forecastList.size())
      {
        this.dateList.add(localHashMap);
        // Unparsable highs default to 100 and unparsable lows to -100, so each slot always has a
        // number even when the text is bad.
        this.topTemps[i] = AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("high").toString(), 100);
        this.lowTemps[i] = AppUtils.parseInt(((HashMap)this.forecastList.get(i)).get("low").toString(), -100);
      }
    }
    Mtq_Application.syncPoint();
    Mtq_Application.syncPoint();
    Mtq_Application.syncPoint();
    Mtq_Application.syncPoint();
    Mtq_Application.syncPoint();
    // Chart width is one seventh of the usable width per day, divided first in integer arithmetic;
    // with 1020px usable and 7 days it is 1020 / 7 * 7 = 1015px.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.context, 20.0F)) / 7 * this.dateList.size(), FrameLayout.LayoutParams.MATCH_PARENT);
    // The four arrays and dateList are passed side by side, so index i in each must describe the
    // same day.
    ScrollTrendView localScrollTrendView = new ScrollTrendView(this, this.dateList, this.topTemps, this.lowTemps, this.topBitmaps, this.lowBitmaps, "今天");
    localScrollTrendView.setLayoutParams(localLayoutParams);
    localScrollTrendView.setTemperatureColor(getResources().getColor(R.color.white));
    localScrollTrendView.setWeekTextColor(getResources().getColor(R.color.white));
    localScrollTrendView.setHighColor(getResources().getColor(R.color.yellow));
    localScrollTrendView.setLowColor(Color.parseColor("#03C1EE"));
    localScrollTrendView.setShowTemperatureLine(Boolean.valueOf(true));
    // Old chart is removed first so repeated calls replace the chart instead of stacking new ones.
    this.realTrendLayout.removeAllViews();
    this.realTrendLayout.addView(localScrollTrendView);
  }
  
  /**
   * Inflates a separate copy of the page layout that is never attached to the window and fills it
   * from detailMap, videoList, dayViews and the forecast arrays. It must run after updateForecast,
   * because the day labels and chart data are copied from there.
   */
  final void updateShareView()
  {
    this.shareContentLayout = ((LinearLayout)getLayoutInflater().inflate(R.layout.jqxq_share_layout, null));
    // Same two-thirds picture height as in initViews, so the copy matches the on-screen page.
    this.shareContentLayout.findViewById(R.id.layout_pic).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.context, 20.0F)) * 2 / 3));
    this.shareScrollView = ((ScrollView)this.shareContentLayout.findViewById(R.id.jqxqScrollView));
    this.shareContentLayout.findViewById(R.id.rootView).setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
    ImageView localImageView1 = (ImageView)this.shareContentLayout.findViewById(R.id.scenicAdImage);
    LinearLayout localLinearLayout = (LinearLayout)this.shareContentLayout.findViewById(R.id.layout_jqsp);
    My_GridView localMy_GridView = (My_GridView)this.shareContentLayout.findViewById(R.id.gv_jqsp);
    LinearLayout localLinearLayout2 = (LinearLayout)this.shareContentLayout.findViewById(R.id.layout_real_show_qushi);
    TextView localTextView1 = (TextView)this.shareContentLayout.findViewById(R.id.tv_name);
    TextView localTextView2 = (TextView)this.shareContentLayout.findViewById(R.id.tv_weather);
    TextView localTextView3 = (TextView)this.shareContentLayout.findViewById(R.id.tv_temp);
    TextView localTextView4 = (TextView)this.shareContentLayout.findViewById(R.id.tv_distance);
    TextView localTextView5 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_temp);
    TextView localTextView6 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_rainfall);
    TextView localTextView7 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_windspeed);
    TextView localTextView8 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_uvi);
    TextView localTextView9 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_fylz);
    TextView localTextView10 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_aqi);
    TextView localTextView11 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_sunup);
    TextView localTextView12 = (TextView)this.shareContentLayout.findViewById(R.id.tv_jqzs_sundown);
    TextView[] arrayOfTextView = new TextView[7];
    for (int i = 0; i < arrayOfTextView.length; i++) {
      arrayOfTextView[i] = ((TextView)this.shareContentLayout.findViewById(this.dayViewIds[i]));
    }
    try
    {
      localTextView1.setText(this.detailMap.get("name").toString());
      localTextView2.setText(this.detailMap.get("oneCode_cn").toString());
      localTextView3.setText(this.detailMap.get("temp").toString() + "℃");
      // Distance is divided by 1000 and truncated, and any result of 0 or less shows as 1; 300
      // gives 1, 1500 gives 1, 25000 gives 25.
      int m = Integer.valueOf(this.detailMap.get("distance").toString()).intValue() / 1000;
      int km = m <= 0 ? 1 : m;
      localTextView4.setText("距" + this.detailMap.get("upName").toString() + km + "公里内");
      // Unlike updateDetailViews, these lines add units without checking for blank or "-" values.
      localTextView5.setText(" 温度: " + this.detailMap.get("temp").toString() + "℃");
      localTextView6.setText(" 降水: " + this.detailMap.get("rain").toString() + "mm");
      localTextView7.setText(" 风速: " + this.detailMap.get("wind").toString() + "m/s");
      localTextView8.setText(" 紫外线: " + this.detailMap.get("uvi").toString());
      localTextView9.setText(" 负氧离子: " + this.detailMap.get("noi").toString());
      localTextView10.setText(" 空气质量: " + this.detailMap.get("air").toString());
      // The image loader is created on first need and shared with updateDetailViews, whichever
      // runs first.
      if (this.imageLoader == null) {
        this.imageLoader = new ImageRequester(this);
      }
      String imageUrl = this.detailMap.get("img").toString();
      if ((imageUrl != null) && (imageUrl.length() != 0)) {
        this.imageLoader.loadImageWithPlaceholder(localImageView1, imageUrl, R.drawable.wdxc_ad_back, R.drawable.wdxc_ad_back);
      }
      localTextView11.setText(" 日出: " + this.detailMap.get("out").toString());
      localTextView12.setText(" 日落: " + this.detailMap.get("in").toString());
      try
      {
        // The video section is shown only for a non-empty list; the share copy uses
        // VideoShareAdapter instead of the on-screen adapter.
        if ((this.videoList != null) && (this.videoList.size() != 0))
        {
          Mtq_Application.syncPoint();
          localLinearLayout.setVisibility(View.VISIBLE);
          localMy_GridView.setAdapter(new VideoShareAdapter(this, this.videoList));
        }
        else
        {
          localLinearLayout.setVisibility(View.GONE);
        }
      }
      catch (Exception localException1)
      {
        localLinearLayout.setVisibility(View.GONE);
        Mtq_Application.syncPoint();
      }
    }
    catch (Exception localException)
    {
      // Any failure reading the text keys also hides the video section, since the inner video
      // block is skipped.
      localLinearLayout.setVisibility(View.GONE);
      Mtq_Application.syncPoint();
    }
    for (int i = 0; i < arrayOfTextView.length; i++)
    {
      // Each share label copies visibility, text and colours from the matching on-screen label, so
      // the copy shows whatever updateForecast set, including hidden slots.
      arrayOfTextView[i].setVisibility(this.dayViews[i].getVisibility());
      arrayOfTextView[i].setText(this.dayViews[i].getText());
      arrayOfTextView[i].setTextColor(this.dayViews[i].getTextColors());
      // Backgrounds are not copied by the lines above, so the yellow background is set again for
      // the 今天 label.
      if ("今天".equals(this.dayViews[i].getText().toString())) {
        arrayOfTextView[i].setBackgroundResource(R.drawable.yuanjiao_yellow);
      }
    }
    // Without forecast data no chart is added, and the share layout keeps whatever its XML holds
    // there.
    if ((this.dateList != null) && (this.dateList.size() != 0))
    {
      ScrollTrendView shareTrendView = new ScrollTrendView(this, this.dateList, this.topTemps, this.lowTemps, this.topBitmaps, this.lowBitmaps, "今天");
      shareTrendView.setLayoutParams(new FrameLayout.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.context, 20.0F)) / 7 * this.dateList.size(), FrameLayout.LayoutParams.MATCH_PARENT));
      shareTrendView.setTemperatureColor(getResources().getColor(R.color.white));
      shareTrendView.setWeekTextColor(getResources().getColor(R.color.white));
      shareTrendView.setHighColor(getResources().getColor(R.color.yellow));
      shareTrendView.setLowColor(Color.parseColor("#03C1EE"));
      shareTrendView.setShowTemperatureLine(Boolean.valueOf(true));
      localLinearLayout2.removeAllViews();
      localLinearLayout2.addView(shareTrendView);
    }
    // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so the detached layout is
    // measured at its natural size even though it has no parent.
    this.shareContentLayout.measure(0, 0);
  }
  
  /**
   * Fills the on-screen page from detailMap, then builds the forecast chart and the share copy.
   * Four separate try blocks keep a failure in one section, such as a missing key, from stopping
   * the later sections.
   */
  static void updateDetailViews(JQXQ_Activity activity)
  {
    try
    {
      // A blank or "-" value shows as "-" with no unit; any other value gets its unit appended.
      if ((!activity.detailMap.get("temp").toString().equals("")) && (!activity.detailMap.get("temp").toString().equals("-"))) {
        activity.jqzsTempView.setText(" 温度: " + activity.detailMap.get("temp").toString() + "℃");
      } else {
        activity.jqzsTempView.setText(" 温度: -");
      }
      if ((!activity.detailMap.get("rain").toString().equals("")) && (!activity.detailMap.get("rain").toString().equals("-"))) {
        activity.jqzsRainfallView.setText(" 降水: " + activity.detailMap.get("rain").toString() + "mm");
      } else {
        activity.jqzsRainfallView.setText(" 降水: -");
      }
      if ((!activity.detailMap.get("wind").toString().equals("")) && (!activity.detailMap.get("wind").toString().equals("-"))) {
        activity.jqzsWindspeedView.setText(" 风速: " + activity.detailMap.get("wind").toString() + "m/s");
      } else {
        activity.jqzsWindspeedView.setText(" 风速: -");
      }
      if ((!activity.detailMap.get("uvi").toString().equals("")) && (!activity.detailMap.get("uvi").toString().equals("-"))) {
        activity.jqzsUviView.setText(" 紫外线: " + activity.detailMap.get("uvi").toString());
      } else {
        activity.jqzsUviView.setText(" 紫外线: -");
      }
      if ((!activity.detailMap.get("noi").toString().equals("")) && (!activity.detailMap.get("noi").toString().equals("-"))) {
        activity.jqzsFylzView.setText(" 负氧离子: " + activity.detailMap.get("noi").toString());
      } else {
        activity.jqzsFylzView.setText(" 负氧离子: -");
      }
      if ((!activity.detailMap.get("air").toString().equals("")) && (!activity.detailMap.get("air").toString().equals("-"))) {
        activity.jqzsAqiView.setText(" 空气质量: " + activity.detailMap.get("air").toString());
      } else {
        activity.jqzsAqiView.setText(" 空气质量: -");
      }
      // Sunrise and sunset values are read once into locals and use the same blank or "-" rule
      // without a unit.
      String sunUp = activity.detailMap.get("out").toString();
      if ((!sunUp.equals("")) && (!sunUp.equals("-"))) {
        activity.jqzsSunupView.setText(" 日出: " + sunUp);
      } else {
        activity.jqzsSunupView.setText(" 日出: -");
      }
      String sunDown = activity.detailMap.get("in").toString();
      if ((!sunDown.equals("")) && (!sunDown.equals("-"))) {
        activity.jqzsSundownView.setText(" 日落: " + sunDown);
      } else {
        activity.jqzsSundownView.setText(" 日落: -");
      }
    }
    catch (Exception localException)
    {
      Mtq_Application.syncPoint();
    }
    try
    {
      activity.nameView.setText(activity.detailMap.get("name").toString());
      activity.contentView.setText(activity.detailMap.get("content").toString());
      activity.weatherView.setText(activity.detailMap.get("oneCode_cn").toString());
      activity.tempView.setText(activity.detailMap.get("temp").toString() + "℃");
      // Same distance rule as the share copy: divide by 1000, truncate, and show 1 for any result
      // of 0 or less.
      int m = Integer.valueOf(activity.detailMap.get("distance").toString()).intValue() / 1000;
      int km = m <= 0 ? 1 : m;
      activity.distanceView.setText("距" + activity.detailMap.get("upName").toString() + km + "公里内");
      if (activity.imageLoader == null) {
        activity.imageLoader = new ImageRequester(activity);
      }
      String imageUrl = activity.detailMap.get("img").toString();
      Mtq_Application.syncPoint();
      if ((imageUrl != null) && (imageUrl.length() != 0)) {
        activity.imageLoader.loadImageWithPlaceholder(activity.adImage, imageUrl, R.drawable.wdxc_ad_back, R.drawable.wdxc_ad_back);
      }
    }
    catch (Exception localException)
    {
      Mtq_Application.syncPoint();
    }
    try
    {
      // The list is taken straight from the record; a value that is not an ArrayList throws
      // ClassCastException, which the catch below turns into a hidden section.
      activity.videoList = ((ArrayList)activity.detailMap.get("VIDEOLIST"));
      if ((activity.videoList != null) && (activity.videoList.size() != 0))
      {
        Mtq_Application.syncPoint();
        activity.scenicLayout.setVisibility(View.VISIBLE);
        VideoListAdapter localVideoListAdapter = new VideoListAdapter(activity, activity.videoList);
        activity.videoGrid.setAdapter(localVideoListAdapter);
        // Item clicks are handled by VideoItemClickListener2, which receives this activity.
        activity.videoGrid.setOnItemClickListener(new VideoItemClickListener2(activity));
      }
      else
      {
        activity.scenicLayout.setVisibility(View.GONE);
      }
    }
    catch (Exception localException)
    {
      activity.scenicLayout.setVisibility(View.GONE);
      Mtq_Application.syncPoint();
    }
    try
    {
      // The chart is rebuilt only for a non-empty forecast; otherwise dayViews and the arrays keep
      // their previous state.
      activity.forecastList = ((ArrayList)activity.detailMap.get("YBLIST"));
      if ((activity.forecastList != null) && (activity.forecastList.size() != 0)) {
        activity.updateForecast();
      }
    }
    catch (Exception localException)
    {
      Mtq_Application.syncPoint();
    }
    // Runs after the forecast step because it copies dayViews and the forecast arrays built there.
    activity.updateShareView();
  }
  
  /**
   * Before sharing, every ShareSDK platform's saved account is removed and SSO is turned off, so
   * each share asks for authorisation again. The share then uses a fixed image file under
   * Mtq_Application.mtqDir, so that file must exist before this runs.
   */
  static void share(JQXQ_Activity activity)
  {
    Platform[] platformList = ShareSDK.getPlatformList();
    for (int i = 0; i < platformList.length; i++)
    {
      platformList[i].removeAccount();
      platformList[i].SSOSetting(false);
    }
    ShareSDK.removeCookieOnAuthorize(true);
    ShareHelper shareHelper = new ShareHelper();
    shareHelper.reset();
    shareHelper.setImagePath(Mtq_Application.mtqDir + "SHARE/美天气V3.2.png");
    shareHelper.prepare();
    shareHelper.setCustomizer(new ShareContentCustomizer());
    // The shared flagO is cleared before the share UI opens.
    Mtq_Application.flagO = false;
    shareHelper.show(activity.context);
  }
  
  /**
   * Shows the loading dialog, then hands the work to ShareImageRunnable on a new thread so the UI
   * thread is not blocked.
   */
  static void startShare(JQXQ_Activity activity)
  {
    Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener)null, (String)null);
    new Thread(new ShareImageRunnable(activity)).start();
  }
  
  /**
   * Chooses the navigation app by checking which map packages are installed.
   */
  static void navigate(JQXQ_Activity activity)
  {
    // both map apps installed: let the user choose; only Amap: use it; otherwise Baidu (with web fallback)
    if ((AppUtils.isAppInstalled(activity.context, "com.baidu.BaiduMap")) && (AppUtils.isAppInstalled(activity.context, "com.autonavi.minimap")))
    {
      Mtq_Application.syncPoint();
      activity.sharePopup = new MapChooserPopupWindow((Activity)activity.context, new JqxqDialogConfirmListener(activity), new JqxqDialogCancelListener(activity));
      // The chooser popup is anchored to rootLayout and gets confirm and cancel listeners that are
      // given this activity.
      activity.sharePopup.showAtLocation(activity.rootLayout, 81, 0, 0);
    }
    else if ((!AppUtils.isAppInstalled(activity.context, "com.baidu.BaiduMap")) && (AppUtils.isAppInstalled(activity.context, "com.autonavi.minimap")))
    {
      Mtq_Application.syncPoint();
      activity.navigateAmap();
    }
    else
    {
      Mtq_Application.syncPoint();
      // This branch handles Baidu alone and also the case where neither app is installed, since
      // navigateBaiduMap falls back to web navigation.
      activity.navigateBaiduMap();
    }
  }
  
  /**
   * Navigates from the stored map position in Mtq_Application.mapConfig to the spot's "latitude"
   * and "longitude". It tries the Baidu app first and falls back to Baidu web navigation when that
   * throws BaiduMapAppNotSupportNaviException.
   */
  public final void navigateBaiduMap()
  {
    try
    {
      LatLng localLatLng = new LatLng(Mtq_Application.mapConfig.getLatitude(), Mtq_Application.mapConfig.getLongitude());
      // Double.valueOf throws on missing or non-numeric coordinates; the outer catch ends the
      // method without navigating.
      LatLng endLatLng = new LatLng(Double.valueOf(this.detailMap.get("latitude").toString()), Double.valueOf(this.detailMap.get("longitude").toString()));
      NaviParaOption naviParaOption = new NaviParaOption();
      naviParaOption.startPoint(localLatLng);
      naviParaOption.startName("从这里开始");
      naviParaOption.endPoint(endLatLng);
      naviParaOption.endName("到这里结束");
      try
      {
        BaiduMapNavigation.openBaiduMapNavi(naviParaOption, this);
      }
      catch (BaiduMapAppNotSupportNaviException localBaiduMapAppNotSupportNaviException)
      {
        localBaiduMapAppNotSupportNaviException.printStackTrace();
        try
        {
          // The fallback rebuilds both points and leaves out the start and end names.
          LatLng localLatLng1 = new LatLng(Mtq_Application.mapConfig.getLatitude(), Mtq_Application.mapConfig.getLongitude());
          LatLng endLatLng1 = new LatLng(Double.valueOf(this.detailMap.get("latitude").toString()), Double.valueOf(this.detailMap.get("longitude").toString()));
          NaviParaOption naviParaOption1 = new NaviParaOption();
          naviParaOption1.startPoint(localLatLng1);
          naviParaOption1.endPoint(endLatLng1);
          BaiduMapNavigation.openWebBaiduMapNavi(naviParaOption1, this);
        }
        catch (Exception localException)
        {
          Mtq_Application.syncPoint();
        }
      }
    }
    catch (Exception localException1)
    {
      Mtq_Application.syncPoint();
    }
  }
  
  /**
   * Opens the Amap navigation URI with the spot's coordinates; setPackage limits the intent to
   * that app, and any failure, such as no matching activity, is silently ignored.
   */
  public final void navigateAmap()
  {
    try
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + this.detailMap.get("latitude").toString() + "&lon=" + this.detailMap.get("longitude").toString() + "&dev=1&style=2"));
      localIntent.setPackage("com.autonavi.minimap");
      startActivity(localIntent);
    }
    catch (Exception localException) {}
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The layout must be set before any findViewById below, including those in initViews.
    setContentView(R.layout.jqxq_activity);
    // Registered in the shared pendingList here and removed in onDestroy.
    Mtq_Application.pendingList.add(this);
    // context, flag and scenicId are set before initViews and loadData, which read them.
    this.context = this;
    this.flag = getIntent().getIntExtra("flag", 0);
    this.scenicId = getIntent().getStringExtra("id");
    // Started here and stopped in onDestroy with ShareSDK.stopSDK.
    ShareSDK.initSDK(this.context);
    TextView titleView = (TextView)findViewById(R.id.tv_title_text);
    this.title = getIntent().getStringExtra("title");
    titleView.setText(this.title);
    findViewById(R.id.title_back_finish).setOnClickListener(this.clickListener);
    this.shareButton = ((ImageView)findViewById(R.id.image_btn));
    this.shareButton.setOnClickListener(this.clickListener);
    this.shareButton.setImageResource(R.drawable.btn_share);
    Rect rect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    int statusBarHeight = AppUtils.getStatusBarHeight(this.context);
    // On KitKat and later the status bar is translucent, so the statusLayout spacer is set to the
    // status bar height to keep the content below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      ((RelativeLayout)findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    }
    // Views are bound before loadData so the response can fill them.
    initViews();
    loadData();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    Mtq_Application.pendingList.remove(this);
    // Pending requests with the tag set in loadData are cancelled, and the shared collections are
    // cleared and nulled so their data is released.
    if (this.requestHelper != null)
    {
      this.requestHelper.cancelRequests("JQXQ_DATA");
      this.requestHelper = null;
    }
    if (this.detailMap != null)
    {
      this.detailMap.clear();
      this.detailMap = null;
    }
    if (this.forecastList != null)
    {
      this.forecastList.clear();
      this.forecastList = null;
    }
    if (this.videoList != null)
    {
      this.videoList.clear();
      this.videoList = null;
    }
    System.gc();
    ShareSDK.stopSDK();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    // The page name here must match the one passed to onPageStart in onResume so the analytics
    // page session pairs up.
    MobclickAgent.onPageEnd("JQXQ_Activity");
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("JQXQ_Activity");
  }
}
