/*
 * Callback contract for float level change and reset events.
 */
package com.welnorex.tools;

public interface FloatListener {

	public void onLevelChanged(float level);

	public void onLevelReset(float level);
}
