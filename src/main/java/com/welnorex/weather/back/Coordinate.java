/*
 * Mutable screen point with a lower y limit; toString reports only x and y.
 */
package com.welnorex.weather.back;

public final class Coordinate {	
	public int x;
	public int y;
	public int limitY;

	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Coordinate: [").append(x).append(",").append(y).append("]");
		return sb.toString();
	}
}
