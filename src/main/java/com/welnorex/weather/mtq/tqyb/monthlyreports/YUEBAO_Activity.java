/*
 * Shows a city's monthly climate report: it posts the city id and device token to the monthly
 * weather endpoint, parses the JSON reply into a MonthlyData, and hands the outcome to
 * ReportHandler as a message so the views change on the main looper. ReportHandler then fills the
 * header and builds tabs from the parsed data, or shows a tips panel when there is no data or the
 * request failed. ReportClickListener triggers back, refresh and reload, and the loading field is
 * shared between that listener and the handler to keep refreshes from overlapping.
 */
package com.welnorex.weather.mtq.tqyb.monthlyreports;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.welnorex.model.MonthlyData;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivityGroup;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YUEBAO_Activity extends SwipeBackActivityGroup  implements RequestCallback  {

    /**
     * Header text set in onCreate; ReportHandler later overwrites the same view with the report
     * title.
     */
    private final String title = "月报";
    private final int flag = 0;
    private LinearLayout rootLayout;
    Context context;
    private ImageRequester httpTask;
    LinearLayout mainLayout;
    View contentLayout;
    private TextView reloadView;
    TextView tipsView;
    private String cityId;
    String dataText;
    TabHost tabHost;
    Intent[] tabIntents;
    MonthlyData monthlyData;
    private int tabCount = 3;
    /**
     * tabTitles and tabTags are index-aligned with tabIntents, so each tab slot uses the title and
     * tag at its own index.
     */
    String []tabTitles = new String[]{"主要过程","平均降水","平均温度","本月建议"};
    String []tabTags = new String[]{"tag1","tag2","tag3","tag4"};
    TextView titleView,titleTextView, pushTimeView;
    /**
     * Set by the refresh click and cleared by ReportHandler; the reload view and onCreate load
     * without checking it.
     */
    boolean loading;

    /**
     * These codes equal the 12290 and 12291 cases in ReportHandler.
     */
    private final int MSG_NO_DATA = 0x3002;
    private final int MSG_LOAD_FAILED= 0x3003;

    /**
     * Created during construction on the main thread, so its messages are handled there even if
     * getRequestData runs on another thread.
     */
    Handler handler = new ReportHandler(this);


    /**
     * Builds a MonthlyData from the reply text, with status parsed using a fallback of 0. The
     * report fields are read only when monthForecast holds data, which also sets hasData true; a
     * monthForecast without data sets it false, and a reply without monthForecast sets only the
     * status. Any exception inside is caught and returns null, which getRequestData treats like no
     * data.
     */
    private static MonthlyData parseMonthlyData(String text) throws JSONException {
        MonthlyData monthlyData = new MonthlyData();
        try {
            Mtq_Application.syncPoint();
            JSONObject jb = new JSONObject(text);
            monthlyData.setStatus(AppUtils.parseInt(AppUtils.getJsonString(jb, "status"), 0));
            if (jb.has("monthForecast")) {
                JSONObject jb_ar = jb.getJSONObject("monthForecast");
                if (jb_ar.has("data")) {
                    jb = jb_ar.getJSONObject("data");
                    monthlyData.setHasData(true);
                    //月报正文
                    monthlyData.setText(AppUtils.getJsonString(jb, "text"));
                    //标题
                    monthlyData.setTitle(AppUtils.getJsonString(jb, "title"));
                    //日期
                    monthlyData.setDate(AppUtils.getJsonString(jb, "date"));
                    //降水预报
                    monthlyData.setRainText(AppUtils.getJsonString(jb, "rainText"));
                    //气温预报
                    monthlyData.setTempText(AppUtils.getJsonString(jb, "tempText"));
                    //气温图表
                    if (jb.has("tempImage")) {
                        // Only the android key of the image object is stored; ReportHandler drops
                        // tab slot 2 when it is null or empty, as it does slot 1 for the rain
                        // image.
                        JSONObject jsobj = jb.getJSONObject("tempImage");
                        //android图片
                        String android = AppUtils.getJsonString(jsobj, "android");
                        monthlyData.setTempImage(android);
                    }
                    //降水图表
                    if (jb.has("rainImage")) {
                        JSONObject jsobj = jb.getJSONObject("rainImage");
                        //android图片
                        String android = AppUtils.getJsonString(jsobj, "android");
                        monthlyData.setRainImage(android);
                    }
                    //发布时间
                    monthlyData.setPublishTime(AppUtils.getJsonString(jb, "publishTime"));

                    // Each daily array fills 31 slots by day of month, taken from the two
                    // characters at zero-based positions 6 and 7 of the date minus one: a date
                    // with "15" there fills index 14. Dates of 8 characters or fewer are skipped,
                    // and days without an entry keep icon 0 and null texts.
                    if (jb.has("rainType")) {
                        JSONArray jb_ar1 = jb.getJSONArray("rainType");  //降水数据
                        int icons[] = new int[31];
                        String describes[] = new String[31];
                        String titles[] = new String[31];
                        for (int i = 0; i < jb_ar1.length(); i++) {
                            JSONObject jb1 = jb_ar1.getJSONObject(i);
                            String date = AppUtils.getJsonString(jb1, "date");
                            if (date.length() > 8) {
                                // Here the day is parsed outside the inner try, so a non-numeric
                                // day fails the whole parse and returns null, while an
                                // out-of-range day such as "00" only skips that entry.
                                int i1 = Integer.parseInt(date.substring(6,8)) - 1;
                                try {
                                icons[i1] = AppUtils.parseInt(AppUtils.getJsonString(jb1, "icon"), 0);
                                describes[i1] = AppUtils.getJsonString(jb1, "describe");
                                titles[i1] = AppUtils.getJsonString(jb1, "title");
                                } catch(Exception e) {}
                            } else {
                                Mtq_Application.syncPoint();
                            }
                        }
                        monthlyData.setRainDescribes(describes);
                        monthlyData.setRainIcons(icons);
                        monthlyData.setRainTitles(titles);
                    }

                    if (jb.has("tempDown")) {
                        JSONArray jb_ar1 = jb.getJSONArray("tempDown");  //降温数据
                        int icons[] = new int[31];
                        String describes[] = new String[31];
                        String titles[] = new String[31];
                        for (int i = 0; i < jb_ar1.length(); i++) {
                            JSONObject jb1 = jb_ar1.getJSONObject(i);
                            String date = AppUtils.getJsonString(jb1, "date");
                            if (date.length() > 8) {
                                try {
                                    // Parsing inside the try means a non-numeric or out-of-range
                                    // day only skips this entry.
                                    int i1 = Integer.parseInt(date.substring(6, 8)) - 1;
                                    icons[i1] = AppUtils.parseInt(AppUtils.getJsonString(jb1, "icon"), 0);
                                    describes[i1] = AppUtils.getJsonString(jb1, "describe");
                                    titles[i1] = AppUtils.getJsonString(jb1, "title");
                                } catch(Exception e) {}
                            } else {
                                Mtq_Application.syncPoint();
                            }
                        }
                        monthlyData.setTempDownIcons(icons);
                        monthlyData.setTempDownDescribes(describes);
                        monthlyData.setTempDownTitles(titles);
                    }

                    if (jb.has("tempUp")) {
                        JSONArray jb_ar1 = jb.getJSONArray("tempUp");  //升温数据
                        int icons[] = new int[31];
                        String describes[] = new String[31];
                        String titles[] = new String[31];
                        for (int i = 0; i < jb_ar1.length(); i++) {
                            JSONObject jb1 = jb_ar1.getJSONObject(i);
                            String date = AppUtils.getJsonString(jb1, "date");
                            if (date.length() > 8) {
                                try {
                                    // Same day indexing and skipping as the tempDown loop.
                                    int i1 = Integer.parseInt(date.substring(6, 8)) - 1;
                                    icons[i1] = AppUtils.parseInt(AppUtils.getJsonString(jb1, "icon"), 0);
                                    describes[i1] = AppUtils.getJsonString(jb1, "describe");
                                    titles[i1] = AppUtils.getJsonString(jb1, "title");
                                } catch(Exception e) {}
                            } else {
                                Mtq_Application.syncPoint();
                            }
                        }
                        monthlyData.setTempUpIcons(icons);
                        monthlyData.setTempUpDescribes(describes);
                        monthlyData.setTempUpTitles(titles);
                    }

                } else {
                    monthlyData.setHasData(false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            monthlyData = null;
        }
        return monthlyData;
    }


    /**
     * 网络访问，读取数据
     */
    final void loadData() {
        // Starts a request only when AppUtils.isInRange accepts the user's feature codes against
        // two configTable entries; otherwise it returns without a loading dialog or any message.
        if (AppUtils.isInRange(WeatherIcons.configTable[18][0],WeatherIcons.configTable[19][0],Mtq_Application.userInfo.getFeatureCodes())) {
            Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "加载中");
            httpTask = new ImageRequester(this);
            final Map<String,String> map = new HashMap<String,String>();
            map.put("cityId", cityId);
            map.put("token", Mtq_Application.deviceId);
            httpTask.postRequest(ApiEndpoints.queryMonthlyWeather(),map);
            // The tag is what onDestroy cancels, and results come back through getRequestData on
            // this listener.
            httpTask.setRequestTag("YUEBAO_HTTP");
            httpTask.setListener(this);

        }
    }
    @Override
    public void getRequestData(Message msg) {
        // The dialog from loadData is dismissed on every reply, before any parsing.
        Mtq_Application.dismissLoading();
        if (msg.what == HttpURLConnection.HTTP_OK) {
            //解析数据
            try {
                // monthlyData is stored before the message is sent, because message 123 reads it
                // from this field.
                monthlyData = parseMonthlyData(msg.obj.toString());
                if ((monthlyData!=null) && monthlyData.hasData()) {
                    handler.sendEmptyMessage(123);
                } else {
                    //显示无数据提示
                    handler.sendEmptyMessage(MSG_NO_DATA);
                }
            } catch (JSONException e) {
                //显示无数据提示
                handler.sendEmptyMessage(MSG_NO_DATA);
                e.printStackTrace();
            }

        }else {
            // Any status other than HTTP 200 shows the load-failed panel.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }

    }


    /**
     * Shared by the back, refresh and reload views.
     */
    ReportClickListener clickListener = new ReportClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuebao_activity);
        // Registered here and removed in onDestroy.
        Mtq_Application.pendingList.add(this);

        rootLayout = (LinearLayout) this.findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        context = this;
        Intent intent = getIntent();
        // The city id comes only from the launching intent and goes into the request map by
        // loadData unchanged.
        cityId = intent.getStringExtra("cityId");

        TextView headText = (TextView) findViewById(R.id.tv_title_text);  //获取标题控件
        headText.setText(title);
        View backTitle = findViewById(R.id.title_back_finish);  //获取顶部返回图片控件
        backTitle.setOnClickListener(clickListener);
        ImageView backBtn=(ImageView)findViewById(R.id.image_btn);  //获取右侧图片按钮控件
        backBtn.setOnClickListener(clickListener);
        // The refresh button is hidden here, and the later lookup of the same view at
        // R.id.image_btn changes its image and listener but not this visibility.
        backBtn.setVisibility(View.INVISIBLE);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The status bar height sizes the spacer below so content starts under the translucent
        // status bar.
        int statusBarHeight = AppUtils.getStatusBarHeight(context);

        //判断手机设备SDK版本，4.4以上可以应用沉浸式状态栏
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusLayout.setLayoutParams(params);
        }

        // This is the same header view as headText, so the report title replaces the fixed title
        // after a successful load.
        titleTextView = (TextView) findViewById(R.id.tv_title_text);
        tabHost = (TabHost) findViewById(R.id.tab_yuebao);
        ImageView mw = (ImageView) findViewById(R.id.image_btn);  //加载刷新控件
        mw.setImageResource(R.drawable.tqzl_shuaxin);
        mw.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        pushTimeView = (TextView) findViewById(R.id.tv_pushtime);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // Both panels start hidden; ReportHandler shows one and hides the other on messages 123,
        // 12290 and 12291.
        mainLayout.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);
        reloadView = (TextView) findViewById(R.id.reloadView);
        reloadView.setOnClickListener(clickListener);
        tipsView = (TextView) findViewById(R.id.tipsTextView);
        // Loading starts last, after every view the handler touches has been looked up.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpTask != null) {
            // Cancels requests under the tag set in loadData and drops the requester.
            httpTask.cancelRequests("YUEBAO_HTTP");
            httpTask = null;
        }
        Mtq_Application.pendingList.remove(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent session and page tracking are paired with onResume under the same page
        // name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("YUEBAO_Activity");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("YUEBAO_Activity");
    }
}
