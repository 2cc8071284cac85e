/*
 * Static helpers that read and write boolean and int values in a single private SharedPreferences
 * file named by prefsName.
 */
package com.welnorex.tools;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {

	/**
	 * Changing this name points every helper at a different file, so values saved earlier are no
	 * longer found.
	 */
	public static String prefsName = "Cniao_Pref_Common";

	public static boolean getBoolean2(Context context, String key) {
		// Missing keys read as false.
		return getBooleanWithDefault(context, key, false);
	}

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns whether it succeeded.
		return editor.commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public static boolean getBooleanWithDefault(Context context, String key, boolean def) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, def);
	}
}
