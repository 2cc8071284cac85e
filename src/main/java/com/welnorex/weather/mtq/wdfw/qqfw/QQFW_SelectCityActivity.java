/*
 * Shows a city grid made of the current city (first entry of WeatherFragment.weatherInfoList)
 * followed by hot cities from the server. Hot-city JSON is cached in the "save" preferences under
 * HOT_CITY. onCreate parses the cache first, then posts a fresh query whose reply reaches
 * getRequestData, which saves and reparses only when the JSON changed. Both paths store the list
 * in hotCities and send codeSuccess to handler; showCityGrid rebuilds cityList and the adapter
 * from those fields. A city chosen in the screen started with request 100 is returned to the
 * caller as result code 1 with the "city" array.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CitySelectAdapter;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QQFW_SelectCityActivity extends SwipeBackActivity implements RequestCallback {

    private final String titleAdd = "城市添加";
    private final String titleEdit = "编辑";
    private final int codeNone = 0;

    /**
     * Sent to handler once hotCities has been refreshed; it has the same value as the success code
     * handled in getRequestData.
     */
    private final int codeSuccess = 200;
    private final int codeLimit = 400;

    private Context context;
    private LinearLayout rootLayout, findLayout;
    GridView cityGrid;

    /**
     * One flag per grid entry, rebuilt at the length of cityList and shared with the adapter.
     */
    boolean[] checked;
    SharedPreferences prefs;
    HashMap hotCityData = null;
    CitySelectAdapter cityAdapter;
    ArrayList hotCities = null;
    ArrayList cityList;
    //引入Handler异步处理UI更新
    Handler handler = new HotCityHandler(this);

    View.OnClickListener clickListener = new BackClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener2(this);


    /**
     * Builds a map whose HOTCITYLIST entry lists maps with city from name, center from flag and
     * cityCode from areaCode, passing "" as the default. Null input, bad JSON, no "city" array or
     * an error in any element gives a map without HOTCITYLIST. Example:
     * {"city":[{"name":"A","flag":"0","areaCode":"101"}]} yields one entry {city=A, center=0,
     * cityCode=101}.
     */
    public static HashMap parseHotCities(String jsonStr) {
        JSONObject jsonRoot;
        JSONArray jCityArr = null;
        HashMap hotCityData = new HashMap();
        if (jsonStr == null) {
            return hotCityData;
        }
        try {
            jsonRoot = new JSONObject(jsonStr);
            if (jsonRoot.has("city"))
                jCityArr = jsonRoot.getJSONArray("city");

        } catch (Exception e1) {
            Mtq_Application.syncPoint();
            jCityArr = null;
        }
        try {
            if (jCityArr != null) {
                ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < jCityArr.length(); i++) {
                    JSONObject jAlert = jCityArr.getJSONObject(i);
                    HashMap<String, String> alertMap = new HashMap<String, String>();
                    alertMap.put("city", AppUtils.getJsonString(jAlert, "name", ""));
                    alertMap.put("center", AppUtils.getJsonString(jAlert, "flag", ""));
                    alertMap.put("cityCode", AppUtils.getJsonString(jAlert, "areaCode", ""));
                    listData.add(alertMap);
                }
                hotCityData.put("HOTCITYLIST", listData);
            }
        } catch (Exception e1) {
            Mtq_Application.syncPoint();
        }

        return hotCityData;
    }

    // Fills the grid with the current city followed by the hot cities
    static void showCityGrid(QQFW_SelectCityActivity activity) {
        // The current city goes first, marked center "1", with its subtitle as the name and its
        // title as the code. Hot cities follow in server order, so the list is empty when neither
        // source has data.
        activity.cityList = new ArrayList();
        if (WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() > 0) {
            HashMap map = new HashMap();
            map.put("city", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getSubtitle());
            map.put("center", "1");
            map.put("cityCode", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getTitle());
            activity.cityList.add(map);
        }
        if (activity.hotCities != null && activity.hotCities.size() != 0) {
            for (int i = 0; i < activity.hotCities.size(); i++) {
                activity.cityList.add(activity.hotCities.get(i));
            }
        }
        // checked is reallocated on every rebuild, so earlier selections are dropped.
        activity.checked = new boolean[activity.cityList.size()];
        activity.cityAdapter = new CitySelectAdapter(activity, activity.cityList, activity.checked);
        activity.cityGrid.setAdapter(activity.cityAdapter);
    }

    @Override
    public void getRequestData(Message msg) {
        try {
            // msg.what holds the result code: 200 is success with the JSON in msg.obj, 500 a
            // server error, 801 a timeout and 800 no network. Other codes are ignored, and any
            // exception is swallowed.
            int result = msg.what;
            Mtq_Application.syncPoint();
            switch (result) {
                case 200:

                    String hotCityJson = msg.obj.toString();
                    String cpjson = prefs.getString("HOT_CITY", "");
                    // A reply equal to the cached JSON is neither saved nor sent on, because
                    // onCreate already rendered that cache.
                    if (!cpjson.equals(new String(hotCityJson))) {
                        // commit writes the new JSON to the preferences synchronously before it is
                        // parsed.
                        prefs.edit().putString("HOT_CITY", new String(hotCityJson)).commit();
                        hotCityData = parseHotCities(hotCityJson);
                        if (hotCityData != null && hotCityData.size() != 0) {
                            hotCities = (ArrayList) hotCityData.get("HOTCITYLIST");
                        }
                        handler.sendEmptyMessage(codeSuccess);
                    }

                    break;
                case 500:
                    new MyToast(context, "服务器异常", 0);
                    break;
                case 801:
                    new MyToast(context, "网络超时", 0);
                    break;
                case 800:
                    new MyToast(context, "无网络连接，请检查网络设置", 0);
                    break;
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }


    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        Mtq_Application.syncPoint();
        // A city from the screen started with request 100 comes back with result code 1. Its
        // "city" array is passed on unchanged as this screen's own result code 1, and the screen
        // closes with the right slide-out.
        if ((paramInt1 == 100) && (paramInt2 == 1)) {
            Intent localIntent = new Intent();
            localIntent.putExtra("city", paramIntent.getStringArrayExtra("city"));
            setResult(1, localIntent);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.select_city_activity);
        context = this;
        Mtq_Application.pendingList.add(this);
        this.rootLayout = (LinearLayout) findViewById(R.id.rootView);
        Mtq_Application.syncPoint();
        this.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        ((TextView) findViewById(R.id.tv_title_text)).setText(titleAdd);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imgBtn = (ImageView) findViewById(R.id.image_btn);
        imgBtn.setOnClickListener(clickListener);
        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvBtn.setText("编辑");
        // Both title-bar buttons get clickListener but are left invisible.
        tvBtn.setVisibility(View.INVISIBLE);
        tvBtn.setOnClickListener(clickListener);
        imgBtn.setVisibility(View.INVISIBLE);

        Rect localRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }

        cityGrid = (GridView) findViewById(R.id.gv_city);
        cityGrid.setOnItemClickListener(itemClickListener);
        // The "save" preferences hold the HOT_CITY cache read below and updated in getRequestData.
        prefs = getSharedPreferences("save", Context.MODE_PRIVATE);

        findLayout = (LinearLayout) findViewById(R.id.layout_find);
        findLayout.setOnClickListener(new OpenFindCityListener(this));




        // An empty cache means no grid is built until the network reply arrives.
        String cpjson = prefs.getString("HOT_CITY", "");
        if (!cpjson.equals("")) {
            hotCityData = parseHotCities(cpjson);
            if (hotCityData != null && hotCityData.size() != 0) {
                hotCities = (ArrayList) hotCityData.get("HOTCITYLIST");
            }
            handler.sendEmptyMessage(codeSuccess);
        }

        // Each onCreate makes a new requester, and this activity receives the reply through
        // getRequestData.
        ImageRequester imageRequester = new ImageRequester(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Mtq_Application.deviceId);
        params.put("city", "true");
        imageRequester.postRequest(ApiEndpoints.queryHotCities(), params);
        imageRequester.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mtq_Application.pendingList.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("QQFW_SelectCityActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("QQFW_SelectCityActivity");
    }
}
