/*
 * Handles taps on the payment-mode screen: the back button, the trade-history link and the grid
 * items. A grid tap stores the chosen mode's code id in the static PayConfig.codeId. It then opens
 * the activation screen with the product and a pay flag derived from the mode's code type.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.pay.PayConfig;

final class PayModeClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final User_Vip_PayMode_Activity activity;

    PayModeClickListener(User_Vip_PayMode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            // 历史交易
            case R.id.tv_btn:
                activity.startActivity(new Intent(activity.context, User_TradeHistory_Activity.class));
                activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    // 选择支付方式后进入开通页面
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 开通页面下单时带上所选支付方式的计费代码
        PayConfig.codeId = ((ExtraCodeInfo) activity.payModes.get(position)).getCodeId();
        // The code id above and the pay flag below both read payModes at this position. That
        // matches the grid order because PayModeHandler builds the grid items from the same list
        // in the same order.
        Intent intent = new Intent(activity.context, User_Vip_Dredge_Activity.class);
        intent.putExtra("info", activity.product);
        intent.putExtra("pay_flag", User_Vip_PayMode_Activity.getPayFlag(((ExtraCodeInfo) activity.payModes.get(position)).getCodeType()));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
