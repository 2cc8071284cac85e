/*
 * Fills the coupon list of TQBX_TwoConfirm_Activity from the coupon reply. The loading indicator
 * is dismissed first; a non-200 status changes nothing else.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class TwoConfirmCouponResponseHandler implements RequestCallback {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmCouponResponseHandler(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        Mtq_Application.dismissLoading();
        switch (msg.what) {
            case 200:
                String message1 = "美天券：" + msg.obj.toString();
                Mtq_Application.syncPoint();
                // Parsed coupons are appended after whatever the list already holds, such as the
                // entry at index 0 that the click listener treats as "不使用".
                activity.couponList.addAll(WeatherDataParser.parseCoupons(msg.obj.toString()));
                // More than one entry means at least one coupon besides that entry. Only then is
                // the adapter notified; otherwise the spinner reads "不使用美天券".
                if (activity.couponList != null && activity.couponList.size() > 1) {
                    activity.couponSpinner.setText("请选择美天券");
                    activity.couponAdapter.notifyDataSetChanged();
                } else {
                    activity.couponSpinner.setText("不使用美天券");
                }
                break;
            default:
                break;
        }
    }
}
