/*
 * Validates the name, ID number and phone in order, and writes only the first failing message to
 * activity.tipsText. On success every entry in activity.defaultButtons gets tag "2" and the blue
 * look. This row's defaultView then gets the gray "默认投保人" look with tag "1". Unlike
 * BuyValidateClickListener, it never detaches its watchers.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

//校验投保人信息，通过后将其设为默认投保人
final class TwoBuyValidateClickListener implements View.OnClickListener {
    final TQBX_TwoBuy_Activity activity;
    final EditText nameInput;
    final EditText idInput;
    final EditText phoneInput;
    final TextView defaultView;
    /**
     * For example, three valid clicks attach the watchers once. Without this flag each input would
     * carry three watchers doing the same reset.
     */
    private boolean watching;

    TwoBuyValidateClickListener(TQBX_TwoBuy_Activity activity, EditText nameInput, EditText idInput, EditText phoneInput, TextView defaultView) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.idInput = idInput;
        this.phoneInput = phoneInput;
        this.defaultView = defaultView;
    }

    @Override
    public void onClick(View v) {
        // An empty name shows "请输入被保险人姓名" and stops; the ID and phone are checked only after the
        // name passes. A success leaves tipsText as it was.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            activity.tipsText.setText("请输入被保险人姓名");
        } else if (!AppUtils.isValidName(nameInput.getText().toString())) {
            activity.tipsText.setText("请输入被保险人正确的姓名");
        } else if (TextUtils.isEmpty(idInput.getText().toString())) {
            activity.tipsText.setText("请输入身份证号码");
        } else if (!AppUtils.isValidIdCard(idInput.getText().toString())) {
            activity.tipsText.setText("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            activity.tipsText.setText("请输入手机号码");
        } else if (!AppUtils.isValidPhone(phoneInput.getText().toString())) {
            activity.tipsText.setText("请输入正确的手机号码");
        } else {
            for (int i = 0; i < activity.defaultButtons.size(); i++) {
                ((TextView) activity.defaultButtons.get(i)).setBackground(activity.getResources().getDrawable(R.drawable.radius_bulesk));
                ((TextView) activity.defaultButtons.get(i)).setTag("2");
                ((TextView) activity.defaultButtons.get(i)).setText("设为默认投保人");
            }
            // This runs after the reset loop, so it still applies if defaultView is also one of
            // defaultButtons.
            defaultView.setBackground(activity.getResources().getDrawable(R.drawable.radius_gary));
            defaultView.setTag("1");
            defaultView.setText("默认投保人");
            // These watchers undo the default look on any later edit. They are added on the first
            // successful click only and stay attached.
            if (!watching) {
                watching = true;
                nameInput.addTextChangedListener(new TwoBuyNameWatcher(this));
                idInput.addTextChangedListener(new TwoBuyIdCardWatcher(this));
                phoneInput.addTextChangedListener(new TwoBuyPhoneWatcher(this));
            }
        }
    }
}
