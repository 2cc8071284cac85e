/*
 * Acts on replies for the service setup screen by message code. Both save codes parse the pay
 * result into extraMap and show a saved toast. When extraMap's "pay" value is "1", users whose
 * type is not "2" go to phone binding and all others go to the payment screen with spPay and the
 * service id. Code 999 fills detailMap and shows the service detail, and 1111 just closes the
 * screen.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_Phone_BindingActivity;
import com.welnorex.weather.pay.Vip_service_Activity;

final class SzSaveHandler extends Handler {
    final QQFW_SZ_Activity activity;

    SzSaveHandler(QQFW_SZ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            activity.extraMap = WeatherDataParser.parsePayResult(msg.obj.toString());

            new MyToast(activity.context, "保存成功", 1000);

            // Only a "pay" value of "1" opens another screen; any other value goes straight to
            // closing this one.
            if (activity.extraMap.get("pay").equals("1")) {
                if (!Mtq_Application.userInfo.getUserType().equals("2")) {
                    Intent intent = new Intent(activity.context, User_Phone_BindingActivity.class);

                    activity.startActivity(intent);
                    // This break skips the finish below, so with code 200 the setup screen stays
                    // open beneath the binding screen. Code 600 finishes in both branches.
                    break;
                } else {
                    Intent intent = new Intent(activity.context, Vip_service_Activity.class);
                    // spPay and the service id come from the parsed reply and are passed on as
                    // string extras.
                    intent.putExtra("spPay", (String) activity.extraMap.get("spPay"));
                    intent.putExtra("serviceid", (String) activity.extraMap.get("id"));

                    activity.startActivity(intent);
                }
            }

            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case 600:
            activity.extraMap = WeatherDataParser.parsePayResult(msg.obj.toString());

            new MyToast(activity.context, "保存成功", 1000);

            if (activity.extraMap.get("pay").equals("1")) {
                if (!Mtq_Application.userInfo.getUserType().equals("2")) {
                    Intent intent = new Intent(activity.context, User_Phone_BindingActivity.class);

                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity.context, Vip_service_Activity.class);

                    intent.putExtra("spPay", (String) activity.extraMap.get("spPay"));
                    intent.putExtra("serviceid", (String) activity.extraMap.get("id"));

                    activity.startActivity(intent);
                }
            }

            // With code 600 the setup screen closes after either follow-up screen has been
            // started.
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case 1111:
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case 999:
            // The detail is shown only when parsing returns a non-empty map. Otherwise the screen
            // is left as it is.
            activity.detailMap = WeatherDataParser.parseServiceDetail(msg.obj.toString());

            if ((activity.detailMap != null) && (activity.detailMap.size() != 0)) {
                QQFW_SZ_Activity.showServiceDetail(activity);
            }

            break;
        }
    }
}
