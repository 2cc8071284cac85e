/*
 * Holds a sprite's position and the extra pixels it falls per frame.
 */
package com.welnorex.weather.back;

public final class Animal {
	public Coordinate position;
	public int speed;
}
