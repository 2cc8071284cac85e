package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.mtq.R;

/**
 * Fires on every text change, including text set from code, so filling the form programmatically
 * also resets the owner's default button.
 */
final class DefaultInsurerWatcher implements TextWatcher {
   final BuyValidateClickListener owner;

   DefaultInsurerWatcher(BuyValidateClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   // Editing the form resets the "default insurer" button
   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // The reset look is the radius_bulesk background, tag "2" and the unset label.
      this.owner.defaultView.setBackground(this.owner.activity.getResources().getDrawable(R.drawable.radius_bulesk));
      this.owner.defaultView.setTag("2");
      this.owner.defaultView.setText("设为默认投保人");
   }
}
