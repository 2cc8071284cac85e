/*
 * Handles a tap on the coupon list, where index 0 is the "不使用" entry. Tapping it clears every
 * other selection and shows the full price. Any other index toggles that coupon, adds the values
 * of all selected coupons to activity.discount and shows the reduced price. Both paths redraw the
 * adapter and spinner and set the order amount.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;
import android.widget.AdapterView;

final class TwoConfirmCouponClickListener implements AdapterView.OnItemClickListener {
    final TQBX_TwoConfirm_Activity activity;

    TwoConfirmCouponClickListener(TQBX_TwoConfirm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.extraInfo = "";
        TQBX_TwoConfirm_Activity.resetCouponSelection(activity);
        // This path expects couponList to hold at least one entry, since index 0 is read and
        // selected here.
        if (position == 0) {
            //点击了"不使用"
            for (int i = 0; i < activity.couponList.size(); i++) {
                activity.couponList.get(i).setSelected(false);
            }
            activity.couponList.get(position).setSelected(true);
            activity.couponAdapter.setItems(activity.couponList);
            activity.couponSpinner.setText(activity.couponList.get(position).getName());
            // For example, price 10 and three persons show "￥30.0". The amount is 10 × 3 × 100 =
            // 3000.0, stored as "3000.0".
            activity.priceText.setText("￥" + (activity.price.doubleValue() * activity.orderInfo.getPersons().size()));
            activity.orderInfo.setAmount((activity.price.doubleValue() * activity.orderInfo.getPersons().size() * 100) + "");
        } else {
            activity.couponList.get(0).setSelected(false);
            //切换选中状态
            activity.couponList.get(position).setSelected(!activity.couponList.get(position).isSelected());
            for (int i = 0; i < activity.couponList.size(); i++) {
                if (activity.couponList.get(i).isSelected()) {
                    activity.discount = activity.discount + activity.couponList.get(i).getValue();
                    TQBX_TwoConfirm_Activity.appendCouponName(activity, activity.couponList.get(i).getName() + ",");
                    TQBX_TwoConfirm_Activity.appendCouponId(activity, activity.couponList.get(i).getId() + ",");
                }
            }
            // If extraInfo is still empty here, index 0 is selected again and the spinner shows
            // "不使用美天券".
            if (activity.extraInfo.equals("") && activity.extraInfo.equals("")) {
                activity.couponList.get(0).setSelected(true);
                activity.extraInfo = "不使用美天券";
            }
            activity.couponAdapter.setItems(activity.couponList);
            activity.couponSpinner.setText(activity.extraInfo);
            // For example, price 10, three persons and selected coupons worth 5 show "￥25.0". The
            // amount below is still 10 × 3 × 100, with no discount.
            activity.priceText.setText("￥" + (activity.price.doubleValue() * activity.orderInfo.getPersons().size() - activity.discount));
            activity.orderInfo.setAmount((activity.price.doubleValue() * activity.orderInfo.getPersons().size() * 100) + "");
        }
    }
}
