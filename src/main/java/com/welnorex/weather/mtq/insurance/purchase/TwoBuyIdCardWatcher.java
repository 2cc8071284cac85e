package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.mtq.R;

final class TwoBuyIdCardWatcher implements TextWatcher {
    final TwoBuyValidateClickListener owner;

    TwoBuyIdCardWatcher(TwoBuyValidateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any change to the ID number after validation gives the owner's button the blue "设为默认投保人"
     * look again. The tag value here is "2".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.defaultView.setBackground(owner.activity.getResources().getDrawable(R.drawable.radius_bulesk));
        owner.defaultView.setTag("2");
        owner.defaultView.setText("设为默认投保人");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
