/*
 * Edits one weather-assistant group. onCreate reads the flag and serviceId extras and wires the
 * views, then loadCities posts the settings request. Detail pages opened through openSettingPage
 * leave their choices in the TQZL_SZ_SAVE preferences, which are wiped on create and on the back
 * key. buildSaveParams joins the static cities list, each CatalogItem's checked state and the JSON
 * that getDetail builds from those preferences. The cities list is shared with the city picker and
 * city-manager code, and onResume redraws it through refreshView.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CheckableListAdapter;
import com.welnorex.weather.adapter.DataChangedCallback;
import com.welnorex.weather.adapter.ItemClickCallback;
import com.welnorex.weather.model.CatalogItem;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.ClearCachePopupWindow;
import com.welnorex.weather.view.My_ListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气助理设置详情页
 */

public class TQZL_SZ_Details_Activity extends SwipeBackActivity
{
    /**
     * CatalogItem entries for this group. openSettingPage and buildSaveParams both index into this
     * list by list position.
     */
    List<CatalogItem> items;
    List<HashMap<String, String>> pendingItems;
    /** 天气设置列表 */
    My_ListView listView;
    Handler cityHandler;
    ItemClickCallback dataCallback;
    DataChangedCallback requestCallback;
    /** 布局 */
    LinearLayout rootLayout;
    LinearLayout contentLayout;
    EditText nameEdit;
    private ImageView addCityButton;
    private TextView deleteButton;
    private TextView saveButton;
    /**
     * These labels pair with cityViewIds index by index. refreshView writes city i into label i,
     * so at most cityViews.length (ten) cities can be shown.
     */
    private TextView[] cityViews;
    private int[] cityViewIds;
    ClearCachePopupWindow popup;
    CheckBox allCheckBox;
    /** 表头 */
    private final String titleText = "天气助理设置";
    private final String saveText = "保存";

    /**
     * refreshView writes this into nameEdit, and buildSaveParams sends it as "name"; it starts out
     * empty.
     */
    String groupName = "";
    /** 数据处理 */
    CheckableListAdapter dataHandler;
    HashMap cachedParams;
    /** 功能标记 */
    final String[] requestTags = new String[]{"TQZL_SZ", "TQZL_SAVE", "TQZL_REMOVE"};
    private final int defaultFlag = 0;
    /**
     * Taken from the "flag" extra with a default of 0. Only the value 1 shows the delete button.
     */
    private int flag;
    boolean isFirst = true;
    /**
     * Sent with every request. A missing or empty extra becomes "0".
     */
    String serviceId;
    /** 储存选择城市 */
    public static List<WeatherSummary> cities;

    /** 网络请求 */
    private ImageRequester requestManager;

    Context context;

    SharedPreferences prefs;

    /** 类构造初始化 */
    public TQZL_SZ_Details_Activity()
    {
        this.cityHandler = new DetailsHandler(this);
        this.nameWatcher = new CityNameWatcher(this);
        this.dataCallback = new SelectedPositionListener(this);
        this.requestCallback = new SelectAllSyncer(this);
        this.clickListener = new DetailsClickListener(this);
        this.deleteClickListener = new ClearAllClickListener(this);
        this.checkChangeListener = new CheckAllListener(this);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tqzl_sz_details_activity);

        prefs = getSharedPreferences("TQZL_SZ_SAVE", Context.MODE_PRIVATE);
        Mtq_Application.pendingList.add(this);
        // Clearing the detail preferences on every create keeps settings from an earlier visit out
        // of getDetail. The clear is committed synchronously before any detail page can write.
        prefs.edit().clear().commit();
        context = this;

        flag = getIntent().getIntExtra("flag", 0);
        serviceId = getIntent().getStringExtra("serviceId");
        // A null or empty serviceId is replaced with "0", so buildParams and the save parameters
        // always carry a value.
        if (serviceId == null || serviceId.equals(""))
        {
            serviceId = "0";
        }
        /** 布局初始化 */
        TextView title = (TextView) findViewById(R.id.tv_title_text);
        title.setText(titleText);

        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

        ImageView backbtn = (ImageView) findViewById(R.id.image_btn);
        backbtn.setOnClickListener(clickListener);

        saveButton = (TextView) findViewById(R.id.tv_btn);
        saveButton.setText(saveText);
        saveButton.setTextColor(Color.parseColor("#41BFF7"));
        saveButton.setVisibility(View.VISIBLE);

