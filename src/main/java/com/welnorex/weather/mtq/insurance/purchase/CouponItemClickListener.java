/*
 * Recomputes the coupon choice and the price on the confirm screen when a row of the coupon list
 * is tapped. Row 0 stands for using no coupon and clears every other selection. Any other row
 * toggles that coupon, adds the values of the selected coupons to discount, and appends their
 * names and ids through the activity helpers. Both paths refresh the adapter, the spinner text,
 * the price label and buyDataInfo's total fee.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welnorex.weather.model.Coupon;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final TQBX_Confirm_Activity confirmActivity;

    CouponItemClickListener(TQBX_Confirm_Activity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // payLog is emptied and resetCouponSelection runs before either branch; the empty check
        // after the loop relies on payLog starting empty.
        this.confirmActivity.payLog = "";
        TQBX_Confirm_Activity.resetCouponSelection(this.confirmActivity);
        if (i == 0) {
            for (int i2 = 0; i2 < this.confirmActivity.couponList.size(); i2++) {
                ((Coupon) this.confirmActivity.couponList.get(i2)).setSelected(false);
            }
            ((Coupon) this.confirmActivity.couponList.get(i)).setSelected(true);
            this.confirmActivity.couponAdapter.setItems(this.confirmActivity.couponList);
            this.confirmActivity.couponSpinner.setText(((Coupon) this.confirmActivity.couponList.get(i)).getName());
            TextView textView = this.confirmActivity.priceText;
            // Example: unitPrice 2.5 with 3 insured persons shows "￥7.5" and sets the total fee to
            // "750.0", the price times 100 as a string.
            textView.setText(new StringBuilder("￥").append(this.confirmActivity.unitPrice.doubleValue() * this.confirmActivity.insuredPersons.size()).toString());
            this.confirmActivity.buyDataInfo.setTotalFee(this.confirmActivity.unitPrice.doubleValue() * this.confirmActivity.insuredPersons.size() * 100.0 + "");
        } else {
            ((Coupon) this.confirmActivity.couponList.get(0)).setSelected(false);
            Coupon coupon = (Coupon) this.confirmActivity.couponList.get(i);
            boolean selected;
            // Tapping a coupon that is already selected deselects it.
            if (!((Coupon) this.confirmActivity.couponList.get(i)).isSelected()) {
                selected = true;
            } else {
                selected = false;
            }

            coupon.setSelected(selected);
            for (int i1 = 0; i1 < this.confirmActivity.couponList.size(); i1++) {
                if (((Coupon) this.confirmActivity.couponList.get(i1)).isSelected()) {
                    // Each selected coupon's value is added to discount; with coupons worth 1 and
                    // 2 selected, the loop adds 3.
                    this.confirmActivity.discount += ((Coupon) this.confirmActivity.couponList.get(i1)).getValue();
                    TQBX_Confirm_Activity.appendCouponName(this.confirmActivity, ((Coupon) this.confirmActivity.couponList.get(i1)).getName() + ",");
                    TQBX_Confirm_Activity.appendCouponId(this.confirmActivity, ((Coupon) this.confirmActivity.couponList.get(i1)).getId() + ",");
                }
            }

            // If payLog is still empty after the loop, the no-coupon row is selected again and the
            // spinner shows "不使用美天券".
            if (this.confirmActivity.payLog.equals("") && this.confirmActivity.payLog.equals("")) {
                ((Coupon) this.confirmActivity.couponList.get(0)).setSelected(true);
                this.confirmActivity.payLog = "不使用美天券";
            }

            this.confirmActivity.couponAdapter.setItems(this.confirmActivity.couponList);
            this.confirmActivity.couponSpinner.setText(this.confirmActivity.payLog);
            TextView textView = this.confirmActivity.priceText;
            // The label subtracts discount: unitPrice 2.5, 3 persons and discount 1 give "￥6.5".
            textView.setText("￥" + (this.confirmActivity.unitPrice.doubleValue() * this.confirmActivity.insuredPersons.size() - this.confirmActivity.discount));
            // The total fee here comes from unitPrice and the person count alone, with no discount
            // subtracted.
            this.confirmActivity.buyDataInfo.setTotalFee(this.confirmActivity.unitPrice.doubleValue() * this.confirmActivity.insuredPersons.size() * 100.0 + "");
        }
    }
}
