// Stand-in for the Baidu location SDK's proximity listener (nothing registers it with a client here).
package com.baidu.location;

public abstract class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
