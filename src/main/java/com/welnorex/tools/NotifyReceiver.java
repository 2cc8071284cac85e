/*
 * Vibrates for one second on each location notification; owner and its vibrator must be set first.
 */
package com.welnorex.tools;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public final class NotifyReceiver extends BDNotifyListener {

	LocationService owner;
	
	public final void onNotify(BDLocation location, float distance) {
		this.owner.vibrator.vibrate(1000L);
	}
	
}
