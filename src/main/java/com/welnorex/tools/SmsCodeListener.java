/*
 * Callback contract whose single method receives a code passed as a String.
 */
package com.welnorex.tools;

public interface SmsCodeListener {

	void onCodeReceived(String code);
}
