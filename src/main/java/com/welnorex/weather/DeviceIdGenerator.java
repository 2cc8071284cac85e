/*
 * Keeps one random UUID per installation. The first constructor call loads it from private
 * preferences, or creates and saves it, and the static getter then returns it.
 */
package com.welnorex.weather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：第一次生成一个随机 UUID 并保存在共享参数里，之后每次启动读回同一个值。
 */
public class DeviceIdGenerator {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	private static UUID uuid;

	public DeviceIdGenerator(Context context) {
		if (uuid == null) {
			// Checked again inside the lock so that two threads constructing at once cannot create
			// two different ids.
			synchronized (DeviceIdGenerator.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						uuid = UUID.randomUUID();
						// commit writes synchronously, so the id is stored before the constructor
						// returns.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	/**
	 * Returns null until a DeviceIdGenerator has been constructed at least once.
	 */
	public static UUID getDeviceUuid() {
		return uuid;
	}
}
