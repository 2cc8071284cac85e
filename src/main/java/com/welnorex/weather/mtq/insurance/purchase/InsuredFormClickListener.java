/*
 * Validates the insured person's name, ID number and phone when the button is clicked, and shows
 * the first problem in the activity's tipsView. Only when all three pass does it reset every label
 * in defaultButtons and mark defaultLabel as the default insurer. On that first success it also
 * attaches watchers that undo the mark when any of the three fields changes.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

final class InsuredFormClickListener implements View.OnClickListener {
   final TQBX_Buy_Compile_Activity activity;
   final EditText nameInput;
   final EditText idInput;
   final EditText phoneInput;
   final TextView defaultLabel;
   /**
    * watching is false until the first valid click and then stays true, so each listener adds its
    * three watchers once.
    */
   private boolean watching;

   InsuredFormClickListener(TQBX_Buy_Compile_Activity activity, EditText nameInput, EditText idInput, EditText phoneInput, TextView defaultLabel) {
      this.activity = activity;
      this.nameInput = nameInput;
      this.idInput = idInput;
      this.phoneInput = phoneInput;
      this.defaultLabel = defaultLabel;
   }

   @Override
   public void onClick(View view) {
      // Each field is checked for emptiness and then for format, in the order name, ID, phone. The
      // first failure stops the rest, and a valid click leaves tipsView as it was.
      if (TextUtils.isEmpty(this.nameInput.getText().toString())) {
         this.activity.tipsView.setText("请输入被保险人姓名");
      } else if (!AppUtils.isValidName(this.nameInput.getText().toString())) {
         this.activity.tipsView.setText("请输入被保险人正确的姓名");
      } else if (TextUtils.isEmpty(this.idInput.getText().toString())) {
         this.activity.tipsView.setText("请输入身份证号码");
      } else if (!AppUtils.isValidIdCard(this.idInput.getText().toString())) {
         this.activity.tipsView.setText("请输入正确的身份证号码");
      } else if (TextUtils.isEmpty(this.phoneInput.getText().toString())) {
         this.activity.tipsView.setText("请输入手机号码");
      } else if (!AppUtils.isValidPhone(this.phoneInput.getText().toString())) {
         this.activity.tipsView.setText("请输入正确的手机号码");
      } else {
         // Reset every other insurer, then mark this one as the default
         for(int i = 0; i < this.activity.defaultButtons.size(); ++i) {
            ((TextView)this.activity.defaultButtons.get(i)).setBackground(this.activity.getResources().getDrawable(R.drawable.radius_bulesk));
            ((TextView)this.activity.defaultButtons.get(i)).setTag("2");
            ((TextView)this.activity.defaultButtons.get(i)).setText("设为默认投保人");
         }

         // This runs after the reset loop, so defaultLabel keeps the radius_gary look and tag "1"
         // even when it is itself in defaultButtons.
         this.defaultLabel.setBackground(this.activity.getResources().getDrawable(R.drawable.radius_gary));
         this.defaultLabel.setTag("1");
         this.defaultLabel.setText("默认投保人");
         // The first valid click adds the watchers, which stay attached. Any later edit to these
         // three fields resets defaultLabel.
         if (!this.watching) {
            // Without this flag, every valid click would add another set of watchers to the same
            // fields.
            this.watching = true;
            this.nameInput.addTextChangedListener(new NameChangeWatcher(this));
            this.idInput.addTextChangedListener(new IdChangeWatcher(this));
            this.phoneInput.addTextChangedListener(new PhoneChangeWatcher(this));
         }
      }
   }
}
