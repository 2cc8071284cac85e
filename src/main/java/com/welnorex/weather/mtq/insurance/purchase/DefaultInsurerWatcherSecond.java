package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.mtq.R;

/**
 * Same reset as DefaultInsurerWatcher: any edit, including text set from code, returns the owner's
 * default button to its unset look with tag "2".
 */
final class DefaultInsurerWatcherSecond implements TextWatcher {
   final BuyValidateClickListener owner;

   DefaultInsurerWatcherSecond(BuyValidateClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      this.owner.defaultView.setBackground(this.owner.activity.getResources().getDrawable(R.drawable.radius_bulesk));
      this.owner.defaultView.setTag("2");
      this.owner.defaultView.setText("设为默认投保人");
   }
}
