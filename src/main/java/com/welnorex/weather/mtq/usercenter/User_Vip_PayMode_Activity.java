/*
 * Lists the payment methods available for a product received in the "info" extra. onCreate posts
 * an operator-code query with token, market code and the product's getWeatherNight() value, tagged
 * "PAY_MODE", and responses go to PayModeRequestCallback. The helper methods translate each server
 * pay-mode code into an icon and a local pay flag. Each onResume re-checks the membership status
 * to show or hide the history button. onDestroy cancels the tagged request and removes the
 * activity from Mtq_Application.pendingList.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.pay.PayConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class User_Vip_PayMode_Activity extends SwipeBackActivity {

    private final String title = "会员服务";
    private final String historyTitle = "历史交易";
    private final int defaultValue = 0;
    private final String[] requestKeys = new String[]{"PAY_MODE"};

    private ImageRequester requester;
    Context context;
    private TextView historyButton;
    private LinearLayout rootLayout;

    GridView payModeGrid;
    WeatherDetail product;
    List payModes;

    Handler handler = new PayModeHandler(this);
    View.OnClickListener clickListener = new PayModeClickListener(this);

    // Icon for a pay mode code from the server
    static int getPayIcon(String type) {
        // Codes "1" to "4" pick their icons; null or any other code returns 0, which is not a
        // drawable id.
        return "1".equals(type) ? R.drawable.pay_sp_icon
                : "2".equals(type) ? R.drawable.pay_zfb_icon
                : "3".equals(type) ? R.drawable.pay_wx_icon : "4".equals(type) ? R.drawable.pay_yl_icon : 0;
    }

    // Maps a pay mode code from the server to the local pay flag
    static int getPayFlag(String type) {
        // The results match the payFlag cases in User_Vip_Dredge_Activity.getPayType. Code "1"
        // gives 2 ("sp"), "3" gives 1 ("wx"), "4" gives 3 ("upmp"), and "2", null or any other
        // code gives 0 ("pay").
        if ("1".equals(type)) {
            return 2;
        }
        if ("3".equals(type)) {
            return 1;
        }
        if ("4".equals(type)) {
            return 3;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_vip_paymode_activity);
        context = this;
        product = (WeatherDetail) getIntent().getSerializableExtra("info");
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
        // Shown only for status exactly "1". A null status hides it.
        if (Mtq_Application.userInfo.getVipStatus() == null || !Mtq_Application.userInfo.getVipStatus().equals("1")) {
            historyButton.setVisibility(View.INVISIBLE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
        }
        historyButton.setOnClickListener(clickListener);
        imageBtn.setVisibility(View.INVISIBLE);
        payModeGrid = (GridView) findViewById(R.id.pay_list);
        String url = ApiEndpoints.queryOperatorCode();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Mtq_Application.deviceId);
        params.put("marketCode", PayConfig.getMarketCode());
        // The product id sent is getWeatherNight() of the extra, so the extra must be present or
        // this line fails.
        params.put("productId", product.getWeatherNight());
        String requestKey = requestKeys[0];

        if (requester == null) {
            requester = new ImageRequester(context);
        }
        // The tag and the callback are attached after the post, on the same requester that
        // onDestroy cancels by tag.
        requester.postRequest(url, params);
        requester.setRequestTag(requestKey);
        requester.setListener(new PayModeRequestCallback(this));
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
        MobclickAgent.onPageEnd("User_Vip_PayMode_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("User_Vip_PayMode_Activity");
        historyButton.setText(historyTitle);
        // Evaluated again on every resume, so the history button follows any change in membership
        // status made on another screen.
        if (Mtq_Application.userInfo.getVipStatus() == null || !Mtq_Application.userInfo.getVipStatus().equals("1")) {
            historyButton.setVisibility(View.INVISIBLE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
        }
    }
}
