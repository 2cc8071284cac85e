/*
 * Shows a map-based scenic weather search, with a seven-day forecast strip under the map and a
 * detail panel for one scenic spot. The map position (latitude, longitude, zoom level) and the
 * city are kept in static fields shared by all instances and by the listener classes. When the
 * user finishes moving the map, MapStatusListener updates these fields and calls requestMapData.
 * The response comes back to WeatherDataCallback, then is parsed on a worker thread by
 * ParseDataTask via parseMapData. The result reaches the UI as handler messages with what 8192
 * (data ready) or 8195 (failure). Location comes from startLocation, whose callback centres the
 * map once and stops the service.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.LocationService;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.LocationInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ScenicMapFragment extends Fragment {
    private TextView[] highTemps;
    private TextView[] lowTemps;
    private ImageView[] highIcons;
    private ImageView[] lowIcons;
    private RadioGroup dateGroup;
    /**
     * Indexed by day offset 0 to 6, matching the tags on dayLayouts; DayClickListener checks one
     * of these.
     */
    RadioButton[] dateButtons;
    private TextView ybLineView;
    private LinearLayout ybHasDataView;
    private TextView ybNodataView;
    private RelativeLayout ybRealView;
    private LinearLayout ybAllView;
    private LinearLayout titleLayout;
    private View fragmentView;
    private RelativeLayout rootView;
    private ImageView rightImageView;
    private ImageView retryGisView;
    /**
     * The listener classes read mapView and baiduMap directly, so both must be set by initViews
     * before any callback fires.
     */
    MapView mapView;
    BaiduMap baiduMap;
    LocationService locationService;
    private MyLocationConfiguration.LocationMode locationMode;
    private View userLocationView;
    private LinearLayout[] dayLayouts;
    /**
     * These defaults are used until a location fix or a finished map gesture replaces them. They
     * are static, so a new fragment instance starts from the last shown position.
     */
    public static double latitude = 39.949723;
    public static double longitude = 116.345541;
    /**
     * Sent as the "level" request parameter; onResume restores it as the map zoom when
     * needsZoomRestore is set.
     */
    public static int zoomLevel = 12;
    /**
     * Cleared to "" after each successful parse, so later requests send an empty cityId until
     * another caller sets it again.
     */
    public static String cityId = "";
    /**
     * One-shot flag: onResume clears it before applying zoomLevel, the centre and cityName.
     */
    public static boolean needsZoomRestore = false;
    public static String cityName = "";
    /**
     * Sent as the "date" request parameter, with null sent as "".
     */
    String selectedDate;
    /**
     * Set by LocationMessageCallback and onResume to the point the map was last animated to.
     */
    LatLng currentLatLng;
    private TextView cityNameView;
    private TextView selectCityView;
    private LinearLayout scenicDetailLayout;
    /**
     * Filled by parseMapData on the worker thread; the ybList and scenicList values are taken from
     * it when their keys are present.
     */
    HashMap dataMap;
    ArrayList ybList;
    ArrayList scenicList;
    private ImageView haveVideoView;
    private TextView scenicNameView;
    private TextView scenicWeatherView;
    private TextView scenicAqiView;
    private TextView scenicTimeView;
    private ImageView scenicCloseView;
    private LinearLayout scenicCloseLayout;
    private TextView scenicDressView;
    private TextView scenicUviView;
    private TextView navigationView;
    private TextView detailView;
    /**
     * Created lazily on the first request and reused for later ones.
     */
    ImageRequester networkRequest;
    LocationInfo locationInfo;
    /**
     * Receives message 8194 from onCreateView and 8192 or 8195 after each request, so it must be
     * assigned before onCreateView runs.
     */
    Handler handler;
    private View.OnClickListener clickListener;

    /**
     * Binds every view, hides the map zoom buttons and attaches the listeners. It ends by
     * labelling the seven date buttons. It must run before refreshUserLocation, which needs
     * locationMode and baiduMap.
     */
    private void initViews() {
        this.mapView = (MapView) this.fragmentView.findViewById(R.id.tqs_MapView);
        this.baiduMap = this.mapView.getMap();
        // Only the direct children of the MapView are scanned, so a ZoomControls nested deeper
        // would stay visible.
        int childCount = this.mapView.getChildCount();
        int index = 0;
        // Hide the map's built-in zoom controls
        while (true) {
            if (index >= childCount) {
                break;
            }
            View child = this.mapView.getChildAt(index);
            if ((child instanceof ZoomControls)) {
                child.setVisibility(View.GONE);
            }
            index += 1;
        }
        // Hooking the status listener here means any finished pan or zoom from now on can start a
        // network request.
        this.baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        this.baiduMap.setMyLocationEnabled(true);
        this.baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        this.rightImageView = ((ImageView) this.fragmentView.findViewById(R.id.imgage_right));
        this.rightImageView.setOnClickListener(this.clickListener);
        this.titleLayout = ((LinearLayout) this.fragmentView.findViewById(R.id.titleLayout));
        this.titleLayout.setOnTouchListener(new TitleTouchListener(this));
        this.ybAllView = ((LinearLayout) this.fragmentView.findViewById(R.id.ybAllView));
        this.ybAllView.setOnTouchListener(new AllViewTouchListener(this));
        this.ybRealView = ((RelativeLayout) this.fragmentView.findViewById(R.id.ybRealView));
        this.ybLineView = ((TextView) this.fragmentView.findViewById(R.id.ybLineView));
        this.ybNodataView = ((TextView) this.fragmentView.findViewById(R.id.ybNodataView));
        this.ybHasDataView = ((LinearLayout) this.fragmentView.findViewById(R.id.ybHasDataView));
        // The four 7-slot arrays and dayLayouts share one index, the day offset from today, so
        // slot 0 is today throughout.
        this.highIcons = new ImageView[7];
        this.highIcons[0] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView0));
        this.highIcons[1] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView1));
        this.highIcons[2] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView2));
        this.highIcons[3] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView3));
        this.highIcons[4] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView4));
        this.highIcons[5] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView5));
        this.highIcons[6] = ((ImageView) this.fragmentView.findViewById(R.id.highImageView6));
        this.lowIcons = new ImageView[7];
        this.lowIcons[0] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView0));
        this.lowIcons[1] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView1));
        this.lowIcons[2] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView2));
        this.lowIcons[3] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView3));
        this.lowIcons[4] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView4));
        this.lowIcons[5] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView5));
        this.lowIcons[6] = ((ImageView) this.fragmentView.findViewById(R.id.lowImageView6));
        this.highTemps = new TextView[7];
        this.highTemps[0] = ((TextView) this.fragmentView.findViewById(R.id.highTempView0));
        this.highTemps[1] = ((TextView) this.fragmentView.findViewById(R.id.highTempView1));
        this.highTemps[2] = ((TextView) this.fragmentView.findViewById(R.id.highTempView2));
        this.highTemps[3] = ((TextView) this.fragmentView.findViewById(R.id.highTempView3));
        this.highTemps[4] = ((TextView) this.fragmentView.findViewById(R.id.highTempView4));
        this.highTemps[5] = ((TextView) this.fragmentView.findViewById(R.id.highTempView5));
        this.highTemps[6] = ((TextView) this.fragmentView.findViewById(R.id.highTempView6));
        this.lowTemps = new TextView[7];
        this.lowTemps[0] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView0));
        this.lowTemps[1] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView1));
        this.lowTemps[2] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView2));
        this.lowTemps[3] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView3));
        this.lowTemps[4] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView4));
        this.lowTemps[5] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView5));
        this.lowTemps[6] = ((TextView) this.fragmentView.findViewById(R.id.lowTempView6));
        this.dayLayouts = new LinearLayout[7];
        this.dayLayouts[0] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout0));
        // These string tags are what DayClickListener parses back into a dateButtons index; they
        // must stay in step with the array slots.
        this.dayLayouts[0].setTag("0");
        this.dayLayouts[1] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout1));
        this.dayLayouts[1].setTag("1");
        this.dayLayouts[2] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout2));
        this.dayLayouts[2].setTag("2");
        this.dayLayouts[3] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout3));
        this.dayLayouts[3].setTag("3");
        this.dayLayouts[4] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout4));
        this.dayLayouts[4].setTag("4");
        this.dayLayouts[5] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout5));
        this.dayLayouts[5].setTag("5");
        this.dayLayouts[6] = ((LinearLayout) this.fragmentView.findViewById(R.id.dayLayout6));
        this.dayLayouts[6].setTag("6");
        this.dateGroup = ((RadioGroup) this.fragmentView.findViewById(R.id.dateRadioGroupView));
        this.dateButtons = new RadioButton[7];
        this.dateButtons[0] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView0));
        this.dateButtons[1] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView1));
        this.dateButtons[2] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView2));
        this.dateButtons[3] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView3));
        this.dateButtons[4] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView4));
        this.dateButtons[5] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView5));
        this.dateButtons[6] = ((RadioButton) this.fragmentView.findViewById(R.id.dateView6));
        index = 0;
        while (true) {
            int layoutCount = this.dayLayouts.length;
            if (index >= layoutCount) {
                break;
            } else {
                this.dayLayouts[index].setOnClickListener(new DayClickListener(this));
                index += 1;
            }
        }
        this.dateGroup.setOnCheckedChangeListener(new DateChangeListener(this));
        this.cityNameView = ((TextView) this.fragmentView.findViewById(R.id.cityNameView));
        this.selectCityView = ((TextView) this.fragmentView.findViewById(R.id.selectCityView));
        this.selectCityView.setOnClickListener(this.clickListener);
        this.scenicDetailLayout = ((LinearLayout) this.fragmentView.findViewById(R.id.scenicDetailLayout));
        this.scenicDetailLayout.setOnTouchListener(new NoTouchListener(this));
        this.haveVideoView = ((ImageView) this.fragmentView.findViewById(R.id.tqs_haveVideo));
        this.scenicNameView = ((TextView) this.fragmentView.findViewById(R.id.scenicNameView));
        this.scenicWeatherView = ((TextView) this.fragmentView.findViewById(R.id.scenicWeatherView));
        this.scenicTimeView = ((TextView) this.fragmentView.findViewById(R.id.scenicTimeView));
        this.scenicCloseView = ((ImageView) this.fragmentView.findViewById(R.id.scenicCloseView));
        this.scenicCloseLayout = ((LinearLayout) this.fragmentView.findViewById(R.id.scenicCloseLayout));
        this.scenicCloseLayout.setOnClickListener(this.clickListener);
        this.scenicDressView = ((TextView) this.fragmentView.findViewById(R.id.scenicDressView));
        this.scenicAqiView = ((TextView) this.fragmentView.findViewById(R.id.scenicAqiView));
        this.scenicUviView = ((TextView) this.fragmentView.findViewById(R.id.scenicUviView));
        this.navigationView = ((TextView) this.fragmentView.findViewById(R.id.navigationView));
        this.detailView = ((TextView) this.fragmentView.findViewById(R.id.detailView));
        this.retryGisView = ((ImageView) this.fragmentView.findViewById(R.id.retryGisView));
        this.retryGisView.setOnClickListener(new OwnerClickListener(this));
        // The forecast strip starts in its no-data state; the has-data view is only made
        // invisible, so it still takes up its layout space.
        this.ybNodataView.setVisibility(View.VISIBLE);
        this.ybHasDataView.setVisibility(View.INVISIBLE);
        // Label each date button with today/weekend names, otherwise with MM-dd
        index = 0;
        while (true) {
            if (index >= 7) {
                return;
            } else {
                // getDayLabel returns a day name for the date index days ahead. Names for today,
                // Saturday and Sunday are shown as they are. Any other day shows characters 4–5
                // and 6–7 of the date string joined by "-", so a yyyyMMdd string becomes its month
                // and day.
                String dayLabel = AppUtils.getDayLabel(AppUtils.getDateAfterDays(index), 1);
                if ((!dayLabel.equals("今天")) && (!dayLabel.equals("周六"))) {
                    if (dayLabel.equals("周日"))
                        this.dateButtons[index].setText(dayLabel);
                    else
                        this.dateButtons[index].setText(AppUtils.getDateAfterDays(index).substring(4, 6) + "-" + AppUtils.getDateAfterDays(index).substring(6, 8));
                } else {
                    this.dateButtons[index].setText(dayLabel);
                }
            }
            index += 1;
        }
    }

    /**
     * Inflates a fresh marker view each call, loads the application's head bitmap into it and
     * snapshots it into a BitmapDescriptor. It then installs it with the stored locationMode and
     * direction display enabled. Calling it again, as onResume does, picks up a changed head
     * bitmap.
     */
    void refreshUserLocation() {
        if (this.userLocationView != null)
            this.userLocationView = null;
        this.userLocationView = this.getActivity().getLayoutInflater().inflate(R.layout.tqs_map_user_item, null);
        ((ImageView) this.userLocationView.findViewById(R.id.image_head)).setImageBitmap(Mtq_Application.headBitmap);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(this.userLocationView);
        this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(this.locationMode, true, descriptor));
    }

    /**
     * Reuses the application-wide location service when it exists. Setting the callback before
     * start() ensures the first result goes to LocationMessageCallback, which stops the service.
     * When no service exists nothing happens and the map keeps its current centre.
     */
    static void startLocation(ScenicMapFragment fragment) {
        if (Mtq_Application.vibratorHelper != null) {
            fragment.locationService = Mtq_Application.vibratorHelper;
            fragment.locationService.setCallback(new LocationMessageCallback(fragment));
            fragment.locationService.start();
        } else {
            Mtq_Application.syncPoint();
        }
    }

    /**
     * Runs on the worker thread from ParseDataTask. A null or empty map sends 8195 and leaves the
     * old lists in place. Otherwise it replaces the lists whose keys are present and sends 8192,
     * so the handler reads the lists only after this assignment.
     */
    static void parseMapData(ScenicMapFragment fragment, String data) {
        fragment.dataMap = WeatherDataParser.parseWeatherSearch(data);

        Mtq_Application.syncPoint();

        if (fragment.dataMap == null || fragment.dataMap.size() == 0) {
            Mtq_Application.syncPoint();

            Message errorMessage = new Message();
            errorMessage.what = 8195;
            fragment.handler.sendMessage(errorMessage);
        } else {
            // The city id is used up by one successful search; see the note on the field.
            ScenicMapFragment.cityId = "";

            // When a key is missing, the matching field keeps the list from the previous response.
            if (fragment.dataMap.containsKey("ybList")) {
                fragment.ybList = (ArrayList) fragment.dataMap.get("ybList");
            } else {
                Mtq_Application.syncPoint();
            }

            if (fragment.dataMap.containsKey("scenicList")) {
                fragment.scenicList = (ArrayList) fragment.dataMap.get("scenicList");
            } else {
                Mtq_Application.syncPoint();
            }

            Message successMessage = new Message();
            successMessage.what = 8192;
            fragment.handler.sendMessage(successMessage);
        }
    }

    /**
     * Shows a loading dialog, which WeatherDataCallback dismisses, then posts the current map
     * state as form parameters. With the defaults the parameters are level "12", longitude
     * "116.345541" and latitude "39.949723". A null cityId or selectedDate is sent as an empty
     * string.
     */
    static void requestMapData(ScenicMapFragment fragment) {
        Mtq_Application.showLoading(fragment.getActivity(), (DialogInterface.OnKeyListener) null, "玩命加载中...");

        if (fragment.networkRequest == null) {
            fragment.networkRequest = new ImageRequester(fragment.getActivity());
        }

        Map<String, String> params = new HashMap<>();
        if (ScenicMapFragment.cityId == null) {
            params.put("cityId", "");
        } else {
            params.put("cityId", ScenicMapFragment.cityId);
        }

        params.put("token", Mtq_Application.deviceId);

        if (fragment.selectedDate == null) {
            params.put("date", "");
        } else {
            params.put("date", fragment.selectedDate);
        }

        params.put("level", ScenicMapFragment.zoomLevel + "");
        params.put("longitude", ScenicMapFragment.longitude + "");
        params.put("latitude", ScenicMapFragment.latitude + "");

        // The "TQS_MAP_DATA" tag and the WeatherDataCallback listener are set on the same reused
        // requester, so every response lands in a new callback bound to this fragment.
        fragment.networkRequest.postRequest(ApiEndpoints.weatherServiceNew(), params);
        fragment.networkRequest.setRequestTag("TQS_MAP_DATA");
        fragment.networkRequest.setListener(new WeatherDataCallback(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not taken
        // from the container.
        this.fragmentView = inflater.inflate(R.layout.tqs_map_fragment, null);
        this.rootView = ((RelativeLayout) this.fragmentView.findViewById(R.id.rootView));
        this.rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        // initViews must run before the 8194 message is sent, because whatever handles it can only
        // reach views bound here.
        this.initViews();
        Message message = new Message();
        message.what = 8194;
        this.handler.sendMessage(message);
        return this.fragmentView;
    }

    /**
     * Ends the analytics page that onResume starts, so each visible period is counted once.
     */
    @Override
    public void onPause() {
        Mtq_Application.syncPoint();
        super.onPause();
        MobclickAgent.onPageEnd("TQS_Map_Fragment");
    }

    /**
     * The marker is rebuilt on every resume. A pending zoom restore is applied once: the flag is
     * cleared first, the map zooms to zoomLevel, animates to the static centre and shows cityName.
     */
    @Override
    public void onResume() {
        super.onResume();
        Mtq_Application.syncPoint();
        MobclickAgent.onPageStart("TQS_Map_Fragment");
        this.refreshUserLocation();
        if (ScenicMapFragment.needsZoomRestore) {
            ScenicMapFragment.needsZoomRestore = false;
            try {
                MapStatusUpdate update = MapStatusUpdateFactory.zoomTo((float) ScenicMapFragment.zoomLevel);
                this.baiduMap.setMapStatus(update);
            } catch (NumberFormatException e) {
                Mtq_Application.syncPoint();
            }
            // Changing the zoom and centre here will end in onMapStatusChangeFinish, which can
            // start a new data request if the view moved.
            this.currentLatLng = new LatLng(ScenicMapFragment.latitude, ScenicMapFragment.longitude);
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.currentLatLng));
            this.cityNameView.setText(ScenicMapFragment.cityName);
        }
    }
}
