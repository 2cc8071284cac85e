/*
 * Turns the list stored under "YBLIST" in the activity's extraParams into LocationInfo2 entries on
 * weatherList when BuyCompileResponseCallback posts 8192; any other message code does nothing.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.model.LocationInfo2;

import java.util.ArrayList;
import java.util.HashMap;

final class BuyCompileHandler extends Handler {
   final TQBX_Buy_Compile_Activity activity;

   BuyCompileHandler(TQBX_Buy_Compile_Activity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 8192:
         // pendingList is read from extraParams, which the callback fills before it posts 8192; a
         // null entry skips the loop.
         this.activity.pendingList = (ArrayList)this.activity.extraParams.get("YBLIST");
         if (this.activity.pendingList != null) {
            for(int i = 0; i < this.activity.pendingList.size(); ++i) {
               // Each map must hold all five keys, because a missing key makes get return null and
               // toString throw. The mapping is high to latitude, low to longitude, oneCode to
               // address, twoCode to phone and time to code.
               LocationInfo2 info = new LocationInfo2();
               info.setName("1");
               info.setLatitude(((HashMap)this.activity.pendingList.get(i)).get("high").toString());
               info.setLongitude(((HashMap)this.activity.pendingList.get(i)).get("low").toString());
               info.setAddress(((HashMap)this.activity.pendingList.get(i)).get("oneCode").toString());
               info.setPhone(((HashMap)this.activity.pendingList.get(i)).get("twoCode").toString());
               info.setCode(((HashMap)this.activity.pendingList.get(i)).get("time").toString());
               // Entries are appended and weatherList is not cleared here, so a second 8192 adds
               // the same items again.
               this.activity.weatherList.add(info);
            }
         }
      default:
      }
   }
}
