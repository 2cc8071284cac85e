/*
 * Runs the screen for buying a trip weather-protection plan. The user picks a destination on a
 * city-selection screen, start and end dates in a shared DatePicker, and fills one or more
 * insured-person rows, each with name, ID card and phone inputs plus a default-holder button. On
 * create it posts a policy-holder query keyed by the device id. A destination result (request code
 * 100, result code 2) starts a scenic forecast query, whose days fill up to seven columns.
 * SubmitClick validates every row, builds InsuredPerson items and the BuyData price and dates,
 * then opens the confirm screen; a result code 1 rebuilds the rows from the list it returns.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.InsuredPerson;
import com.welnorex.weather.model.LocationInfo2;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.DatePicker;
import com.welnorex.weather.view.PickerMode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the title-bar back button goes through onClick. The other handlers are public methods
 * taking a View, the form Android uses for click handlers named in layout XML.
 */
public class TQBX_Buy_Activity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;

    private RelativeLayout rootLayout;

    private TextView actionButton;

    private ScrollView scrollView;
    /**
     * Its height is the scroll offset of the first insured-person row when onActivityResult
     * scrolls to a returned position.
     */
    private LinearLayout scrollTopLayout;

    /**
     * Holds the inflated insured-person rows, appended in the same order as insuredViews.
     */
    private LinearLayout insuredContainer;

    /**
     * One picker serves both the start and end fields; ChoseTimeClick sets its range and target
     * view id before each show.
     */
    private DatePicker datePicker;

    private TextView addressView;
    TextView startTimeView, endTimeView, effectTimeView;
    private TextView priceView, deleteView;

    TextView tipsView;

    private final int flagOne = 0x2000;
    private final int flagTwo = 0x2001;
    private final int flagThree = 0x2002;
    private final int flagZero = 0x0000;

    /**
     * insuredViews, nameInputs, idCardInputs, phoneInputs and defaultButtons are parallel lists:
     * index i in each belongs to the same row and each holds insuredCount entries. Any add or
     * remove must touch all five together, or SubmitClick reads inputs from the wrong row.
     */
    private ArrayList insuredViews = new ArrayList();
    private ArrayList nameInputs = new ArrayList();
    private ArrayList idCardInputs = new ArrayList();
    private ArrayList phoneInputs = new ArrayList();

    /**
     * A button's tag is "1" when its row is the default policy holder and "2" otherwise;
     * SubmitClick copies this tag into each InsuredPerson flag.
     */
    ArrayList defaultButtons = new ArrayList();

    /**
     * Number of rows shown. AddInsuredPersonLayout adds only while it is below 5, and
     * DeteleInsuredPersonLayout removes only while it is above 1.
     */
    private int insuredCount = 0;

    /**
     * Rebuilt by SubmitClick on every submit, and replaced by the list returned in
     * onActivityResult.
     */
    private ArrayList insuredPersons = new ArrayList();
    /**
     * Replaced by the object returned from city selection; SubmitClick fills in its price and
     * dates before handing it to the confirm screen.
     */
    private BuyData buyData = new BuyData();

    /**
     * Price per insured person. It starts at 5 and onCreate replaces it with the application state
     * price when that is non-empty.
     */
    private Double unitPrice = 5d;

    /* ***********************************************************以下****************************
     * ************************************景区天气预报********************************************
     * ********************************************************************************************/

    private LinearLayout scenicWeatherLayout;

    // 天气线形布局数组
    private LinearLayout dayLayouts[];
    // 天气icon
    private ImageView weatherIcons[];
    // 最高气温
    private TextView[] highTemps;
    // 最低气温
    private TextView[] lowTemps;

    // 预报日期
    private RadioGroup dateRadioGroup;
    /**
     * The seven-element arrays below are indexed by forecast day, so column i shows weatherDays
     * entry i.
     */
    private RadioButton[] dateButtons;

    /* ********************************************************************************************
     * ********************************************************************************************
     * ********************************************************************************************/

    // 打开天气预报按钮
    private TextView scenicWeatherButton;

    /**
     * Holds one LocationInfo2 per forecast day. OpenScenicWeatherClick treats an empty list as not
     * loaded and queries instead of rendering; a new destination clears it.
     */
    ArrayList weatherDays = new ArrayList();

    /**
     * Each scenic query replaces this requester, and onDestroy cancels both request tags through
     * it.
     */
    private ImageRequester request;

    HashMap params = new HashMap();

    ArrayList cachedList = new ArrayList();

    Handler handler = new BuyTicketHandler(this);

    // 出行开始、结束日期
    String startDate, endTime, endDate;

    // 请求标识
    private static final String TQBX_QUERYPOLICYHOLDER = "TQBX_QUERYPOLICYHOLDER";
    /**
     * Request tags used to cancel the policy-holder and scenic forecast requests in onDestroy.
     */
    private static final String JQXQ_DATA = "JQXQ_DATA";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdfw_tqbx_buy);
        
        // Registers this screen in the application's pendingList; onDestroy removes it again.
        Mtq_Application.pendingList.add(this);

        context = TQBX_Buy_Activity.this;

        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        // Uses the application's shared mask bitmap as the page background.
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        insuredContainer = (LinearLayout) findViewById(R.id.insured_person_content);

        scrollView = (ScrollView) findViewById(R.id.tqbx_buy_scroll);
        scrollTopLayout = (LinearLayout) findViewById(R.id.tqbx_buy_scrolltop);

        addressView = (TextView) findViewById(R.id.tqbx_buy_address);
        startTimeView = (TextView) findViewById(R.id.tqbx_buy_starttime);
        endTimeView = (TextView) findViewById(R.id.tqbx_buy_endtime);
        effectTimeView = (TextView) findViewById(R.id.tqbx_buy_effecttime);
        priceView = (TextView) findViewById(R.id.tqbx_buy_price);
        deleteView = (TextView) findViewById(R.id.tqbx_buy_detele);

        tipsView = (TextView) findViewById(R.id.tqbx_buy_tips);

        // The picker starts with a range from the current date to 362 days later, using the
        // "yyyy-MM-dd HH:mm" pattern.
        datePicker = new DatePicker(TQBX_Buy_Activity.this, new BuyTimePickedListener(TQBX_Buy_Activity.this),
                AppUtils.getCurrentDate(), AppUtils.getDateAfter(AppUtils.getCurrentDate(), "yyyy-MM-dd HH:mm", 362));
        datePicker.setMode(PickerMode.YMD);
        datePicker.init();

        // 初始化套餐单价
        if (!TextUtils.isEmpty(Mtq_Application.appState.getPrice())) {
            // For example, a stored price of "8" gives unitPrice 8.0, so two rows show "￥16.0".
            unitPrice = Double.parseDouble(Mtq_Application.appState.getPrice());
        }

        /* ********************************************************************************************
         * ************************************************************************************
         * ******************************景区天气预报初始化**********************************
         * ********************************************************************************************/
        scenicWeatherLayout = (LinearLayout) findViewById(R.id.ybHasDataView);

        // Each array is filled from fixed view ids, so index i always refers to the views of
        // forecast column i.
        weatherIcons = new ImageView[7];
        weatherIcons[0] = (ImageView) findViewById(R.id.highImageView0);
        weatherIcons[1] = (ImageView) findViewById(R.id.highImageView1);
        weatherIcons[2] = (ImageView) findViewById(R.id.highImageView2);
        weatherIcons[3] = (ImageView) findViewById(R.id.highImageView3);
        weatherIcons[4] = (ImageView) findViewById(R.id.highImageView4);
        weatherIcons[5] = (ImageView) findViewById(R.id.highImageView5);
        weatherIcons[6] = (ImageView) findViewById(R.id.highImageView6);

        highTemps = new TextView[7];
        highTemps[0] = (TextView) findViewById(R.id.highTempView0);
        highTemps[1] = (TextView) findViewById(R.id.highTempView1);
        highTemps[2] = (TextView) findViewById(R.id.highTempView2);
        highTemps[3] = (TextView) findViewById(R.id.highTempView3);
        highTemps[4] = (TextView) findViewById(R.id.highTempView4);
        highTemps[5] = (TextView) findViewById(R.id.highTempView5);
        highTemps[6] = (TextView) findViewById(R.id.highTempView6);

        lowTemps = new TextView[7];
        lowTemps[0] = (TextView) findViewById(R.id.lowTempView0);
        lowTemps[1] = (TextView) findViewById(R.id.lowTempView1);
        lowTemps[2] = (TextView) findViewById(R.id.lowTempView2);
        lowTemps[3] = (TextView) findViewById(R.id.lowTempView3);
        lowTemps[4] = (TextView) findViewById(R.id.lowTempView4);
        lowTemps[5] = (TextView) findViewById(R.id.lowTempView5);
        lowTemps[6] = (TextView) findViewById(R.id.lowTempView6);

        dayLayouts = new LinearLayout[7];
        dayLayouts[0] = (LinearLayout) findViewById(R.id.dayLayout0);
        // Tags "0" to "6" record each day column's index on the view itself.
        dayLayouts[0].setTag("0");
        dayLayouts[1] = (LinearLayout) findViewById(R.id.dayLayout1);
        dayLayouts[1].setTag("1");
        dayLayouts[2] = (LinearLayout) findViewById(R.id.dayLayout2);
        dayLayouts[2].setTag("2");
        dayLayouts[3] = (LinearLayout) findViewById(R.id.dayLayout3);
        dayLayouts[3].setTag("3");
        dayLayouts[4] = (LinearLayout) findViewById(R.id.dayLayout4);
        dayLayouts[4].setTag("4");
        dayLayouts[5] = (LinearLayout) findViewById(R.id.dayLayout5);
        dayLayouts[5].setTag("5");
        dayLayouts[6] = (LinearLayout) findViewById(R.id.dayLayout6);
        dayLayouts[6].setTag("6");

        dateRadioGroup = (RadioGroup) findViewById(R.id.dateRadioGroupView);
        dateButtons = new RadioButton[7];
        dateButtons[0] = (RadioButton) findViewById(R.id.dateView0);
        dateButtons[1] = (RadioButton) findViewById(R.id.dateView1);
        dateButtons[2] = (RadioButton) findViewById(R.id.dateView2);
        dateButtons[3] = (RadioButton) findViewById(R.id.dateView3);
        dateButtons[4] = (RadioButton) findViewById(R.id.dateView4);
        dateButtons[5] = (RadioButton) findViewById(R.id.dateView5);
        dateButtons[6] = (RadioButton) findViewById(R.id.dateView6);
        /* ********************************************************************************************
         * ************************************************************************************
         * ******************************景区天气预报初始化**********************************
         * ********************************************************************************************/

        // 天气保险打开查询按钮
        scenicWeatherButton = (TextView) findViewById(R.id.tqbx_buy_weather_open);

        /* ********************************************************************************************
         * ************************************************************************************
         * ******************************查询默认投保人数据**********************************
         * ********************************************************************************************/
        if (request == null) {
            // No requester exists yet on create, so one is always built here.
            request = new ImageRequester(TQBX_Buy_Activity.this);
        }
        Map map = new HashMap();
        map.put("token", Mtq_Application.deviceId);
        // The tag set next marks this request for cancellation in onDestroy, and
        // BuyPersonResponseHandler receives its response.
        request.postRequest(ApiEndpoints.queryPolicyHolder(), map);
        request.setRequestTag(TQBX_QUERYPOLICYHOLDER);
        request.setListener(new BuyPersonResponseHandler(TQBX_Buy_Activity.this));
        /* ********************************************************************************************
         * ***********************************查询默认投保人数据**********************************
         * ********************************************************************************************/

        // 标题栏
        TextView title = (TextView) findViewById(R.id.tv_title_text);
        title.setText("天气保障计划");
        findViewById(R.id.title_back_finish).setOnClickListener(this);
        ImageView imageButton = (ImageView) this.findViewById(R.id.image_btn);
        imageButton.setVisibility(View.INVISIBLE);
        actionButton = (TextView) findViewById(R.id.tv_btn);
        actionButton.setVisibility(View.INVISIBLE);

        // 沉浸式状态栏
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // From KitKat on, the status bar is made translucent and the statusLayout spacer is sized
        // to the status bar height, so the title bar sits below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 查询景点天气预报
     */
    private void queryScenicWeather() {
        // Shows the loading dialog before the query, with no key listener attached.
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");
        
        // Each query replaces the requester created in onCreate. Requests are cancelled by tag on
        // the shared queue, so onDestroy reaches them through this latest instance.
        request = new ImageRequester(context);
        Map map = new HashMap();
        // An empty scenicId is sent when no scenic spot has been chosen.
        if (buyData.getScenicId() == null) {
            map.put("scenicId", "");
        } else {
            map.put("scenicId", buyData.getScenicId());
        }
        map.put("token", Mtq_Application.deviceId);
        // The level parameter is always sent as "12".
        map.put("level", "12");
        request.postRequest(ApiEndpoints.queryByScenicId(), map);
        request.setRequestTag(JQXQ_DATA);
        request.setListener(new BuyResponseCallback(TQBX_Buy_Activity.this));
    }

    // 选择日期
    public void ChoseTimeClick(View v) {
        // Both date fields share one picker; the case decides its range and which view receives
        // the picked date.
        switch (v.getId()) {
            case R.id.tqbx_buy_starttime:
                datePicker.setDateRange(AppUtils.getCurrentDate(),
                        AppUtils.getDateAfter(AppUtils.getCurrentDate(), "yyyy-MM-dd HH:mm", 362));
                datePicker.setTargetViewId(R.id.tqbx_buy_starttime);
                datePicker.show();
                break;
            case R.id.tqbx_buy_endtime:
                // The end date needs a start date first. Its range runs from endTime to three days
                // after endTime, which caps the trip length.
                if (TextUtils.isEmpty(startDate)) {
                    new MyToast(context, "请先选择开始时间", 500);
                } else {
                    datePicker.setDateRange(endTime, AppUtils.getDateAfter(endTime,
                            "yyyy-MM-dd HH:mm", 3));
                    datePicker.setTargetViewId(R.id.tqbx_buy_endtime);
                    datePicker.show();
                }
                break;
            default:
                break;
        }
    }

    // 跳转城市选择画面
    public void ChoiceAddressClick(View v) {
        Intent intent = new Intent(TQBX_Buy_Activity.this, TQBX_Buy_Ctiy_Activity_new.class);
        // City selection is launched with request code 100; its result code 2 with "buyDataInfo"
        // is handled in onActivityResult.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Adds one row: it raises insuredCount, updates the delete button and price, inflates the row,
     * appends its views to the five parallel lists and then to the container. NewApi is suppressed
     * because View.setBackground needs API 16.
     */
    @SuppressLint("NewApi")
    final void addInsuredPersonView(InsuredPerson insuredPerson) {
        insuredCount++;
        if (insuredCount == 1) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        // The total is unitPrice times the row count; with 5.0 and three rows it reads "￥15.0".
        priceView.setText("￥" + unitPrice * insuredCount);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_insured_person, null);
        insuredViews.add(view);

        EditText nameInput = (EditText) view.findViewById(R.id.insured_person_name);
        nameInputs.add(nameInput);

        EditText idCardInput = (EditText) view.findViewById(R.id.insured_person_idcard);
        idCardInputs.add(idCardInput);

        EditText phoneInput = (EditText) view.findViewById(R.id.insured_person_phone);
        phoneInputs.add(phoneInput);

        TextView defaultButton = (TextView) view.findViewById(R.id.insured_person_bt);
        // New rows start as non-default (tag "2"); a passed-in person may overwrite this below.
        defaultButton.setTag("2");
        defaultButtons.add(defaultButton);

        if (insuredPerson != null) {
            nameInput.setText(insuredPerson.getName());
            phoneInput.setText(insuredPerson.getPhone());
            idCardInput.setText(insuredPerson.getIdCard());

            // Flag "1" marks the default policy holder. That row gets a grey button, and watchers
            // on all three inputs that receive the button.
            if (insuredPerson.getFlag().equals("1")) {
                defaultButton.setBackground(getResources().getDrawable(R.drawable.radius_gary));
                defaultButton.setTag("1");
                defaultButton.setText("默认投保人");
                nameInput.addTextChangedListener(new BuyDefaultWatcher(TQBX_Buy_Activity.this, defaultButton));
                idCardInput.addTextChangedListener(new BuyDefaultWatcherAlt(TQBX_Buy_Activity.this, defaultButton));
                phoneInput.addTextChangedListener(new BuyDefaultWatcherAltTwo(TQBX_Buy_Activity.this, defaultButton));
            } else {
                defaultButton.setBackground(getResources().getDrawable(R.drawable.radius_bulesk));
                defaultButton.setTag("2");
                defaultButton.setText("设为默认投保人");
            }
        }
        // The click listener receives all three inputs of this row together with its button.
        defaultButton.setOnClickListener(new BuyValidateClickListener(TQBX_Buy_Activity.this, nameInput, idCardInput,
                phoneInput, defaultButton));
        // The row is added to the container last, so container order matches the list order.
        insuredContainer.addView(view);
    }

    // 添加被保险人
    public void AddInsuredPersonLayout(View v) {
        // Rows can be added only while fewer than five exist; otherwise the tip shows the limit.
        if (insuredCount < 5) {
            tipsView.setText("");
            addInsuredPersonView(null);
        } else {
            tipsView.setText("最多只能添加五个被保险人");
        }
    }

    // 删除最后一位被保险人
    public void DeteleInsuredPersonLayout(View v) {
        if (insuredCount > 1) {
            // Only the last row is removed, from the container and from every parallel list at the
            // same index, which keeps the lists aligned.
            insuredContainer.removeView((View) insuredViews.get(insuredViews.size() - 1));

            insuredViews.remove(insuredViews.size() - 1);
            
            nameInputs.remove(nameInputs.size() - 1);
            idCardInputs.remove(idCardInputs.size() - 1);
            phoneInputs.remove(phoneInputs.size() - 1);
            defaultButtons.remove(defaultButtons.size() - 1);

            insuredCount--;

            // The price and delete button are refreshed exactly as in addInsuredPersonView; with
            // one row left, the delete button hides.
            priceView.setText("￥" + unitPrice * insuredCount);
            if (insuredCount == 1) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 天气保险打开查询
    public void OpenScenicWeatherClick(View v) {
        try {
            // A destination must be chosen before the forecast can be opened.
            if (TextUtils.isEmpty(addressView.getText().toString())) {
                tipsView.setText("请选择出行目的地");
            } else {
                // With no forecast days loaded, the panel stays hidden and a query is made;
                // otherwise the loaded days are rendered.
                if (weatherDays.size() == 0) {
                    scenicWeatherLayout.setVisibility(View.GONE);
                    queryScenicWeather();
                } else {
                    scenicWeatherButton.setText(buyData.getScenicName());
                    scenicWeatherButton.setBackgroundResource(R.drawable.tqyb_label_title_radius);
                    // The button shows the scenic name and cannot be clicked while the panel is
                    // open; CloseScenicWeatherClick restores it.
                    scenicWeatherButton.setClickable(false);
                    scenicWeatherLayout.setVisibility(View.VISIBLE);
                    // 展示预报气象和日期
                    if (weatherDays.size() < 7) {
                        // Columns past the loaded days are made INVISIBLE, not GONE, so the
                        // remaining columns keep their positions; with five days, columns 5 and 6
                        // are hidden.
                        for (int i = weatherDays.size(); i < 7; i++) {
                            dateButtons[i].setVisibility(View.INVISIBLE);
                            weatherIcons[i].setVisibility(View.INVISIBLE);
                            highTemps[i].setVisibility(View.INVISIBLE);
                            lowTemps[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    for (int i = 0; i < weatherDays.size(); i++) {
                        weatherIcons[i].setVisibility(View.VISIBLE);
                        // A LocationInfo2 whose getName() equals "1" takes its icon from the day
                        // table, indexed by getAddress() parsed as an integer. Any other value
                        // uses the night table, indexed by getPhone().
                        if (((LocationInfo2) weatherDays.get(i)).getName().equals("1")) {
                            weatherIcons[i].setImageResource(WeatherIcons.dayIcons[Integer.valueOf(((LocationInfo2) weatherDays
                                    .get(i)).getAddress().toString())]);
                        } else {
                            weatherIcons[i].setImageResource(WeatherIcons.nightIcons[Integer.valueOf(((LocationInfo2) weatherDays
                                    .get(i)).getPhone().toString())]);
                        }
                        highTemps[i].setVisibility(View.VISIBLE);
                        // getLatitude() supplies the high temperature and getLongitude() the low,
                        // each shown with a degree sign.
                        highTemps[i].setText(((LocationInfo2) weatherDays.get(i)).getLatitude().toString() + "°");
                        lowTemps[i].setVisibility(View.VISIBLE);
                        lowTemps[i].setText(((LocationInfo2) weatherDays.get(i)).getLongitude().toString() + "°");
                        dateButtons[i].setVisibility(View.VISIBLE);
                        // If getCode() cannot be formatted as a date, the button keeps its
                        // previous text.
                        try {
                            String formatDate = AppUtils.formatDate(((LocationInfo2) weatherDays.get(i))
                                    .getCode().toString(), 1);
                            dateButtons[i].setText(formatDate);
                        } catch (Exception e) {
                            // 不是日期字符时不显示日期
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while rendering is logged with its stack trace before syncPoint is
            // called; views already updated stay as they are.
            String errorMsg = "天气搜展现七天预报数据的时候出现异常：" + e.toString();
            Log.e("TQBX_Buy_Activity", errorMsg, e);
            Mtq_Application.syncPoint();
        }
    }

    // 关闭7日天气预报界面
    public void CloseScenicWeatherClick(View v) {
        // Restores the query button to its clickable closed state and hides the forecast panel.
        scenicWeatherButton.setText("景区天气查询");
        scenicWeatherButton.setClickable(true);
        scenicWeatherButton.setBackgroundResource(R.drawable.radius_bulesk);
        scenicWeatherLayout.setVisibility(View.GONE);
    }

    // 提交保险信息
    public void SubmitClick(View v) {
        if (TextUtils.isEmpty(addressView.getText().toString())) {
            tipsView.setText("请选择出行目的地");
        } else {
            // Both startDate and endDate must be set before the rows are checked.
            if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate) == false) {
                // Cleared first, so a repeated submit does not append the same people twice.
                insuredPersons.clear();
                // Each row is checked in order: name, then ID card, then phone. The first failure
                // shows a tip, naming the row number or the entered name, and returns without
                // opening the confirm screen.
                for (int i = 0; i < insuredCount; i++) {
                    String name = ((EditText) nameInputs.get(i)).getText().toString();
                    String phone = ((EditText) phoneInputs.get(i)).getText().toString();
                    String place = ((EditText) idCardInputs.get(i)).getText().toString();
                    // 验证姓名
                    if (TextUtils.isEmpty(name)) {
                        tipsView.setText("请输入第" + (i + 1) + "位被保险人姓名");
                        return;
                    } else if (!AppUtils.isValidName(name)) {
                        tipsView.setText("请输入第" + (i + 1) + "位被保险人正确的姓名");
                        return;
                    }

                    // 验证身份证号
                    if (TextUtils.isEmpty(place)) {
                        tipsView.setText("请输入" + name + "的身份证号码");
                        return;
                    } else if (!AppUtils.isValidIdCard(place)) {
                        tipsView.setText("请输入" + name + "正确的身份证号码");
                        return;
                    }
                    // 验证手机号
                    if (TextUtils.isEmpty(phone)) {
                        tipsView.setText("请输入" + name + "的手机号码");
                        return;
                    } else if (!AppUtils.isValidPhone(phone)) {
                        tipsView.setText("请输入" + name + "正确的手机号码");
                        return;
                    }
                    // The flag follows the row's button tag: "1" for the default holder, "2"
                    // otherwise.
                    String flag = "2";
                    if (((TextView) defaultButtons.get(i)).getTag().equals("1")) {
                        flag = "1";
                    }
                    InsuredPerson item = new InsuredPerson();
                    item.setName(name);
                    item.setPhone(phone);
                    item.setIdCard(place);
                    item.setFlag(flag);
                    insuredPersons.add(item);
                }
                tipsView.setText("");
                // The price is sent in hundredths, built from a double; 5.0 per person with two
                // rows gives "1000.0".
                buyData.setPrice((unitPrice * insuredCount * 100) + "");
                // Dates written with dots are converted to dash-separated form before being sent.
                buyData.setStartDate(startDate.replace(".", "-"));
                buyData.setEndDate(endDate.replace(".", "-"));

                Intent intent = new Intent(TQBX_Buy_Activity.this, TQBX_Confirm_Activity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("buyDataInfo", buyData);
                bundle.putSerializable("insuredPersonInfos", insuredPersons);

                intent.putExtras(bundle);
                // The confirm screen also uses request code 100; onActivityResult tells the two
                // results apart by result code.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            } else {
                tipsView.setText("请选择出行时间");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1) {
            // Position -1 means no row to scroll to. Otherwise the offset is the top layout height
            // plus position times the first row's height, assuming equal row heights; x=400, y=300
            // and position 2 scroll to 1000.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                int x = scrollTopLayout.getHeight();
                int y = ((View) insuredViews.get(0)).getHeight();
                scrollView.scrollTo(0, x + y * position);
            }

            @SuppressWarnings("unchecked")
            ArrayList<InsuredPerson> lists = (ArrayList<InsuredPerson>) data
                    .getSerializableExtra("insuredPersonInfos");

            // A returned list rebuilds every row. insuredCount is reset to zero because
            // addInsuredPersonView raises it once per row; an empty list leaves one blank row.
            if (lists != null) {
                insuredCount = 0;
                insuredPersons.clear();
                insuredPersons.addAll(lists);

                insuredContainer.removeAllViews();
                insuredViews.clear();
                nameInputs.clear();
                idCardInputs.clear();
                phoneInputs.clear();
                defaultButtons.clear();

                if (insuredPersons.size() > 0) {
                    for (int i = 0; i < insuredPersons.size(); i++) {
                        addInsuredPersonView((InsuredPerson) insuredPersons.get(i));
                    }
                } else {
                    addInsuredPersonView(null);
                }
            }

        } else if (requestCode == 100 && resultCode == 2) {
            // The destination result replaces buyData entirely, and the address shows the city and
            // scenic names separated by two spaces.
            buyData = (BuyData) data.getSerializableExtra("buyDataInfo");
            addressView.setText(buyData.getCityName() + "  " + buyData.getScenicName());

            // 网络请求景点天气预告
            weatherDays.clear();
            queryScenicWeather();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                // Closes the screen with a slide-out animation.
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Balances the registration made in onCreate.
        Mtq_Application.pendingList.remove(this);
        if (request != null) {
            // Both request tags are cancelled, and the requester is released afterwards.
            request.cancelRequests(TQBX_QUERYPOLICYHOLDER);
            request.cancelRequests(JQXQ_DATA);
            request = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng session and the "TQBX_Buy_Activity" page view, paired with the calls in
        // onResume.
        MobclickAgent.onPause(this); // 统计时长
        MobclickAgent.onPageEnd("TQBX_Buy_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng session and page view that onPause ends.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TQBX_Buy_Activity");
    }

}
