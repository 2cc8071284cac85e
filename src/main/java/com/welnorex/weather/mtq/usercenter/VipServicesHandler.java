/*
 * On message 200, binds a new VipAdapter over the freshly parsed products and shows the selected
 * product's details when selectedIndex falls inside the list.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.adapter.VipAdapter;

final class VipServicesHandler extends Handler {
    final User_VIP_Services_Activity activity;

    VipServicesHandler(User_VIP_Services_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 显示会员产品列表
            case 200:
                // The adapter is created even when products is null; the range check below then
                // keeps showProductInfo from running.
                activity.adapter = new VipAdapter(activity.context, activity.products);
                activity.productList.setAdapter(activity.adapter);
                if (activity.products != null && activity.products.size() > activity.selectedIndex) {
                    User_VIP_Services_Activity.showProductInfo(activity, activity.selectedIndex);
                }
                break;
        }
    }
}
