// Stand-in for the Baidu map SDK's "map app missing or too old for navigation" exception.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
