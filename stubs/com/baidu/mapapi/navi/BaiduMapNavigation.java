// Stand-in for the Baidu map SDK's navigation launcher. There is no map app here: openBaiduMapNavi always reports it
// missing, so the app falls back to openWebBaiduMapNavi, which has no web navigation service to open and does nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("map app not installed");
	}

	public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
	}
}
