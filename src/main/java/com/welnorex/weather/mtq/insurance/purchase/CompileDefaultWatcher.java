/*
 * Resets the "default insurer" label on the compile page whenever the field it watches changes.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

final class CompileDefaultWatcher implements TextWatcher {
   final TQBX_Buy_Compile_Activity activity;
   final TextView view;

   CompileDefaultWatcher(TQBX_Buy_Compile_Activity activity, TextView view) {
      this.activity = activity;
      this.view = view;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // This runs on every change, including setText from code. It gives view the radius_bulesk
      // background, tag "2" and the unset text; the other two callbacks do nothing.
      this.view.setBackground(this.activity.getResources().getDrawable(R.drawable.radius_bulesk));
      this.view.setTag("2");
      this.view.setText("设为默认投保人");
   }
}
