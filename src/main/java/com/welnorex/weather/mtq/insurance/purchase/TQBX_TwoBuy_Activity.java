/*
 * Drives the insurance purchase form: it shows a destination, travel dates, one to five
 * insured-person entry blocks, a running premium, and an optional panel of up to seven days of
 * scenic-area weather. onCreate reads the BuyData passed in the "data" extra and builds one entry
 * block per stored person. It then fills the address and date labels and starts the weather
 * request. Five parallel lists hold each block's view, its three inputs and its default-insurer
 * button, all under the same index, and personCount must stay equal to their length. SubmitClick
 * validates the inputs and copies them back into buyData before opening the confirmation screen.
 * onActivityResult rebuilds the blocks, or swaps the destination and refetches the weather,
 * depending on the result code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welnorex.weather.model.InsuredPersonInfo;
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
 * Implements OnClickListener only for the title-bar back button; the other buttons call the public
 * methods whose names end in Click or Layout.
 */
public class TQBX_TwoBuy_Activity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;    //上下文
    private RelativeLayout rootView;

    private ScrollView scrollView;  //页面滚动视图
    private LinearLayout scrollTopLayout;

    private LinearLayout insuredContainer;  //被保险人列表界面容器

    private TextView addressText;  //出行地址
    TextView startTimeText;  //开始时间
    TextView endTimeText;  //结束时间
    TextView effectTimeText;  //生效时间
    private TextView priceText;  //保费
    private TextView deleteButton;  //删除被保险人

    TextView tipsText;
    private DatePicker datePicker;
    private BuyData buyData;
    /**
     * Defaults to 5.00 per person and is replaced in onCreate when the application state holds a
     * non-empty premium string; every price shown or submitted is this value times personCount.
     */
    private Double premiumPerPerson = 5.00; //每人的保费

    private final int requestCodeFirst = 0x2000;
    private final int requestCodeSecond = 0x2001;
    private final int requestCodeThird = 0x2002;
    private final int defaultFlag = 0x000000;
    /**
     * These five lists grow and shrink together, one entry per insured block, so index i in each
     * refers to the same person; SubmitClick reads them by index up to personCount.
     */
    private ArrayList insuredViews = new ArrayList();  //保存每一个被保险人布局view
    private ArrayList nameEdits = new ArrayList();  //被保险人姓名
    private ArrayList idCardEdits = new ArrayList();  //被保险人证件号
    private ArrayList phoneEdits = new ArrayList();  //被保险人手机号
    ArrayList defaultButtons = new ArrayList();

    /**
     * Kept in step with the list sizes; AddInsuredPersonLayout caps it at 5 and
     * DeteleInsuredPersonLayout never lets it drop below 1.
     */
    private int personCount = 0;  //被保险人个数   最多5人
    private TextView rightButton;
    private TextView scenicWeatherButton;  // 查询景区天气按钮
    String startDate;  //出行开始时间
    String endDate;  //出行结束时间
    String endDateDefault;
    ArrayList dailyWeatherList = new ArrayList();  //天气数据
    HashMap weatherCache = new HashMap();
    ArrayList pendingList = new ArrayList();
    private ImageRequester dataRequest;
    Handler handler = new TwoBuyMessageHandler(this);

    public TQBX_TwoBuy_Activity() {
    }

    private LinearLayout weatherDataLayout; // 天气信息展示总布局
    private LinearLayout[] dayLayouts; // 天气信息每天信息子布局
    private ImageView[] weatherIcons; // 景区天气图标
    private TextView[] highTemps; // 景区气温高温度
    private TextView[] lowTemps; // 景区气温低温度
    private RadioGroup dateRadioGroup; // 日期RadioGroup
    private RadioButton[] dateRadios; // 日期RadioButton

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // buyData is the shared purchase record: onActivityResult and SubmitClick write back into
        // this same object and send it on to the confirmation screen.
        buyData = (BuyData) this.getIntent().getSerializableExtra("data");
        // The confirmation screen is started with request code 100 before this screen's layout is
        // even set, using the incoming buyData as-is; its result comes back through
        // onActivityResult like any other code-100 result.
        Intent intent = new Intent(this, TQBX_TwoConfirm_Activity.class);
        Bundle data = new Bundle();
        data.putSerializable("buyDataInfo",buyData);
        intent.putExtras(data);
        startActivityForResult(intent, 100);  //跳转到下一页

        setContentView(R.layout.activity_wdfw_tqbx_buy);
        // Registered here and removed in onDestroy, so the application-wide list only holds
        // screens that are still alive.
        Mtq_Application.pendingList.add(this);  //保存activity到容器集合中
        context = TQBX_TwoBuy_Activity.this;

        rootView = (RelativeLayout) this.findViewById(R.id.rootView);
        // The screen background is the application's shared mask bitmap, not a layout drawable.
        rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        insuredContainer = (LinearLayout) this.findViewById(R.id.insured_person_content);
        scrollView = (ScrollView) this.findViewById(R.id.tqbx_buy_scroll);
        scrollTopLayout = (LinearLayout) this.findViewById(R.id.tqbx_buy_scrolltop);

        addressText = (TextView) this.findViewById(R.id.tqbx_buy_address);
        startTimeText = (TextView) this.findViewById(R.id.tqbx_buy_starttime);
        endTimeText = (TextView) this.findViewById(R.id.tqbx_buy_endtime);
        effectTimeText = (TextView) this.findViewById(R.id.tqbx_buy_effecttime);
        priceText = (TextView) this.findViewById(R.id.tqbx_buy_price);
        deleteButton = (TextView) this.findViewById(R.id.tqbx_buy_detele);
        tipsText = (TextView) this.findViewById(R.id.tqbx_buy_tips);

        // 日期选择器以当前时间初始化
        datePicker = new DatePicker(this, new TwoBuyTimePickedListener(this), AppUtils.getCurrentDate(),
                AppUtils.offsetDate(AppUtils.getCurrentDate(), "yyyy-MM-dd HH:mm", 362));
        datePicker.setMode(PickerMode.YMD);
        datePicker.init();

        // parseDouble throws on a non-numeric premium string; the check only guards against empty
        // or null.
        if (!TextUtils.isEmpty(Mtq_Application.appState.getPremium())){
            premiumPerPerson = Double.parseDouble(Mtq_Application.appState.getPremium());
        }

        weatherDataLayout = (LinearLayout) this.findViewById(R.id.ybHasDataView);
        weatherIcons = new ImageView[7];
        weatherIcons[0] = (ImageView) this.findViewById(R.id.highImageView0);
        weatherIcons[1] = (ImageView) this.findViewById(R.id.highImageView1);
        weatherIcons[2] = (ImageView) this.findViewById(R.id.highImageView2);
        weatherIcons[3] = (ImageView) this.findViewById(R.id.highImageView3);
        weatherIcons[4] = (ImageView) this.findViewById(R.id.highImageView4);
        weatherIcons[5] = (ImageView) this.findViewById(R.id.highImageView5);
        weatherIcons[6] = (ImageView) this.findViewById(R.id.highImageView6);
        highTemps = new TextView[7];
        highTemps[0] = (TextView) this.findViewById(R.id.highTempView0);
        highTemps[1] = (TextView) this.findViewById(R.id.highTempView1);
        highTemps[2] = (TextView) this.findViewById(R.id.highTempView2);
        highTemps[3] = (TextView) this.findViewById(R.id.highTempView3);
        highTemps[4] = (TextView) this.findViewById(R.id.highTempView4);
        highTemps[5] = (TextView) this.findViewById(R.id.highTempView5);
        highTemps[6] = (TextView) this.findViewById(R.id.highTempView6);
        lowTemps = new TextView[7];
        lowTemps[0] = (TextView) this.findViewById(R.id.lowTempView0);
        lowTemps[1] = (TextView) this.findViewById(R.id.lowTempView1);
        lowTemps[2] = (TextView) this.findViewById(R.id.lowTempView2);
        lowTemps[3] = (TextView) this.findViewById(R.id.lowTempView3);
        lowTemps[4] = (TextView) this.findViewById(R.id.lowTempView4);
        lowTemps[5] = (TextView) this.findViewById(R.id.lowTempView5);
        lowTemps[6] = (TextView) this.findViewById(R.id.lowTempView6);
        dayLayouts = new LinearLayout[7];
        dayLayouts[0] = (LinearLayout) this.findViewById(R.id.dayLayout0);
        // Each day layout is tagged with its index as a string, "0" to "6", so handlers given the
        // view can recover which forecast day it is.
        dayLayouts[0].setTag("0");
        dayLayouts[1] = (LinearLayout) this.findViewById(R.id.dayLayout1);
        dayLayouts[1].setTag("1");
        dayLayouts[2] = (LinearLayout) this.findViewById(R.id.dayLayout2);
        dayLayouts[2].setTag("2");
        dayLayouts[3] = (LinearLayout) this.findViewById(R.id.dayLayout3);
        dayLayouts[3].setTag("3");
        dayLayouts[4] = (LinearLayout) this.findViewById(R.id.dayLayout4);
        dayLayouts[4].setTag("4");
        dayLayouts[5] = (LinearLayout) this.findViewById(R.id.dayLayout5);
        dayLayouts[5].setTag("5");
        dayLayouts[6] = (LinearLayout) this.findViewById(R.id.dayLayout6);
        dayLayouts[6].setTag("6");
        dateRadioGroup = (RadioGroup) this.findViewById(R.id.dateRadioGroupView);
        dateRadios = new RadioButton[7];
        dateRadios[0] = (RadioButton) this.findViewById(R.id.dateView0);
        dateRadios[1] = (RadioButton) this.findViewById(R.id.dateView1);
        dateRadios[2] = (RadioButton) this.findViewById(R.id.dateView2);
        dateRadios[3] = (RadioButton) this.findViewById(R.id.dateView3);
        dateRadios[4] = (RadioButton) this.findViewById(R.id.dateView4);
        dateRadios[5] = (RadioButton) this.findViewById(R.id.dateView5);
        dateRadios[6] = (RadioButton) this.findViewById(R.id.dateView6);

        scenicWeatherButton = (TextView) this.findViewById(R.id.tqbx_buy_weather_open);

        ((TextView) this.findViewById(R.id.tv_title_text)).setText("天气保障计划");
        this.findViewById(R.id.title_back_finish).setOnClickListener(this);
        ImageView rightImage = (ImageView) this.findViewById(R.id.image_btn);
        rightImage.setVisibility(View.INVISIBLE);
        rightButton = (TextView) this.findViewById(R.id.tv_btn);
        rightButton.setVisibility(View.INVISIBLE);

        // On KitKat and later the status bar is made translucent. statusLayout is then sized to
        // the status bar height so the page content starts below it.
        int height = AppUtils.getStatusBarHeight(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            statusLayout.setLayoutParams(lp);
        }

        // Rebuilds one entry block per stored person; if the list is empty no block is added here,
        // unlike onActivityResult, which adds one blank block in that case.
        if (buyData != null && buyData.getInsuredPersons() != null) {
            for (int i = 0; i < buyData.getInsuredPersons().size(); i++) {
                addInsuredPerson((InsuredPersonInfo) buyData.getInsuredPersons().get(i));
            }
        }

        addressText.setText(buyData.getCityName() + "  " + buyData.getScenicName());  //设置出行地址 和景区点名称
        // Dates come in as yyyy-MM-dd and are shown as yyyy.MM.dd; SubmitClick turns the dots back
        // into dashes before storing them.
        startDate = AppUtils.formatDate(buyData.getStartDate(),"yyyy-MM-dd","yyyy.MM.dd");
        startTimeText.setText(startDate);  //设置开始时间
        endDate = AppUtils.formatDate(buyData.getEndDate(),"yyyy-MM-dd","yyyy.MM.dd");
        endTimeText.setText(endDate); //设置结束时间
        effectTimeText.setText(startDate + "-" + endDate);

        requestScenicWeather();
    }

    /**
     * Shows a loading dialog and posts the scenic id to the query endpoint. The response goes to
     * TwoBuyDetailResponseHandler, and the tag JQXQ_DATA is what onDestroy uses to cancel the
     * call.
     */
    private void requestScenicWeather() {
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "玩命加载中...");

        dataRequest = new ImageRequester(context);
        Map map = new HashMap();
        // A missing scenic id is sent as an empty string rather than leaving the key out.
        if (buyData.getScenicId() == null) {
            map.put("scenicId", "");
        } else {
            map.put("scenicId", buyData.getScenicId());
        }
        map.put("token", Mtq_Application.deviceId);
        map.put("level", "12");
        dataRequest.postRequest(ApiEndpoints.queryByScenicId(), map);
        dataRequest.setRequestTag("JQXQ_DATA");
        dataRequest.setListener(new TwoBuyDetailResponseHandler(this));
    }

    /**
     * 添加被保险人布局
     *
     * @param insuredInfo 填写过的一些被保人信息，为null时添加空布局
     */
    @SuppressLint("NewApi")
    private void addInsuredPerson(final InsuredPersonInfo insuredInfo) {
        // Count and price are updated before the view is built. With a premium of 5.0, a third
        // person makes the price text "￥15.0", because a double is concatenated into the string.
        personCount++;  //每添加一个被保险人  personCount加一  修改保费价格
        // The delete button appears only when more than one block exists, matching the lower bound
        // of 1 in DeteleInsuredPersonLayout.
        if (personCount == 1) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        priceText.setText("￥" + premiumPerPerson * personCount);

        // Inflated with no parent and attached to insuredContainer at the end of the method, after
        // its inputs and button have been registered in the parallel lists.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_insured_person, null);
        insuredViews.add(view);  //保存被保险人布局view

        final EditText nameEdit = (EditText) view.findViewById(R.id.insured_person_name);
        nameEdits.add(nameEdit);   //保存被保险人姓名输入框
        final EditText idCardEdit = (EditText) view.findViewById(R.id.insured_person_idcard);
        idCardEdits.add(idCardEdit);   //保存被保险人证件号
        final EditText phoneEdit = (EditText) view.findViewById(R.id.insured_person_phone);
        phoneEdits.add(phoneEdit);  //保存被保险人手机号
        final TextView defaultButton = (TextView) view.findViewById(R.id.insured_person_bt);
        // The tag is the default-insurer flag read by SubmitClick: "1" marks the default insurer
        // and "2" any other person. New blank blocks start as "2".
        defaultButton.setTag("2");
        defaultButtons.add(defaultButton);

        if (insuredInfo != null) {  //如果insuredInfo传过来的数据不为空  就设置值
            nameEdit.setText(insuredInfo.getName());
            phoneEdit.setText(insuredInfo.getPhone());
            idCardEdit.setText(insuredInfo.getIdCard());
            // Text watchers are attached only to the block loaded as the default insurer, so they
            // can react to edits on that person's fields. getDefaultFlag must not be null here or
            // equals throws.
            if (insuredInfo.getDefaultFlag().equals("1")) {
                defaultButton.setBackground(getResources().getDrawable(R.drawable.radius_gary));
                defaultButton.setTag("1");
                defaultButton.setText("默认投保人");
                //绑定默认投保人监听事件
                nameEdit.addTextChangedListener(new DefaultInsurerTextWatcher(TQBX_TwoBuy_Activity.this, defaultButton));
                idCardEdit.addTextChangedListener(new TwoBuyDefaultWatcher(TQBX_TwoBuy_Activity.this, defaultButton));
                phoneEdit.addTextChangedListener(new TwoBuyDefaultWatcherAlt(TQBX_TwoBuy_Activity.this, defaultButton));
            } else {
                defaultButton.setBackground(getResources().getDrawable(R.drawable.radius_bulesk));
                defaultButton.setTag("2");
                defaultButton.setText("设为默认投保人");
            }
        }
        // Every block, blank or prefilled, gets a click listener that receives its three inputs
        // and its button.
        defaultButton.setOnClickListener(new TwoBuyValidateClickListener(TQBX_TwoBuy_Activity.this,nameEdit,idCardEdit,phoneEdit,defaultButton));
        insuredContainer.addView(view);
    }

    /**
     * 添加被保险人按钮点击事件
     */
    public void AddInsuredPersonLayout(View view) {
        // Five is the limit; the sixth attempt only shows a tip and adds nothing.
        if (personCount < 5) {
            tipsText.setText("");
            addInsuredPerson(null);
        } else {
            tipsText.setText("最多只能添加五个被保险人");
        }
    }

    /**
     * 出行目的地按钮点击事件
     */
    public void ChoiceAddressClick(View view) {
        // Uses request code 100 like the confirmation screen; the city picker is expected to
        // answer with result code 2, which onActivityResult treats as a destination change.
        startActivityForResult(new Intent(this, TQBX_Buy_Ctiy_Activity_new.class), 100);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 日期时间选择点击事件
     */
    public void ChoseTimeClick(View view) {
        switch (view.getId()) {
            case R.id.tqbx_buy_starttime:
                // The start picker covers today to 362 days ahead, the same range set in onCreate.
                datePicker.setDateRange(AppUtils.getCurrentDate(), AppUtils.offsetDate(AppUtils.getCurrentDate(),
                        "yyyy-MM-dd HH:mm", 362));
                datePicker.setTargetViewId(R.id.tqbx_buy_starttime);
                datePicker.show();
                break;
            case R.id.tqbx_buy_endtime:
                // An end date can only be picked once startDate is set. Its range then runs from
                // endDateDefault to three days after it, limiting the trip length the picker
                // offers.
                if (TextUtils.isEmpty(startDate)) {
                    new MyToast(context, "请先选择开始时间", 500);
                } else {
                    datePicker.setDateRange(endDateDefault,
                            AppUtils.offsetDate(endDateDefault, "yyyy-MM-dd HH:mm",
                                    3));
                    datePicker.setTargetViewId(R.id.tqbx_buy_endtime);
                    datePicker.show();
                }
                break;
        }
    }

    /**
     * 提交按钮点击事件  验证数据，并跳转到下一页
     */
    public void SubmitClick(View view) {
        // Checks stop at the first failure, showing one message in tipsText and returning without
        // leaving the screen.
        if (TextUtils.isEmpty(addressText.getText().toString())) {
            tipsText.setText("请选择出行目的地");
            return;
        }
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            tipsText.setText("请选择出行时间");
            return;
        }

        // The stored person list is cleared before validation. If person i fails, buyData keeps
        // only persons 0 to i-1 until the next successful submit.
        buyData.getInsuredPersons().clear();  //清空上次的数据
        for (int i = 0; i < personCount; i++) {
            String name = ((EditText) nameEdits.get(i)).getText().toString();
            String phone = ((EditText) phoneEdits.get(i)).getText().toString();
            String id = ((EditText) idCardEdits.get(i)).getText().toString();
            // Each person is checked in a fixed order: name present, name valid, ID present, ID
            // valid, phone present, phone valid. Messages after the name check quote the entered
            // name.
            if (TextUtils.isEmpty(name)) {
                tipsText.setText("请输入第" + (i + 1) + "位被保险人姓名");
                return;
            }

            if(!AppUtils.isValidName(name)){
                tipsText.setText("请输入第" + (i + 1) + "位被保险人正确的姓名");
                return;
            }

            if (TextUtils.isEmpty(id)) {
                tipsText.setText("请输入" + name + "的身份证号码");
                return;
            }
            if (!AppUtils.isValidIdCard(id)) {
                tipsText.setText("请输入" + name + "正确的身份证号码");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                tipsText.setText("请输入" + name + "的手机号码");
                return;
            }
            if (!AppUtils.isValidPhone(phone)) {
                tipsText.setText("请输入" + name + "正确的手机号码");
                return;
            }
            // Any tag other than "1" is stored as "2", so the flag sent on is always one of those
            // two values.
            String type = ((TextView) defaultButtons.get(i)).getTag().equals("1") ? "1" : "2";
            // Each submission builds fresh InsuredPersonInfo objects rather than editing the ones
            // loaded into the form.
            InsuredPersonInfo p = new InsuredPersonInfo(new BuyData());
            p.setName(name);
            p.setPhone(phone);
            p.setIdCard(id);
            p.setDefaultFlag(type);
            buyData.getInsuredPersons().add(p);
        }
        tipsText.setText("");
        // The premium is stored as total times 100 turned into a string; with 5.0 per person and 3
        // people that is "1500.0".
        buyData.setPremium(premiumPerPerson * personCount*100+"");
        buyData.setStartDate(startDate.replace(".", "-"));
        buyData.setEndDate(endDate.replace(".", "-"));
        Intent intent = new Intent(this, TQBX_TwoConfirm_Activity.class);
        Bundle data = new Bundle();
        data.putSerializable("buyDataInfo", buyData);
        intent.putExtras(data);
        startActivityForResult(intent, 100);  //跳转到下一页
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * @description： 视图页返回事件，更新被保险人界面和出行目的地
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 comes back from the person-list flow. It may carry a block position to
        // scroll to and a replacement list of persons.
        if (requestCode == 100 && resultCode == 1) {
            int position = data.getIntExtra("position", -1);  //获取需要定位到项目的position值
            if (position != -1) {
                // The scroll offset assumes all blocks are as tall as the first. For example, a
                // top section of 300 px, blocks of 200 px and position 2 scroll to 700 px.
                scrollView.scrollTo(0, scrollTopLayout.getHeight() + ((View) insuredViews.get(0)).getHeight() * position);
            }
            ArrayList<InsuredPersonInfo> persons =
                    (ArrayList<InsuredPersonInfo>) data.getSerializableExtra("PolicyPersonDatas");
            if (persons != null) {
                // personCount is reset and all five parallel lists are cleared before
                // addInsuredPerson runs again, because that method increments the count and
                // appends to every list.
                personCount = 0;
                buyData.getInsuredPersons().clear();
                buyData.getInsuredPersons().addAll(persons);
                insuredContainer.removeAllViews();
                insuredViews.clear();
                nameEdits.clear();
                idCardEdits.clear();
                phoneEdits.clear();
                defaultButtons.clear();
                if (buyData.getInsuredPersons().size() > 0) {  //有被保险人数据则逐条展示
                    for (int i = 0; i < buyData.getInsuredPersons().size(); i++) {
                        addInsuredPerson((InsuredPersonInfo) buyData.getInsuredPersons().get(i));
                    }
                } else {  //否则添加一条空的被保险人布局
                    addInsuredPerson(null);
                }
            }
        } else if (requestCode == 100 && resultCode == 2) {
            // Result code 2 carries a new destination. Only the location fields are copied into
            // buyData, so the dates and persons entered here are kept.
            BuyData data2 = (BuyData) data.getSerializableExtra("buyDataInfo");
            buyData.setCityName(data2.getCityName());
            buyData.setCityId(data2.getCityId());
            buyData.setProvinceId(data2.getProvinceId());
            buyData.setScenicId(data2.getScenicId());
            buyData.setAreaId(data2.getAreaId());
            buyData.setScenicName(data2.getScenicName());
            buyData.setDestinationImg(data2.getDestinationImg());
            addressText.setText(buyData.getCityName() + "  " + buyData.getScenicName());
            // The old weather is dropped before the new request, so an open panel or
            // OpenScenicWeatherClick cannot show the previous destination's forecast.
            dailyWeatherList.clear();
            requestScenicWeather();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mtq_Application.pendingList.remove(this);
        // Pending weather calls are cancelled by their tag so no response is delivered after the
        // screen is gone.
        if (dataRequest != null) {
            dataRequest.cancelRequests("JQXQ_DATA");
            dataRequest = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end and page-start analytics calls are paired across onPause and onResume under the
        // screen's class name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("TQBX_TwoBuy_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("TQBX_TwoBuy_Activity");
    }

    /*** 景区天气展开*/
    public void OpenScenicWeatherClick(View view) {
        try {
            if (TextUtils.isEmpty(addressText.getText().toString())) {
                tipsText.setText("请选择出行目的地");
                return;
            } else if (dailyWeatherList.size() == 0) {  //没有天气数据时重新请求
                weatherDataLayout.setVisibility(View.GONE);
                requestScenicWeather();
            } else {
                // While the panel is open the button shows the scenic name and is not clickable;
                // CloseScenicWeatherClick restores the label and clickability.
                scenicWeatherButton.setText(buyData.getScenicName());
                scenicWeatherButton.setBackgroundResource(R.drawable.tqyb_label_title_radius);
                scenicWeatherButton.setClickable(false);
                weatherDataLayout.setVisibility(View.VISIBLE);
                // The grid has seven fixed slots. Slots from the list size up to 6 are hidden but
                // keep their space, so with 4 days slots 4 to 6 are invisible.
                if (dailyWeatherList.size() < 7) {
                    for (int i = dailyWeatherList.size(); i < 7; i++) {
                        dateRadios[i].setVisibility(View.INVISIBLE);
                        weatherIcons[i].setVisibility(View.INVISIBLE);
                        highTemps[i].setVisibility(View.INVISIBLE);
                        lowTemps[i].setVisibility(View.INVISIBLE);
                    }
                }
                for (int i = 0; i < dailyWeatherList.size(); i++) {
                    weatherIcons[i].setVisibility(View.VISIBLE);
                    // A name of "1" selects the day icon set, indexed by the integer in the
                    // address field. Any other name selects the night set, indexed by the phone
                    // field. A non-numeric value or an index outside the array throws to the outer
                    // catch.
                    if (((LocationInfo2) dailyWeatherList.get(i)).getName().equals("1")) {
                        weatherIcons[i].setImageResource(WeatherIcons.dayIcons[Integer.valueOf(((LocationInfo2) dailyWeatherList.get(i)).getAddress().toString())]);
                    } else {
                        weatherIcons[i].setImageResource(WeatherIcons.nightIcons[Integer.valueOf(((LocationInfo2) dailyWeatherList.get(i)).getPhone().toString())]);
                    }
                    highTemps[i].setVisibility(View.VISIBLE);
                    // The latitude field is shown as the high temperature and the longitude field
                    // as the low, each with a degree sign appended.
                    highTemps[i].setText(((LocationInfo2) dailyWeatherList.get(i)).getLatitude().toString() + "°");
                    lowTemps[i].setVisibility(View.VISIBLE);
                    lowTemps[i].setText(((LocationInfo2) dailyWeatherList.get(i)).getLongitude().toString() + "°");
                    dateRadios[i].setVisibility(View.VISIBLE);
                    // A day label that fails to format is ignored, leaving that radio button's
                    // previous text while the icon and temperatures are still updated.
                    try {
                        String dayOfWeek = AppUtils.getDayLabel(((LocationInfo2) dailyWeatherList.get(i)).getCode().toString(), 1);
                        dateRadios[i].setText(dayOfWeek);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            Mtq_Application.syncPoint();
        }
    }

    /**
     * @description： 关闭七天天气预报
     */
    public void CloseScenicWeatherClick(View v) {
        // Restores the button to its closed state and hides the panel; the loaded weather list is
        // kept, so reopening needs no new request.
        scenicWeatherButton.setText("景区天气查询");
        scenicWeatherButton.setClickable(true);
        scenicWeatherButton.setBackgroundResource(R.drawable.radius_bulesk);
        weatherDataLayout.setVisibility(View.GONE);
    }

    /**
     * Always removes the last block, whichever person the user meant, and takes the matching last
     * entry off each of the five parallel lists so their indexes stay aligned.
     */
    public void DeteleInsuredPersonLayout(View view) {
        if (personCount > 1) {
            insuredContainer.removeView((View) insuredViews.get(insuredViews.size() - 1));
            insuredViews.remove(insuredViews.size() - 1);
            nameEdits.remove(nameEdits.size() - 1);
            idCardEdits.remove(idCardEdits.size() - 1);
            phoneEdits.remove(phoneEdits.size() - 1);
            defaultButtons.remove(defaultButtons.size() - 1);
            // After the count drops the price is recalculated; with 5.0 each, going from 3 to 2
            // people shows "￥10.0". The delete button hides again at one person.
            personCount--;
            priceText.setText("￥" + premiumPerPerson * personCount);
            if (personCount == 1) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
