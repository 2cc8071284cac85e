/*
 * Reports completion, cancellation and position changes in both float and screen coordinates.
 */
package com.welnorex.tools;

public interface MapCallback {

	void onComplete();

	void onCancel();

	void onLocationChanged(float x, float y, int screenX, int screenY);

}
