/*
 * Keeps a home-screen weather widget current from a started service that builds one RemoteViews
 * object and pushes it to every widget of the MyAppProvider component. On create it loads the
 * saved city rows, requests weather for the first row flagged "1", starts location updates and
 * schedules TimeUpdateTask every 10 seconds and WeatherUpdateTask every 30 minutes. Weather data
 * is read from the static cachedData map, and updateWidget renders it only while the static
 * dataReady flag is true. updateTime writes the clock. Because both methods mutate and push the
 * same remoteViews, anything one of them sets is carried in the other's later pushes.
 */
package com.welnorex.weather.mtq;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.welnorex.tools.MyToast;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.TempParser;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiUrls;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.data.city.CityRepository;
import com.welnorex.weather.net.WeatherRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class MtqWidgetService extends Service {

	/**
	 * Listens for time ticks and screen on and off once onStart registers it; onDestroy
	 * unregisters it.
	 */
	ServiceBroadcastReceiver receiver = new ServiceBroadcastReceiver();
	private static boolean enabled = true;
	private RemoteViews remoteViews;

	/**
	 * Rows from CityRepository.getCities; this code reads column 0 as the city code, column 1 as
	 * the name and column 8 as a "1" flag.
	 */
	private String[][] cityRows = null;
	/**
	 * Holds the same array reference as cityRows, not a copy.
	 */
	String[][] cityList = null;
	private String[][] cityRowsBackup = null;
	/**
	 * Static, so it is shared by every instance; updateWidget reads its "air", "sk", "lunar",
	 * "cityInfo" and "ybList" entries.
	 */
	static HashMap cachedData = null;
	private WeatherRequest weatherRequest;

	LocationService locationService = null;
	boolean locationResolved = false;
	/**
	 * Set by resolveLocationCity while narrowing a location address down to a city name.
	 */
	String cityName = "";

	// 温度数字图片控件(5个)
	private int[] tempImageIds = { R.id.temp_shi, R.id.temp_ge, R.id.temp_dian,
			R.id.temp_shu, R.id.temp_fu };

	Handler handler = new WidgetHandler(this);
	private Timer timeTimer;
	private Timer weatherTimer;

	@Override
	public void onCreate() {
		super.onCreate();

		// This single instance is reused for every update, so each setter call persists into all
		// later updateAppWidget pushes.
		remoteViews = new RemoteViews(getApplication().getPackageName(),
				R.layout.widget_layout);

		cityRows = CityRepository.getCities(Mtq_Application.database,
				Mtq_Application.myCityTable);
		cityList = cityRows;
		// Only the first row whose column 8 is "1" triggers a request; with no such row, or no
		// rows at all, nothing is requested here.
		if (cityList != null) {
			for (int i = 0; i < cityList.length; i++) {
				if (cityList[i][8].equals("1")) {
					String str = "myappprovider" + cityList[i][0] + "***" + cityList[i][1];
					Mtq_Application.log();
					loadCityWeather(cityList[i][0]);
					break;
				}
			}
		}

		// The location service comes from the application object; CityLocationListener receives
		// its results.
		this.locationService = Mtq_Application.locationService;
		locationService
				.setListener(new CityLocationListener(this));
		locationService.start();

		// Pushes the views right away so the widget shows the clock without waiting for the first
		// timer run.
		updateWidget();
		updateTime();
		
		// Set after the two pushes above, so this click target reaches the widget with the next
		// updateAppWidget call.
		Intent clickIntent = new Intent(getApplicationContext(), LoginActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity( getApplicationContext(),0, clickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.tv, pendingIntent);

			// Both timers start after 1 ms; the second period is 1800000 ms, which is 30 × 60 ×
			// 1000.
			timeTimer = new Timer();
			timeTimer.scheduleAtFixedRate(new TimeUpdateTask(this),
					1L, 10000L);
			weatherTimer = new Timer();
			weatherTimer.scheduleAtFixedRate(new WeatherUpdateTask(this),
					1L, 1800000L);//30分钟刷新一次
			
	}

	boolean unusedFlag = false;

	@Override
	public void onStart(Intent intent, int startId) {
		// Registers the receiver each time the service is started.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_TIME_TICK);
		mFilter.addAction(Intent.ACTION_SCREEN_ON);
		mFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, mFilter);
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY is passed in the flags argument; the returned start mode is whatever the
		// base Service implementation returns.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		System.out.println("@@@@service ondestroy");
		// The null checks cover a destroy that happens before the timers were created.
		if (timeTimer != null) {
			timeTimer.cancel();
		}
		if (weatherTimer != null) {
			weatherTimer.cancel();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 构建城市天气请求参数
	 * 
	 * @param cityCode
	 * @return
	 */
	private static HashMap buildParams(String cityCode) {
		// Raw HashMap of request parameters: the application token, the city id, and "true" for
		// each requested data section.
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.token);
		params.put("cityId", cityCode);

		params.put("sk", "true");// 返回的数据包含实况数据
		params.put("yb", "true");// 返回的数据包含预报数据
		params.put("cityInfo", "true");// 返回的数据包含城市信息
		params.put("air", "true");
		params.put("lunar", "true");
		return params;
	}

	final void loadCityWeather(String cityCode) {
		String str = "@@@@cw" + buildParams(cityCode);
		Mtq_Application.log();

		// Each call creates a new request and replaces the field; the response goes to a
		// WeatherResponseListener bound to this service.
		weatherRequest = new WeatherRequest(this);
		weatherRequest.setRequest(ApiUrls.getCityWeatherUrl(),
				buildParams(cityCode));
		weatherRequest.setTag("CITY_WEATHER");
		weatherRequest
				.send(new WeatherResponseListener(this));
	}

	/**
	 * 根据定位地址解析出城市名称，并加载该城市的天气
	 * 
	 */
	static void resolveLocationCity(MtqWidgetService service) {
		// Cuts the address at province, city and autonomy markers. For example, "广东省深圳市南山区" gives
		// "深圳" between 省 and 市, and the lookup on column 4 returns candidate rows. If a row's
		// column 1 occurs in the text after 市, here "南山区", that name replaces cityName.
		if (Mtq_Application.locationInfo.getAddress().contains("省")) {
			if (Mtq_Application.locationInfo.getAddress().contains("市")) {
				service.cityName = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("省") + 1,
								Mtq_Application.locationInfo.getAddress().indexOf("市"));
				String[][] cities = CityRepository.findCities(Mtq_Application.database,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1);
				if (cities != null) {
					for (int i = 0; i < cities.length; i++) {
						if (district.contains(cities[i][1])) {
							service.cityName = cities[i][1];
							break;
						}
					}
				} else if (service.cityName.contains("自治")) {
					// The +3 skips "自治" plus the character after it, and only the first two
					// remaining characters are kept for the LIKE lookup.
					service.cityName = service.cityName.substring(
							service.cityName.indexOf("自治") + 3, service.cityName.length());
					if (service.cityName.length() >= 2) {
						service.cityName = service.cityName.substring(0, 2);
					}
					String[][] similarCities = CityRepository.findCitiesLike(Mtq_Application.database,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
					String subDistrict = Mtq_Application.locationInfo.getAddress()
							.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1);
					if (similarCities != null) {
						for (int i = 0; i < similarCities.length; i++) {
							if (subDistrict.contains(similarCities[i][1])) {
								service.cityName = similarCities[i][1];
								break;
							}
						}
					}
				}
			} else if (Mtq_Application.locationInfo.getAddress().contains("自治")) {
				// The cut runs from after 省 through the character after "自治", and is then
				// shortened to two characters before the fuzzy lookup.
				service.cityName = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("省") + 1,
								Mtq_Application.locationInfo.getAddress().indexOf("自治") + 3);
				if (service.cityName.length() >= 2) {
					service.cityName = service.cityName.substring(0, 2);
				}
				String[][] cities = CityRepository.findCitiesLike(Mtq_Application.database,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("自治") + 3);
				if (cities != null) {
					for (int i = 0; i < cities.length; i++) {
						if (district.contains(cities[i][1])) {
							service.cityName = cities[i][1];
							break;
						}
					}
				}
			}
		} else if (Mtq_Application.locationInfo.getAddress().contains("自治区")) {
			// The end index is one past 市, so 市 stays in the name; without 市 the cut runs to the
			// end of the address.
			service.cityName = Mtq_Application.locationInfo.getAddress()
					.substring(Mtq_Application.locationInfo.getAddress().indexOf("自治区") + 3,
							Mtq_Application.locationInfo.getAddress().contains("市")
									? Mtq_Application.locationInfo.getAddress().indexOf("市") + 1
									: Mtq_Application.locationInfo.getAddress().length());
			String[][] cities = CityRepository.findCities(Mtq_Application.database,
					Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
			// When there is no 市, indexOf returns -1, so the start index is 0 and district is the
			// whole address.
			String district = Mtq_Application.locationInfo.getAddress()
					.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1);
			if (cities != null) {
				for (int i = 0; i < cities.length; i++) {
					if (district.contains(cities[i][1])) {
						service.cityName = cities[i][1];
						break;
					}
				}
			}
		} else {
			// An address with no "市" is taken whole, as the "自治区" branch does.
			service.cityName = Mtq_Application.locationInfo.getAddress().substring(0,
					Mtq_Application.locationInfo.getAddress().contains("市")
							? Mtq_Application.locationInfo.getAddress().indexOf("市")
							: Mtq_Application.locationInfo.getAddress().length());
			String[][] cities = CityRepository.findCities(Mtq_Application.database,
					Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
			// Same -1 + 1 = 0 rule: without 市, district starts at the beginning of the address. 县
			// is checked before 区, and the district ends at whichever marker matches.
			String district = Mtq_Application.locationInfo.getAddress()
					.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1);
			if (Mtq_Application.locationInfo.getAddress().contains("县")) {
				district = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1,
								Mtq_Application.locationInfo.getAddress().indexOf("县") + 1);
			} else if (Mtq_Application.locationInfo.getAddress().contains("区")) {
				district = Mtq_Application.locationInfo.getAddress()
						.substring(Mtq_Application.locationInfo.getAddress().indexOf("市") + 1,
								Mtq_Application.locationInfo.getAddress().indexOf("区") + 1);
			}
			Mtq_Application.log();
			if (cities != null) {
				for (int i = 0; i < cities.length; i++) {
					if (district.contains(cities[i][1])) {
						service.cityName = cities[i][1];
						break;
					}
				}
			}
		}
		Mtq_Application.log();
		Mtq_Application.log();
		// The final lookup matches on column 1, the name; only the first result's code is
		// requested. With no match, a toast is shown and no request is sent.
		String[][] cities = CityRepository.findCities(Mtq_Application.database,
				Mtq_Application.cityTable, Mtq_Application.cityColumns[1], service.cityName);
		if (cities == null) {
			new MyToast(service.getApplicationContext(), "未找到定位城市信息", 0);
		} else {
			service.loadCityWeather(cities[0][0]);
		}
	}

	/**
	 * 更新天气气温等信息
	 * 
	 */
	final void updateWidget() {

		String strToday = "-";

		// Clearing dataReady means each cached result is rendered once; later calls only re-push
		// the views as they stand.
		if (cachedData != null && cachedData.size() != 0 && dataReady) {

			dataReady = false;// 解析完成之后重置为false保证数据只操作一次

			Intent intentw = new Intent(getApplicationContext(),
					LoginActivity.class);
			PendingIntent pendingIntentw = PendingIntent.getActivity(
					getApplicationContext(), 0, intentw, 0);
			remoteViews.setOnClickPendingIntent(R.id.deskWidget,
					pendingIntentw);

			HashMap air = (HashMap) cachedData.get("air");
			// A missing "air" map throws inside the try, so the failure is logged and the
			// remaining sections still render.
			try {
				HashMap aqi = (HashMap) air.get("aqi");
				if (aqi == null || aqi.size() == 0) {
					Mtq_Application.log();
					// Only the AQI view is skipped here; every later section and the
					// updateAppWidget call at the end still run.
				} else {
					String aqiStr = aqi.get("aqi").toString();
					if (aqiStr != null && aqiStr.length() != 0) {
						remoteViews.setTextViewText(R.id.detailAqiView,
								aqi.get("aqi").toString());
					}
				}
			} catch (Exception e) {
				Mtq_Application.log();
			}

			// sk
			HashMap sk = (HashMap) cachedData.get("sk");
			if (sk != null && sk.size() != 0) {

				String strSk = "onReceive1--in:" + sk.get("weather").toString();
				Mtq_Application.log();

				// 天气实况--更新温度
				int[] tempPic = TempParser.getTempImages(sk
						.get("temp").toString());
				for (int i = 0; i < tempPic.length; i++) {
					strSk = "实况数据温度pic：" + tempPic[i];
					Mtq_Application.log();

					if (tempPic[i] == 0) {
						remoteViews.setViewVisibility(tempImageIds[i], View.GONE);
					} else {
						remoteViews.setViewVisibility(tempImageIds[i], View.VISIBLE);
						remoteViews.setImageViewResource(tempImageIds[i], tempPic[i]);
					}
				}

				// 天气实况--更新天气说明
				remoteViews.setTextViewText(R.id.desView, sk.get("weather_cn")
						.toString());

				// 天气实况--更新天气图标
				String iconId = sk.get("weatherCode").toString();
				// The weather code is used as an index into WeatherIcons.weather; an empty code
				// falls back to entry 41.
				if (iconId != null && iconId.length() != 0) {
					remoteViews.setImageViewResource(R.id.iconView,
							WeatherIcons.weather[Integer
									.valueOf(iconId)]);
				} else {
					remoteViews.setImageViewResource(R.id.iconView,
							WeatherIcons.weather[41]);
				}

				// 天气实况--更新月日
				String strDate = sk.get("time").toString();
				// Characters 4–5 and 6–7 of the time string become "MM/dd"; "-" keeps the
				// placeholder.
				if (strDate != null && !strDate.equals("-")) {
					strToday = strDate.substring(4, 6) + "/"
							+ strDate.substring(6, 8);
				} else {
					strToday = "-";
				}

				// 天气实况--风向（具体到风的方向）风力
				if (sk.get("direction").toString().equals("-")
						|| sk.get("direction").toString().equals("-1")) {
					remoteViews.setImageViewResource(R.id.WindDreImg,
							WeatherIcons.windDirection[1]);
					if (sk.get("wind").toString().equals("-")) {
						remoteViews.setTextViewText(R.id.detailWindView, "-");
					} else {
						remoteViews.setTextViewText(R.id.detailWindView,
								sk.get("wind").toString() + "m/s");
					}

				} else if (sk.get("direction").toString().equals("16")) {
					remoteViews.setViewVisibility(R.id.WindDreImg, View.GONE);
					remoteViews.setTextViewText(R.id.detailWindView, "静风");
				} else {
					remoteViews.setImageViewResource(R.id.WindDreImg,
							WeatherIcons.windDirection[Integer.valueOf(sk
									.get("direction").toString())]);
					remoteViews.setTextViewText(R.id.detailWindView,
							sk.get("wind").toString() + "m/s");
				}

				// 天气实况--湿度
				remoteViews.setTextViewText(R.id.detailHumView, sk
						.get("humidity").toString()
						+ "%");
				// 天气实况--降雨量
				remoteViews.setTextViewText(R.id.detailRainView, sk.get("rain")
						.toString()
						+ "mm");
			}

			// strToday is written only here, so when lunar data is absent, dateView1 keeps its
			// earlier text.
			HashMap lunar = (HashMap) cachedData.get("lunar");
			if (lunar != null && lunar.size() != 0) {
				// 天气实况--更新月日
				remoteViews.setTextViewText(R.id.dateView1, strToday);
				remoteViews.setTextViewText(R.id.dateView, lunar.get("mm_cn")
						.toString()
						+ "月"
						+ lunar.get("dd_cn").toString()
						+ "  "
						+ lunar.get("week_cn").toString());
			}

			// 城市信息
			HashMap cityInfo = (HashMap) cachedData.get("cityInfo");
			if (cityInfo != null && cityInfo.size() != 0) {

				String strCity = "@@@@@updateweather--" + cityInfo.get("cityName").toString();
				Mtq_Application.log();

				remoteViews.setTextViewText(R.id.cityView, cityInfo.get("cityName")
						.toString());
			}

			// Only the first forecast entry is shown, as the high and low temperatures with a
			// degree sign.
			ArrayList ybList = (ArrayList) cachedData.get("ybList");
			if (ybList != null && ybList.size() != 0) {

				remoteViews.setTextViewText(R.id.highTempView, ((HashMap) ybList.get(0))
						.get("high").toString()
						+ "°");
				remoteViews.setTextViewText(R.id.lowTempView, ((HashMap) ybList.get(0))
						.get("low").toString()
						+ "°");
			}
		}

		// Runs whether or not new data was rendered, so click intents and the clock set earlier
		// are pushed as well.
		AppWidgetManager appManager = AppWidgetManager
				.getInstance(getApplicationContext());
		ComponentName componetName = new ComponentName(
				getApplicationContext(), MyAppProvider.class);
		appManager.updateAppWidget(componetName, remoteViews);
	}

	public final void updateTime() {
		Time time = new Time();
		time.setToNow();
		// Only the minute is zero-padded: 9 h 5 min shows "9:05", and 14 h 7 min shows "14:07".
		int currentHour = time.hour;
		int currentMinute = time.minute;
		String currentMinutes = "" + currentMinute;
		if (currentMinute >= 0 && currentMinute < 10) {
			currentMinutes = "0" + currentMinutes;
		}
		remoteViews.setTextViewText(R.id.timeView, currentHour + ":"
				+ currentMinutes);
		AppWidgetManager mgr = AppWidgetManager
				.getInstance(getApplicationContext());
		ComponentName cn = new ComponentName(getApplicationContext(),
				MyAppProvider.class);
		mgr.updateAppWidget(cn, remoteViews);
	}

	/**
	 * Static flag that updateWidget checks and resets; it is set outside the methods shown here.
	 */
	static boolean dataReady = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only by being started.
		return null;
	}
}
