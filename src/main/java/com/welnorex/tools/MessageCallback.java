/*
 * Single-method sink that receives a Message, used for location results.
 */
package com.welnorex.tools;

import android.os.Message;

public interface MessageCallback {

	public void deliver(Message message);
	
}
