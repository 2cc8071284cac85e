/*
 * Edits an existing trip or creates a new one. onCreate reads the trip id, name, start date and
 * status from the launching intent, fills the title bar, name field and date label, and shows the
 * days held in the shared static dayList through TripScheduleAdapter. Static helpers take the
 * activity as their first argument and reach its package-private fields directly. saveTrip
 * validates dayList and turns it into a nested days → places → spots JSON before posting it
 * through request. Requests are tagged with names from requestNames so onDestroy can cancel them,
 * and dayList is cleared there, so its contents last only as long as this screen.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.TripScheduleAdapter;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.DatePopupWindow;
import com.welnorex.weather.view.MessagePopupWindow;
import com.welnorex.weather.view.My_ListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TJXC_Activity extends SwipeBackActivity {
    
    /**
     * Static so it outlives the instance: the adapter shows this very list and saveTrip reads it.
     * Elements are DayForecast, their cities are CityDayForecast and their items are CityItem.
     */
    public static List dayList = new ArrayList();

    Context context;
    private final int requestCode = 0x3004;
    private Mtq_Application app;
    private String title = "修改行程";
    private final String saveLabel = "保存";//保存
    String tripId;//行程的id
    String tripName;//行程的名字
    /**
     * A digit string parsed to long, either the intent's "start" or the current time; getDatePart
     * reads it as yyyyMMdd from its first eight digits.
     */
    long tripTime;//行程的当前时间
    long nowTime;//当前系统时间
    /**
     * Starts equal to nowTime and is only passed on to DatePopupWindow.
     */
    long baseTime;//当前系统时间
    private String startTime;//行程出行开始时间
    private String tripStatus;
    /**
     * Index 2 tags the save request; onDestroy cancels all three tags.
     */
    final String[] requestNames = new String[]{"REMOVE_XC", "WDXC_YB", "SAVE_XC"};

    List intentList;
    My_ListView tripListView;//行程列表
    TripScheduleAdapter adapter;
    LinearLayout rootLayout;
    /**
     * Handed to the adapter as its extra state map.
     */
    HashMap extras = new HashMap();
    private LinearLayout adLayout;
    private ImageRequester requester;
    List adList = new ArrayList();
    ImageView adImageView;
    ImageRequester adLoader;
    TextView timeText;//行程时间
    EditText nameEdit;//行程名字
    DatePopupWindow datePicker;
    MessagePopupWindow popupDialog;
    /**
     * Gets message 200 half a second after onCreate when the intent carried a day list.
     */
    Handler loadHandler = new TjxcMessageHandler(this);
    LinearLayout noDataLayout;
    ImageView addDayButton;
    private TextView saveButton;
    TextView bottomButton;
    /**
     * Registered with the application in onCreate, so messages the application sends go to this
     * screen.
     */
    public Handler appHandler = new TjxcLoadHandler(this);
    View.OnClickListener clickListener = new TjxcClickListener(this);
    View.OnClickListener dateListener = new TjxcDatePickListener(this);
    View.OnClickListener dialogListener = new TjxcDialogClickListener(this);

    //取行程开始日期的年(0)、月(1, 从0开始)、日(2)
    static int getDatePart(TJXC_Activity activity, int field) {
        // Works on the decimal text of tripTime, which must have at least eight digits or
        // substring throws. For 20150626 field 0 gives 2015, field 1 gives 6 - 1 = 5 (a zero-based
        // month) and field 2 gives 26.
        int value = 0;
        switch (field) {
            case 0:
                value = AppUtils.toInt(("" + activity.tripTime).substring(0, 4), 2015);
                break;
            case 1:
                value = AppUtils.toInt(("" + activity.tripTime).substring(4, 6), 5) - 1;
                break;
            case 2:
                value = AppUtils.toInt(("" + activity.tripTime).substring(6, 8), 26);
                break;
            default:
                break;
        }
        return value;
    }

    static HashMap buildTypeParams(String id, String type) {
        HashMap map = new HashMap();
        map.put("token", Mtq_Application.deviceId);
        map.put("type", type);
        map.put("id", id);
        return map;
    }

    /**
     * Each call starts a new thread running TjxcLoadRunnable; nothing pools or joins it.
     */
    static void startRequestThread(TJXC_Activity activity, String id, String type) {
        new Thread(new TjxcLoadRunnable(activity, type, id)).start();
    }

    /**
     * Creates adLoader only once and uses the first entry of adList, so adList must not be empty
     * here. tqzl_ad_back is passed as both the placeholder and the error image.
     */
    static void loadAd(TJXC_Activity activity) {
        if (activity.adLoader == null)
            activity.adLoader = new ImageRequester(activity);
        String url = ((HashMap) activity.adList.get(0)).get("url").toString();
        if (url != null && url.length() != 0)
            activity.adLoader.loadImageWithPlaceholder(activity.adImageView, url, R.drawable.tqzl_ad_back, R.drawable.tqzl_ad_back);
    }

    static void showDeleteDialog(TJXC_Activity activity) {
        // Order is message, cancel label, confirm label; the clicks go to dialogListener.
        String[] texts = {"确认删除此行程？", "取消", "确定"};
        activity.popupDialog = new MessagePopupWindow((Activity) activity.context, activity.dialogListener, texts);
        activity.popupDialog.showAtLocation(activity.rootLayout, Gravity.CENTER, 0, 0);
    }

    //校验后提交行程
    static void saveTrip(TJXC_Activity activity) {
        // Checks run in order: the name must be non-empty, then dayList must be non-empty, then
        // every day must have at least one city. Only the first failure is shown as a toast.
        activity.tripName = activity.nameEdit.getText().toString();
        if (activity.tripName != null && !activity.tripName.equals("")) {
            if (dayList != null && dayList.size() != 0) {
                for (int i = 0; i < dayList.size(); i++) {
                    List places = ((DayForecast) dayList.get(i)).getCities();
                    if (places == null || places.size() == 0) {
                        // ++i turns the zero-based index into a day number, so i = 1 reads "第2天".
                        // The method returns right away, so changing the loop counter is harmless.
                        new MyToast(activity.context, "请在第" + ++i + "天下添加行程", 500);
                        return;
                    }
                }
                // Builds {"days":[{"day":…,
                // "list":[{"id","name","list":[{"id","name","type"}]}]}]}, one object per day,
                // city and spot.
                JSONObject json = new JSONObject();
                try {
                    JSONArray days = new JSONArray();
                    for (int i = 0; i < dayList.size(); i++) {
                        JSONObject dayJson = new JSONObject();
                        dayJson.put("day", ((DayForecast) dayList.get(i)).getDay());
                        JSONArray placeArray = new JSONArray();
                        List places = ((DayForecast) dayList.get(i)).getCities();
                        for (int j = 0; j < places.size(); j++) {
                            JSONObject placeJson = new JSONObject();
                            placeJson.put("id", ((CityDayForecast) places.get(j)).getId());
                            placeJson.put("name", ((CityDayForecast) places.get(j)).getName());
                            JSONArray spotArray = new JSONArray();
                            List spots = ((CityDayForecast) places.get(j)).getItems();
                            for (int n = 0; n < spots.size(); n++) {
                                JSONObject spotJson = new JSONObject();
                                spotJson.put("id", ((CityItem) spots.get(n)).getId());
                                spotJson.put("name", ((CityItem) spots.get(n)).getName());
                                spotJson.put("type", ((CityItem) spots.get(n)).getType());
                                spotArray.put(spotJson);
                            }
                            placeJson.put("list", spotArray);
                            placeArray.put(placeJson);
                        }
                        dayJson.put("list", placeArray);
                        days.put(dayJson);
                    }
                    json.put("days", days);
                } catch (Exception e) {
                    // On a JSON error the method still goes on and posts whatever json holds by
                    // then.
                    Mtq_Application.syncPoint();
                }
                HashMap map = new HashMap();
                map.put("token", Mtq_Application.deviceId);
                map.put("tripId", activity.tripId);
                map.put("tripName", activity.tripName);
                map.put("tripTime", "" + activity.tripTime);
                map.put("tripJson", json.toString());
                // Flag 123 is not 999, so request shows the loading indicator; SAVE_XC is the tag
                // onDestroy cancels.
                activity.request(ApiEndpoints.saveOrUpdateTrip(), map, activity.requestNames[2], 123, null);
                return;
            }
            new MyToast(activity.context, "至少选择一个行程点呢~", 500);
        } else {
            new MyToast(activity.context, "行程名字不能为空呢~", 500);
        }
    }

    static void showDatePicker(TJXC_Activity activity) {
        // Clicks inside the picker are handled by dateListener.
        activity.datePicker = new DatePopupWindow((Activity) activity.context, activity.dateListener, activity.nowTime, activity.baseTime);
        activity.datePicker.showAtLocation(activity.rootLayout, Gravity.CENTER, 0, 0);
    }

    static HashMap buildTripParams(TJXC_Activity activity) {
        HashMap map = new HashMap();
        map.put("token", Mtq_Application.deviceId);
        map.put("tripId", activity.tripId);
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjxc_activity);
        // Added to the application's pendingList here and removed in onDestroy.
        Mtq_Application.pendingList.add(this);
        context = this;
        app = (Mtq_Application) getApplication();
        app.setHandler(appHandler);

        tripId = getIntent().getStringExtra("id");
        tripName = getIntent().getStringExtra("name");
        startTime = getIntent().getStringExtra("start");
        tripStatus = getIntent().getStringExtra("status");
        // AppUtils.currentTimeString must give pure digits, or Long.parseLong throws
        // NumberFormatException.
        nowTime = Long.parseLong(AppUtils.currentTimeString());
        tripTime = nowTime;
        baseTime = nowTime;
        if (startTime != null)
            tripTime = Long.parseLong(startTime);

        if (tripName == null)
            tripName = "";
        if (tripStatus == null)
            tripStatus = "";
        // A missing or empty id becomes "0" and switches the title to adding a trip.
        if (tripId == null || tripId.equals("")) {
            tripId = "0";
            title = "添加行程";
        }
        ((TextView) findViewById(R.id.tv_title_text)).setText(title);

        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imageButton = (ImageView) findViewById(R.id.image_btn);
        imageButton.setOnClickListener(clickListener);
        saveButton = (TextView) findViewById(R.id.tv_btn);
        saveButton.setText("保存");
        saveButton.setTextColor(Color.parseColor("#41BFF7"));
        // Stays hidden unless the intent carried a status; see below.
        saveButton.setVisibility(View.INVISIBLE);
        saveButton.setOnClickListener(clickListener);
        imageButton.setVisibility(View.INVISIBLE);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = AppUtils.statusBarHeight(context);
        // From KitKat on the status bar is translucent and the page draws under it, so
        // statusLayout is sized to the bar's height to push the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusLayout.setLayoutParams(param1);
        }
        //广告区域
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        int statusHeight = AppUtils.statusBarHeight(this);
        int height1 = (int) AppUtils.dpToPx(context, 112.5f);
        // The ad takes 290/930 of the height left after 112.5dp and the status bar. For example
        // 1920px screen, 337px, 72px bar: (1920 - 337 - 72) * 290 / 930 = 471px. The multiply
        // comes before the divide, so the integer result keeps its precision.
        int adHeight = (Mtq_Application.screenHeight - height1 - statusHeight) * 290 / 930;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
        adLayout.setLayoutParams(params);
        adImageView = (ImageView) findViewById(R.id.adImageView);

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        addDayButton = (ImageView) findViewById(R.id.image_add_day);
        addDayButton.setOnClickListener(clickListener);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        nameEdit.setText(tripName);
        nameEdit.addTextChangedListener(new TjxcTextWatcher(this, nameEdit));
        timeText = (TextView) findViewById(R.id.tv_time);
        String time = AppUtils.formatTime(tripTime + "", "yyyy年MM月dd日");
        timeText.setText(time);
        timeText.setOnClickListener(clickListener);

        bottomButton = (TextView) findViewById(R.id.tv_bottom_btn);
        // A non-empty status marks an existing trip: the top save button shows and the bottom
        // button becomes delete. Status "2" also locks the date label.
        if (!tripStatus.equals("")) {
            saveButton.setVisibility(View.VISIBLE);
            bottomButton.setText("删除行程");
            //不能编辑时间
            if (tripStatus.equals("2"))
                timeText.setClickable(false);
        }
        // Must run after the bottom button's text is set, because refreshSaveButton decides by
        // that text.
        refreshSaveButton();

        bottomButton.setOnClickListener(clickListener);
        tripListView = (My_ListView) findViewById(R.id.tjxc_listView);

        intentList = (List) getIntent().getSerializableExtra("list");
        // With a day list in the intent, the adapter is not made here; loading shows and the work
        // waits for loadHandler. Otherwise the adapter wraps dayList directly.
        if (intentList != null) {
            Mtq_Application.showLoading(context, null, null);
            loadHandler.sendEmptyMessageDelayed(200, 500);
        } else {
            adapter = new TripScheduleAdapter(context, dayList, rootLayout, extras);
            tripListView.setAdapter(adapter);
        }
    }

    /**
     * eventCode becomes the cancel tag and requestTag goes to the callback. Each call makes a new
     * ImageRequester and replaces the field, so onDestroy only cancels on the latest one.
     */
    final void request(String url, HashMap params, String eventCode, int flag, String requestTag) {
        if (flag != 999)
            Mtq_Application.showLoading(context, null, "");
        requester = new ImageRequester(context);
        requester.postRequest(url, params);
        requester.setRequestTag(eventCode);
        requester.setListener(new TjxcRequestCallback(this, flag, requestTag));
    }

    public final void showLoadingDialog() {
        Mtq_Application.showLoginDialog(context, "");
    }

    public final void refreshSaveButton() {
        // Only acts while the bottom button reads 保存, not in delete mode. An empty dayList then
        // shows the no-data layout and greys out and disables the button.
        if (bottomButton.getText().toString().contains(saveLabel)) {
            if (dayList == null || dayList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                bottomButton.setBackgroundResource(R.drawable.yuanjiao_huise);
                bottomButton.setEnabled(false);
            } else {
                noDataLayout.setVisibility(View.GONE);
                bottomButton.setBackgroundResource(R.drawable.yuanjiao_blue15);
                bottomButton.setEnabled(true);
            }
        } else
            noDataLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mtq_Application.pendingList.remove(this);
        if (requester != null) for (int i = 0; i < requestNames.length; i++)
            requester.cancelRequests(requestNames[i]);
        // Clears the static list so the next time this screen opens it starts with no days.
        dayList.clear();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TJXC_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TJXC_Activity");
    }
}
