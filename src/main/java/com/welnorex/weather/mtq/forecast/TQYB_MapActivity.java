/*
 * Shows weather monitoring stations on a Baidu map, with one bitmap marker per station and an
 * optional marker for the user's position, plus a sliding panel that lists the selected station's
 * readings. Station data comes from the launching intent as a list of string-keyed maps. A refresh
 * request can replace it: its response goes through handleMapData, which stores and persists the
 * new data and posts updateMessage to the activity's handler. A station's index in stationList,
 * its marker's index in markers and that marker's z-index are kept equal, so a clicked marker's
 * z-index finds both its station map and its item view. Package-level static methods take the
 * activity as an argument and reach its private members such as animatePanel and showStation.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.json.WeatherDataParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TQYB_MapActivity extends SwipeBackActivity implements
		View.OnClickListener {

	TextView updateButton;
	private LinearLayout distanceLayout;
	private RelativeLayout rootLayout;
	private Context context;
	private final int secureFlag = 8192;
	/**
	 * The what-code of the message that handleMapData posts to handler after it has stored new
	 * station data.
	 */
	private final int updateMessage = 4096;
	/**
	 * Holds one marker per station at the station's index, plus the user-position marker at index
	 * stationList.size() when loadMarkers or onResume added one.
	 */
	List<Marker> markers;
	private MapView mapView;
	BaiduMap baiduMap;
	private RelativeLayout titleLayout;
	InfoWindow infoWindow;
	private ImageView arrowImage;
	private TextView timeView;
	private TextView stationView, distanceView;
	private ImageView[] tempImages;
	private ImageView headImage;
	String cityName;
	private String titleText = "城市添加";
	LinearLayout mainLayout, dataLayout;
	private LinearLayout skLayout;
	private int[] tempIds = { R.id.temp_shi, R.id.temp_ge, R.id.temp_dian,
			R.id.temp_shu, R.id.temp_fu };
	/**
	 * Chooses the direction of the next slide in animatePanel and shiftMainLayout; reloadMarkers
	 * sets it back to true.
	 */
	boolean panelOpen = true;
	private int stateCode = 1001;
	private Thread loadThread;
	private ImageRequester dataRequest;
	String isLocation = "0";
	float zoomLevel = 11.0F;
	/**
	 * Index of the selected station in stationList, markers and itemViews. It stays -1 until
	 * loadMarkers picks one, and while it is -1, selectMarker does nothing.
	 */
	int selectedIndex = -1;
	/**
	 * Holds the inflated item views, one per station plus a last slot for the user-position view.
	 * Markers carry bitmaps made from these views, while the info window shows the selected view
	 * itself.
	 */
	View[] itemViews;
	/**
	 * The running background animation of the selected item view; it is stopped before another
	 * item is selected and on destroy.
	 */
	AnimationDrawable frameAnimation;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen and plays a slide-right exit in place of the default transition.
		case R.id.title_back_finish:
			this.finish();
			this.overridePendingTransition(0, R.anim.base_slide_right_out);
			return;
		case R.id.sk_title_layout:
			Mtq_Application.syncPoint();
			// Passing a null marker means the panel toggles without any marker tied to the end of
			// the animation.
			animatePanel(null);
			return;
		case R.id.map_update_btn:
			Mtq_Application.showLoading(context,
					(DialogInterface.OnKeyListener) null, "玩命加载中...");
			// Each tap builds a new requester; the tag "MAP_DATA" set below is the one onDestroy
			// cancels.
			dataRequest = new ImageRequester(this);
			Map<String, String> argsMap = new HashMap<String, String>();
			argsMap.put("cityId", ((WeatherSummary) WeatherFragment.weatherInfoList
					.get(WeatherFragment.currentIndex)).getTitle());
			argsMap.put("token", Mtq_Application.deviceId);
			argsMap.put("sk_dt", "true");
			// Sends the text "true" or "false", depending on whether the current city's
			// getSunrise() value equals "1".
			argsMap.put("position", ""
					+ ((WeatherSummary) WeatherFragment.weatherInfoList
							.get(WeatherFragment.currentIndex)).getSunrise()
							.equals("1"));
			// Latitude is added only when the stored latitude is not 361.0 and the city's
			// getSunrise() is "1". Longitude is checked the same way on its own, so either one can
			// be sent without the other.
			if (Mtq_Application.mapConfig.getLatitude() != 361.0
					&& ((WeatherSummary) WeatherFragment.weatherInfoList
							.get(WeatherFragment.currentIndex)).getSunrise()
							.equals("1"))
				argsMap.put("latitude", ""
						+ Mtq_Application.mapConfig.getLatitude());
			if (Mtq_Application.mapConfig.getLongitude() != 361.0
					&& ((WeatherSummary) WeatherFragment.weatherInfoList
							.get(WeatherFragment.currentIndex)).getSunrise()
							.equals("1"))
				argsMap.put("longitude", ""
						+ Mtq_Application.mapConfig.getLongitude());
			dataRequest.setShortTimeout();
			dataRequest.postRequest(ApiEndpoints.weatherV3(), argsMap);
			dataRequest.setRequestTag("MAP_DATA");
			dataRequest.setListener(new MapDataResponseListener(this));
			return;
		}
	}

	private void animatePanel(Marker marker) {
		Animation animation;
		if (panelOpen) {
			// Sliding the panel down by dataLayout's height hides the data area below the title.
			// For example, a data area 600 px high moves from 0 to 600 over 300 ms.
			final Animation translateAnimation = new TranslateAnimation(0, 0,
					0, dataLayout.getHeight());
			animation = translateAnimation;
			animation.setDuration(300L);
			animation.setAnimationListener(new MapAnimationEndListener(this));
			// The arrow turns by 180 degrees in the opposite sense for each direction, so it
			// always shows which way the next tap will move the panel.
			arrowImage.startAnimation(AppUtils.rotateAnimation(0.0F, 180.0F));
			mainLayout.startAnimation(animation);
		} else {
			final Animation animation2 = new TranslateAnimation(0, 0, 0,
					-dataLayout.getHeight());
			animation2.setDuration(300L);
			// The marker goes with the end listener of the upward slide, so the listener can act
			// on it once the panel is back.
			animation2.setAnimationListener(new MarkerAnimationEndListener(this, marker));
			arrowImage.startAnimation(AppUtils.rotateAnimation(180.0F, 0.0F));
			mainLayout.startAnimation(animation2);
		}
	}

	BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(
			this);

	/**
	 * Recentres the map so the point sits above the screen centre, then fills the panel with the
	 * selected station's readings, time, temperature digits and distance. It reads selectedIndex,
	 * so that index must already point at the station to show.
	 */
	private void showStation(LatLng ponit) {
		selectedLatLng = ponit;
		android.graphics.Point mapPoint = baiduMap.getProjection()
				.toScreenLocation(selectedLatLng);
		// Centring on a point half the panel height below the station leaves the station that much
		// above the centre. For example, a 400 px data area shifts the point by 200 px.
		mapPoint.y += dataLayout.getHeight() / 2;
		selectedLatLng = baiduMap.getProjection().fromScreenLocation(mapPoint);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(selectedLatLng));
		// When the "keys" entry is null or empty, the map still recentres but the panel keeps its
		// old content.
		ArrayList<String> checkKeys = (ArrayList<String>) stationList
				.get(selectedIndex).get("keys");
		if (null != checkKeys && checkKeys.size() != 0) {
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Makes four cells per row, plus one row. For example, 5 keys give 2 rows, and 8 keys
			// give 3 rows, the last of them empty.
			LinearLayout[] addLayout = new LinearLayout[checkKeys.size() / 4 + 1];

			// Each cell is square: a quarter of the screen width minus 15 dp. On a 1080 px screen
			// that is 270 px minus 15 dp.
			LinearLayout.LayoutParams mapLayoutParams = new LinearLayout.LayoutParams(
					(int) (Mtq_Application.screenWidth / 4 - AppUtils.dipToPx(
							context, 15.0F)),
					(int) (Mtq_Application.screenWidth / 4 - AppUtils.dipToPx(
							context, 15.0F)));

			// Removing the old rows first stops readings of the previously shown station from
			// stacking up.
			skLayout.removeAllViews();
			for (int i = 0; i < addLayout.length; i++) {
				addLayout[i] = new LinearLayout(context);
				addLayout[i].setGravity(Gravity.CENTER);
				skLayout.addView(addLayout[i], params2);
			}

			for (int i = 0; i < checkKeys.size(); i++) {

				LinearLayout viewItem = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.sk_item1, null);
				viewItem.findViewById(R.id.layout_back).setLayoutParams(
						mapLayoutParams);
				TextView tv_title = (TextView) viewItem
						.findViewById(R.id.tv_item_title1);
				tv_title.setText(getItemLabels(checkKeys.get(i))[0]);
				TextView tv_value = (TextView) viewItem
						.findViewById(R.id.tv_item_value_text);
				TextView tv_unit = (TextView) viewItem
						.findViewById(R.id.tv_item_unit_text);
				TextView tv_unit2 = (TextView) viewItem
						.findViewById(R.id.tv_item_press_unit_text);

				ImageView img_wind = (ImageView) viewItem
						.findViewById(R.id.wind_img);

				// Wind direction shows an arrow icon in place of a number, and its title takes the
				// station's "winddirectStr" text when there is one.
				if (checkKeys.get(i).equals("winddirect")) {
					tv_value.setVisibility(View.GONE);

					try {
						tv_title.setText(stationList.get(selectedIndex)
								.get("winddirectStr").toString());
					} catch (Exception e) {
						tv_title.setText(getItemLabels(checkKeys.get(i))[0]);
					}

					img_wind.setVisibility(View.VISIBLE);
					try {
						// The station's value for this key is parsed as an index into windIcons.
						// Any failure, such as a missing value, text that is not a number or an
						// index out of range, falls back to icon 8.
						img_wind.setImageResource(WeatherIcons.windIcons[Integer
								.valueOf(stationList.get(selectedIndex).get(
										checkKeys.get(i)).toString())]);
					} catch (Exception e) {
						img_wind.setImageResource(WeatherIcons.windIcons[8]);
					}
				} else if (checkKeys.get(i).equals("tigan")
						|| checkKeys.get(i).equals("temp")) {
					tv_value.setText(stationList.get(selectedIndex)
							.get(checkKeys.get(i)).toString());
					tv_unit.setText(getItemLabels(checkKeys.get(i))[1]);
				} else {
					tv_value.setText(stationList.get(selectedIndex)
							.get(checkKeys.get(i)).toString());
					tv_unit.setText(getItemLabels(checkKeys.get(i))[1]);
				}

				// Pressure shows its unit in the separate pressure-unit view. Level and UV index
				// get their unit added straight to the value text. Every other key shows the
				// normal unit view.
				if (checkKeys.get(i).equals("press")) {
					tv_unit2.setVisibility(View.VISIBLE);
					tv_unit2.setText(getItemLabels(checkKeys.get(i))[1]);
				} else if (checkKeys.get(i).equals("level")
						|| checkKeys.get(i).equals("dataUv")) {
					tv_value.setText(stationList.get(selectedIndex)
							.get(checkKeys.get(i)).toString()
							+ getItemLabels(checkKeys.get(i))[1]);
				} else {
					tv_unit.setVisibility(View.VISIBLE);
					tv_unit.setText(getItemLabels(checkKeys.get(i))[1]);

				}

				// Item i goes into row i / 4; for example, item 5 lands in row 1.
				addLayout[i / 4].addView(viewItem);
			}

			stationView.setText(stationList.get(selectedIndex).get("name")
					.toString());
			try {
				String timeString = stationList.get(selectedIndex).get("time")
						.toString();
				Mtq_Application.syncPoint();
				// Takes characters 4–5 and 6–7 joined by a slash, then 8–9 and 10–11 joined by a
				// colon, and adds the publish suffix. A missing or too-short value throws here,
				// and the time view keeps its old text.
				String endtime = timeString.substring(4, 6) + "/"
						+ timeString.substring(6, 8) + " "
						+ timeString.substring(8, 10) + ":"
						+ timeString.substring(10, 12) + " 发布";
				timeView.setText(endtime);
			} catch (Exception e) {
				Mtq_Application.syncPoint();
			}

			// getTempImages returns one resource id per digit slot. A zero hides its slot, so
			// short temperatures collapse the unused images.
			int[] tempResid = AppUtils.getTempImages(stationList
					.get(selectedIndex).get("temp").toString());
			for (int i = 0; i < tempResid.length; i++) {
				if (tempResid[i] != 0) {
					tempImages[i].setVisibility(View.VISIBLE);
					tempImages[i].setImageResource(tempResid[i]);
				} else {
					tempImages[i].setVisibility(View.GONE);
				}
			}
			int distance;
			// The value "-1" means no distance is known. Any other value is divided by 1000 with
			// integer division, and text that cannot be parsed counts as 0.
			if (stationList.get(selectedIndex).get("distance").toString()
					.equals("-1")) {
				distance = -1;
			} else {
				distance = AppUtils.parseInt(stationList.get(selectedIndex)
						.get("distance").toString(), 0) / 1000;
			}

			// A result of 0 (below 1000, or unparsable) shows 1km, -1 leaves the number blank, and
			// 100 or more shows 99+km. For example, "2500" shows 2km and "150000" shows 99+km.
			if (distance == 0) {
				distanceView.setText("距离该监测站：1km");

			} else if (distance == -1) {
				distanceView.setText("距离该监测站：   ");
			} else if (distance >= 100) {
				distanceView.setText("距离该监测站：99+km");
			} else {
				distanceView.setText("距离该监测站：" + distance + "km");

			}
		}
	}

	// Moves the main panel to where its translate animation ended.
	static void shiftMainLayout(TQYB_MapActivity activity) {
		// A TranslateAnimation moves only the drawing, so calling layout() by the same dataLayout
		// height keeps the panel where the animation left it. The direction follows panelOpen,
		// which must match the slide that just ended.
		if (!activity.panelOpen) {
			Mtq_Application.syncPoint();
			activity.mainLayout.layout(activity.mainLayout.getLeft(),
					activity.mainLayout.getTop()
							+ activity.dataLayout.getHeight(),
					activity.mainLayout.getRight(),
					activity.mainLayout.getBottom()
							+ activity.dataLayout.getHeight());
		} else {
			activity.mainLayout.layout(activity.mainLayout.getLeft(),
					activity.mainLayout.getTop()
							- activity.dataLayout.getHeight(),
					activity.mainLayout.getRight(),
					activity.mainLayout.getBottom()
							- activity.dataLayout.getHeight());
		}
	}

	/**
	 * Moves the selection to the clicked marker. The marker's z-index gives its station index. The
	 * marker is hidden and its live item view, showing the temperature and an animated background,
	 * takes its place as the info window. Nothing happens while no station is selected.
	 */
	static void selectMarker(TQYB_MapActivity activity, Marker marker) {
		if (activity.selectedIndex >= 0) {
			if (activity.frameAnimation != null) {
				activity.frameAnimation.stop();
			}
			// Shows the previously selected marker again; it was hidden while its info window
			// stood in for it.
			activity.markers.get(activity.selectedIndex)
					.setVisible(true);
			activity.selectedIndex = marker.getZIndex();
			activity.markers.get(activity.selectedIndex)
					.setVisible(false);
			((TextView) activity.itemViews[activity.selectedIndex]
					.findViewById(R.id.tv_temp)).setText(activity.stationList
					.get(activity.selectedIndex).get("temp").toString()
					+ "°");
			LinearLayout rootview = (LinearLayout) activity.itemViews[activity.selectedIndex]
					.findViewById(R.id.layout_map_item);
			if (activity.stationList.get(activity.selectedIndex).get("qgOrDf")
					.toString().equals("2")) {
				rootview.setBackgroundResource(R.drawable.map_vip_selector);
			} else {
				rootview.setBackgroundResource(R.drawable.map_selector);
			}
			// The cast needs both selector backgrounds to be AnimationDrawables; the reference is
			// kept so the next selection and onDestroy can stop it.
			activity.frameAnimation = (AnimationDrawable) rootview
					.getBackground();
			activity.frameAnimation.start();
			// A y-offset of 0 puts the info window at the marker's position, where the hidden
			// marker was.
			activity.infoWindow = new InfoWindow(
					activity.itemViews[activity.selectedIndex],
					activity.markers.get(activity.selectedIndex)
							.getPosition(), 0);
			activity.baiduMap.showInfoWindow(activity.infoWindow);
		}
	}

	static void moveToStation(TQYB_MapActivity activity, LatLng point) {
		activity.showStation(point);
	}

	// Stores newly received station data and triggers a marker refresh when it changed.
	static void handleMapData(TQYB_MapActivity activity, String response) {
		String mapData = WeatherDataParser.getSkMapJson(response);
		Mtq_Application.syncPoint();
		String log1 = "实况地图刷新数据1："
				+ ((WeatherSummary) WeatherFragment.weatherInfoList
						.get(WeatherFragment.currentIndex)).getMapData();
		Mtq_Application.syncPoint();
		// Acts only on a non-empty result that differs from the current city's stored map data, so
		// an unchanged response skips the reload, the database write and the marker rebuild.
		if (mapData != null
				&& mapData.length() != 0
				&& (((WeatherSummary) WeatherFragment.weatherInfoList
						.get(WeatherFragment.currentIndex)).getMapData() == null || !((WeatherSummary) WeatherFragment.weatherInfoList
						.get(WeatherFragment.currentIndex)).getMapData()
						.equals(mapData))) {
			((WeatherSummary) WeatherFragment.weatherInfoList
					.get(WeatherFragment.currentIndex)).setMapData(mapData);
			// Asks the current city's forecast fragment to reload with code 4105, but only when a
			// fragment exists at that position.
			if (WeatherFragment.fragmentList.get(WeatherFragment.currentIndex) != null) {
				((WeatherForecastFragment) WeatherFragment.fragmentList
						.get(WeatherFragment.currentIndex)).loadWeatherDataAsync(4105,
						(WeatherSummary) WeatherFragment.weatherInfoList
								.get(WeatherFragment.currentIndex));
			} else {
				Mtq_Application.syncPoint();
			}
			activity.stationList.clear();
			// The station list is replaced by the parsed "skmapList" entry; the old list object is
			// cleared first.
			activity.stationList = (ArrayList) WeatherDataParser.parseSkMap(mapData)
					.get("skmapList");
			// Writes the new map data into column 16 of the row whose column 0 matches the city's
			// title, so the data outlives this screen.
			DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.weatherTable,
					Mtq_Application.weatherColumns[0],
					((WeatherSummary) WeatherFragment.weatherInfoList
							.get(WeatherFragment.currentIndex)).getTitle(),
					Mtq_Application.weatherColumns[16],
					((WeatherSummary) WeatherFragment.weatherInfoList
							.get(WeatherFragment.currentIndex)).getMapData());
			// The message goes through handler, so the marker rebuild runs on the handler's thread
			// rather than inside the response callback.
			Message message = new Message();
			message.what = activity.updateMessage;
			activity.handler.sendMessage(message);
		} else {
			Mtq_Application.syncPoint();
		}
	}

	/**
	 * Returns a pair of display label and unit for a reading key. An unknown key returns two empty
	 * strings, so its cell shows no title and no unit.
	 */
	private static String[] getItemLabels(String key) {
		String[] str = { "", "" };
		if (key.equals("temp")) {
			str[0] = "实况温度";
			str[1] = "℃";
		} else if (key.equals("rain")) {
			str[0] = "1小时降水";
			str[1] = "mm";
		} else if (key.equals("tigan")) {
			str[0] = "体感温度";
			str[1] = "℃";
		} else if (key.equals("relhumidity")) {
			str[0] = "湿  度";
			str[1] = "%";
		} else if (key.equals("windvelocity")) {
			str[0] = "风  力";
			str[1] = "m/s";
		} else if (key.equals("winddirect")) {
			str[0] = "风  向";
			str[1] = "";

		} else if (key.equals("press")) {
			str[0] = "气  压";
			str[1] = "hPa";

		} else if (key.equals("dataUv")) {
			str[0] = "紫外线";
			str[1] = "级";

		} else if (key.equals("level")) {
			str[0] = "风  级";
			str[1] = "级";
		}
		return str;
	}

	static void togglePanel(TQYB_MapActivity activity, Marker marker) {
		activity.animatePanel(marker);
	}

	/**
	 * Rebuilds the map from the current stationList after new data arrives. It reopens the panel
	 * state, picks a centre, sets the zoom and redraws all markers. An empty or null list leaves
	 * the map as it is.
	 */
	static void reloadMarkers(TQYB_MapActivity activity) {
		if (activity.stationList != null && activity.stationList.size() != 0) {
			activity.panelOpen = true;
			for (int i = 0; i < activity.stationList.size(); i++) {
				// The first station is the default centre. A station named like cityName replaces
				// it and ends the search, so the first name match wins.
				if (i == 0) {
					activity.latitude = Double.valueOf(activity.stationList
							.get(i).get("latitude").toString());
					activity.longitude = Double.valueOf(activity.stationList
							.get(i).get("longitude").toString());
				}
				if (activity.stationList.get(i).get("name").toString()
						.equals(activity.cityName)) {
					activity.latitude = Double.valueOf(activity.stationList
							.get(i).get("latitude").toString());
					activity.longitude = Double.valueOf(activity.stationList
							.get(i).get("longitude").toString());
					break;
				}
			}
			Mtq_Application.syncPoint();
			// Location-based screens zoom to 10; others use zoomLevel, which is 11 unless changed.
			if (activity.isLocation.equals("1")) {
				activity.baiduMap.setMapStatus(MapStatusUpdateFactory
						.zoomTo(10.0F));
			} else {
				activity.baiduMap.setMapStatus(MapStatusUpdateFactory
						.zoomTo(activity.zoomLevel));
			}
			activity.selectedLatLng = new LatLng(activity.latitude,
					activity.longitude);
			activity.baiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(activity.selectedLatLng));
			// Clearing the map removes the old markers and the info window before loadMarkers adds
			// new ones.
			activity.baiduMap.clear();
			activity.loadMarkers();
			return;
		}
	}

	static void updateStateLabel(TQYB_MapActivity activity) {
		try {
			// The current city's getPressure() value is read as a long and checked against the
			// current time with a limit of 15. A value that is missing or not a number throws and
			// leaves the button text unchanged.
			if (AppUtils.isExpired(
					Long.valueOf(
							((WeatherSummary) WeatherFragment.weatherInfoList
									.get(WeatherFragment.currentIndex))
									.getPressure()).longValue(),
					System.currentTimeMillis(), 15)) {
				activity.updateButton.setText("过期");
			} else {
				activity.updateButton.setText("现在");
			}
		} catch (Exception e) {
			Mtq_Application.syncPoint();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is added to the application's pendingList here and removed in onDestroy.
		Mtq_Application.pendingList.add(this);
		setContentView(R.layout.tqyb_map_activity);
		context = this;
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);

		// Setting stateCode to -1 and dropping the handler's queued messages stops a pending
		// updateMessage from rebuilding markers on a destroyed screen.
		stateCode = -1;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (itemViews != null) {
			itemViews = null;
		}

		if (infoWindow != null) {
			infoWindow = null;
		}

		if (frameAnimation != null) {
			frameAnimation.stop();
			frameAnimation = null;
		}

		if (markers != null) {
			markers.clear();
			markers = null;
		}

		// The expiry thread is interrupted and the tagged request cancelled, so neither result
		// reaches this activity after teardown.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		if (dataRequest != null) {
			dataRequest.cancelRequests("MAP_DATA");
			dataRequest = null;
		}
		if (mapView != null) {
			// The MapView must get the lifecycle call itself, because the activity does not
			// release it any other way.
			mapView.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end event pairs with the page-start event in onResume under the same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQYB_MapActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQYB_MapActivity");
		// Re-reads the shared head bitmap on every resume, so a changed picture shows up after
		// returning to this screen.
		headImage.setImageBitmap(Mtq_Application.headBitmap);

		if (markers != null && itemViews != null) {
			Mtq_Application.syncPoint();

		}

		// The counts match only when the user marker was added, since itemViews always has one
		// slot more than stations. For example, 5 stations give 6 item views, and there are 6
		// markers only with a user marker. In that case the user marker is rebuilt with the
		// current head bitmap.
		if (markers != null && markers.size() != 0 && itemViews != null
				&& itemViews.length != 0 && markers.size() == itemViews.length) {
			// Removes the last marker from the list and from the map before its replacement is
			// added with the same z-index.
			markers.remove(markers.size() - 1).remove();
			View userPositionViewItem = getLayoutInflater().inflate(
					R.layout.map_user_item, null);
			itemViews[stationList.size()] = userPositionViewItem;
			ImageView imageHeadView = (ImageView) userPositionViewItem
					.findViewById(R.id.image_head);

			imageHeadView.setImageBitmap(Mtq_Application.headBitmap);

			MarkerOptions mMarkerOption = new MarkerOptions()
					.position(
							new LatLng(Mtq_Application.mapConfig.getLatitude(),
									Mtq_Application.mapConfig.getLongitude()))
					.icon(BitmapDescriptorFactory.fromBitmap(AppUtils
							.viewToBitmap(userPositionViewItem)))
					.zIndex(stationList.size());
			markers.add((Marker) baiduMap.addOverlay(mMarkerOption));
		}

	}

	private void initViews() {
		distanceLayout = (LinearLayout) findViewById(R.id.distanceLayout);
		// The intent must carry the "MTQ_DATA", "cityName", "city" and "isLocation" extras; the
		// station list comes straight from "MTQ_DATA".
		stationList = (ArrayList<HashMap<String, Object>>) this.getIntent()
				.getExtras().get("MTQ_DATA");
		cityName = (String) this.getIntent().getExtras().get("cityName");
		String city = (String) this.getIntent().getExtras().get("city");
		if (city != null && city.length() != 0) {
			// A two-character city name gets two spaces between its characters; longer names are
			// shown as they are.
			if (city.length() == 2) {
				titleText = city.substring(0, 1) + "  " + city.substring(1, 2);
			} else {
				titleText = city;
			}
		}
		TextView tv = (TextView) findViewById(R.id.tv_title_text);
		tv.setText(titleText);

		isLocation = (String) this.getIntent().getExtras().get("isLocation");

		// isLocation must not be null here. Only location-based screens show the distance row.
		if (isLocation.equals("1")) {
			distanceLayout.setVisibility(View.VISIBLE);
		} else {
			distanceLayout.setVisibility(View.GONE);
		}

		mapView = (MapView) findViewById(R.id.sk_MapView);

		baiduMap = mapView.getMap();
		mainLayout = (LinearLayout) findViewById(R.id.sk_main_layout);
		mainLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		int barHeight = AppUtils.getStatusBarHeight(this);
		// The panel takes two thirds of the screen height left after 50 dp and the status bar,
		// with integer division. For example, 1920 − 150 − 75 = 1695, then 1695 / 3 = 565, times 2
		// gives 1130 px.
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				(Mtq_Application.screenHeight
						- (int) AppUtils.dipToPx(this, 50.0F) - barHeight) / 3 * 2);
		mainLayout.setLayoutParams(headParams);
		// From KitKat on, the status bar is translucent, and statusLayout is sized to the bar's
		// height so the content starts below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = ((RelativeLayout) findViewById(R.id.statusLayout));
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
			statusLayout.setLayoutParams(headerParams);
		}
		mainLayout.setOnTouchListener(new MapTouchListener(this));

		dataLayout = (LinearLayout) findViewById(R.id.sk_data_layout);
		skLayout = (LinearLayout) findViewById(R.id.layout_sk);
		titleLayout = (RelativeLayout) findViewById(R.id.sk_title_layout);

		findViewById(R.id.title_back_finish).setOnClickListener(this);
		findViewById(R.id.sk_title_layout).setOnClickListener(this);

		arrowImage = (ImageView) findViewById(R.id.imgage_right);
		// The arrow starts in the same rotation the upward slide leaves it in, matching panelOpen
		// being true.
		arrowImage.startAnimation(AppUtils.rotateAnimation(180.0F, 0.0F));

		stationView = (TextView) findViewById(R.id.stationView);
		timeView = (TextView) findViewById(R.id.timeView);
		tempImages = new ImageView[tempIds.length];
		for (int i = 0; i < tempImages.length; i++) {
			tempImages[i] = (ImageView) findViewById(tempIds[i]);
		}

		headImage = (ImageView) findViewById(R.id.image_head);

		distanceView = (TextView) findViewById(R.id.distanceView);

		updateButton = (TextView) findViewById(R.id.map_update_btn);
		updateButton.setOnClickListener(this);

		Mtq_Application.syncPoint();
		// Picks the initial centre the same way reloadMarkers does. Setup of the map-loaded
		// callback and the expiry thread happens only when there is a cityName and at least one
		// station.
		if (cityName != null && stationList != null && stationList.size() != 0) {
			for (int i = 0; i < stationList.size(); i++) {
				if (i == 0) {
					latitude = Double.valueOf(stationList.get(i)
							.get("latitude").toString());
					longitude = Double.valueOf(stationList.get(i)
							.get("longitude").toString());
				}
				if (stationList.get(i).get("name").toString().equals(cityName)) {
					latitude = Double.valueOf(stationList.get(i)
							.get("latitude").toString());
					longitude = Double.valueOf(stationList.get(i)
							.get("longitude").toString());
					break;
				}
			}
			Mtq_Application.syncPoint();
			if (isLocation.equals("1")) {
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10.0F));
			} else {
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
			}
			// Marker drawing is left to the map-loaded callback, and a background thread runs the
			// expiry check.
			baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
			loadThread = new Thread(new ExpiryCheckTask(this));
			loadThread.start();
			return;
		}
	}

	/**
	 * Receives updateMessage from handleMapData; onDestroy empties its queue and sets it to null.
	 */
	Handler handler = new MapActivityHandler(this);
	LatLng selectedLatLng;
	/**
	 * The default map centre, used until a station's coordinates replace it.
	 */
	double latitude = 39.949723, longitude = 116.345541;
	/**
	 * Each entry maps reading keys such as "name", "latitude", "longitude", "temp", "distance",
	 * "qgOrDf", "time" and "keys" to values read through toString().
	 */
	ArrayList<HashMap<String, Object>> stationList = new ArrayList();

	/**
	 * Rebuilds every marker and item view from stationList, selects one station and shows its
	 * panel. It needs at least one station, because without a name match it falls back to index 0.
	 */
	public final void loadMarkers() {

		if (markers != null) {
			markers.clear();
			markers = null;
		}
		// Resetting selectedIndex to -1 lets the loop below tell whether any station matched
		// cityName.
		markers = new ArrayList();
		selectedIndex = -1;

		if (itemViews != null) {
			itemViews = null;
		}

		// The extra last slot is kept for the user-position view.
		itemViews = new View[stationList.size() + 1];

		for (int i = 0; i < stationList.size(); i++) {
			itemViews[i] = getLayoutInflater().inflate(R.layout.map_item, null);
			TextView tv_temp = (TextView) itemViews[i]
					.findViewById(R.id.tv_temp);
			TextView tv_name = (TextView) itemViews[i]
					.findViewById(R.id.tv_name);
			itemViews[i].findViewById(R.id.tv_rain);
			ImageView img_vip = (ImageView) itemViews[i]
					.findViewById(R.id.tv_vip_img);
			LinearLayout rootview = (LinearLayout) itemViews[i]
					.findViewById(R.id.layout_map_item);

			// Stations whose "qgOrDf" is "2" get the alternate background; the marker bitmap is
			// made from the view after this choice.
			if (stationList.get(i).get("qgOrDf").toString().equals("2")) {
				rootview.setBackgroundResource(R.drawable.vip_a);
				img_vip.setImageResource(R.drawable.skmap_white);
			} else {
				rootview.setBackgroundResource(R.drawable.a);
				img_vip.setImageResource(R.drawable.skmap_white);
			}

			int distance;
			// Uses the same distance rule as showStation, but the text goes into the temperature
			// view of the marker and an unknown distance shows nothing.
			if (stationList.get(i).get("distance").toString().equals("-1")) {
				distance = -1;
			} else {
				distance = AppUtils.parseInt(stationList.get(i)
						.get("distance").toString(), 0) / 1000;
			}

			if (distance == 0) {
				tv_temp.setText("相距1km");

			} else if (distance == -1) {
				tv_temp.setText("");

			} else if (distance >= 100) {
				tv_temp.setText("相距99+km");

			} else {
				tv_temp.setText("相距" + distance + "km");
			}

			tv_name.setText(stationList.get(i).get("name").toString());

			// Setting the z-index to i is what lets selectMarker find the station from a clicked
			// marker.
			MarkerOptions mMarkerOption = new MarkerOptions()
					.position(

					new LatLng(Double.valueOf(stationList.get(i)
							.get("latitude").toString()), Double
							.valueOf(stationList.get(i).get("longitude")
									.toString())))
					.icon(BitmapDescriptorFactory.fromBitmap(AppUtils
							.viewToBitmap(itemViews[i])))
					.zIndex(i);
			markers.add((Marker) baiduMap.addOverlay(mMarkerOption));
			// A station named like cityName is selected: its marker is hidden and its item view,
			// with the temperature and an animated background, is shown as the info window. The
			// loop does not stop, so a later name match replaces the selection.
			if (stationList.get(i).get("name").toString().equals(cityName)) {
				if (stationList.get(i).get("qgOrDf").toString().equals("2")) {
					rootview.setBackgroundResource(R.drawable.map_vip_selector);
				} else {
					rootview.setBackgroundResource(R.drawable.map_selector);
				}
				markers.get(i).setVisible(false);
				tv_temp.setText(stationList.get(i).get("temp").toString()
						+ "°");
				frameAnimation = (AnimationDrawable) rootview.getBackground();
				frameAnimation.start();
				infoWindow = new InfoWindow(itemViews[i],
						markers.get(i).getPosition(), 0);
				baiduMap.showInfoWindow(infoWindow);
				selectedIndex = i;
			}
		}

		// With no name match, station 0 is selected, always using the non-alternate selector
		// background.
		if (selectedIndex == -1) {
			markers.get(0).setVisible(false);
			TextView tv_temp = (TextView) itemViews[0]
					.findViewById(R.id.tv_temp);
			tv_temp.setText(stationList.get(0).get("temp").toString() + "°");
			LinearLayout rootview = (LinearLayout) itemViews[0]
					.findViewById(R.id.layout_map_item);
			rootview.setBackgroundResource(R.drawable.map_selector);
			frameAnimation = (AnimationDrawable) rootview.getBackground();
			frameAnimation.start();
			infoWindow = new InfoWindow(itemViews[0], markers.get(0)
					.getPosition(), 0);
			baiduMap.showInfoWindow(infoWindow);
			selectedIndex = 0;

		}

		// The user marker is added only when neither stored coordinate is 361.0. It uses the last
		// itemViews slot and the z-index stationList.size().
		if (Mtq_Application.mapConfig.getLatitude() != 361.0
				&& Mtq_Application.mapConfig.getLongitude() != 361.0) {
			View userPositionViewItem = getLayoutInflater().inflate(
					R.layout.map_user_item, null);
			itemViews[stationList.size()] = userPositionViewItem;
			ImageView imageHeadView = (ImageView) userPositionViewItem
					.findViewById(R.id.image_head);
			imageHeadView.setImageBitmap(Mtq_Application.headBitmap);
			MarkerOptions mMarkerOption = new MarkerOptions()
					.position(
							new LatLng(Mtq_Application.mapConfig.getLatitude(),
									Mtq_Application.mapConfig.getLongitude()))
					.icon(BitmapDescriptorFactory.fromBitmap(AppUtils
							.viewToBitmap(userPositionViewItem)))
					.zIndex(stationList.size());
			markers.add((Marker) baiduMap.addOverlay(mMarkerOption));
		}
		baiduMap.setOnMarkerClickListener(markerClickListener);

		// The panel is filled for the chosen centre and selectedIndex, which is already set by
		// this point.
		showStation(new LatLng(latitude, longitude));
	}
}
