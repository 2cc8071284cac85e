/*
 * Same reset as BuyDefaultWatcher. Whenever the watched text changes, the given TextView loses any
 * default mark and shows the blue "设为默认投保人" button with tag "2".
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

final class BuyDefaultWatcherAltTwo implements TextWatcher {
    final TQBX_Buy_Activity activity;
    final TextView view;

    BuyDefaultWatcherAltTwo(TQBX_Buy_Activity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        view.setBackground(activity.getResources().getDrawable(R.drawable.radius_bulesk));
        // The reset runs on every change, including one that leaves the field empty, so any edit
        // clears the default mark.
        view.setTag("2");
        view.setText("设为默认投保人");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
