/*
 * Receives each request result as a Message carrying a status code.
 */
package com.welnorex.weather.net;

import android.os.Message;

public interface RequestCallback {
	public void getRequestData(Message msg);
}
