/*
 * Shows the signed-in user's membership summary and the membership products on offer. onCreate
 * binds the views and fills in nickname, balance, membership name and end date from
 * Mtq_Application.userInfo. Each onResume posts a product query through a lazily created
 * ImageRequester tagged "Vip_Product", with results going to VipServicesRequestCallback. The
 * handler and the two listener objects are built from this activity and use its package-visible
 * fields such as products and contentView; showProductInfo renders one entry of products. onCreate
 * adds the activity to Mtq_Application.pendingList, and onDestroy cancels the tagged request and
 * removes it again.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.VipAdapter;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.pay.PayConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class User_VIP_Services_Activity extends SwipeBackActivity implements RequestCallback {

    private final String title = "会员服务";
    private final String historyTitle = "历史交易";
    private final int defaultValue = 0;
    private final String[] requestKeys = new String[]{"Vip_Product"};
    private ImageRequester requester;
    private ImageView headImage;
    private TextView nicknameView;
    private TextView moneyView;
    private TextView vipTextView;
    private TextView vipEndTimeView;
    private TextView historyButton;
    private LinearLayout loginLayout;
    private LinearLayout logoutLayout;
    private LinearLayout rootLayout;

    ListView productList;
    VipAdapter adapter;
    TextView submitView;
    List products;
    Context context;
    TextView contentView;
    TextView costView;

    /**
     * Indexed by a product's service type minus one, so type 1 maps to slot 0. The empty string at
     * slot 3 (type 4) is the marker that hides the submit button in showProductInfo.
     */
    final String[] priceLabels = new String[]{"续费", "升级", "开通", "", "免费试用"};
    int selectedIndex = 0;

    /**
     * The handler and both listeners are created at field initialisation with a reference to this
     * activity, so they exist before onCreate binds the views they act on.
     */
    Handler handler = new VipServicesHandler(this);
    AdapterView.OnItemClickListener itemClickListener = new VipServicesItemClickListener(this);
    View.OnClickListener clickListener = new VipServicesClickListener(this);

    // Shows content, cost and the action label of the product at the given position
    static void showProductInfo(User_VIP_Services_Activity activity, int index) {
        activity.contentView.setText(((WeatherDetail) activity.products.get(index)).getContent());
        activity.costView.setText("资费：" + ((WeatherDetail) activity.products.get(index)).getPrice() + "元/月");
        // The service type is parsed with AppUtils.parseInt, with 4 as second argument, then
        // reduced by one to index priceLabels. For example, type "3" gives index 2 and the label
        // "开通", and type "4" gives the empty label, which hides the button. The parsed type must
        // lie in 1..5 to fall inside the five labels.
        if (activity.priceLabels[AppUtils.parseInt(((WeatherDetail) activity.products.get(index)).getServiceType(), 4) - 1].equals("")) {
            activity.submitView.setVisibility(View.INVISIBLE);
        } else {
            activity.submitView.setVisibility(View.VISIBLE);
            activity.submitView.setText(activity.priceLabels[AppUtils.parseInt(((WeatherDetail) activity.products.get(index)).getServiceType(), 4)
                    - 1]);
        }
    }

    @Override
    public void getRequestData(Message message) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_vip_services_activity);
        context = this;
        // Registered here and removed in onDestroy, so the activity stays in the shared pending
        // list for exactly its lifetime.
        Mtq_Application.pendingList.add(this);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        TextView title_text = (TextView) findViewById(R.id.tv_title_text);
        title_text.setText(title);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
        imageBtn.setOnClickListener(clickListener);
        historyButton = (TextView) findViewById(R.id.tv_btn);
        historyButton.setText(historyTitle);
        // The history button is visible only when the status is exactly "1". A null status counts
        // as not being a member.
        if (Mtq_Application.userInfo.getVipStatus() == null || !Mtq_Application.userInfo.getVipStatus().equals("1")) {
            historyButton.setVisibility(View.INVISIBLE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
        }
        historyButton.setOnClickListener(clickListener);
        imageBtn.setVisibility(View.INVISIBLE);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(clickListener);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        moneyView = (TextView) findViewById(R.id.tv_money);
        vipTextView = (TextView) findViewById(R.id.tv_viptext);
        vipEndTimeView = (TextView) findViewById(R.id.tv_vipend_time);
        loginLayout = (LinearLayout) findViewById(R.id.layout_islogin);
        logoutLayout = (LinearLayout) findViewById(R.id.layout_islogout);
        logoutLayout.setOnClickListener(clickListener);
        nicknameView.setText("昵称：" + Mtq_Application.userInfo.getNickname());
        moneyView.setText("账户余额：" + Mtq_Application.userInfo.getBalance() + "美天币");
        vipTextView.setText("[" + (Mtq_Application.userInfo.getVipName().equals("") ? "未开通会员" : Mtq_Application.userInfo.getVipName()) + "]");
        // An end time equal to the fixed string "22221212000000" shows the not-opened label. Any
        // other value is formatted as yyyy-MM-dd by AppUtils.formatDate.
        vipEndTimeView.setText("服务到期时间：" + (Mtq_Application.userInfo.getVipEndTime().equals("22221212000000") ? "未开通会员" : AppUtils.formatDate(Mtq_Application.userInfo.getVipEndTime(), "yyyy-MM-dd")));
        productList = (ListView) findViewById(R.id.list_select);
        productList.setOnItemClickListener(itemClickListener);
        headImage = (ImageView) findViewById(R.id.image_head);
        LayoutParams params = AppUtils.createLayoutParams(116);
        headImage.setLayoutParams(params);
        headImage.setOnClickListener(clickListener);
        contentView = (TextView) findViewById(R.id.tv_content);
        costView = (TextView) findViewById(R.id.tv_cost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) {
            // Cancels whatever is pending under each tag in requestKeys before the requester
            // reference is dropped.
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
        MobclickAgent.onPageEnd("User_VIP_Services_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("User_VIP_Services_Activity");

        // The product query runs on every resume rather than once in onCreate, so the list is
        // fetched again each time the user returns to this screen.
        String url = ApiEndpoints.queryProduct();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Mtq_Application.deviceId);
        params.put("marketCode", PayConfig.getMarketCode());
        params.put("show", "1");
        String requestKey = requestKeys[0];
        // One requester is reused across resumes. It is created only on the first resume and
        // cleared in onDestroy.
        if (requester == null) {
            requester = new ImageRequester(context);
        }
        // The tag and the callback are set on the requester after postRequest is called. The
        // callback wraps this activity.
        requester.postRequest(url, params);
        requester.setRequestTag(requestKey);
        requester.setListener(new VipServicesRequestCallback(this));

        headImage.setImageBitmap(Mtq_Application.headBitmap);

        // Repeats the membership check from onCreate and also swaps the two layouts. Non-members
        // see the logout layout, which has the click listener, while members see the login layout
        // with refreshed nickname, name and end date.
        if (Mtq_Application.userInfo.getVipStatus() == null || !Mtq_Application.userInfo.getVipStatus().equals("1")) {
            historyButton.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
            nicknameView.setText("昵称：" + Mtq_Application.userInfo.getNickname());
            vipTextView.setText("[" + (Mtq_Application.userInfo.getVipName().equals("") ? "未开通会员" : Mtq_Application.userInfo.getVipName()) + "]");
            vipEndTimeView.setText("服务到期时间：" + (Mtq_Application.userInfo.getVipEndTime().equals("22221212000000") ? "未开通会员" : AppUtils.formatDate(Mtq_Application.userInfo.getVipEndTime(), "yyyy-MM-dd")));
        }
    }
}
