/*
 * Jumps the city list to the section picked on the side index bar by turning the section number
 * into a flat list position; it clears isFirstLoad first.
 */
package com.welnorex.weather.mtq.travel;

import com.welnorex.weather.view.OnValueChangedListener;

final class CityManagerScrollListener implements OnValueChangedListener {
   final Lxj_CityManagerActivity activity;

   CityManagerScrollListener(Lxj_CityManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueChanged(int section) {
      int sectionIndex = 0;
      this.activity.isFirstLoad = false;
      int position = 0;

      try {
         // Each section takes its items plus one header row
         for(; sectionIndex < section; ++sectionIndex) {
            position += this.activity.cityAdapter.getChildCount(sectionIndex) + 1;
         }

         // For example, sections of 3 and 5 cities put section 2 at position (3+1)+(5+1) = 10.
         this.activity.cityListView.setSelection(position);
      } catch (Exception e) {
         ;
      }
   }
}
