/*
 * Fills the confirm screen's coupon list from the server reply and sets the spinner prompt. On 200
 * the parsed coupons are appended with addAll, so entries already in couponList stay in front.
 * Other codes only hide the loading dialog.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class CouponResponseHandler implements RequestCallback {
    final TQBX_Confirm_Activity confirmActivity;

    CouponResponseHandler(TQBX_Confirm_Activity activity) {
        confirmActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        Mtq_Application.dismissLoading();
        switch (message.what) {
            case 200:
                String coupon = "美天券：" + message.obj.toString();
                Mtq_Application.syncPoint();
                confirmActivity.couponList.addAll(WeatherDataParser.parseCoupons(message.obj.toString()));
                // A size above 1 means at least one entry beyond the first, so the user is asked
                // to choose; otherwise the spinner shows "不使用美天券" and the adapter is not notified.
                if (confirmActivity.couponList != null && confirmActivity.couponList.size() > 1) {
                    confirmActivity.couponSpinner.setText("请选择美天券");
                    confirmActivity.couponAdapter.notifyDataSetChanged();
                    break;
                } else {
                    confirmActivity.couponSpinner.setText("不使用美天券");
                    break;
                }
        }
    }
}
