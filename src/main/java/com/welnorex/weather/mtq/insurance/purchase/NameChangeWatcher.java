package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.mtq.R;

/**
 * Added by InsuredFormClickListener after a valid click. Editing the name, even from code, resets
 * defaultLabel to the unset look with tag "2".
 */
final class NameChangeWatcher implements TextWatcher {
   final InsuredFormClickListener owner;

   NameChangeWatcher(InsuredFormClickListener owner) {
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
      this.owner.defaultLabel.setBackground(this.owner.activity.getResources().getDrawable(R.drawable.radius_bulesk));
      this.owner.defaultLabel.setTag("2");
      this.owner.defaultLabel.setText("设为默认投保人");
   }
}
