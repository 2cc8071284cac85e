package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.weather.view.OnValueChangedListener;

final class CitySelectListener implements OnValueChangedListener {
   final TQBX_Buy_Ctiy_Activity_new activity;

   CitySelectListener(TQBX_Buy_Ctiy_Activity_new activity) {
      this.activity = activity;
   }

   // Scrolls the list to the given section: each earlier section adds its items plus one header row
   @Override
   public void onValueChanged(int section) {
      int index = 0;
      // Cleared before setSelection, so CityScrollListener skips the scroll this causes.
      this.activity.firstLoad = false;
      int position = 0;

      try {
         for(; index < section; ++index) {
            // For example, sections of 3 and 5 items put section 2 at (3+1)+(5+1) = 10.
            position += this.activity.cityAdapter.getChildCount(index) + 1;
         }

         // Any error here leaves the list where it was.
         this.activity.cityListView.setSelection(position);
      } catch (Exception ignored) {
      }

   }
}
