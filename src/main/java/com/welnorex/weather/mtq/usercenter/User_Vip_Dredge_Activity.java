/*
 * Lets the user buy a membership product passed in the "info" extra, paying by the method given in
 * the "pay_flag" extra. onCreate reads both extras, binds the views through initViews and posts a
 * product-detail query with what code 200. Responses go through DredgeRequestCallback, and
 * showProducts then fills up to four duration buttons and computes the price, discount and amount
 * due. These values are shared fields that buildPayParams later turns into pay-request parameters.
 * startPay hands a transaction number to the UnionPay plugin, and onActivityResult shows the
 * returned result in a dialog.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.pay.PayConfig;
import com.welnorex.weather.view.IndexListener;
import com.welnorex.weather.view.RadioGroup;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class User_Vip_Dredge_Activity extends SwipeBackActivity {

    private final String title = "服务开通";
    private final String historyTitle = "历史交易";
    private final int defaultValue = 0;

    private final int payCode = 666;
    private final int resultCode = 777;
    private final int cancelCode = 555;
    /**
     * Four request tags; the product query in onCreate uses the first one. onDestroy cancels
     * pending requests under every tag.
     */
    final String[] requestKeys = new String[]{"VIP_PRODUCTS", "PAY_OK", "PAY_PRODUCT", "PAY_LIANJIE"};

    private ImageRequester requester;
    private ImageView avatarImage;
    private ImageView headImage;
    private TextView nicknameView;
    private TextView moneyView;
    private TextView vipTextView;
    private TextView vipEndTimeView;
    private LinearLayout rootLayout;
    private RadioGroup radioGroup;
    /**
     * The four duration buttons, looked up in this order in initViews. showProducts caps the
     * product count at this length.
     */
    private int[] radioIds = new int[]{R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4};
    RadioButton[] radioButtons;

    Context context;
    WeatherDetail productInfo;
    /**
     * The amount due after discount and, when the box is checked, after coin deduction, clamped at
     * zero. Type 2 pay parameters send it as "price".
     */
    double amount;
    double discount;
    String productId;
    String discountId;
    private String infoId;
    TextView nameView;
    TextView subtotalView;
    TextView totalView;
    TextView payView;
    CheckBox deductionBox;
    List products;
    /**
     * Taken from the "pay_flag" extra, with 0 when absent. getPayType turns it into the pay type
     * string.
     */
    int payFlag;
    int selection;
    String price;
    String deduction;

    Handler requestHandler = new DredgeRequestHandler(this);
    Handler resultHandler = new DredgeResultHandler(this);
    View.OnClickListener clickListener = new DredgeClickListener(this);
    CompoundButton.OnCheckedChangeListener checkListener = new DredgeCheckListener(this);
    IndexListener radioListener = new DredgeRadioListener(this);

    // type 1 adds the pay type, type 2 adds price, code id and pay type
    static HashMap<String, String> buildPayParams(User_Vip_Dredge_Activity activity, int type) {
        // Every call puts token, productid and disid. Type 1 adds "paytype" and type 2 adds price,
        // codeid and "type". Any other type returns only the three base entries. productId and
        // discountId must already be set, as showProducts does for the first product.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Mtq_Application.deviceId);
        params.put("productid", activity.productId);
        params.put("disid", activity.discountId);
        if (type == 1) {
            params.put("paytype", activity.getPayType());
        }
        if (type == 2) {
            // String concatenation of a double keeps Java's decimal form, so an amount of 19 is
            // sent as "19.0", not "19.00".
            params.put("price", "" + activity.amount);
            params.put("codeid", PayConfig.codeId);
            params.put("type", activity.getPayType());
        }
        return params;
    }

    private void initViews() {
        avatarImage = (ImageView) findViewById(R.id.image);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        moneyView = (TextView) findViewById(R.id.tv_money);
        vipTextView = (TextView) findViewById(R.id.tv_viptext);
        vipEndTimeView = (TextView) findViewById(R.id.tv_vipend_time);
        nicknameView.setText("昵称：" + Mtq_Application.userInfo.getNickname());
        moneyView.setText("账户余额：" + Mtq_Application.userInfo.getBalance() + "美天币");
        vipTextView.setText("[" + (Mtq_Application.userInfo.getVipName().equals("") ? "未开通会员" : Mtq_Application.userInfo.getVipName()) + "]");
        vipEndTimeView.setText("服务到期时间：" + (Mtq_Application.userInfo.getVipEndTime().equals("22221212000000") ? "未开通会员" : AppUtils.formatDate(Mtq_Application.userInfo.getVipEndTime(), "yyyy-MM-dd")));
        headImage = (ImageView) findViewById(R.id.image_head);
        LayoutParams params = AppUtils.createLayoutParams(116);
        headImage.setLayoutParams(params);
        if (requester == null) {
            requester = new ImageRequester(context);
        }
        // Needs productInfo already read from the intent, which is why onCreate sets it before
        // calling initViews. The image URL comes from productInfo.getPollen(), and the drawable is
        // the placeholder.
        requester.loadImageWithPlaceholder(avatarImage, productInfo.getPollen(), R.drawable.tqcx_tsfx_pbl, 0);

        radioButtons = new RadioButton[radioIds.length];
        for (int i = 0; i < radioIds.length; i++) {
            radioButtons[i] = (RadioButton) findViewById(radioIds[i]);
        }
        nameView = (TextView) findViewById(R.id.tv_name);
        subtotalView = (TextView) findViewById(R.id.tv_subtotal);
        totalView = (TextView) findViewById(R.id.tv_total);
        radioGroup = (RadioGroup) findViewById(R.id.radio_xuanze);
        payView = (TextView) findViewById(R.id.tv_pay);
        payView.setOnClickListener(clickListener);
        radioGroup.setOnIndexListener(radioListener);
        deductionBox = (CheckBox) findViewById(R.id.box_deduction);
        deductionBox.setOnCheckedChangeListener(checkListener);
    }

    public static void startPay(Activity act, String tn, String serverMode) {
        UPPayAssistEx.startPayByJAR(act, PayActivity.class, null, null, tn, serverMode);
    }

    /**
     * Reuses or lazily creates the requester, posts, tags the call with key, and sets a
     * DredgeRequestCallback carrying what so each response can be told apart; onCreate passes 200
     * for the product query.
     */
    final void request(String url, HashMap<String, String> params, String key, int what) {
        if (requester == null) {
            requester = new ImageRequester(context);
        }
        requester.postRequest(url, params);
        requester.setRequestTag(key);
        requester.setListener(new DredgeRequestCallback(this, what));
    }

    // Fills the duration buttons (at most four) and computes the amount for the first product
    static void showProducts(User_Vip_Dredge_Activity activity) {
        if (activity.products != null) {
            int size = activity.products.size();
            // Only four buttons exist, so extra products are ignored.
            if (activity.products.size() > 4) {
                size = 4;
            }
            for (int i = 0; i < 4; i++) {
                if (size > i) {
                    activity.radioButtons[i].setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps unused buttons' space in the row.
                    activity.radioButtons[i].setVisibility(View.INVISIBLE);
                }
            }
            for (int i = 0; i < size; i++) {
                WeatherDetail item = (WeatherDetail) activity.products.get(i);
                String unit = "";
                // Unit code "1" means hours, "2" days and "3" months; any other code shows the
                // bare duration. The code is also stored as the button's tag.
                if (item.getDurationUnit().equals("1")) {
                    unit = "小时";
                } else if (item.getDurationUnit().equals("2")) {
                    unit = "天";
                } else if (item.getDurationUnit().equals("3")) {
                    unit = "个月";
                }
                activity.radioButtons[i].setText(item.getDuration() + unit);
                activity.radioButtons[i].setTag(item.getDurationUnit());
            }
            // The first button is visible only when at least one product arrived, so an empty list
            // leaves the price fields unchanged.
            if (activity.radioButtons[0].getVisibility() == View.VISIBLE) {
                activity.radioButtons[0].setChecked(true);
                WeatherDetail first = (WeatherDetail) activity.products.get(0);
                activity.price = first.getPrice();
                // The discount equals price × (1 − rate). For example, price "30" and rate "0.8"
                // give a discount of 6. With deduction "5", a checked box gives an amount of 30 −
                // 5 − 6 = 19, shown as "19.00"; an unchecked box gives 24.
                activity.discount = AppUtils.parseDouble(activity.price, 0.0) * (1.0 - AppUtils.parseDouble(first.getDiscountRate(), 0.0));
                activity.productId = first.getMoonPhase();
                activity.deduction = first.getDeduction();
                activity.discountId = first.getDiscountId();
                if (activity.deductionBox.isChecked()) {
                    activity.amount = AppUtils.parseDouble(activity.price, 0.0) - AppUtils.parseDouble(activity.deduction, 0.0)
                            - activity.discount;
                } else {
                    activity.amount = AppUtils.parseDouble(activity.price, 0.0) - activity.discount;
                }
                // A deduction plus discount larger than the price would make the amount negative,
                // so it is clamped to 0.
                if (activity.amount < 0.0) {
                    activity.amount = 0.0;
                }
                DecimalFormat format = new DecimalFormat("0.00");
                activity.totalView.setText(format.format(activity.amount));
                activity.subtotalView.setText(format.format(AppUtils.parseDouble(activity.price, 0.0)));
                activity.deductionBox.setText("可使用美天币抵扣" + activity.deduction + "元");
                // Any positive amount labels the button "立即支付". At zero, the label is "立即升级".
                if (activity.amount > 0.0) {
                    activity.payView.setText("立即支付");
                } else {
                    activity.payView.setText("立即升级");
                }
            }
            activity.nameView.setText(activity.productInfo.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent shows no dialog. The result string is compared ignoring case, and a
        // value other than success, fail or cancel gives an empty message. PayResultDialogListener
        // handles the dialog's only button.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            String msg = "";
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new PayResultDialogListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_vip_dredge_activity);
        Mtq_Application.pendingList.add(this);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        context = this;
        // Read before initViews, because getPayType and the pay parameters depend on it.
        payFlag = getIntent().getIntExtra("pay_flag", 0);
        productInfo = (WeatherDetail) getIntent().getSerializableExtra("info");
        TextView title_text = (TextView) findViewById(R.id.tv_title_text);
        title_text.setText(title);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
        imageBtn.setOnClickListener(clickListener);
        TextView historyBtn = (TextView) findViewById(R.id.tv_btn);
        historyBtn.setText(historyTitle);
        historyBtn.setVisibility(View.VISIBLE);
        historyBtn.setOnClickListener(clickListener);
        imageBtn.setVisibility(View.INVISIBLE);
        // Must run after productInfo is set, because initViews loads the avatar from it.
        initViews();
        infoId = productInfo.getMoonPhase();
        String url = ApiEndpoints.queryProductInfo();
        String id = productInfo.getWeatherNight();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Mtq_Application.deviceId);
        params.put("id", id);
        // The query id is productInfo.getWeatherNight(). The response arrives under the
        // "VIP_PRODUCTS" tag with what code 200.
        request(url, params, requestKeys[0], 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) {
            for (int i = 0; i < requestKeys.length; i++) {
                requester.cancelRequests(requestKeys[i]);
            }
            requester = null;
        }
        Mtq_Application.pendingList.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("User_Vip_Dredge_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("User_Vip_Dredge_Activity");
        headImage.setImageBitmap(Mtq_Application.headBitmap);
    }

    final String getPayType() {
        // Maps flags 0 to 3 onto "pay", "wx", "sp" and "upmp". For example, flag 2 gives "sp", and
        // any other flag gives an empty string.
        return payFlag == 0 ? "pay" : payFlag == 1 ? "wx" : payFlag == 2 ? "sp" : payFlag == 3 ? "upmp" : "";
    }
}
