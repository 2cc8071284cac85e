/*
 * Keeps the home-screen widget's single RemoteViews filled with the clock and the latest weather,
 * and pushes it to every MyAppProvider instance. onCreate registers tickReceiver, requests weather
 * for a stored city, starts the shared locator with WidgetLocationCallback, draws once and sets
 * the tap target. Replies go to WidgetDataCallback, and refreshWidget draws from the static
 * weatherData map only while the static dataLoaded flag, set by markDataLoaded, is on.
 * resolveLocationCity turns the located address into a city id and requests it, and onStart posts
 * message 292 or 291 to handler depending on the istime extra.
 */
package com.welnorex.weather.mtq;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;
import java.util.HashMap;

public class MtqWidgetService1 extends Service{
	/**
	 * Registered in onCreate for time ticks and screen on/off, and unregistered in onDestroy.
	 */
	ServiceBroadcastReceiver tickReceiver = new ServiceBroadcastReceiver();
    /**
     * Last istime extra seen by onStart; it is true when the extra is absent.
     */
    private boolean timeValue;
    /**
     * The one RemoteViews that every draw writes into and pushes whole, so values from earlier
     * draws, such as the clock text, are sent again by later pushes.
     */
    private RemoteViews views;
    /**
     * Response blocks keyed by name (air, skzd, sk, lunar, ybList, cityInfo); because it is
     * static, it is shared across service instances.
     */
    static HashMap weatherData = null;
    /**
     * refreshWidget clears it as soon as it accepts the data, so each loaded response is drawn
     * once and later calls only push views again.
     */
    static boolean dataLoaded = false;//相关数据是否已加载完毕
    private ImageRequester weatherRequest;
	private String[][] cachedCities = null;//全局缓存
	String[][] cities = null;
	private String[][] citiesBackup = null;
    SharedPreferences prefs;
	private static boolean firstRun = true;
	LocationService locator = null;
	boolean locationResolved = false;
	/**
	 * Name matched by resolveLocationCity; on a final match it is also stored with
	 * mapConfig.setCity.
	 */
	String cityName = "";
	/**
	 * Temperature image slots, filled in order from AppUtils.getTempDigitImages, whose returned
	 * array must not be longer than these five slots.
	 */
	private int[] tempDigitViews = new int[]{	R.id.temp_shi, R.id.temp_ge, R.id.temp_dian, R.id.temp_shu ,R.id.temp_fu
	};
	Handler handler = new WidgetMessageHandler(this);

