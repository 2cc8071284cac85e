/*
 * Handles taps on the VIP services screen. Each branch only chooses an Intent, and the shared
 * block at the end starts it with a slide-in. A branch that leaves intent null, such as back or a
 * blocked tap, navigates nowhere.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;

final class VipServicesClickListener implements View.OnClickListener {
    final User_VIP_Services_Activity activity;

    VipServicesClickListener(User_VIP_Services_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            // 历史交易
            case R.id.tv_btn:
                intent = new Intent(activity.context, User_TradeHistory_Activity.class);
                break;
            // 未登录时点击登录
            case R.id.layout_islogout:
            case R.id.image_head:
                // The login screen opens only when loginState is missing or is anything other than
                // "1"; a logged-in user's tap does nothing.
                if (Mtq_Application.userInfo.getLoginState() == null || !Mtq_Application.userInfo.getLoginState().equals("1")) {
                    intent = new Intent(activity.context, User_login_Activity.class);
                }
                break;
            // 选择支付方式
            case R.id.tv_submit:
                // The product is passed on only when the list is loaded and selectedIndex is in
                // range. With 3 products and selectedIndex 3, nothing opens.
                if (activity.products != null && activity.products.size() > activity.selectedIndex) {
                    intent = new Intent(activity.context, User_Vip_PayMode_Activity.class);
                    intent.putExtra("info", (WeatherDetail) activity.products.get(activity.selectedIndex));
                }
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
