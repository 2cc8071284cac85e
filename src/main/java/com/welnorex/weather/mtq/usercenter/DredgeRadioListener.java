package com.welnorex.weather.mtq.usercenter;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.view.IndexListener;

import java.text.DecimalFormat;

/**
 * 选择时长：换用该时长的产品重新计算金额
 */
final class DredgeRadioListener implements IndexListener {
	final User_Vip_Dredge_Activity activity;

	DredgeRadioListener(User_Vip_Dredge_Activity activity) {
		this.activity = activity;
	}

	// amount = price − deduction(勾选时) − discount，不小于0
	static void showAmount(User_Vip_Dredge_Activity activity) {
		if (activity.deductionBox.isChecked()) {
			activity.amount = AppUtils.parseDouble(activity.price, 0.0) - AppUtils.parseDouble(activity.deduction, 0.0)
					- activity.discount;
		} else {
			activity.amount = AppUtils.parseDouble(activity.price, 0.0) - activity.discount;
		}
		if (activity.amount < 0.0) {
			activity.amount = 0.0;
		}
		DecimalFormat format = new DecimalFormat("0.00");
		activity.totalView.setText(format.format(activity.amount));
		activity.subtotalView.setText(format.format(AppUtils.parseDouble(activity.price, 0.0)));
		if (activity.amount > 0.0) {
			activity.payView.setText("立即支付");
		} else {
			activity.payView.setText("立即升级");
		}
	}

	@Override
	public final void onIndex(int viewId) {
		if (activity.products == null) {
			return;
		}
		for (int i = 0; i < activity.radioButtons.length && i < activity.products.size(); i++) {
			if (activity.radioButtons[i].getId() == viewId) {
				activity.selection = i;
				WeatherDetail item = (WeatherDetail) activity.products.get(i);
				activity.price = item.getPrice();
				activity.discount = AppUtils.parseDouble(activity.price, 0.0) * (1.0 - AppUtils.parseDouble(item.getDiscountRate(), 0.0));
				activity.productId = item.getMoonPhase();
				activity.deduction = item.getDeduction();
				activity.discountId = item.getDiscountId();
				activity.deductionBox.setText("可使用美天币抵扣" + activity.deduction + "元");
				showAmount(activity);
				break;
			}
		}
	}
}
