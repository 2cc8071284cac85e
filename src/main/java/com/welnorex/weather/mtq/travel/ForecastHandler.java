/*
 * Builds the itinerary screen's views on the main thread. Code 200 carries the trip detail JSON,
 * which is parsed into per-day forecasts for the day list adapter. It is then flattened into one
 * trend point per city with day weather, taking each stop city followed by its pass-through
 * cities. Each point gets icons, temperatures and date labels, and the points feed a
 * ScrollTrendView sized at one seventh of the usable width per point. trendItems keeps each
 * point's city name in order, and code 999 turns it into tappable city labels whose tags are those
 * indices.
 */
package com.welnorex.weather.mtq.travel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ItineraryAdapter;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.view.ScrollTrendView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ForecastHandler extends Handler {
   final XCCK_Activity activity;

   ForecastHandler(XCCK_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      // Each entry is a map of labels for one trend point: "weekDate", "Toptype", "lowtype" and
      // "date".
      ArrayList trendData;
      int index;
      switch(msg.what) {
      case 200:
         // Days are replaced rather than appended, and a new adapter is built for every 200
         // message.
         this.activity.dayItems.clear();
         this.activity.dayItems.addAll(WeatherDataParser.parseTripDetail(msg.obj.toString()));
         this.activity.dayAdapter = new ItineraryAdapter(this.activity.context, this.activity.dayItems);
         this.activity.dayList.setAdapter(this.activity.dayAdapter);
         // trendItems is refilled in step with trendData, so index i in one names the city of
         // point i in the other.
         this.activity.trendItems.clear();
         trendData = new ArrayList();
         ArrayList dayIcons = new ArrayList();
         ArrayList nightIcons = new ArrayList();
         ArrayList highTemps = new ArrayList();
         ArrayList lowTemps = new ArrayList();

         // The outer loop walks days and the inner loop walks that day's stop cities; a stop
         // without day weather gets no point, but its pass-through cities are still checked.
         for(index = 0; index < this.activity.dayItems.size(); ++index) {
            List cityForecasts = ((DayForecast)this.activity.dayItems.get(index)).getCityForecasts();

            for(int cityIndex = 0; cityIndex < cityForecasts.size(); ++cityIndex) {
               HashMap item = new HashMap();
               if(((CityDayForecast)cityForecasts.get(cityIndex)).getDayWeather() != null && !"".equals(((CityDayForecast)cityForecasts.get(cityIndex)).getDayWeather())) {
                  this.activity.trendItems.add(((CityDayForecast)cityForecasts.get(cityIndex)).getCityName());
                  // Weather codes above 53 fall back to code 41
                  Bitmap iconBitmap = AppUtils.decodeBitmap(this.activity.context, WeatherIcons.icons[AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getDayWeather(), 41) > 53?41:AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getDayWeather(), 41)]);
                  dayIcons.add(iconBitmap);
                  iconBitmap = AppUtils.decodeBitmap(this.activity.context, WeatherIcons.icons[AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getNightWeather(), 41) > 53?41:AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getNightWeather(), 41)]);
                  nightIcons.add(iconBitmap);
                  // Both weekDate (getWeekDay with mode 1) and date (formatMonthDay) come from the
                  // day's date, so every city on one day shares the same labels.
                  item.put("weekDate", AppUtils.getWeekDay(((DayForecast)this.activity.dayItems.get(index)).getDate(), 1));
                  item.put("Toptype", ((CityDayForecast)cityForecasts.get(cityIndex)).getTopType());
                  item.put("lowtype", ((CityDayForecast)cityForecasts.get(cityIndex)).getLowType());
                  item.put("date", XCCK_Activity.formatMonthDay(((DayForecast)this.activity.dayItems.get(index)).getDate()));
                  trendData.add(item);
                  // parseInt is passed 100 for highs and -100 for lows as its fallback values.
                  highTemps.add(Integer.valueOf(AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getHighTemp(), 100)));
                  lowTemps.add(Integer.valueOf(AppUtils.parseInt(((CityDayForecast)cityForecasts.get(cityIndex)).getLowTemp(), -100)));
               }

               // This stop's pass-through cities follow it as extra points, read from the same day
               // and city index.
               List passCities = ((CityDayForecast)((DayForecast)this.activity.dayItems.get(index)).getCityForecasts().get(cityIndex)).getPassCities();

               for(int passIndex = 0; passIndex < passCities.size(); ++passIndex) {
                  if(((CityItem)passCities.get(passIndex)).getDayWeather() != null && !"".equals(((CityItem)passCities.get(passIndex)).getDayWeather())) {
                     item = new HashMap();
                     this.activity.trendItems.add(((CityItem)passCities.get(passIndex)).getCityName());
                     dayIcons.add(AppUtils.decodeBitmap(this.activity.context, WeatherIcons.icons[AppUtils.parseInt(((CityItem)passCities.get(passIndex)).getDayWeather(), 41) > 53?41:AppUtils.parseInt(((CityItem)passCities.get(passIndex)).getDayWeather(), 41)]));
                     nightIcons.add(AppUtils.decodeBitmap(this.activity.context, WeatherIcons.icons[AppUtils.parseInt(((CityItem)passCities.get(passIndex)).getNightWeather(), 41) > 53?41:AppUtils.parseInt(((CityItem)passCities.get(passIndex)).getNightWeather(), 41)]));
                     item.put("weekDate", AppUtils.getWeekDay(((DayForecast)this.activity.dayItems.get(index)).getDate(), 1));
                     item.put("Toptype", ((CityItem)passCities.get(passIndex)).getTopType());
                     item.put("lowtype", ((CityItem)passCities.get(passIndex)).getLowType());
                     item.put("date", XCCK_Activity.formatMonthDay(((DayForecast)this.activity.dayItems.get(index)).getDate()));
                     trendData.add(item);
                     highTemps.add(Integer.valueOf(((CityItem)passCities.get(passIndex)).getHighTemp()));
                     lowTemps.add(Integer.valueOf(((CityItem)passCities.get(passIndex)).getLowTemp()));
                  }
               }
            }
         }

         // The lists are copied into arrays because ScrollTrendView takes Bitmap[] and int[].
         Bitmap[] dayBitmaps = new Bitmap[dayIcons.size()];

         for(index = 0; index < dayBitmaps.length; ++index) {
            dayBitmaps[index] = (Bitmap)dayIcons.get(index);
         }

         Bitmap[] nightBitmaps = new Bitmap[nightIcons.size()];

         for(index = 0; index < dayBitmaps.length; ++index) {
            nightBitmaps[index] = (Bitmap)nightIcons.get(index);
         }

         int[] highValues = new int[highTemps.size()];

         for(index = 0; index < highTemps.size(); ++index) {
            highValues[index] = ((Integer)highTemps.get(index)).intValue();
         }

         int[] lowValues = new int[highTemps.size()];

         for(index = 0; index < lowTemps.size(); ++index) {
            lowValues[index] = ((Integer)lowTemps.get(index)).intValue();
         }

         // With no points, the trend panel gets the grey rounded background and disableDateTab is
         // called; the view below is still built, with zero width.
         if(trendData.size() == 0) {
            this.activity.trendLayout.setBackgroundResource(R.drawable.yuanjiao_huise);
            XCCK_Activity.disableDateTab(this.activity);
         }

         // Each point is one seventh of the screen width less 20 dp, so seven points fill the
         // panel and more scroll; for example, on a 1080 px screen at density 3, (1080-60)/7 = 145
         // px, and 10 points give 1450 px.
         ViewGroup.LayoutParams trendParams = new ViewGroup.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.activity.context, 20.0F)) / 7 * trendData.size(), ViewGroup.LayoutParams.MATCH_PARENT);
         // "今天" (today) is passed as a label, and the activity is set as the view's listener.
         ScrollTrendView trendView = new ScrollTrendView(this.activity.context, trendData, highValues, lowValues, dayBitmaps, nightBitmaps, "今天");
         trendView.setListener(this.activity);
         trendView.setLayoutParams(trendParams);
         trendView.setTemperatureColor(this.activity.getResources().getColor(R.color.white));
         trendView.setWeekTextColor(this.activity.getResources().getColor(R.color.white));
         trendView.setHighColor(this.activity.getResources().getColor(R.color.yellow));
         trendView.setLowColor(Color.parseColor("#03C1EE"));
         trendView.setShowTemperatureLine(Boolean.valueOf(true));
         // Old views are removed first so repeated 200 messages do not stack charts.
         this.activity.dayContainer.removeAllViews();
         this.activity.dayContainer.addView(trendView);
         break;
      case 999:
         // The city row is built only once; while bottomLayout has children, a later 999 adds
         // nothing even if trendItems has changed.
         if(this.activity.bottomLayout.getChildCount() <= 0) {
            ViewGroup.LayoutParams cityParams = new ViewGroup.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dip2px(this.activity.context, 20.0F)) / 7, ViewGroup.LayoutParams.MATCH_PARENT);

            for(index = 0; index < this.activity.trendItems.size(); ++index) {
               LinearLayout cityLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.xcck_city_item, (ViewGroup)null);
               TextView cityView = (TextView)cityLayout.findViewById(R.id.tv_city);
               // Names longer than two characters are cut to their first two characters plus
               // "..."; XcckClickListener shows the full name in a popup for these.
               if(((String)this.activity.trendItems.get(index)).length() > 2) {
                  cityView.setText(((String)this.activity.trendItems.get(index)).substring(0, 2) + "...");
               } else {
                  cityView.setText((CharSequence)this.activity.trendItems.get(index));
               }

               // The tag is the trendItems index that XcckClickListener reads back.
               cityView.setTag(Integer.valueOf(index));
               cityView.setOnClickListener(this.activity.clickListener);
               this.activity.bottomLayout.addView(cityLayout, cityParams);
            }
         }
      }

   }
}