        saveButton.setOnClickListener(clickListener);
        // The image button keeps its click listener but is hidden; it still takes up its layout
        // space.
        backbtn.setVisibility(View.INVISIBLE);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int titleH = AppUtils.getStatusBarHeight(context);

        // From KitKat on, the status bar is made translucent and statusLayout is resized to the
        // status bar height, so the content starts below the bar rather than under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout sl = (RelativeLayout)findViewById(R.id.statusLayout);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleH);
            sl.setLayoutParams(layoutParams);
        }
        // initViews must run first: it creates the cities list and the views that refreshView uses
        // in onResume, which follows onCreate.
        initViews();
        loadCities();
    }

    private ScrollView scrollView;
    /** 视图初始化 */
    private void initViews()
    {
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        // The shared list is reset here, so cities picked in an earlier visit to this page are
        // dropped.
        cities = new ArrayList();
        nameEdit = (EditText) findViewById(R.id.edit_name);
        nameEdit.addTextChangedListener(nameWatcher);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        listView = (My_ListView) findViewById(R.id.sz_list);

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        addCityButton = (ImageView) findViewById(R.id.tqzl_add_city);
        allCheckBox = (CheckBox) findViewById(R.id.tqzl_all_checkbox);

        deleteButton = (TextView) findViewById(R.id.tv_shanchu);

        addCityButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        View reloadButton = findViewById(R.id.reloadView);
        reloadButton.setOnClickListener(clickListener);
        allCheckBox.setOnCheckedChangeListener(checkChangeListener);

        // Ten label ids. CityItemClickListener stops adding at nine cities, so refreshView's index
        // always stays inside this array.
        cityViewIds = new int[]{R.id.tv_city01, R.id.tv_city02, R.id.tv_city03, R.id.tv_city04, R.id.tv_city05,
                R.id.tv_city06, R.id.tv_city07, R.id.tv_city08, R.id.tv_city09, R.id.tv_city10};
        cityViews = new TextView[cityViewIds.length];
        for (int i = 0;i < cityViewIds.length;i++)
        {
            cityViews[i] = (TextView)findViewById(cityViewIds[i]);
        }
        if (flag == 1)
        {
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /** 打开对应天气项目的设置页面 */
    static void openSettingPage(TQZL_SZ_Details_Activity activity, int position)
    {
        // Catalog ids choose the page. Ids 1, 2, 4, 6 and 7 share SZ_GDCK_Activity and are told
        // apart by a flag from 0 to 4; for example, id 6 opens it with flag 3. Ids 11, 3, 5, 31
        // and 9 each have their own page, and any other id starts nothing.
        int catalogId = activity.items.get(position).getCatalogId();
        String data = activity.items.get(position).getData();
        Intent intent;
        if (catalogId != 1 && catalogId != 2 && catalogId != 4 && catalogId != 6 && catalogId != 7)
        {
            if (catalogId == 11)
            {
                intent = new Intent(activity.context, H_48_YB_Activity.class);
            }
            else if (catalogId == 3)
            {
                intent = new Intent(activity.context, SZ_ZYWC_Activity.class);
            }
            else if (catalogId == 5)
            {
                intent = new Intent(activity.context, SZ_ZMTQ_Activity.class);
            }
            else if (catalogId == 31)
            {
                intent = new Intent(activity.context, SZ_JIANGSHUI_Activity.class);
            }
            else if (catalogId == 9)
            {
                intent = new Intent(activity.context, SZ_WENDU_Activity.class);
            }
            else
            {
                intent = null;
            }
        }
        else
        {
            intent = new Intent(activity.context, SZ_GDCK_Activity.class);
            int pageFlag;
            switch (catalogId)
            {
                case 1:
                    pageFlag = 0;
                    break;
                case 2:
                    pageFlag = 1;
                    break;
                case 4:
                    pageFlag = 2;
                    break;
                case 6:
                    pageFlag = 3;
                    break;
                case 7:
                    pageFlag = 4;
                    break;
                default:
                    pageFlag = 0;
                    break;
            }
            intent.putExtra("flag", pageFlag);
        }
        if (intent == null)
        {
            return;
        }
        intent.putExtra("data", data);
        // The catalog id is sent as a String, built by concatenating it with "".
        intent.putExtra("catalogId", "" + catalogId);
        intent.putExtra("serviceId", activity.serviceId);
        activity.startActivity(intent);
    }

    /**
     * Shows a loading dialog, then posts to url with the given parameters. The ImageRequester is
     * created on first use and reused afterwards. A new RequestResultForwarder is attached for
     * each request, carrying the where code that identifies this call.
     */
    final void sendRequest(String url,HashMap parmas,String tag,int where)
    {
        Mtq_Application.showLoading(context,(DialogInterface.OnKeyListener) null,"");
        if (requestManager == null)
        {
            requestManager = new ImageRequester(context);
        }
        requestManager.postRequest(url, parmas);
        requestManager.setRequestTag(tag);
        requestManager.setListener(new RequestResultForwarder(this,where));
    }
    /** 重绘界面 */
    final void refreshView()
    {
        // Every label is blanked before refilling, so labels above cities.size() do not keep old
        // names. Names longer than four characters show their first three plus "..."; a
        // five-character name "ABCDE" becomes "ABC...", while a four-character name is shown
        // whole.
        nameEdit.setText(groupName);
        int size = cities.size();
        for (int i = 0;i < cityViews.length;i++)
        {
            cityViews[i].setText("");
        }
        for (int i = 0;i < size;i++)
        {
            if(cities.get(i).getSubtitle().length() > 4){
                cityViews[i].setText(cities.get(i).getSubtitle().substring(0,3)+"...");
            }else{
                cityViews[i].setText(cities.get(i).getSubtitle());
            }

        }
    }
    /** 请求天气助理设置数据 */
    final void loadCities()
    {
        // Requests this group's settings using the first request tag and the where code 200.
        String url = ApiEndpoints.weatherHelperSet();

        HashMap map = buildParams();
        sendRequest(url, map, requestTags[0], 200);
    }
    /**构造查询天气助理的参数*/
    final HashMap buildParams()
    {
        // The query carries only the device token and the serviceId.
        HashMap parmas = new HashMap();
        parmas.put("token",Mtq_Application.deviceId);
        parmas.put("serviceId", serviceId);

        return parmas;
    }

    /**判断用户是否勾选了推送星期*/
    private boolean hasCheckedWeek(){
        boolean hascheck = false;
        // Checks the five flags CHECK_WEEK0 to CHECK_WEEK4 and returns true as soon as one is set.
        for(int i = 0;i < 5; i++){
            if (prefs.getBoolean("CHECK_WEEK"+i,false)){
                hascheck = true;
                break;
            }
        }
        return hascheck;
    }

    /** 构造保存天气助理的参数 */
    static HashMap buildSaveParams(TQZL_SZ_Details_Activity activity)
    {
        HashMap parmas = new HashMap();
        parmas.put("token", Mtq_Application.deviceId);
        // City codes are joined with commas, with no trailing comma after the last. For example,
        // titles A and B give "A,B", and an empty list gives "".
        String cityIds = "";
        for (int i = 0; i < cities.size(); i++)
        {
            cityIds = i < cities.size() - 1 ? cityIds + cities.get(i).getTitle() + ","
                    : cityIds + cities.get(i).getTitle();
        }
        int size = activity.items.size();
        String detail = "";
        // Each item becomes "catalogId#1or2#detail", where 1 means checked and 2 unchecked, and
        // "##" joins the items. For example, a checked catalog 3 with a TQZL_WENCHA of "5",
        // followed by an unchecked catalog 1, gives 3#1#{"temp":"5"}##1#2#no. getDetail runs twice
        // per item, rebuilding its objects from preferences each time.
        for (int i = 0; i < size; i++)
        {
            CatalogItem item = activity.items.get(i);
            // 格式: 项目id#是否勾选(1/2)#详细设置, 各项目之间用##分隔
            detail = i < size - 1
                    ? detail + item.getCatalogId() + "#" + (item.isChecked() ? "1" : "2") + "#"
                    + (activity.getDetail(item.getCatalogId()) == null ? "no" : (Object) activity.getDetail(item.getCatalogId())) + "##"
                    : detail + item.getCatalogId() + "#" + (item.isChecked() ? "1" : "2") + "#"
                    + (activity.getDetail(item.getCatalogId()) == null ? "no" : (Object) activity.getDetail(item.getCatalogId()));
        }
        parmas.put("name", activity.groupName);
        parmas.put("cityId", cityIds);
        parmas.put("serviceId", activity.serviceId);
        parmas.put("detail", detail);
        return parmas;
    }

    /**
     * 获取用户各天气项目的详细设置数据
     */
    final JSONObject getDetail(int type)
    {
        // Builds all five candidate objects from the preferences, then returns the one for the
        // requested catalog id. Ids other than 3, 5, 9, 11 and 31 get null, which buildSaveParams
        // writes as "no".
        JSONObject jsonObject = null;
        JSONObject deJsonObject1 = null,deJsonObject2 = null,deJsonObject3=null,deJsonObject4=null,deJsonObject5=null;
        try
        {
            //温差
            if(!prefs.getString("TQZL_WENCHA","").equals("")){
                deJsonObject1 = new JSONObject();
                deJsonObject1.put("temp", prefs.getString("TQZL_WENCHA", ""));
            }
            //推送时间 星期
            if (hasCheckedWeek()){
                String checkWeek = "";
                // Flag i becomes day number i+1. For example, CHECK_WEEK0 and CHECK_WEEK2 set give
                // "1,3", which becomes the array ["1","3"].
                for(int i = 0;i < 5;i++){
                    if(prefs.getBoolean("CHECK_WEEK"+i,false)){
                        if(!checkWeek.equals("")){
                            checkWeek = checkWeek + "," +(i+1);
                        }else{
                            checkWeek = checkWeek + (i+1);
                        }
                    }
                }
                String[] ss = checkWeek.split(",");
                if(ss != null){
                    deJsonObject2 = new JSONObject();
                    JSONArray array = new JSONArray();
                    for(int i=0;i<ss.length;i++){
                        array.put(ss[i]);
                    }
                    deJsonObject2.put("weeks", array);
                }
            }
            //高低温
            if (!(prefs.getString("TQZL_GAOWEN","")).equals("")&&!((prefs.getString("TQZL_DIWEN","")).equals(""))){
                deJsonObject3 = new JSONObject();
                deJsonObject3.put("maxTemp", prefs.getString("TQZL_GAOWEN",""));
                deJsonObject3.put("minTemp", prefs.getString("TQZL_DIWEN", ""));
            }
            //推送时次
            if (prefs.getInt("H_48_Times", 0) != 0){
                deJsonObject4 = new JSONObject();
                deJsonObject4.put("times",prefs.getInt("H_48_Times", 0));
                if (!prefs.getString("H_48_Time1","").equals("")){
                    deJsonObject4.put("executeTimes",prefs.getString("H_48_Time1",""));
                }
            }

            // The three rain limits are sent only when all three are stored.
            if (!(prefs.getString("TQZL_1HJIANGSHUI","")).equals("") && !(prefs.getString("TQZL_12HJIANGSHUI","")).equals("")&& !(prefs.getString("TQZL_24HJIANGSHUI","")).equals("")){
                deJsonObject5 = new JSONObject();
                deJsonObject5.put("rain1", prefs.getString("TQZL_1HJIANGSHUI",""));
                deJsonObject5.put("rain12", prefs.getString("TQZL_12HJIANGSHUI",""));
                deJsonObject5.put("rain24", prefs.getString("TQZL_24HJIANGSHUI",""));
            }
        }
        catch (Exception e)
        {
        }

        switch(type)
        {
            case 3:
                jsonObject = deJsonObject1;
                break;
            case 5:
                jsonObject = deJsonObject2;
                break;
            case 9:
                jsonObject = deJsonObject3;
                break;
            case 11:
                jsonObject = deJsonObject4;
                break;
            case 31:
                jsonObject = deJsonObject5;
                break;
        }
        return jsonObject;
    }

    protected void onDestroy()
    {
        if (requestManager != null)
        {
            // Pending requests under all three tags are cancelled before the requester is dropped,
            // so none can call back into this activity after it is destroyed.
            for (int i = 0; i < requestTags.length; i++)
            {
                requestManager.cancelRequests(requestTags[i]);
            }
            requestManager = null;
        }
        // The activity is taken out of Mtq_Application.pendingList, balancing its addition in
        // onCreate.
        Mtq_Application.pendingList.remove(this);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back discards any detail settings not yet saved. The key is still passed to super, so
        // the activity finishes as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            prefs.edit().clear().commit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause()
    {
        super.onPause();
        // Ends the analytics page session that onResume started under the same page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TQZL_SZ_Details_Activity");
    }

    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TQZL_SZ_Details_Activity");

        // Redrawing on every resume shows cities added in the picker, which wrote to the static
        // list while this page was hidden.
        refreshView();
    }

    /** 点击事件 */
    View.OnClickListener clickListener;
    View.OnClickListener deleteClickListener;
    CompoundButton.OnCheckedChangeListener checkChangeListener;

    TextWatcher nameWatcher;
}
