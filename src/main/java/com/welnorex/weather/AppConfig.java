/*
 * Holds push state in three static strings and offers two helpers. One reads a string from the
 * application's manifest meta-data; the other records in default shared preferences whether push
 * binding succeeded.
 */
package com.welnorex.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class AppConfig {
	public static String pushUserId = "";
	public static String channelId = "";
	public static String lastMessage = "";

	public static String getMetaDataValue(Context context, String key) {
		// A null context or key returns null, and so do a missing meta-data bundle, an absent key
		// or a failed package lookup.
		if (context == null || key == null)
			return null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = info != null ? info.metaData : null;
			return metaData != null ? metaData.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void saveBindFlag(Context context, boolean flag) {
		// The flag is stored as the text ok or not under bind_flag, not as a boolean, so readers
		// must compare strings.
		String flagStr = flag ? "ok" : "not";
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString("bind_flag", flagStr);
		editor.commit();
	}
}
