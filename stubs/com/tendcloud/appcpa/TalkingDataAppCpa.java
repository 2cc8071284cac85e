// Stand-in for the TalkingData ad-tracking SDK: no tracking here, every call does nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

	public static void setVerboseLogDisable() {
	}

	public static void init(Context context, String appId, String channel) {
	}
}
