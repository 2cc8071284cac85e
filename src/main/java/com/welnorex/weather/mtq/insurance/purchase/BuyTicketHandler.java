/*
 * Handles message code 0x2000 by reading the "YBLIST" entry from the owning activity's params map
 * and converting each row into a LocationInfo2 appended to the owner's weatherDays list. Any other
 * message code is ignored.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.model.LocationInfo2;

import java.util.ArrayList;
import java.util.HashMap;

final class BuyTicketHandler extends Handler {
	final TQBX_Buy_Activity owner;
	
	BuyTicketHandler(TQBX_Buy_Activity ativity) {
		owner = ativity;
	}	

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0x2000:
				// The list is also kept on the owner as cachedList. Each element must be a HashMap
				// whose high, low, oneCode, twoCode and time values are non-null, because each one
				// is converted with toString.
				owner.cachedList = (ArrayList)owner.params.get("YBLIST");
				if(owner.cachedList != null){
					for (int i = 0; i < owner.cachedList.size(); i++) {
						LocationInfo2 locationInfo = new LocationInfo2();
						locationInfo.setName("1");
						locationInfo.setLatitude(((HashMap) owner.cachedList.get(i)).get("high").toString());
						locationInfo.setLongitude(((HashMap) owner.cachedList.get(i)).get("low").toString());
						locationInfo.setAddress(((HashMap) owner.cachedList.get(i)).get("oneCode").toString());
						locationInfo.setPhone(((HashMap) owner.cachedList.get(i)).get("twoCode").toString());
						locationInfo.setCode(((HashMap) owner.cachedList.get(i)).get("time").toString());					
						// Records are appended to weatherDays and never replace earlier ones, so a
						// repeated message adds the same rows again.
						owner.weatherDays.add(locationInfo);
					}
				}
				break;
		}
	}
}
