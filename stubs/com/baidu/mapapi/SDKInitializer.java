// Stand-in for the Baidu map SDK's initializer: there is no map engine here, so it only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
