/*
 * Shows a map page that searches a radius around a center point for scenic spots and weather
 * stations, with a 7-day forecast for that center. requestMapData posts the center, radius, zoom
 * level and date to the weather service. handleMapData parses the reply into shared fields and
 * posts handler messages. buildScenicMarkers and classifyScenicItems sort the spots into five
 * screen-position groups and build at most 50 marker options per group; addQuadrantMarkers then
 * draws one group and appends to scenicList, markers and markerOptions together, keeping the three
 * lists index-aligned. updateMarkerVisibility fades whatever lies outside the radius circle, and
 * onCreate must set context before initViews runs.
 */
package com.welnorex.weather.mtq.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.adapter.OnItemClickListener2;
import com.welnorex.weather.adapter.ScenicRecyclerAdapter;
import com.welnorex.weather.model.LocationInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.json.WeatherDataParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lxj_LD_Activity extends Activity implements OnGetGeoCoderResultListener {

    /**
     * Static, so every instance shares it; requestMapData sends it as the "level" parameter, and
     * onResume zooms to it when needUpdate is set.
     */
    public static int zoomLevel = 12;
    /**
     * Static and shared; requestMapData sends null as an empty string, and handleMapData resets it
     * to "" after each non-empty parse, so a city id goes out with at most one successful request.
     */
    public static String cityId = "";
    /**
     * One-shot flag that onResume reads and clears before re-zooming and re-centering the map.
     */
    public static boolean needUpdate = false;
    public static String selectedValue = "";
    /**
     * Marker overlays, appended by addQuadrantMarkers in step with scenicList;
     * updateMarkerVisibility reads them by the same index i it uses for scenicList.
     */
    List markers;
    /**
     * Bitmaps that buildScenicMarkers recycles one by one before it drops the list.
     */
    List bitmaps;
    /**
     * Descriptors that buildScenicMarkers recycles before it replaces the list.
     */
    List bitmapDescriptors;
    /**
     * Views of the scenic items
     */
    View[] itemViews;
    /**
     * Info window on a marker
     */
    private InfoWindow infoWindow;
    /**
     * Request helper for the map data
     */
    ImageRequester httpClient;
    /**
     * Sent as the "date" parameter; requestMapData sends null as an empty string.
     */
    String date;
    /**
     * Title text, shows the center address
     */
    TextView titleText;
    /**
     * The station marker
     */
    Marker stationMarker;
    /**
     * The nearby station marker
     */
    Marker nearStationMarker;
    /**
     * Current clicked marker
     */
    private int clickedMarkerIndex;
    /**
     * Root layer
     */
    private LinearLayout ybAllLayout;
    /**
     * "No data" prompt
     */
    TextView noDataView;
    /**
     * Has data layer
     */
    LinearLayout hasDataLayout;
    /**
     * Child layers of 7-day forecast
     */
    private LinearLayout[] dayLayouts;
    /**
     * Weather icon shown on each day
     */
    ImageView[] weatherIcons;
    /**
     * High temperature views for each day
     */
    TextView[] highTemps;
    /**
     * Low temperature views for each day
     */
    TextView[] lowTemps;
    /**
     * Its checked-change listener is a DateCheckedListener bound to this activity.
     */
    private RadioGroup dateGroup;
    /**
     * Seven buttons, one per forecast day; showNoData labels them with the next seven dates and
     * showForecast overwrites the labels with the server's dates.
     */
    RadioButton[] dateButtons;
    /**
     * Radar icon
     */
    ImageView ldImage;
    /**
     * Marker bottom hole icon, first layer
     */
    ImageView blImage1;
    /**
     * Marker bottom hole icon, second layer
     */
    ImageView blImage2;
    /**
     * Marker bottom hole icon, third layer
     */
    ImageView blImage3;
    /**
     * Head icon view
     */
    @SuppressWarnings("deprecation")
    TextView headView;
    /**
     * Marker concave icon
     */
    ImageView zzImage;
    /**
     * Rebuilt on every updateUserLocation call, so the location icon is rendered again from the
     * current head bitmap.
     */
    private View userItemView;
    /**
     * View displaying the search radius in meters
     */
    TextView radiusView;
    /**
     * Horizontally scrollable list of scenic spots
     */
    RecyclerView recyclerView;
    /**
     * Horizontal manager that scrollToSelectedItem uses to align pendingIndex with the left edge.
     */
    LinearLayoutManager listLayoutManager;
    /**
     * List item adapter class
     */
    ScenicRecyclerAdapter listAdapter;
    /**
     * Set in onCreate before initViews, which needs it for the dp-to-pixel conversion of the list
     * height.
     */
    Context context;
    /**
     * Header widgets
     */
    private TextView listButton;
    private LinearLayout rootView;
    /**
     * Baidu map
     */
    BaiduMap map;
    MapView mapView;
    /**
     * NORMAL mode, passed to the location configuration in updateUserLocation.
     */
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Map search radius in meters
     */
    int radius;
    /**
     * Center of the radius circle used by updateMarkerVisibility; classifyScenicItems and onResume
     * rebuild it from latitude and longitude.
     */
    LatLng centerLatLng;

    /**
     * Map data has been parsed
     */
    private final int msgData = 8192;
    /**
     * Identifies the "add markers" message
     */
    private final int msgMarkers = 8192 + 1;
    /**
     * Views have been initialized
     */
    private final int msgInit = 8192 + 2;
    /**
     * Identifies the "get data failed" message
     */
    private final int msgFail = 8192 + 3;
    /**
     * Identifies the "no scenic spots" message
     */
    private final int msgNoScenic = 8192 + 4;
    /**
     * Sent with a quadrant index in arg1
     */
    private final int msgScenicShow = 8192 + 5;
    /**
     * The message codes are 8192 through 8192 + 7, eight distinct values, so the handler can tell
     * each message apart by what alone.
     */
    private final int msgClear = 8192 + 6;
    /**
     * Station data is available
     */
    private final int msgStation = 8192 + 7;
    /**
     * List is on
     */
    private final String listLabel = "列表";
    /**
     * Search radar
     */
    private final String searchTitle = "雷达搜索";

    LocationService locationHelper = null;
    LocationInfo cityInfo = null;
    /**
     * Starting coordinates only; onCreate replaces both with the intent extras or the
     * application's map config.
     */
    double latitude = 39.949723;
    double longitude = 116.345541;
    String cityName = "";
    String centerAddress = "";
    GeoCoder geoCoder;
    /**
     * Read from the "position" intent extra, defaulting to false.
     */
    boolean fromPosition = false;
    /**
     * Options for the markers currently drawn; addQuadrantMarkers appends to it in the same order
     * as markers and scenicList, and updateMarkerVisibility walks it by index.
     */
    List markerOptions = new ArrayList<>();
    /**
     * Per-group options built by buildMarkerOptions, each group capped at 50 and skipping items
     * whose coordinates fail to parse.
     */
    List centerOptions = new ArrayList<>();
    List northEastOptions = new ArrayList<>();
    List southWestOptions = new ArrayList<>();
    List northWestOptions = new ArrayList<>();
    List southEastOptions = new ArrayList<>();
    private InfoWindow.OnInfoWindowClickListener infoWindowClickListener = null;
    /**
     * Replaced wholesale by each handleMapData call with the parser's output.
     */
    HashMap dataMap = new HashMap<>();
    /**
     * Holds "latitude" and "longitude" strings when present; handleMapData clears it when the
     * reply has no nearStation entry.
     */
    HashMap nearStation = new HashMap<>();
    HashMap station = new HashMap<>();
    /**
     * One map per day with "oneCode", "twoCode", "high", "low" and "time" entries, read by
     * showForecast.
     */
    ArrayList dailyList = new ArrayList<>();

    /**
     * Each item is a map with at least "latitude", "longitude" and "name"; classifyScenicItems
     * empties it, and addQuadrantMarkers refills it in drawing order.
     */
    ArrayList scenicList = new ArrayList<>();

    /**
     * Filled by classifyScenicItems with the spots that project exactly onto the center pixel.
     */
    ArrayList centerItems = new ArrayList<>();

    ArrayList northEastItems = new ArrayList<>();

    ArrayList southWestItems = new ArrayList<>();

    ArrayList northWestItems = new ArrayList<>();

    ArrayList southEastItems = new ArrayList<>();


    /**
     * Records whether the info window is on screen, so updateMarkerVisibility hides or re-shows it
     * only when the clicked marker crosses the radius edge.
     */
    private boolean infoWindowShown = true;
    /**
     * Name from the previous reply; handleMapData compares it with the new name to set sameName.
     */
    String lastName = "";
    /**
     * True when the reply names the same place as the last one; showForecast then skips redrawing
     * the forecast.
     */
    boolean sameName = false;
    /**
     * Reset to 0 by resetRetryCount.
     */
    int retryCount = 0;
    int loadCount = 0;
    /**
     * Set true at the end of classifyScenicItems and reset by resetMarkersReady.
     */
    boolean markersReady = false;
    /**
     * Set together with markersReady in classifyScenicItems and reset by resetQuadrantsReady.
     */
    boolean quadrantsReady = false;
    /**
     * Cleared in onDestroy; buildScenicMarkers branches on it.
     */
    boolean alive = true;
    /**
     * Cleared by clearFirstRun.
     */
    boolean firstRun = true;
    /**
     * When true, updateMarkerVisibility makes headView visible on map moves that are not zoom
     * refreshes.
     */
    boolean showHeadView = false;
    /**
     * List position that scrollToSelectedItem scrolls to.
     */
    int pendingIndex = 0;
    int pendingOffset = 0;
    Boolean dataLoaded = true;
    /**
     * Set back to true by enableRefresh.
     */
    boolean refreshEnabled = true;
    HashMap markerCache;
    /**
     * Handles the page's messages
     */
    @SuppressLint("HandlerLeak")
    Handler handler;

    /**
     * Click listener
     */
    @SuppressWarnings("deprecation")
    View.OnClickListener clickListener;

    /**
     * Marker click listener
     */
    BaiduMap.OnMarkerClickListener markerClickListener;

    /**
     * List item listener
     */
    OnItemClickListener2 scrollListener;


    /**
     * Builds the handler and the three listeners once per instance, each given this activity; the
     * geocoder stays null until initViews creates it.
     */
    public Lxj_LD_Activity() {
        this.geoCoder = null;


        // Created here with the listeners so it exists before onCreate runs.
        markerCache = new HashMap<>();
        // Map message handler
        this.handler = new MapMessageHandler(this);
        // Click event listener
        this.clickListener = new ScenicClickListener2(this);
        // Marker click listener
        this.markerClickListener = new MarkerClickListener(this);
        // List item listener
        this.scrollListener = new ScenicItemClickListener2(this);
    }

    /**
     * Each call starts a new TimerThread bound to this activity; nothing here stops an earlier
     * one.
     */
    static void startWorker(Lxj_LD_Activity activity) {
        Mtq_Application.syncPoint();
        new TimerThread(activity).start();
    }

    /**
     * Request the map data around the current center
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void requestMapData(Lxj_LD_Activity activity) {
        // Created lazily and then reused, so later requests share one requester until onDestroy
        // drops it.
        if (activity.httpClient == null) {
            activity.httpClient = new ImageRequester(activity.context);
        }
        Map params = new HashMap<>();
        // Null becomes an empty string so the form always carries a cityId key; a value that
        // handleMapData already reset to "" goes out as empty too.
        if (cityId == null) {
            params.put("cityId", "");
        } else {
            params.put("cityId", cityId);
        }
        params.put("token", Mtq_Application.deviceId);
        if (activity.date == null) {
            params.put("date", "");
        } else {
            params.put("date", activity.date);
        }
        // Numbers go out as decimal strings, e.g. zoomLevel 12 and radius 5000 become "12" and
        // "5000".
        params.put("level", "" + zoomLevel);
        params.put("distance", "" + activity.radius);
        params.put("longitude", "" + activity.longitude);
        params.put("latitude", "" + activity.latitude);
        activity.httpClient.postRequest(ApiEndpoints.weatherServiceNew(), params);
        // This tag is the one onDestroy cancels, so an in-flight request is dropped when the page
        // closes.
        activity.httpClient.setRequestTag("TQS_MAP_DATA");
        activity.httpClient.setListener(new WeatherMapDataListener(activity));
    }

    /**
     * Each of these helpers writes one flag or counter and returns the value it wrote, so a caller
     * can reset the state inside an expression.
     */
    static boolean clearFirstRun(Lxj_LD_Activity activity) {
        activity.firstRun = false;
        return false;
    }

    static boolean enableRefresh(Lxj_LD_Activity activity) {
        activity.refreshEnabled = true;
        return true;
    }

    static boolean resetMarkersReady(Lxj_LD_Activity activity) {
        activity.markersReady = false;
        return false;
    }

    static boolean resetQuadrantsReady(Lxj_LD_Activity activity) {
        activity.quadrantsReady = false;
        return false;
    }

    static int resetRetryCount(Lxj_LD_Activity activity) {
        activity.retryCount = 0;
        return 0;
    }

    /**
     * Repeating scale and fade animation
     */
    static AnimationSet createPulseAnimation(float fromScale, int duration) {
        // Scales from fromScale to 0.9 about the view's center; with fromScale 0.5 and duration
        // 2000 the view grows from half size to 0.9 every two seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, 0.9F, fromScale, 0.9F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // Fades from full to half opacity in the same cycle as the scale, since both share the
        // set's duration.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
        // true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setRepeatMode(Animation.RESTART);
        set.setDuration(duration);
        // Repeats forever with RESTART, so each cycle jumps back to the start instead of
        // reversing; showNoData stops it with clearAnimation.
        set.setRepeatCount(Animation.INFINITE);
        return set;
    }

    /**
     * Show the title and the 7-day forecast
     */
    static void showForecast(Lxj_LD_Activity activity) {
        // With no reverse-geocoded address yet, the title falls back to the city name from the
        // intent.
        if (activity.centerAddress == null || activity.centerAddress.equals("")) {
            activity.centerAddress = activity.cityName;
        }
        activity.titleText.setText(activity.centerAddress);
        // The forecast is redrawn only when the reply carries a non-null name that differs from
        // the last reply's; a repeated name leaves the previous forecast on screen.
        if (!activity.sameName && activity.dataMap.containsKey("name") && activity.dataMap.get("name") != null) {
            try {
                if (activity.dailyList.size() == 0) {
                    activity.showNoData();
                } else {
                    activity.noDataView.setVisibility(View.INVISIBLE);
                    activity.hasDataLayout.setVisibility(View.VISIBLE);
                    // Hide the days without forecast
                    if (activity.dailyList.size() < 7) {
                        for (int i = activity.dailyList.size(); i < 7; i++) {
                            activity.dateButtons[i].setVisibility(View.INVISIBLE);
                            activity.weatherIcons[i].setVisibility(View.INVISIBLE);
                            activity.highTemps[i].setVisibility(View.INVISIBLE);
                            activity.lowTemps[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    for (int i = 0; i < activity.dailyList.size(); i++) {
                        activity.weatherIcons[i].setVisibility(View.VISIBLE);
                        // A dayOrNight of "1" picks icons by each day's oneCode from oneCodeIcons;
                        // any other value picks by twoCode from twoCodeIcons, with the code used
                        // directly as the array index.
                        if (activity.dataMap.get("dayOrNight").equals("1")) {
                            activity.weatherIcons[i].setImageResource(WeatherIcons.oneCodeIcons[Integer.valueOf(
                                    ((HashMap) activity.dailyList.get(i)).get("oneCode").toString())]);
                        } else {
                            activity.weatherIcons[i].setImageResource(WeatherIcons.twoCodeIcons[Integer.valueOf(
                                    ((HashMap) activity.dailyList.get(i)).get("twoCode").toString())]);
                        }
                        activity.highTemps[i].setVisibility(View.VISIBLE);
                        activity.highTemps[i].setText(((HashMap) activity.dailyList.get(i)).get("high").toString() + "°");
                        activity.lowTemps[i].setVisibility(View.VISIBLE);
                        activity.lowTemps[i].setText(((HashMap) activity.dailyList.get(i)).get("low").toString() + "°");
                        activity.dateButtons[i].setVisibility(View.VISIBLE);
                        try {
                            // Formats the server's time string for the button; if formatting
                            // throws, the button keeps the date label that showNoData set.
                            String text = AppUtils.formatDate(((HashMap) activity.dailyList.get(i)).get("time").toString(), 1);
                            activity.dateButtons[i].setText(text);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }
        }
        // Runs on every call, including replies with the same name, so the map refresh does not
        // depend on the forecast being redrawn.
        new Thread(new MapRefreshTask(activity)).start();
    }

    /**
     * Add the markers of one quadrant to the map
     *
     * @param quadrant 0 center, 1 to 4 the other quadrants
     */
    @SuppressWarnings("unchecked")
    static void addQuadrantMarkers(Lxj_LD_Activity activity, int quadrant) {
        // Each branch handles one group number; an out-of-range quadrant adds nothing.
        if (quadrant == 0 && activity.centerItems != null && activity.centerItems.size() != 0) {
            // Bounded by both lists, because an options list is capped at 50 and skips bad items
            // and can be shorter than its items list; item i is paired with option i.
            for (int i = 0; i < activity.centerItems.size() && i < activity.centerOptions.size(); i++) {
                // The map returns the added overlay, stored so updateMarkerVisibility can fade it
                // later.
                activity.markers.add((Marker) activity.map.addOverlay((OverlayOptions) activity.centerOptions.get(i)));
                // Appending item, marker and option in one step keeps scenicList, markers and
                // markerOptions at the same indices.
                activity.scenicList.add(activity.centerItems.get(i));
                activity.markerOptions.add(activity.centerOptions.get(i));
            }
        }
        if (quadrant == 1 && activity.northEastItems != null && activity.northEastItems.size() != 0) {
            for (int i = 0; i < activity.northEastItems.size() && i < activity.northEastOptions.size(); i++) {
                activity.markers.add((Marker) activity.map.addOverlay((OverlayOptions) activity.northEastOptions.get(i)));
                activity.scenicList.add(activity.northEastItems.get(i));
                activity.markerOptions.add(activity.northEastOptions.get(i));
            }
        }
        if (quadrant == 2 && activity.southWestItems != null && activity.southWestItems.size() != 0) {
            for (int i = 0; i < activity.southWestItems.size() && i < activity.southWestOptions.size(); i++) {
                activity.markers.add((Marker) activity.map.addOverlay((OverlayOptions) activity.southWestOptions.get(i)));
                activity.scenicList.add(activity.southWestItems.get(i));
                activity.markerOptions.add(activity.southWestOptions.get(i));
            }
        }
        if (quadrant == 3 && activity.northWestItems != null && activity.northWestItems.size() != 0) {
            Mtq_Application.syncPoint();
            for (int i = 0; i < activity.northWestItems.size() && i < activity.northWestOptions.size(); i++) {
                activity.markers.add((Marker) activity.map.addOverlay((OverlayOptions) activity.northWestOptions.get(i)));
                activity.scenicList.add(activity.northWestItems.get(i));
                activity.markerOptions.add(activity.northWestOptions.get(i));
            }
        }
        if (quadrant == 4 && activity.southEastItems != null && activity.southEastItems.size() != 0) {
            for (int i = 0; i < activity.southEastItems.size() && i < activity.southEastOptions.size(); i++) {
                activity.markers.add((Marker) activity.map.addOverlay((OverlayOptions) activity.southEastOptions.get(i)));
                activity.scenicList.add(activity.southEastItems.get(i));
                activity.markerOptions.add(activity.southEastOptions.get(i));
            }
        }
    }

    /**
     * Both coordinates arrive as strings and go through Double.valueOf, so a malformed value
     * throws before any marker is added.
     */
    static void addNearStationMarker(Lxj_LD_Activity activity, String latitude, String longitude) {
        View view = activity.getLayoutInflater().inflate(R.layout.station_mark_lay, null);
        MarkerOptions option = new MarkerOptions().position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)))
                .icon(BitmapDescriptorFactory.fromView(view));
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        // Kept so updateMarkerVisibility can fade this marker when it falls outside the radius.
        activity.nearStationMarker = (Marker) activity.map.addOverlay(option);
    }

    /**
     * Security check before clearing a list
     *
     * @param item Target list
     */
    @SuppressWarnings("rawtypes")
    private static void clearList(List item) {
        // A null list is skipped, so onDestroy can clear lists that were never created.
        if (item != null) {
            item.clear();
        }
    }

    /**
     * Address text of the located city
     */
    static String getCityAddress(Lxj_LD_Activity activity) {
        // Stays empty when street, district, city and province are all null or empty.
        String address = "";
        // Precedence is street, then district, then city, then province; the first non-empty one
        // wins.
        if (activity.cityInfo.getStreet() != null && !activity.cityInfo.getStreet().equals("")) {
            // The street number is appended with no separator, e.g. street "Main Rd" and number
            // "12" give "Main Rd12".
            address = activity.cityInfo.getStreetNumber() != null
                    ? activity.cityInfo.getStreet() + activity.cityInfo.getStreetNumber()
                    : activity.cityInfo.getStreet();
        } else if (activity.cityInfo.getDistrict() != null && !activity.cityInfo.getDistrict().equals("")) {
            address = activity.cityInfo.getDistrict();
        } else if (activity.cityInfo.getCity() != null && !activity.cityInfo.getCity().equals("")) {
            address = activity.cityInfo.getCity();
        } else if (activity.cityInfo.getProvince() != null && !activity.cityInfo.getProvince().equals("")) {
            address = activity.cityInfo.getProvince();
        }
        return address;
    }

    /**
     * Reset the marker caches and build the scenic markers
     */
    @SuppressWarnings("unchecked")
    static void buildScenicMarkers(Lxj_LD_Activity activity) {
        // Drops the old marker list; the markers stay on the map until a map.clear elsewhere
        // removes them.
        if (activity.markers != null) {
            activity.markers.clear();
            activity.markers = null;
        }
        activity.markers = new ArrayList<>();
        if (activity.itemViews != null) {
            activity.itemViews = null;
        }
        // Sized to the current scenic list, so scenicList must be non-null at this point.
        activity.itemViews = new View[activity.scenicList.size()];
        if (activity.bitmaps != null) {
            // Recycling frees each old bitmap's pixel memory before the list is replaced.
            for (int i = 0; i < activity.bitmaps.size(); i++) {
                ((Bitmap) activity.bitmaps.get(i)).recycle();
            }
            activity.bitmaps = null;
        }
        activity.bitmaps = new ArrayList<>();
        if (activity.bitmapDescriptors != null) {
            for (int i = 0; i < activity.bitmapDescriptors.size(); i++) {
                ((BitmapDescriptor) activity.bitmapDescriptors.get(i)).recycle();
            }
            activity.bitmapDescriptors = null;
        }
        activity.bitmapDescriptors = new ArrayList<>();
        // While the page is live this branch is skipped and markerOptions is rebuilt later by
        // classifyScenicItems.
        if (!activity.alive) {
            if (activity.markerOptions != null) {
                activity.markerOptions.clear();
                activity.markerOptions = null;
            }
            activity.markerOptions = new ArrayList<>();
        }
        // An empty or null scenic list posts msgNoScenic instead of building markers.
        if (activity.scenicList != null && activity.scenicList.size() != 0) {
            if (!activity.alive) {
                Mtq_Application.syncPoint();
                // At most the first 50 spots get markers.
                int number = activity.scenicList.size() > 50 ? 50 : activity.scenicList.size();
                for (int i = 0; i < number; i++) {
                    try {
                        MarkerOptions option = new MarkerOptions()
                                .position(new LatLng(Double.valueOf(((HashMap) activity.scenicList.get(i)).get("latitude").toString()),
                                        Double.valueOf(((HashMap) activity.scenicList.get(i)).get("longitude").toString())))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                                .zIndex(i);
                        option.animateType(MarkerOptions.MarkerAnimateType.grow);
                        activity.markerOptions.add(i, option);
                    } catch (Exception e) {
                        Mtq_Application.syncPoint();
                    }
                }
                Message message = new Message();
                message.what = activity.msgMarkers;
                activity.handler.sendMessage(message);
            } else {
                // While live, the spots are sorted into groups by screen position instead of being
                // drawn in one batch.
                activity.classifyScenicItems();
            }
        } else {
            Message message = new Message();
            message.what = activity.msgNoScenic;
            activity.handler.sendMessage(message);
        }
        // Posted when either station map has entries, separately from the scenic outcome above.
        if (activity.nearStation != null && activity.nearStation.size() > 0
                || activity.station != null && activity.station.size() > 0) {
            Message message = new Message();
            message.what = activity.msgStation;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Locate and initialize views
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    private void initViews() {
        mapView = (MapView) this.findViewById(R.id.tqs_MapView);
        map = this.mapView.getMap();
        // The geocoder reports back to this activity's onGetReverseGeoCodeResult.
        this.geoCoder = GeoCoder.newInstance();
        this.geoCoder.setOnGetGeoCodeResultListener(this);
        mapView.showZoomControls(false);


        // Map-loaded and map-status events go to listener objects bound to this activity.
        this.map.setOnMapLoadedCallback(new MapLoadedCallback(this));
        this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        map.setMyLocationEnabled(true);


        this.map.setOnMapStatusChangeListener(new MapStatusListener(this));
        // Page views
        ybAllLayout = this.findViewById(R.id.ybAllView);
        // A touch listener bound to this activity is attached to the forecast panel.
        ybAllLayout.setOnTouchListener(new ConsumeTouchListener(this));
        noDataView = this.findViewById(R.id.ybNodataView);
        hasDataLayout = this.findViewById(R.id.ybHasDataView);
        // The seven slots are found by fixed ids; showForecast indexes these arrays directly by
        // day number.
        weatherIcons = new ImageView[7];
        weatherIcons[0] = this.findViewById(R.id.highImageView0);
        weatherIcons[1] = this.findViewById(R.id.highImageView1);
        weatherIcons[2] = this.findViewById(R.id.highImageView2);
        weatherIcons[3] = this.findViewById(R.id.highImageView3);
        weatherIcons[4] = this.findViewById(R.id.highImageView4);
        weatherIcons[5] = this.findViewById(R.id.highImageView5);
        weatherIcons[6] = this.findViewById(R.id.highImageView6);
        highTemps = new TextView[7];
        highTemps[0] = this.findViewById(R.id.highTempView0);
        highTemps[1] = this.findViewById(R.id.highTempView1);
        highTemps[2] = this.findViewById(R.id.highTempView2);
        highTemps[3] = this.findViewById(R.id.highTempView3);
        highTemps[4] = this.findViewById(R.id.highTempView4);
        highTemps[5] = this.findViewById(R.id.highTempView5);
        highTemps[6] = this.findViewById(R.id.highTempView6);
        lowTemps = new TextView[7];
        lowTemps[0] = this.findViewById(R.id.lowTempView0);
        lowTemps[1] = this.findViewById(R.id.lowTempView1);
        lowTemps[2] = this.findViewById(R.id.lowTempView2);
        lowTemps[3] = this.findViewById(R.id.lowTempView3);
        lowTemps[4] = this.findViewById(R.id.lowTempView4);
        lowTemps[5] = this.findViewById(R.id.lowTempView5);
        lowTemps[6] = this.findViewById(R.id.lowTempView6);
        dayLayouts = new LinearLayout[7];
        // Each day layout carries its slot index as a string tag, "0" to "6", and gets its own
        // RadioClickListener.
        dayLayouts[0] = findViewById(R.id.dayLayout0);
        dayLayouts[0].setTag("0");
        dayLayouts[1] = findViewById(R.id.dayLayout1);
        dayLayouts[1].setTag("1");
        dayLayouts[2] = findViewById(R.id.dayLayout2);
        dayLayouts[2].setTag("2");
        dayLayouts[3] = findViewById(R.id.dayLayout3);
        dayLayouts[3].setTag("3");
        dayLayouts[4] = findViewById(R.id.dayLayout4);
        dayLayouts[4].setTag("4");
        dayLayouts[5] = findViewById(R.id.dayLayout5);
        dayLayouts[5].setTag("5");
        dayLayouts[6] = findViewById(R.id.dayLayout6);
        dayLayouts[6].setTag("6");
        dateGroup = (RadioGroup) this.findViewById(R.id.dateRadioGroupView);
        dateButtons = new RadioButton[7];
        dateButtons[0] = this.findViewById(R.id.dateView0);
        dateButtons[1] = this.findViewById(R.id.dateView1);
        dateButtons[2] = this.findViewById(R.id.dateView2);
        dateButtons[3] = this.findViewById(R.id.dateView3);
        dateButtons[4] = this.findViewById(R.id.dateView4);
        dateButtons[5] = this.findViewById(R.id.dateView5);
        dateButtons[6] = this.findViewById(R.id.dateView6);

        for (int i = 0; i < this.dayLayouts.length; i++) {
            this.dayLayouts[i].setOnClickListener(new RadioClickListener(this));
        }
        this.dateGroup.setOnCheckedChangeListener(new DateCheckedListener(this));
        // Marker icon
        ldImage = findViewById(R.id.image_ld);
        // Bottom hole
        blImage1 = findViewById(R.id.image_bl1);
        blImage2 = findViewById(R.id.image_bl2);
        blImage3 = findViewById(R.id.image_bl3);
        // Head icon bottom
        headView = findViewById(R.id.image_head);
        // Shares the page-wide click listener with the back and header buttons.
        headView.setOnClickListener(clickListener);
        // Marker concave icon
        zzImage = findViewById(R.id.image_zz);
        // View displaying the search radius in meters
        radiusView = findViewById(R.id.lxj_radius);
        // Scenic spot list
        recyclerView = findViewById(R.id.lxj_recyclerView);

        // Height is (screen width minus 25 dp) times 2/6 in integer math; a 1080 px screen at 3x
        // density gives (1080 - 75) * 2 / 6 = 335 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, (Mtq_Application.screenWidth - (int) AppUtils.dpToPx(context, 25.0F)) * 2 / 6);
        recyclerView.setLayoutParams(params);

        listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(listLayoutManager);
        // Scroll and touch events are handed to listener objects bound to this activity.
        recyclerView.setOnScrollListener(new RecyclerScrollListener(this));
        recyclerView.setOnTouchListener(new TouchUpListener(this));


        // Send views initialized message
        Message message = new Message();
        // Posted only after every view above is found, so the handler can use them.
        message.what = this.msgInit;
        handler.sendMessage(message);

        // Show "no data" state by default
        this.showNoData();
    }

    /**
     * Same layout and parsing as addNearStationMarker, stored in stationMarker instead.
     */
    static void addStationMarker(Lxj_LD_Activity activity, String latitude, String longitude) {
        View view = activity.getLayoutInflater().inflate(R.layout.station_mark_lay, null);
        MarkerOptions option = new MarkerOptions().position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)))
                .icon(BitmapDescriptorFactory.fromView(view));
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        activity.stationMarker = (Marker) activity.map.addOverlay(option);
    }


    /**
     * Classify scenery data
     */
    final void classifyScenicItems() {

        // All five groups are emptied first, so spots from an earlier reply do not linger.
        centerItems.clear();
        northEastItems.clear();
        southWestItems.clear();
        northWestItems.clear();
        southEastItems.clear();
        for (int i = 0; i < scenicList.size(); i++) {
            LatLng latlng = new LatLng(Double.valueOf(((HashMap) scenicList.get(i)).get("latitude").toString()),
                    Double.valueOf(((HashMap) scenicList.get(i)).get("longitude").toString()));
            // Each spot and the center are projected to screen pixels, so grouping depends on the
            // current zoom and map position.
            Point point = this.map.getProjection().toScreenLocation(latlng);
            this.centerLatLng = new LatLng(this.latitude, this.longitude);
            Point centerPoint = this.map.getProjection().toScreenLocation(this.centerLatLng);
            // Every point lands in exactly one group: the exact center pixel, x at or right of
            // center with y above it, x left of center with y at or above it, x at or left of
            // center with y below it, or x right of center with y at or below it. With the center
            // at (500, 800), a spot at (600, 700) goes to northEastItems and one at (500, 900) to
            // northWestItems.
            if ((point.x == centerPoint.x) && (point.y == centerPoint.y)) {
                centerItems.add(scenicList.get(i));

            } else if ((point.x >= centerPoint.x) && (point.y < centerPoint.y)) {
                northEastItems.add(scenicList.get(i));
            } else if ((point.x < centerPoint.x) && (point.y <= centerPoint.y)) {
                southWestItems.add(scenicList.get(i));

            } else if ((point.x <= centerPoint.x) && (point.y > centerPoint.y)) {
                northWestItems.add(scenicList.get(i));

            } else if ((point.x > centerPoint.x) && (point.y >= centerPoint.y)) {
                southEastItems.add(scenicList.get(i));
            }
        }
        String log = "@@@scenicDatalist" + scenicList.size();
        Mtq_Application.syncPoint();
        for (int i = 0; i < scenicList.size(); i++) {
            log = "@@@scenicDatalist" + i + "=" + ((HashMap) scenicList.get(i)).get("name");
            Mtq_Application.syncPoint();
        }
        // Emptied so addQuadrantMarkers can refill it in drawing order, aligned with markers and
        // markerOptions.
        if (scenicList != null) {
            scenicList.clear();
        }
        log = "@@@scenicDatalist" + scenicList.size();
        Mtq_Application.syncPoint();
        // Options are built from the groups before map.clear removes every overlay, so markers can
        // be redrawn group by group.
        this.buildMarkerOptions();
        this.map.clear();

        // Only the center group is posted here, with arg1 0 as its group number, and only when it
        // has spots.
        if (centerItems.size() > 0) {
            Message msg = new Message();
            msg.what = msgScenicShow;
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }
        // Both flags are raised only after the groups and options are ready.
        this.quadrantsReady = true;
        this.markersReady = true;
    }

    /**
     * Parse the map data and report the result to the handler
     */
    static void handleMapData(Lxj_LD_Activity activity, String json) {
        // The parse result replaces dataMap entirely; a null or empty result takes the failure
        // branch.
        activity.dataMap = WeatherDataParser.parseWeatherSearch(json);
        Mtq_Application.syncPoint();
        if (activity.dataMap != null && activity.dataMap.size() != 0) {
            // Cleared after a usable reply so the next request does not resend the same city id.
            cityId = "";
            if (activity.dataMap.containsKey("name")) {
                String name = activity.dataMap.get("name").toString();
                // Same name as last time sets sameName, which makes showForecast leave the
                // forecast as it is.
                if (activity.lastName.equals(name)) {
                    activity.sameName = true;
                } else {
                    activity.lastName = name;
                    activity.sameName = false;
                }
            }
            // A missing ybList or scenicList keeps the previous list rather than clearing it.
            if (activity.dataMap.containsKey("ybList")) {
                activity.dailyList = (ArrayList) activity.dataMap.get("ybList");
            } else {
                Mtq_Application.syncPoint();
            }
            if (activity.dataMap.containsKey("scenicList")) {
                activity.scenicList = (ArrayList) activity.dataMap.get("scenicList");
            } else {
                Mtq_Application.syncPoint();
            }
            if (activity.dataMap.containsKey("nearStation")) {
                activity.nearStation = (HashMap) activity.dataMap.get("nearStation");
            } else {
                // Missing station entries clear the old maps, so buildScenicMarkers does not post
                // msgStation for stale stations.
                activity.nearStation.clear();
                Mtq_Application.syncPoint();
            }
            if (activity.dataMap.containsKey("station")) {
                activity.station = (HashMap) activity.dataMap.get("station");
            } else {
                activity.station.clear();
                Mtq_Application.syncPoint();
            }
            // The handler is told only after every shared field above is set.
            Message message = new Message();
            message.what = activity.msgData;
            activity.handler.sendMessage(message);
        } else {
            Mtq_Application.syncPoint();
            Message message = new Message();
            message.what = activity.msgFail;
            activity.handler.sendMessage(message);
        }
    }

    // markerOptions building
    private void buildMarkerOptions() {

        // markerOptions is emptied here; addQuadrantMarkers refills it as each group is drawn.
        if (this.markerOptions != null) {
            this.markerOptions.clear();
            this.markerOptions = null;
        }
        this.markerOptions = new ArrayList();

        if (this.centerOptions != null) {
            this.centerOptions.clear();
            this.centerOptions = null;
        }
        this.centerOptions = new ArrayList();

        if (this.centerItems != null && this.centerItems.size() != 0) {

            Mtq_Application.syncPoint();
            // Each group is capped at 50 on its own, so five groups can give up to 250 options in
            // all.
            int number = this.centerItems.size() > 50 ? 50 : this.centerItems.size();

            for (int i = 0; i < number; i++) {

                try {
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(((HashMap) this.centerItems.get(i)).get("latitude").toString()),
                                    Double.valueOf(((HashMap) this.centerItems.get(i)).get("longitude").toString())))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                            .zIndex(i);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    this.centerOptions.add(option);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
            }
        }


        if (this.northEastOptions != null) {
            this.northEastOptions.clear();
            this.northEastOptions = null;
        }
        this.northEastOptions = new ArrayList();

        if (this.northEastItems != null && this.northEastItems.size() != 0) {

            Mtq_Application.syncPoint();
            int number = this.northEastItems.size() > 50 ? 50 : this.northEastItems.size();
            for (int i = 0; i < number; i++) {

                try {
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(((HashMap) this.northEastItems.get(i)).get("latitude").toString()),
                                    Double.valueOf(((HashMap) this.northEastItems.get(i)).get("longitude").toString())))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                            .zIndex(i);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    this.northEastOptions.add(option);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
            }
        }

        if (this.southWestOptions != null) {
            this.southWestOptions.clear();
            this.southWestOptions = null;
        }
        this.southWestOptions = new ArrayList();

        if (this.southWestItems != null && this.southWestItems.size() != 0) {
            Mtq_Application.syncPoint();
            int number = this.southWestItems.size() > 50 ? 50 : this.southWestItems.size();
            for (int i = 0; i < number; i++) {
                try {
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(((HashMap) this.southWestItems.get(i)).get("latitude").toString()),
                                    Double.valueOf(((HashMap) this.southWestItems.get(i)).get("longitude").toString())))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                            .zIndex(i);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    this.southWestOptions.add(option);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
            }
        }

        if (this.northWestOptions != null) {
            this.northWestOptions.clear();
            this.northWestOptions = null;
        }
        this.northWestOptions = new ArrayList();

        if (this.northWestItems != null && this.northWestItems.size() != 0) {
            Mtq_Application.syncPoint();
            int number = this.northWestItems.size() > 50 ? 50 : this.northWestItems.size();
            for (int i = 0; i < number; i++) {
                try {
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(((HashMap) this.northWestItems.get(i)).get("latitude").toString()),
                                    Double.valueOf(((HashMap) this.northWestItems.get(i)).get("longitude").toString())))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                            .zIndex(i);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    this.northWestOptions.add(option);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
            }
        }


        if (this.southEastOptions != null) {
            this.southEastOptions.clear();
            this.southEastOptions = null;
        }
        this.southEastOptions = new ArrayList();

        if (this.southEastItems != null && this.southEastItems.size() != 0) {

            Mtq_Application.syncPoint();
            int number = this.southEastItems.size() > 50 ? 50 : this.southEastItems.size();
            for (int i = 0; i < number; i++) {
                try {
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.valueOf(((HashMap) this.southEastItems.get(i)).get("latitude").toString()),
                                    Double.valueOf(((HashMap) this.southEastItems.get(i)).get("longitude").toString())))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.lxj_ld_mark))
                            .zIndex(i);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    this.southEastOptions.add(option);
                } catch (Exception e) {
                    Mtq_Application.syncPoint();
                }
            }
        }
    }

    /**
     * Display "no data" state and set dates on radio buttons
     */
    @SuppressWarnings("deprecation")
    final void showNoData() {
        // Display "no data"
        noDataView.setVisibility(View.VISIBLE);
        // Hide the forecast layer
        hasDataLayout.setVisibility(View.INVISIBLE);
        // Hide head icon bottom
        headView.setVisibility(View.GONE);
        // Hide concave icon
        zzImage.setVisibility(View.GONE);
        zzImage.clearAnimation();
        // First-layer hole animation
        blImage1.setVisibility(View.GONE);
        blImage1.clearAnimation();
        // Second-layer hole animation
        blImage2.setVisibility(View.GONE);
        blImage2.clearAnimation();
        // Third-layer hole animation
        blImage3.setVisibility(View.GONE);
        blImage3.clearAnimation();
        // Set dates
        for (int i = 0; i < 7; i++) {
            String text = AppUtils.formatDate(AppUtils.dateAfterDays(i), 1);
            dateButtons[i].setText(text);
        }
    }

    /**
     * Configure the map marker for the current location
     */
    @SuppressWarnings("deprecation")
    final void updateUserLocation() {
        if (userItemView != null) {
            userItemView = null;
        }
        // A fresh view is inflated on each call, so the icon picks up the current head bitmap.
        userItemView = getLayoutInflater().inflate(R.layout.tqs_map_user_item, null);
        @SuppressWarnings("ConstantConditions") ImageView imageView = userItemView.findViewById(R.id.image_head);
        imageView.setImageBitmap(Mtq_Application.headBitmap);
        // The view is rendered into a bitmap descriptor for the location layer.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(userItemView);
        // true turns on direction display in the location layer together with the custom icon.
        this.map.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
    }

    /**
     * Start locating with the application's location service
     */
    static void startLocation(Lxj_LD_Activity activity) {
        // Reuses the application's location service; when it is null, locating does not start.
        if (Mtq_Application.vibratorHelper != null) {
            activity.locationHelper = Mtq_Application.vibratorHelper;
            // The callback is set before start so no location result arrives without a receiver.
            activity.locationHelper.setCallback(new LocationCallback(activity));
            activity.locationHelper.start();
        } else {
            Mtq_Application.syncPoint();
        }
    }

    /**
     * Distance the list can still scroll to its right end
     *
     * @return Scroll distance to the right end
     */
    public final int computeScrollOffset() {
        // Assumes every item has the same width as the first visible child, and the list must have
        // at least one child on screen.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        @SuppressWarnings("ConstantConditions") View firstVisiblePositionView = recyclerView.getChildAt(0);
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        int width = recyclerView.getWidth();
        int itemSize = firstVisiblePositionView.getWidth();
        int firstVisiblePositionRight = layoutManager.getDecoratedRight(firstVisiblePositionView);
        // Items after the first visible one, times the item width, plus the first one's right
        // edge, minus the list width. With 10 items, first visible 2, width 200, right edge 150
        // and list width 600: (10 - 2 - 1) * 200 + 150 - 600 = 950.
        return (itemCount - firstVisiblePosition - 1) * itemSize + firstVisiblePositionRight - width;

    }

    /**
     * Scroll the list so that the selected item is the first one shown
     */
    final void scrollToSelectedItem() {
        // Offset 0 puts the item flush with the list's left edge.
        listLayoutManager.scrollToPositionWithOffset(pendingIndex, 0);
    }

    /**
     * Show the window above marker
     *
     * @param marker Marker object
     */
    @SuppressWarnings("deprecation")
    public final void showMarkerInfo(Marker marker) {
        // Markers faded to alpha 0 by updateMarkerVisibility get no info window.
        if (marker.getAlpha() != 0F) {
            TextView graphicsOverlay = (TextView) getLayoutInflater().inflate(R.layout.inforwindow_lay, null);
            LatLng latlng = marker.getPosition();
            // The window sits 15 pixels above the marker's position and uses the shared click
            // listener.
            infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(graphicsOverlay), latlng, -15, infoWindowClickListener);
            this.map.showInfoWindow(infoWindow);
            // This stores the marker's position in the combined markers list. updateMarkerVisibility
            // compares it with the markerOptions index to decide whether to hide or show the info
            // window.
            clickedMarkerIndex = markers != null ? markers.indexOf(marker) : -1;
        }
    }

    /**
     * Only show the markers within the search radius
     *
     * @param zooming True to add the markers to the map again
     */
    @SuppressWarnings("unchecked")
    public final void updateMarkerVisibility(boolean zooming) {

        //Set visibility of the station marker
        LatLng stationLatLng;
        // Station markers are faded rather than removed: alpha 0 outside the radius circle around
        // centerLatLng, 1 inside.
        if ((this.stationMarker != null) && (this.station.size() > 0)) {
            stationLatLng = new LatLng(Double.valueOf(this.station.get("latitude").toString()),
                    Double.valueOf(this.station.get("longitude").toString()));
            // radius is in meters; with 5000, a station 7 km from the center is faded and one 3 km
            // away is shown.
            if (!SpatialRelationUtil.isCircleContainsPoint(this.centerLatLng, this.radius, stationLatLng)) {
                this.stationMarker.setAlpha(0F);
            } else {
                this.stationMarker.setAlpha(1.0F);
            }
        }

        //Set visibility of the nearby station marker

        if ((this.nearStationMarker != null) && (this.nearStation.size() > 0)) {
            LatLng nearstationLatLng = new LatLng(Double.valueOf(this.nearStation.get("latitude").toString()),
                    Double.valueOf(this.nearStation.get("longitude").toString()));
            if (!SpatialRelationUtil.isCircleContainsPoint(this.centerLatLng, this.radius, nearstationLatLng)) {
                this.nearStationMarker.setAlpha(0F);
            } else {
                this.nearStationMarker.setAlpha(1.0F);
            }
        }

        //Set visibility of scenic markers
        if ((this.markerOptions == null) || (this.markerOptions.size() == 0)) {
            // With no scenic options nothing more is done; the station visibility above is still
            // applied.
            return;
        }

        for (int i = 0; i < this.markerOptions.size(); i++) {

            if (zooming) {//放大缩小地图刷新图标
                // On zoom refreshes a new overlay is added for every options entry and appended to
                // markers.
                this.markers.add((Marker) this.map.addOverlay((OverlayOptions) this.markerOptions.get(i)));
            } else if (this.showHeadView) {//地图移动刷新头像视图 只需统一设置为可见
                this.headView.setVisibility(View.VISIBLE);
            }

            //Hide markers outside the radius
            if ((this.scenicList == null) || (i >= this.scenicList.size()) || (this.scenicList.get(i) == null)) {
                continue;
            }
            try {
                LatLng latlng = new LatLng(Double.valueOf(((HashMap) this.scenicList.get(i)).get("latitude").toString()),
                        Double.valueOf(((HashMap) this.scenicList.get(i)).get("longitude").toString()));
                if (!SpatialRelationUtil.isCircleContainsPoint(this.centerLatLng, this.radius, latlng)) {
                    // clickedMarkerIndex is -1 when the clicked marker was not in markers, so this
                    // never matches and the info window is left alone.
                    if ((i == this.clickedMarkerIndex) && (this.infoWindowShown)) {
                        this.map.hideInfoWindow();
                        this.infoWindowShown = false;
                    }
                    ((Marker) this.markers.get(i)).setAlpha(0F);
                } else {
                    if ((i == this.clickedMarkerIndex) && (this.infoWindow != null)
                            && (!this.infoWindowShown)) {
                        this.map.showInfoWindow(this.infoWindow);
                        this.infoWindowShown = true;
                    }
                    ((Marker) this.markers.get(i)).setAlpha(1.0F);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxj_ld_activity);
        // Registered in an application-wide list and removed again at the end of onDestroy.
        Mtq_Application.pendingList.add(this);
        context = this;
        // 地市接收
        latitude = getIntent().getDoubleExtra("latitude", Mtq_Application.mapConfig.getLatitude());

        longitude = getIntent().getDoubleExtra("longitude", Mtq_Application.mapConfig.getLongitude());

        fromPosition = getIntent().getBooleanExtra("position", false);
        // May be null when the extra is absent; showForecast uses it as the title fallback.
        cityName = getIntent().getStringExtra("cityname");
        // Heading
        titleText = this.findViewById(R.id.tv_title_text);
        // The title shows the search label until showForecast replaces it with the center address.
        titleText.setText(searchTitle);
        View titleReturn = findViewById(R.id.title_back_finish);
        titleReturn.setOnClickListener(clickListener);

        ImageView img_btn = (ImageView) this.findViewById(R.id.image_btn);
        img_btn.setOnClickListener(clickListener);
        img_btn.setImageBitmap(AppUtils.readBitmap(this.context, R.drawable.icon_ld_seach));
        listButton = (TextView) this.findViewById(R.id.tv_btn);
        listButton.setText(listLabel);
        listButton.setTextColor(Color.parseColor("#41BFF7"));
        // The list button starts hidden.
        listButton.setVisibility(View.INVISIBLE);
        listButton.setOnClickListener(clickListener);

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // From KitKat on, the status bar is made translucent and a spacer is sized to the status
        // bar height, so the header is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams layParaSta = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            statusLayout.setLayoutParams(layParaSta);
        }
        this.rootView = this.findViewById(R.id.rootView);
        rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        // Read again with the same key as above, so the value does not change.
        fromPosition = getIntent().getBooleanExtra("position", false);

        // 地市接收
        latitude = getIntent().getDoubleExtra("latitude", latitude);
        longitude = getIntent().getDoubleExtra("longitude", longitude);
        // Runs last, after context is set, because initViews uses context when sizing the list.
        initViews();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Mtq_Application.syncPoint();
        // The map view is destroyed with the activity, as the map SDK's lifecycle expects.
        mapView.onDestroy();
        mapView = null;
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (httpClient != null) {
            // Cancels any pending map-data request by the tag set in requestMapData.
            httpClient.cancelRequests("TQS_MAP_DATA");
            httpClient = null;

        }
        // Marks the page as gone; buildScenicMarkers takes its other branch when this is false.
        this.alive = false;
        // Clear data
        clearList(this.dailyList);
        clearList(this.bitmaps);

        clearList(this.bitmapDescriptors);

        clearList(this.markers);
        clearList(this.markerOptions);
        clearList(this.centerOptions);

        clearList(this.northEastOptions);

        clearList(this.southWestOptions);

        clearList(this.northWestOptions);

        clearList(this.southEastOptions);

        clearList(this.scenicList);

        clearList(this.centerItems);

        clearList(this.northEastItems);

        clearList(this.southWestItems);

        clearList(this.northWestItems);

        clearList(this.southEastItems);

        System.gc();
        Mtq_Application.pendingList.remove(this);
    }

    /**
     * Only reverse geocoding is used here, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // On a null result or an error the previous centerAddress is kept.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            return;
        }
        String address = "";
        // Same precedence as getCityAddress: street plus number, then district, city and province;
        // the address stays empty when none is set.
        if (result.getAddressDetail().street == null || result.getAddressDetail().street.equals("")) {

            if (result.getAddressDetail().district != null && (!result.getAddressDetail().district.equals(""))) {

                address = result.getAddressDetail().district;
            } else if (result.getAddressDetail().city != null && (!result.getAddressDetail().city.equals(""))) {

                address = result.getAddressDetail().city;
            } else if (result.getAddressDetail().province != null && (!result.getAddressDetail().province.equals(""))) {

                address = result.getAddressDetail().province;
            }
        } else {

            if (result.getAddressDetail().streetNumber != null) {

                address = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
            } else {

                address = result.getAddressDetail().street;
            }
        }

        // showForecast puts this into the title, falling back to the city name when it is empty.
        this.centerAddress = address;
        Mtq_Application.syncPoint();


    }

    /**
     * Back key closes the page with a slide-out animation
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the page with no enter animation and a slide-out exit, and the key is
            // consumed; other keys go to the default handling.
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);

            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }


    @Override
    public void onPause() {

        super.onPause();
        // The map view is paused along with the activity, as the map SDK's lifecycle expects.
        mapView.onPause();

        MobclickAgent.onPause(this);


        // Analytics page tracking uses the class name as the page name, paired with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd("Lxj_LD_Activity");


    }

    @Override
    protected void onResume() {

        super.onResume();
        this.mapView.onResume();

        MobclickAgent.onResume(this);

        MobclickAgent.onPageStart("Lxj_LD_Activity");
        // Runs on every resume, so a changed head picture shows in the location icon.
        updateUserLocation();
        if (Lxj_LD_Activity.needUpdate) {
            Lxj_LD_Activity.needUpdate = false;


            MapStatusUpdate vMapStatusUpdate = null;
            try {
                // Zooms to the shared static level before moving the center.
                vMapStatusUpdate = MapStatusUpdateFactory.zoomTo(Lxj_LD_Activity.zoomLevel);
                this.map.setMapStatus(vMapStatusUpdate);
            } catch (NumberFormatException formatException) {
                Mtq_Application.syncPoint();
            }

            // centerLatLng is rebuilt here so the radius circle matches the stored center, and the
            // camera then animates there.
            this.centerLatLng = new LatLng(this.latitude, this.longitude);
            this.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.centerLatLng));


        }
    }

}
