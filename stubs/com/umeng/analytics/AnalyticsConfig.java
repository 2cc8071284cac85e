// Stand-in for the Umeng analytics settings: no analytics here, it does nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
