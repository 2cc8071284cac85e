/*
 * Travel home screen: a map marker at the current location, a card that rotates through nearby
 * suggestions, and three recommendation slots. onCreateView reads the location from the first
 * weather entry and calls requestAroundScenicData. HomeDataCallback fills homeData, radarSuggests
 * and citySuggests, then calls requestBannerData. parseAdData turns an ad response into
 * recommendedList and posts msgDataReady to messageHandler, which fills the views and starts the
 * rotation timer. The public static location fields and needRefresh are shared with other classes.
 * isLoading stays 0 until data is shown, so onResume and onHiddenChanged request again until then.
 */
package com.welnorex.weather.mtq.travel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.json.WeatherDataParser;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class TravelHomeFragment extends Fragment {
    Context context;
    
    private static final int msgDataReady = 8192; // 数据返回成功
    private static final int msgNetworkError = 8195; // 数据返回成功 但json解析失败！
    private static final int msgNoRecommend = 8198;
    private static final int msgReserved = 8199;

    /**
     * When true, the next onResume reloads both requests for cityName, resets the rotation and
     * clears the flag.
     */
    public static boolean needRefresh = false;

    /**
     * Defaults until onCreateView reads the weather entry. MenuClickListener reads these
     * statically, and requestAroundScenicData sends them.
     */
    public static double latitude = 39.949723; // 所在纬度
    public static double longitude = 116.345541; // 所在经度

    /**
     * Taken from the first weather entry's title and sent as cityId with the home request. It
     * stays null if weatherInfoList was null.
     */
    public static String cityId;
    public static String cityName = "北京";
    /**
     * Chooses the map title and whether the radar card shows, and the handler fills the card only
     * when it is true. It is also sent as the position parameter.
     */
    public static boolean isLocated = false;
    private View rootView;
    private MapView mapView;

    private RelativeLayout rootLayout; // 根布局
    
    private TextView cityTextView; // 城市名称
    RelativeLayout scenicLayout;
    private ImageView scenicImage;
    TextView scenicTitle, scenicDistance;
    LinearLayout radarSuggestLayout;

    TextView noRecommendText;
    LinearLayout recommendedLayout;

    Animation showAnimation, hideAnimation; // scenic平移动画执行器
     
    /**
     * Drives the suggestion rotation. It is replaced each time msgDataReady shows suggestions, and
     * cancelled on a refresh and in onDestroy.
     */
    Timer scrollTimer;

    private TextView mapTitle;   // 地图推荐还是查看周边景点
    ImageView recommendedImage1, recommendedImage2, recommendedImage3;
    /**
     * Posts both requests and loads the slot images. requestBannerData stores a new instance here,
     * so later image loads go through that one.
     */
    com.welnorex.weather.net.ImageRequester dataRequester;
    
    /**
     * Index of the suggestion the rotation last switched to; reset to 0 only on a needRefresh
     * resume.
     */
    int scrollIndex = 0;
    HashMap homeData = new HashMap(); // 返回的HashMap
    ArrayList radarSuggests = new ArrayList();
    ArrayList citySuggests = new ArrayList(); // 不一定有
    /**
     * 0 until msgDataReady sets it to 1. HomeDataCallback sets it back to 0 on an exception.
     */
    int isLoading = 0;
    
    ArrayList adList = new ArrayList();
    ArrayList recommendedList = new ArrayList();
    
    /**
     * Each is set to 1 when its request fails. parseAdData sums them into failCount, and only a
     * total of 2 shows the no-recommend text.
     */
    int adFailed = 0;
    int homeFailed = 0;
    int failCount = 0;

	/**
	 * Runs on the looper of the thread that builds the fragment. msgDataReady fills the card and
	 * slots, msgNoRecommend shows the empty text, and the other two codes do nothing.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case msgNoRecommend:
                	noRecommendText.setVisibility(View.VISIBLE);
                    recommendedLayout.setVisibility(View.GONE);
                	break;
                case msgDataReady:
                    isLoading = 1;

                    // Only a located user with at least one suggestion sees the card. It starts on
                    // entry 0 with tag 0, so a click opens that entry.
                    if (isLocated && radarSuggests.size() > 0) {
                    	radarSuggestLayout.setVisibility(View.VISIBLE);
                        distanceKm = Double.valueOf(((HashMap) radarSuggests.get(0)).get("distance").toString()) / 1000;
                        // Keeps one decimal: 2345 becomes 2.345, then 23, shown as "2.3km".
                        distanceKm = (int) (distanceKm * 10) / 10.0;

                        scenicLayout.setTag(0);
                        scenicTitle.setText(((HashMap) radarSuggests.get(0)).get("name").toString());
                        scenicDistance.setText("距你" + distanceKm + "km");

                        // Cancelling first keeps a single timer when data arrives again. With
                        // delay 0, the first tick fires at once and switches to the entry after
                        // scrollIndex, then one more every 3000 ms.
                        if (scrollTimer != null) {
                            scrollTimer.cancel();
                            scrollTimer = null;
                        }
                        scrollTimer = new Timer();
                        scrollTimer.schedule(new SuggestScrollTask(TravelHomeFragment.this), 0, 1000 * 3);
                    } else {
                    	radarSuggestLayout.setVisibility(View.GONE);
                    }
                    /**
                     * 景点推荐
                     */
                    if (recommendedList.size() == 0 && citySuggests.size() == 0){
                        noRecommendText.setVisibility(View.VISIBLE);
                        recommendedLayout.setVisibility(View.GONE);
                    }else if (recommendedList.size() >= 0) {
                        noRecommendText.setVisibility(View.GONE);
                        recommendedLayout.setVisibility(View.VISIBLE);
                        // Ad entries fill slots in order and city suggestions fill the rest. For
                        // example, with one ad, slot 1 is the ad and slots 2 and 3 show
                        // citySuggests[1] and [2]. With more than three ad entries, the first
                        // three fill the slots.
                        if (recommendedList.size() == 0) {

                            loadRecommendImage(recommendedImage1, 1);
                            loadRecommendImage(recommendedImage2, 2);
                            loadRecommendImage(recommendedImage3, 3);
                        } else if (recommendedList.size() == 1) {
                        	recommendedImage1.setVisibility(View.VISIBLE);
                            dataRequester.loadBitmapWithDefault(recommendedImage1, ((String) ((HashMap) recommendedList.get(0)).get("imgUrl")).toString());
                            loadRecommendImage(recommendedImage2, 2);
                            loadRecommendImage(recommendedImage3, 3);
                        } else if (recommendedList.size() == 2) {
                        	recommendedImage1.setVisibility(View.VISIBLE);
                        	recommendedImage2.setVisibility(View.VISIBLE);
                            dataRequester.loadBitmapWithDefault(recommendedImage1, ((String) ((HashMap) recommendedList.get(0)).get("imgUrl")).toString());
                            dataRequester.loadBitmapWithDefault(recommendedImage2, ((String) ((HashMap) recommendedList.get(1)).get("imgUrl")).toString());
                            loadRecommendImage(recommendedImage3, 3);
                        } else if (recommendedList.size() >= 3) {
                        	recommendedImage1.setVisibility(View.VISIBLE);
                        	recommendedImage2.setVisibility(View.VISIBLE);
                        	recommendedImage3.setVisibility(View.VISIBLE);
                            dataRequester.loadBitmapWithDefault(recommendedImage1, ((String) ((HashMap) recommendedList.get(0)).get("imgUrl")).toString());
                            dataRequester.loadBitmapWithDefault(recommendedImage2, ((String) ((HashMap) recommendedList.get(1)).get("imgUrl")).toString());
                            dataRequester.loadBitmapWithDefault(recommendedImage3, ((String) ((HashMap) recommendedList.get(2)).get("imgUrl")).toString());
                        }
                    }
                    break;
                case msgNetworkError:
                    break;
                case msgReserved:
                    break;
            }
        }
    };

    /**
     * Fills 1-based slot pos from citySuggests[pos - 1] if that entry exists. Otherwise the slot
     * becomes INVISIBLE, keeping its space and taking no taps. With two city suggestions, slot 3
     * is hidden.
     */
    private void loadRecommendImage(ImageView img, int pos) {
        if (citySuggests.size() >= pos) {
        	img.setVisibility(View.VISIBLE);
            dataRequester.loadBitmapWithDefault(img, ((HashMap) citySuggests.get(pos - 1)).get("imgUrl").toString());
        } else {
        	img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 解析广告数据，取出adTypeId为7的广告作为推荐
     */
    void parseAdData(String result) {
        // adList is replaced on each call, but recommendedList is reset only when the ad list is
        // non-empty.
        adList = WeatherDataParser.parseAds(result);
        Mtq_Application.syncPoint();
        if (adList != null && adList.size() != 0) {
            recommendedList = new ArrayList();
            for (int i = 0; i < adList.size(); i++) {
                // If several entries have type "7", the last one wins. If none does,
                // recommendedList stays empty.
                if (((HashMap) adList.get(i)).get("adTypeId").equals("7")) {
                    recommendedList = (ArrayList) ((HashMap) adList.get(i)).get("datas");
                    Mtq_Application.syncPoint();
                }
            }
            // A non-empty ad list always posts msgDataReady, even when no entry has type 7 and
            // recommendedList stays empty.
            Message message = new Message();
            message.what = msgDataReady;
            messageHandler.sendMessage(message);
        } else {
            Mtq_Application.syncPoint();
            adFailed = 1;
            // Example: the home request succeeded and ads failed gives 0 + 1 = 1, so msgDataReady
            // fills the slots from citySuggests. Both failing gives 2 and the no-recommend text.
            failCount = adFailed + homeFailed;
            if (failCount == 2) {
                messageHandler.sendEmptyMessage(msgNoRecommend);
            } else {
                messageHandler.sendEmptyMessage(msgDataReady);
            }
        }
    }
    
    /**
     * Opens the loading dialog that HomeDataCallback dismisses, then posts the location, located
     * flag and cityId to the travel home endpoint with the device id as token. HomeDataCallback
     * handles the reply.
     */
    private void requestAroundScenicData() {
    	
    	Mtq_Application.showLoading((Context) getActivity(), (DialogInterface.OnKeyListener) null, "玩命加载中...");
        // Reuses the current requester when there is one, which may be the instance made by
        // requestBannerData.
        if (dataRequester == null) {
            dataRequester = new com.welnorex.weather.net.ImageRequester(getActivity());
        }
        Map params1 = new HashMap();
        String cityid = Mtq_Application.deviceId;
        params1.put("token", cityid);
        params1.put("latitude", "" + latitude);
        params1.put("longitude", "" + longitude);
        // The boolean goes out as the text true or false.
        params1.put("position", "" + isLocated);
        params1.put("cityId", cityId);

        dataRequester.postRequest(ApiEndpoints.getTravelHomePage(), params1);
        dataRequester.setRequestTag("LXJ_AROUNDSCENIC_DATA");
        dataRequester.setListener(new HomeDataCallback(this));
    }
    
    /**
     * Clearing first keeps a single location marker on the map; the camera then animates to the
     * same point.
     */
    private void showMapMarker() {

    	mapView.getMap().clear();
        LatLng ll = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_ld_location));
        mapView.getMap().addOverlay(option);
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
    }

    /**
     * 请求广告位信息
     */
    final void requestBannerData() {
        // Each call makes a new requester and stores it in dataRequester, so slot images load
        // through this instance afterwards.
        dataRequester = new com.welnorex.weather.net.ImageRequester(context);
        
        Map params1 = new HashMap();
        String cityid = Mtq_Application.deviceId;
        params1.put("token", cityid);
        // The ad request takes its city and coordinates from mapConfig, not from the static fields
        // the home request uses.
        cityid = Mtq_Application.mapConfig.getCityId() + "";
        params1.put("cityid", cityid);
        params1.put("lat", Mtq_Application.mapConfig.getLatitude() + "");
        params1.put("lng", Mtq_Application.mapConfig.getLongitude() + "");

        dataRequester.postRequest(ApiEndpoints.queryAdDatas(), params1);
        dataRequester.setRequestTag("LXJ_VEDIO_BANNER_DATA");
        dataRequester.setListener(new CarouselResponseHandler(this));// 设置返回数据监听器

    }
    
    /**
     * Last distance shown on the card, in km with one decimal; written by the handler and by
     * SuggestAnimationListener.
     */
    double distanceKm; // 景点距离你的距离
    
    /**
     * Both listeners are created at field initialization, so they exist when onCreateView wires
     * the views to them.
     */
    View.OnClickListener recommendClickListener = new RecommendClickListener(this);

    View.OnClickListener menuClickListener = new MenuClickListener(this);
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here for later use by requestBannerData and the web-view analytics event in
        // RecommendClickListener.
        context = getActivity();
        rootView = inflater.inflate(R.layout.lxj_fragment_layout, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootView);
        mapView = (MapView) rootView.findViewById(R.id.MapView);

        rootView.findViewById(R.id.lay_djlx).setOnClickListener(menuClickListener);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        cityTextView = (TextView) rootView.findViewById(R.id.tv_city);
        cityTextView.setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.layout_scenic).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.lay_jqsp).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.lay_wdxc).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.image_LD).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.citysuggest).setOnClickListener(menuClickListener);    // 周边景色

        mapView.showZoomControls(false);
        
        // When the list is non-null, it must have an entry 0, whose fields supply the located
        // flag, city id, coordinates and city label.
        if (WeatherFragment.weatherInfoList != null) {
            // 数据遍历测试
            for (int i = 0; i < WeatherFragment.weatherInfoList.size(); i++) {
                String str = "@@@ddd==" + ((WeatherSummary) WeatherFragment.weatherInfoList.get(i)).getHigh();
                Mtq_Application.syncPoint();
            }
            // A sunrise value of "1" sets isLocated to true; any other value sets it to false.
            if (((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSunrise().equals("1")) {
                isLocated = true;
            } else {
                isLocated = false;
            }
            cityId = ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getTitle() + "";
            // The coordinates come from the entry's high and low fields through
            // AppUtils.parseDouble, with the current static value passed as the second argument.
            latitude = AppUtils.parseDouble(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getHigh(), latitude);
            longitude = AppUtils.parseDouble(((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getLow(), longitude);

            cityTextView.setText("" + ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSubtitle());
        }

        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = com.welnorex.tools.AppUtils.getStatusBarHeight(getActivity());

        final int sdkVersion = Build.VERSION.SDK_INT;
        // From KitKat on, the statusLayout view's height is set to the status bar height; older
        // versions keep the layout's own size.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            int h = statusBarHeight;
            RelativeLayout statusLayout = (RelativeLayout) rootView.findViewById(R.id.statusLayout);
            statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h));
        }

        // Created before requestAroundScenicData below, which then reuses it instead of making
        // another.
        dataRequester = new com.welnorex.weather.net.ImageRequester(getActivity());

        radarSuggestLayout = (LinearLayout)rootView.findViewById(R.id.ld_radarsuggest);
        /**
         * 初始化没有查询到景点的提示
         */
        noRecommendText = (TextView)rootView.findViewById(R.id.tv_no_recommended);
        recommendedLayout = (LinearLayout)rootView.findViewById(R.id.layout_recommended);
        /**
         * 初始化下方横幅的View
         */
        recommendedImage1 = (ImageView) rootView.findViewById(R.id.recommended_image1);
        recommendedImage1.setOnClickListener(recommendClickListener);
        recommendedImage2 = (ImageView) rootView.findViewById(R.id.recommended_image2);
        recommendedImage2.setOnClickListener(recommendClickListener);
        recommendedImage3 = (ImageView) rootView.findViewById(R.id.recommended_image3);
        recommendedImage3.setOnClickListener(recommendClickListener);

        scenicLayout = (RelativeLayout)rootView.findViewById(R.id.ld_scenic);
        scenicImage = (ImageView) rootView.findViewById(R.id.ldscenic_img);
        scenicTitle = (TextView) rootView.findViewById(R.id.ldscenic_title);
        scenicDistance = (TextView) rootView.findViewById(R.id.ldscenic_distance);

        // The card shares menuClickListener, whose ld_scenic case reads the card's tag.
        scenicLayout.setOnClickListener(menuClickListener);

        mapTitle = (TextView)rootView.findViewById(R.id.mapview_title);

        // Set before any data arrives; the handler hides the card again if there are no
        // suggestions.
        if (!isLocated) {
            mapTitle.setText("搜全城");
            radarSuggestLayout.setVisibility(View.GONE);
        } else {
            mapTitle.setText("找附近");
            radarSuggestLayout.setVisibility(View.VISIBLE);
        }
        
        showMapMarker();    // 显示位置

        // Starts the chain: home data, then ads, then msgDataReady.
        requestAroundScenicData();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The map view needs lifecycle calls forwarded: onResume here, and onPause and onDestroy
        // below.
        mapView.onResume();
        // 切换城市刷新数据
        if (needRefresh) {
            cityTextView.setText(cityName);
            requestAroundScenicData();
            requestBannerData();
            needRefresh = false;

            if (scrollTimer != null) {
                scrollTimer.cancel();
            }
            scrollIndex = 0;

            if (!isLocated) {
                mapTitle.setText("搜全城");
                radarSuggestLayout.setVisibility(View.GONE);
            } else {
                mapTitle.setText("找附近");
                radarSuggestLayout.setVisibility(View.VISIBLE);
            }

            showMapMarker();

        } else {
            // 数据尚未加载成功时重新请求
            if (isLoading == 0) {
                requestAroundScenicData();
                requestBannerData();
            }
        }
    }

    /**
     * Starts the hide animation and then sets listeners that replace those from the previous call,
     * so only the latest position is written when it ends. Example: switchScenic(2) hides the
     * card, writes entry 2 and shows the card again.
     */
    public final void switchScenic(int position) {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scenic_in);
        }
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scenic_out);
        }
        scenicLayout.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new SuggestAnimationListener(this, position));
        showAnimation.setAnimationListener(new ClearAnimationListener(this));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // 进入首页时，数据的刷新操作
        Mtq_Application.syncPoint();
        super.onHiddenChanged(hidden);
        // When shown again, reapplies the background bitmap and requests again if data was never
        // shown.
        if (!hidden) {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
            if (isLoading == 0) {
                requestAroundScenicData();
                requestBannerData();
            }
        }
    }

    @Override
    public final void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        // Cancelling stops the ticks that would call getActivity on this fragment after it is
        // gone.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }
}
