/*
 * Handles clicks on the itinerary screen by view id. Back closes the screen with a slide-out. The
 * button opens TJXC_Activity with the trip's id, name, start date, status and day list. A
 * shortened city label opens a popup with its full name, and the two tab labels switch tabIndex
 * between 1 and 2 and restyle the tabs.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

import java.io.Serializable;

final class XcckClickListener implements View.OnClickListener {
   final XCCK_Activity activity;

   XcckClickListener(XCCK_Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.title_back_finish:
         this.activity.finish();
         this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
         return;
      case R.id.tv_btn:
         Intent intent = new Intent(this.activity.context, TJXC_Activity.class);
         intent.putExtra("id", this.activity.tripId);
         intent.putExtra("name", this.activity.tripName);
         intent.putExtra("start", this.activity.startDate);
         intent.putExtra("status", this.activity.status);
         // The day list travels as a Serializable extra, so its elements must serialize too.
         intent.putExtra("list", (Serializable)this.activity.dayItems);
         this.activity.startActivity(intent);
         this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
         return;
      case R.id.tv_city:
         int cityIndex = ((Integer)view.getTag()).intValue();
         // Only names longer than two characters (those shown cut short in the city row) open the
         // popup; the index comes from the tag set when the row was built.
         if(((String)this.activity.trendItems.get(cityIndex)).length() > 2) {
            XCCK_Activity.showPopup(this.activity, cityIndex, (String)this.activity.trendItems.get(cityIndex), view);
            return;
         }
         break;
      case R.id.tv_qushi:
         // Tab 2 is entered only while isDateTab is true; otherwise a toast says data covers seven
         // days.
         if(this.activity.tabIndex != 2) {
            if(this.activity.isDateTab) {
               this.activity.tabIndex = 2;
               this.activity.updateTabStyle();
               return;
            }

            new MyToast(this.activity.context, "我们将为您提供七天内的数据呢~ ", 1000);
            return;
         }
         break;
      case R.id.tv_xc:
         if(this.activity.tabIndex != 1) {
            this.activity.tabIndex = 1;
            this.activity.updateTabStyle();
            return;
         }
      }

   }
}
