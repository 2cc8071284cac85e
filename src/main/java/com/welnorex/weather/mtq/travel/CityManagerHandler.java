/*
 * Reacts to messages for the city manager page on the main thread. Both codes sort cityList with
 * IndexComparator, refresh the adapter, and rebuild and resize the side index bar from the sorted
 * list. Code 600 also first screenshots the root view, crops a header strip from it as the list's
 * pinned header image, and sets the filter label.
 */
package com.welnorex.weather.mtq.travel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.IndexComparator;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.Collections;

final class CityManagerHandler extends Handler {
   final Lxj_CityManagerActivity activity;

   CityManagerHandler(Lxj_CityManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 200:
         Collections.sort(this.activity.cityList, new IndexComparator());
         this.activity.cityAdapter.notifyDataSetChanged();
         this.activity.sideBar.setItems(this.activity.cityList);
         Lxj_CityManagerActivity.resizeSideBar(this.activity);
         return;
      case 600:
         // Crop a region out of a screenshot of the page, scaled from screen to bitmap size
         Bitmap screenshot = AppUtils.captureView(this.activity.findViewById(R.id.rootView));
         // Screen dp offsets are mapped to bitmap pixels by the ratio of bitmap size to screen
         // size; for example, with a 1080 px wide screen and bitmap at density 3, cropX =
         // 1080*30/1080 = 30.
         int cropX = (int)((float)screenshot.getWidth() * AppUtils.dip2px(this.activity.context, 10.0F) / (float)Mtq_Application.screenWidth);
         // The top edge skips the status bar plus 75 dp; the strip is 34 dp tall and spans the
         // screen width minus 10 dp on each side.
         int cropY = (int)((float)screenshot.getHeight() * (AppUtils.dip2px(this.activity.context, 75.0F) + (float)AppUtils.getStatusBarHeight(this.activity.context)) / (float)Mtq_Application.screenHeight);
         int cropWidth = (int)((float)screenshot.getWidth() * ((float)Mtq_Application.screenWidth - AppUtils.dip2px(this.activity.context, 20.0F)) / (float)Mtq_Application.screenWidth);
         int cropHeight = (int)((float)screenshot.getHeight() * AppUtils.dip2px(this.activity.context, 34.0F) / (float)Mtq_Application.screenHeight);
         // Bitmap.createBitmap throws IllegalArgumentException if the scaled rectangle runs
         // outside the screenshot.
         Bitmap headerBitmap = Bitmap.createBitmap(screenshot, cropX, cropY, cropWidth, cropHeight);
         this.activity.cityListView.setPinnedHeaderBitmap(headerBitmap);
         // "筛选" is the filter label text.
         this.activity.filterView.setText("筛选");
         Collections.sort(this.activity.cityList, new IndexComparator());
         this.activity.cityAdapter.notifyDataSetChanged();
         this.activity.sideBar.setItems(this.activity.cityList);
         Lxj_CityManagerActivity.resizeSideBar(this.activity);
      default:
      }
   }
}
