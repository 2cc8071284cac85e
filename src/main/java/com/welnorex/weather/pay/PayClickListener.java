/*
 * Routes taps on the VIP service screen by view id, reading and changing fields of the owning
 * activity. The four payment-method rows act as a radio group. The pay button sends an order
 * request for the selected product only once a method resolves. The back control closes the
 * screen.
 */
package com.welnorex.weather.pay;

import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;

final class PayClickListener implements View.OnClickListener {
    final Vip_service_Activity activity;

    PayClickListener(Vip_service_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_wx:
                // Clearing first means the tapped row ends up checked even if another row was
                // checked before; the same pair repeats for the other three rows.
                activity.clearPayChecks();
                activity.wxCheck.setChecked(true);
                break;
            case R.id.tv_pay_zfb:
                activity.clearPayChecks();
                activity.alipayCheck.setChecked(true);
                break;
            case R.id.tv_pay_yl:
                activity.clearPayChecks();
                activity.unionPayCheck.setChecked(true);
                break;
            case R.id.tv_pay_sp:
                activity.clearPayChecks();
                activity.spCheck.setChecked(true);
                break;
            case R.id.tv_pay:
                // When no method resolves, nothing is sent; the toast asks the user to choose a
                // payment method first.
                if (!activity.resolveSelectedPayment()) {
                    new MyToast(activity.context, "请先选择一种支付方式", 500);
                    break;
                }
                String orderUrl = ApiEndpoints.buildPayUrl();
                java.util.HashMap orderParams = activity.buildProductParams(activity.selectedProduct);
                activity.requestServer(orderUrl, orderParams, activity.requestTags[1], 555);
                break;
            case R.id.title_back_finish:
                activity.finish();
                // Enter animation 0 shows the screen beneath without an animation while this one
                // slides out to the right.
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }
}
