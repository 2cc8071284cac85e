/*
 * Bitmap sprite with a position and a per-frame velocity, moved and drawn by the view.
 */
package com.welnorex.weather.back;

import android.graphics.Bitmap;

public final class Particle {
	Bitmap image;
	float x;
	float y;
	float dy;
	float dx;
}
