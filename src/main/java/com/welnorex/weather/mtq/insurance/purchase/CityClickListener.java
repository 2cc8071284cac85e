/*
 * Reloads the city list through the activity's loadCityList every time the attached view is
 * clicked.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class CityClickListener implements View.OnClickListener {
   final TQBX_Buy_Ctiy_Activity_new activity;

   CityClickListener(TQBX_Buy_Ctiy_Activity_new activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.loadCityList();
   }
}
