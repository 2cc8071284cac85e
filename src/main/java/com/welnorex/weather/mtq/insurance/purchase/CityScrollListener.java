package com.welnorex.weather.mtq.insurance.purchase;

import android.widget.AbsListView;

final class CityScrollListener implements AbsListView.OnScrollListener {
   final TQBX_Buy_Ctiy_Activity_new activity;

   CityScrollListener(TQBX_Buy_Ctiy_Activity_new activity) {
      this.activity = activity;
   }

   // Keeps the side bar in step with the list, skipping the scroll caused by a side bar selection
   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (this.activity.firstLoad) {
         // Maps the first visible row to its section.
         this.activity.sideBar.selectIndex(this.activity.cityAdapter.getSectionForPosition(firstVisibleItem));
      } else {
         // Skips one scroll callback and then re-arms, so the side bar follows the list again from
         // the next scroll.
         this.activity.firstLoad = true;
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
