/*
 * Turns the loaded payModes list into grid content when message 200 arrives. Each mode becomes a
 * map holding only an icon resource chosen from its code type, bound through a SimpleAdapter to
 * the item layout's image view.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class PayModeHandler extends Handler {
    final User_Vip_PayMode_Activity activity;

    PayModeHandler(User_Vip_PayMode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 显示可用的支付方式
            case 200:
                List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < activity.payModes.size(); i++) {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("icon", User_Vip_PayMode_Activity.getPayIcon(((ExtraCodeInfo) activity.payModes.get(i)).getCodeType()));
                    items.add(item);
                }
                activity.payModeGrid.setAdapter(new SimpleAdapter(activity.context, items, R.layout.user_vip_paymode_item,
                        new String[] {"icon"}, new int[] {R.id.image}));
                // The click listener is attached only after the adapter is set, so item taps index
                // into the same list the grid was just built from.
                activity.payModeGrid.setOnItemClickListener(new PayModeClickListener(activity));
                break;
        }
    }
}
