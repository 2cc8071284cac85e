// Stand-in for the Baidu location SDK's options. The stand-in client reports one fix per start()/requestLocation(),
// so the options are accepted and have nothing to change.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
