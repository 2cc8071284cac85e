/*
 * Single-method callback that hands a time key string to its implementer.
 */
package com.welnorex.weather.view;

public interface TimeKeyCallback {
    void onTimeKey(String key);
}