	boolean active = false;
    @Override
    public void onCreate() {
    	super.onCreate();
		System.out.println("桌面onCreate");
    	prefs = getSharedPreferences("MtqWidgetService1", Context.MODE_PRIVATE);
		IntentFilter intent = new IntentFilter();
		intent.addAction(Intent.ACTION_TIME_TICK);//时钟变化
		intent.addAction("android.intent.action.SCREEN_ON");  
		intent.addAction("android.intent.action.SCREEN_OFF");  
		// ACTION_TIME_TICK is delivered once a minute, and only to receivers registered in code,
		// as here.
		registerReceiver(tickReceiver, intent);
        views = new RemoteViews(getApplication().getPackageName(), R.layout.widget_layout);
    	cachedCities = DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.weatherTable);
		cities = cachedCities;
		// Picks the first stored row whose column 8 is "1" and requests weather for its column 0
		// id; with no such row, or a null result, no request is made here.
		if(cities!=null){
			for (int i = 0; i < cities.length; i++) {
				if(cities[i][8].equals("1")){
					String log = "myappprovider"+cities[i][0]+"***"+cities[i][1];
					Mtq_Application.syncPoint();
					requestCityWeather(cities[i][0]);
					break;
				}
			}
		}
		// The locator is the application's vibratorHelper object; location results reach this
		// service through WidgetLocationCallback.
		locator = Mtq_Application.vibratorHelper;
		locator.setCallback(new WidgetLocationCallback(this));
		locator.start();
		refreshWidget();
		updateClock();
    	System.out.println("桌面onCreate1");
    	 // This tap target is set after refreshWidget and updateClock have already pushed, so it
    	 // reaches the widget only with the next push.
    	 Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
 		i1.putExtra("isWidget", true);
         PendingIntent pendingLt1 = PendingIntent.getActivity(getApplicationContext(), 0, i1, 0);
	        views.setOnClickPendingIntent(R.id.deskWidget, pendingLt1);
    	System.out.println("桌面onCreate2");
    }
    /**
	 * 请求数据
	 */
	private static HashMap buildRequestParams(String cityId){
		// Every flag is the string "true"; the token is the application's deviceId, and the
		// coordinates are mapConfig's current values turned into strings.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		params.put("cityId",cityId);
		params.put("sk","true");
		params.put("yb","true");
		params.put("cityInfo","true");
		params.put("air","true");
		params.put("lunar","true");
		params.put("sk_zd","true");
		params.put("position","true");
		params.put("latitude", "" + Mtq_Application.mapConfig.getLatitude());
    	params.put("longitude", "" + Mtq_Application.mapConfig.getLongitude());
		return params;
	}
	
	/**
	 * Makes a new ImageRequester on each call and replaces weatherRequest with it; the reply is
	 * tagged CITY_WEATHER and handled by WidgetDataCallback.
	 */
	final void requestCityWeather(String cityId) {
		String params = "@@@@桌面" + buildRequestParams(cityId);
    	Mtq_Application.syncPoint();
    	weatherRequest = new ImageRequester(this);
    	weatherRequest.postRequest(ApiEndpoints.weatherPlugIn(), buildRequestParams(cityId));
    	weatherRequest.setRequestTag("CITY_WEATHER");
		weatherRequest.setListener(new WidgetDataCallback(this));
	}

	/**
	 * Turns on the static flag that lets the next refreshWidget draw weatherData; always returns
	 * true.
	 */
	static boolean markDataLoaded() {
		dataLoaded = true;
		return true;
	}

	/**
	 * Draws weatherData into views only when the map is non-empty and dataLoaded is on, then
	 * always pushes views to every MyAppProvider widget; with no new data, the push still sends
	 * the clock and the previous values again.
	 */
	final void refreshWidget() {
		if (weatherData != null && weatherData.size() != 0 && dataLoaded) {
			dataLoaded = false;
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			i.putExtra("isWidget", true);
            PendingIntent pendingLS = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
	        views.setOnClickPendingIntent(R.id.deskWidget, pendingLS);
			String str = "-";
			String date = "-";
			//请求返回的数据
			HashMap airData = (HashMap) weatherData.get("air");
			// A missing air map makes airData.get throw, and the catch then shows "-" as well.
			try {
				HashMap aqiData = (HashMap) airData.get("aqi");
				if (aqiData == null || aqiData.size() == 0) {
					Mtq_Application.syncPoint();
					// With no aqi block the index shows "-" and the rest of the response is still
					// drawn.
					views.setTextViewText(R.id.detailAqiView, str);
				}else{
					// A null aqi value also throws, inside toString, and ends in the catch.
					if(aqiData.get("aqi").toString()==null||aqiData.get("aqi").toString().length()==0){
						views.setTextViewText(R.id.detailAqiView, str);
					}else{
						str = aqiData.get("aqi").toString();
						views.setTextViewText(R.id.detailAqiView, str);
					}
				}
			}catch (Exception e){
				Mtq_Application.syncPoint();
				views.setTextViewText(R.id.detailAqiView, "-");
			}
			//实况数据
			HashMap now = (HashMap) weatherData.get("skzd");
			// The skzd block is preferred; sk replaces it when skzd is missing, empty or has no
			// temp.
			if (now == null || now.size()==0||now.get("temp")==null||now.get("temp").toString().equals("")){
				now = (HashMap) weatherData.get("sk");
			}
			if (now != null && now.size()!=0){					
				String res1 = "onReceive1--in:" + now.get("weather").toString();
				Mtq_Application.syncPoint();
				String res = "实况数据温度pic：" + now.get("temp");
				Mtq_Application.syncPoint();
				if(now.get("temp")==null||now.get("temp").toString().equals("")){
					for (int i1 = 0; i1 < tempDigitViews.length; i1++) {
						views.setViewVisibility(tempDigitViews[i1], View.GONE);
						views.setViewVisibility(R.id.tempUnitView, View.INVISIBLE);
					}
				}else{
					// Example: ids [a, b, 0] show a in temp_shi and b in temp_ge and hide
					// temp_dian; slots past picRes.length are not touched and keep their earlier
					// state.
					int[] picRes = AppUtils.getTempDigitImages(now.get("temp").toString());
					views.setViewVisibility(R.id.tempUnitView, View.VISIBLE);
					for (int i1 = 0; i1 < picRes.length; i1++) {
						String res2 = "实况数据温度pic：" + picRes[i1];
						Mtq_Application.syncPoint();
						views.setViewVisibility(tempDigitViews[i1], View.VISIBLE);
						if(picRes[i1]!=0){
							views.setImageViewResource(tempDigitViews[i1], picRes[i1]);
						}else{
							views.setViewVisibility(tempDigitViews[i1], View.GONE);
						}
					}
				}
				views.setTextViewText(R.id.desView, now.get("weather_cn").toString());
				// An empty weatherCode uses icon 41; otherwise the code is used as the array
				// index, so "7" shows WeatherIcons.weather[7].
				if(now.get("weatherCode").toString()==null||now.get("weatherCode").toString().length()==0){
					views.setImageViewResource(R.id.iconView, WeatherIcons.weather[41]);
				}else{
					views.setImageViewResource(R.id.iconView, WeatherIcons.weather[Integer.valueOf(now.get("weatherCode").toString())]);
				}
				// Characters 4-5 and 6-7 of time are joined with "/" into date, which is shown
				// only in the lunar block below; a time of "-" keeps date as "-".
				String time = now.get("time").toString();
				if(time!=null&&!time.equals("-")){
					time = time.substring(4, 6) + "/" + time.substring(6, 8);
					date = time;
				}else{
					date = "-";
				}
				// Direction "-" or "-1" shows the windDirection[1] arrow and still prints the wind
				// speed.
				if (now.get("direction").toString().equals("-")
						|| now.get("direction").toString()
								.equals("-1")) {
					views.setImageViewResource(R.id.WindDreImg, WeatherIcons.windDirection[1]);
					views.setViewVisibility(R.id.WindDreImg, View.VISIBLE);
					if(now.get("wind")!=null&&!now.get("wind").toString().equals("")){
						views.setTextViewText(R.id.detailWindView, now.get("wind").toString()+"m/s");
					}else{
						views.setTextViewText(R.id.detailWindView, "- m/s");
					}
					
				} else {
					// Direction "16" hides the arrow and shows the calm-wind text instead of a
					// speed; any other value indexes windDirection after AppUtils.parseInt with a
					// default of 0.
					if (now.get("direction").toString().equals("16")) {
						views.setViewVisibility(R.id.WindDreImg, View.GONE);
						views.setTextViewText(R.id.detailWindView, "静风");
					} else {
						views.setViewVisibility(R.id.WindDreImg, View.VISIBLE);
						views.setImageViewResource(R.id.WindDreImg, WeatherIcons.windDirection[AppUtils.parseInt(now.get("direction").toString(), 0)]);
						if(now.get("wind")!=null&&!now.get("wind").toString().equals("")){
							views.setTextViewText(R.id.detailWindView, now.get("wind").toString()+"m/s");
						}else{
							views.setTextViewText(R.id.detailWindView, "- m/s");
						}						
					}
				}
				//城市信息
				if(now.get("name")!=null&&!now.get("name").toString().equals("")){
					views.setTextViewText(R.id.cityView, now.get("name").toString());
				}else{
					HashMap cityInfo = (HashMap) weatherData.get("cityInfo");
					if (cityInfo != null && cityInfo.size()!=0) {
						String string = "@@@@@updateweather--"+ cityInfo.get("cityName").toString();
						Mtq_Application.syncPoint();
						views.setTextViewText(R.id.cityView, cityInfo.get("cityName").toString());
					}
				}	
				if(now.get("humidity")!=null&&!now.get("humidity").toString().equals("")){
					views.setTextViewText(R.id.detailHumView, now.get("humidity").toString()+"%");
				}else{
					views.setTextViewText(R.id.detailHumView, "- %");
				}
				if(now.get("rain")!=null&&!now.get("rain").toString().equals("")){
					views.setTextViewText(R.id.detailRainView, now.get("rain").toString()+"mm");
				}else {
					views.setTextViewText(R.id.detailRainView, "- mm");
				}
			}
			
			//阴历
			HashMap lunarInfoData = (HashMap) weatherData.get("lunar");
			// Without a lunar block neither date view is written, so the month/day worked out
			// above is not shown.
			if (lunarInfoData != null && lunarInfoData.size()!=0) {
				views.setTextViewText(R.id.dateView1, date);
				views.setTextViewText(R.id.dateView, lunarInfoData.get("mm_cn").toString()+"月"+lunarInfoData.get("dd_cn").toString()+"  "+lunarInfoData.get("week_cn").toString());
			}
			//预报
			ArrayList ybData = (ArrayList) weatherData.get("ybList");
			if (ybData != null && ybData.size()!=0) {
				views.setTextViewText(R.id.highTempView, ((HashMap) ybData.get(0)).get("high").toString()+"°");
				views.setTextViewText(R.id.lowTempView, ((HashMap) ybData.get(0)).get("low").toString()+"°");
			}	
		}
		AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
		ComponentName me = new ComponentName(getApplicationContext(), MyAppProvider.class);
		manager.updateAppWidget(me, views);
	}

	static boolean markLocationResolved(MtqWidgetService1 service) {
		service.locationResolved = true;
		return true;
	}

	/**
	 * 根据定位地址匹配城市表中的城市并请求其天气
	 */
	static void resolveLocationCity(MtqWidgetService1 service) {
		// Cuts a city name out of mapConfig's address according to the address's shape, lets a
		// cityTable row named in the district part of the address replace it, then looks the name
		// up in column 1 for the id to request. For "A省B市C区" the name is first "B"; the rows whose
		// column 4 equals "B" are scanned, and the first whose column-1 name occurs in "C区" wins.
		try {
			if (Mtq_Application.mapConfig.getAddress().contains("省")) {
				if (Mtq_Application.mapConfig.getAddress().contains("市")) {
					service.cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], service.cityName);
					String district = Mtq_Application.mapConfig.getAddress().substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					if (rows != null) {
						for (int i = 0; i < rows.length; i++) {
							if (district.contains(rows[i][1])) {
								service.cityName = rows[i][1];
								break;
							}
						}
					} else if (service.cityName.contains("自治")) {
						service.cityName = service.cityName.substring(service.cityName.indexOf("自治") + 3, service.cityName.length());
						if (service.cityName.length() >= 2) {
							service.cityName = service.cityName.substring(0, 2);
						}
						String[][] prefixRows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
								Mtq_Application.cityColumns[4], service.cityName);
						String rest = Mtq_Application.mapConfig.getAddress().substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
						if (prefixRows != null) {
							for (int i = 0; i < prefixRows.length; i++) {
								if (rest.contains(prefixRows[i][1])) {
									service.cityName = prefixRows[i][1];
									break;
								}
							}
						}
					}
				} else if (Mtq_Application.mapConfig.getAddress().contains("自治")) {
					// For a province address with 自治 but no 市, the text after 省 through one
					// character past 自治 is cut to two characters and like-matched against column
					// 4.
					service.cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (service.cityName.length() >= 2) {
						service.cityName = service.cityName.substring(0, 2);
					}
					String[][] rows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
							Mtq_Application.cityColumns[4], service.cityName);
					String rest = Mtq_Application.mapConfig.getAddress().substring(Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (rows != null) {
						for (int i = 0; i < rows.length; i++) {
							if (rest.contains(rows[i][1])) {
								service.cityName = rows[i][1];
								break;
							}
						}
					}
				}
			} else if (Mtq_Application.mapConfig.getAddress().contains("自治区")) {
				service.cityName = Mtq_Application.mapConfig.getAddress().substring(
						Mtq_Application.mapConfig.getAddress().indexOf("自治区") + 3,
						Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
						Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.mapConfig.getAddress().substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (rows != null) {
					for (int i = 0; i < rows.length; i++) {
						if (district.contains(rows[i][1])) {
							service.cityName = rows[i][1];
							break;
						}
					}
				}
			} else {
				// With no 省 or 自治区, the name is everything before the first 市; a 县, or otherwise a
				// 区, ends the district text at that character, so "B市C区D" checks only "C区". An
				// address without 市 makes substring throw and lands in the catch.
				service.cityName = Mtq_Application.mapConfig.getAddress().substring(0, Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
						Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.mapConfig.getAddress().substring(Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (Mtq_Application.mapConfig.getAddress().contains("县")) {
					district = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("县") + 1);
				} else if (Mtq_Application.mapConfig.getAddress().contains("区")) {
					district = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("区") + 1);
				}
				Mtq_Application.syncPoint();
				if (rows != null) {
					for (int i = 0; i < rows.length; i++) {
						if (district.contains(rows[i][1])) {
							service.cityName = rows[i][1];
							break;
						}
					}
				}
			}
			Mtq_Application.syncPoint();
			// The final name must equal a column-1 value; column 0 of the first match is
			// requested, and the name is saved to mapConfig.
			String[][] matched = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase, Mtq_Application.cityTable,
					Mtq_Application.cityColumns[1], service.cityName);
			if (matched == null) {
				new MyToast(service.getApplicationContext(), "未找到定位城市信息", 0);
			} else {
				Mtq_Application.mapConfig.setCity(service.cityName);
				service.requestCityWeather(matched[0][0]);
			}
		} catch (Exception e) {
			new MyToast(service.getApplicationContext(), "未找到定位城市信息", 0);
		}
	}

	/**
	 * Writes H:MM with the hour unpadded and the minute zero-padded, so 9 and 5 give "9:05", then
	 * pushes the whole views, which also sends the last weather drawn again.
	 */
	public final void updateClock() {
		Time now = new Time();
		now.setToNow();
		int currentH = now.hour;
        int currentM = now.minute;
		String currentTime00 = "";
		String currentMinute = currentTime00 + currentM;
		if (currentM >= 0 && currentM < 10) {
			currentMinute = "0" + currentM;
		}
        views.setTextViewText(R.id.timeView, currentH + ":" + currentMinute);
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName me = new ComponentName(getApplicationContext(), MyAppProvider.class);
        manager.updateAppWidget(me, views);  	
    }
	/**
	 * Returns null, so the service can be started but not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    @Override
    public void onDestroy() {
    	System.out.println("@@@@service ondestroy");
      unregisterReceiver(tickReceiver);//取消注册receiver
      super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    /**
     * A null intent, which a sticky restart delivers, does nothing, not even super.onStart; istime
     * true or absent posts 292, and false posts 291.
     */
    @Override  
    public void onStart(Intent intent, int startId) {
    	if(intent!=null){
    		timeValue=intent.getBooleanExtra("istime", true) ;	
        	Mtq_Application.syncPoint();
    	if(timeValue){		
    		 Message msg = handler.obtainMessage();
			 msg.what = 292;
			 handler.sendMessage(msg);
    	}else{
    		 Message msg = handler.obtainMessage();
			 msg.what = 291;
			 handler.sendMessage(msg);
    	}
    	super.onStart(intent, startId);
    	}
    }
    
}
