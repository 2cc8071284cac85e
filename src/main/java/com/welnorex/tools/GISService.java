/*
 * Each start request hands the shared LocationService held in Mtq_Application.vibratorHelper a
 * callback bound to this instance and starts it. resolveCityName turns the address in
 * Mtq_Application.mapConfig into a city-table row. It cuts a name out of the text around the 省, 自治
 * and 市 markers and narrows it to a table entry named in the district text. If that name matches
 * the city table, it is stored with setCity and the row's column 0 is passed to runInBackground.
 */
package com.welnorex.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;

public class GISService extends Service {
	/**
	 * Set in onCreate so that onDestroy can send its broadcast.
	 */
	private Context appContext;
	LocationService locator = null;

	/**
	 * Written by resolveCityName. It keeps its previous value, initially null, whenever parsing
	 * throws before reassigning it.
	 */
	String cityName;

	// 根据定位得到的地址解析出城市名，并保存匹配到的城市
	static void resolveCityName(GISService service) {
		String address = "@@@address= " + Mtq_Application.mapConfig.getAddress();
		Mtq_Application.syncPoint();
		try {
			// In the province branch, the city is the text between 省 and the first 市: "A省BC市D区"
			// gives indexes 1 and 4, so the city is "BC" and the district "D区". Rows whose column
			// 4 equals "BC" are scanned, and the first whose column 1 occurs in the district
			// replaces the name.
			if (Mtq_Application.mapConfig.getAddress().contains("省")) {
				if (Mtq_Application.mapConfig.getAddress().contains("市")) {
					service.cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("市"));
					String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
					String district = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
					if (rows != null) {
						for (int i = 0; i < rows.length; i++) {
							if (district.contains(rows[i][1])) {
								service.cityName = rows[i][1];
								break;
							}
						}
					} else if (service.cityName.contains("自治")) {
						service.cityName = service.cityName.substring(
								service.cityName.indexOf("自治") + 3, service.cityName.length());
						if (service.cityName.length() >= 2) {
							service.cityName = service.cityName.substring(0, 2);
						}
						String[][] prefixRows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
								Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
						String prefixDistrict = Mtq_Application.mapConfig.getAddress().substring(
								Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
						if (prefixRows != null) {
							for (int i = 0; i < prefixRows.length; i++) {
								if (prefixDistrict.contains(prefixRows[i][1])) {
									service.cityName = prefixRows[i][1];
									break;
								}
							}
						}
					}
				} else if (Mtq_Application.mapConfig.getAddress().contains("自治")) {
					service.cityName = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("省") + 1,
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (service.cityName.length() >= 2) {
						service.cityName = service.cityName.substring(0, 2);
					}
					String[][] rows = DbTableUtils.queryRowsLike(Mtq_Application.mainDatabase,
							Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
					String district = Mtq_Application.mapConfig.getAddress().substring(
							Mtq_Application.mapConfig.getAddress().indexOf("自治") + 3);
					if (rows != null) {
						for (int i = 0; i < rows.length; i++) {
							if (district.contains(rows[i][1])) {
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
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.mapConfig.getAddress().substring(
						Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				if (rows != null) {
					for (int i = 0; i < rows.length; i++) {
						if (district.contains(rows[i][1])) {
							service.cityName = rows[i][1];
							break;
						}
					}
				}
			} else {
				// The city is everything before the first 市, so "JK市L区M路" gives "JK". With no 市,
				// substring(0, -1) throws and cityName is left unchanged.
				service.cityName = Mtq_Application.mapConfig.getAddress().substring(0,
						Mtq_Application.mapConfig.getAddress().indexOf("市"));
				String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
						Mtq_Application.cityTable, Mtq_Application.cityColumns[4], service.cityName);
				String district = Mtq_Application.mapConfig.getAddress().substring(
						Mtq_Application.mapConfig.getAddress().indexOf("市") + 1);
				// The district is cut to end at the first 县, or else the first 区, so "L区M路"
				// becomes "L区".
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
		} catch (Exception e) {
		}
		// Runs whatever the parsing did. The current cityName is matched exactly on column 1, and
		// only the first matching row is used.
		try {
			Mtq_Application.syncPoint();
			String[][] rows = DbTableUtils.queryRowsByValue(Mtq_Application.mainDatabase,
					Mtq_Application.cityTable, Mtq_Application.cityColumns[1], service.cityName);
			if (rows != null) {
				Mtq_Application.mapConfig.setCity(service.cityName);
				String id = "" + rows[0][0];
				Mtq_Application.syncPoint();
				String name = "" + rows[0][1];
				Mtq_Application.syncPoint();
				String extra = "" + rows[0][4];
				Mtq_Application.syncPoint();
				Mtq_Application.runInBackground(rows[0][0]);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service runs only through start
		// requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

	@Override
	public void onDestroy() {
		System.out.println("@@@gis ondestroy");
		Intent exebroad = new Intent("openservice");
		appContext.sendBroadcast(exebroad);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (Mtq_Application.vibratorHelper != null) {
			locator = Mtq_Application.vibratorHelper;
			locator.setCallback(new GisRefreshCallback(this));
			locator.start();
		} else {
			Mtq_Application.syncPoint();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When vibratorHelper is null, nothing is started for this request.
		if (Mtq_Application.vibratorHelper != null) {
			locator = Mtq_Application.vibratorHelper;
			locator.setCallback(new GisUpdateCallback(this));
			locator.start();
		} else {
			Mtq_Application.syncPoint();
		}
		// Returns a sticky mode.
		return START_STICKY;
	}
}
