// Stand-in for the Baidu push SDK's manager: there is no push server here, so it does nothing and push never runs.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static boolean isPushEnabled(Context context) {
		return false;
	}

	public static void resumeWork(Context context) {
	}
}
