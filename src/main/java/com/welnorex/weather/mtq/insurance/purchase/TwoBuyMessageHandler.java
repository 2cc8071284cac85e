/*
 * Turns the cached list under "YBLIST" into LocationInfo2 entries for the second buy screen when
 * message 8192 arrives. Each map in the list gives one entry appended to dailyWeatherList. Other
 * message codes are ignored.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.model.LocationInfo2;

import java.util.ArrayList;
import java.util.HashMap;

final class TwoBuyMessageHandler extends Handler {
    final TQBX_TwoBuy_Activity twoBuyActivity;

    TwoBuyMessageHandler(TQBX_TwoBuy_Activity activity) {
        this.twoBuyActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 8192:
                // pendingList is replaced by the cache lookup; if the key is absent it becomes
                // null and nothing is added.
                this.twoBuyActivity.pendingList = (ArrayList) this.twoBuyActivity.weatherCache.get("YBLIST");
                if (this.twoBuyActivity.pendingList != null) {
                    for (int i = 0; i < this.twoBuyActivity.pendingList.size(); i++) {
                        LocationInfo2 city = new LocationInfo2();
                        // Values go into the LocationInfo2 fields as they stand: name "1", high in
                        // latitude, low in longitude, oneCode in address, twoCode in phone and
                        // time in code.
                        city.setName("1");
                        // Each map needs all five keys, since get returns null for a missing one
                        // and toString would then throw.
                        city.setLatitude(((HashMap) this.twoBuyActivity.pendingList.get(i)).get("high").toString());
                        city.setLongitude(((HashMap) this.twoBuyActivity.pendingList.get(i)).get("low").toString());
                        city.setAddress(((HashMap) this.twoBuyActivity.pendingList.get(i)).get(
                                "oneCode").toString());
                        city.setPhone(((HashMap) this.twoBuyActivity.pendingList.get(i)).get(
                                "twoCode").toString());
                        city.setCode(((HashMap) this.twoBuyActivity.pendingList.get(i)).get(
                                "time").toString());
                        // Entries are appended, so a second 8192 message adds the same list again
                        // after the existing entries.
                        this.twoBuyActivity.dailyWeatherList.add(city);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
