/*
 * Resets the "set as default policyholder" button on the second buy screen whenever the watched
 * text changes.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

final class DefaultInsurerTextWatcher implements TextWatcher {
    final TQBX_TwoBuy_Activity activity;
    final TextView textView;

    DefaultInsurerTextWatcher(TQBX_TwoBuy_Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Every keystroke gives the button the radius_bulesk background, the tag "2" and the text
     * "设为默认投保人", so code that reads the tag sees "2" after any edit.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.textView.setBackground(this.activity.getResources().getDrawable(R.drawable.radius_bulesk));
        this.textView.setTag("2");
        this.textView.setText("设为默认投保人");
    }
}
