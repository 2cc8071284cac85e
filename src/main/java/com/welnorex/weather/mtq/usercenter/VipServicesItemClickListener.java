/*
 * Makes the tapped product the only selected one. It records the position, sets every product's
 * selected flag, refreshes the list and shows that product's details.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.model.WeatherDetail;

final class VipServicesItemClickListener implements AdapterView.OnItemClickListener {
    final User_VIP_Services_Activity activity;

    VipServicesItemClickListener(User_VIP_Services_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 只有所选的产品处于选中状态
        activity.selectedIndex = position;
        // Reads products and adapter without null checks, so this works only after
        // VipServicesHandler has bound the list.
        for (int i = 0; i < activity.products.size(); i++) {
            ((WeatherDetail) activity.products.get(i)).setSelected(i == position);
        }
        activity.adapter.notifyDataSetChanged();
        User_VIP_Services_Activity.showProductInfo(activity, position);
    }
}
