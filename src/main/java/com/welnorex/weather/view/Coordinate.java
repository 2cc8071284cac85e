/*
 * Mutable integer x/y pair tied to an LJYB_View, printed in a bracketed form such as Coordinate:
 * [3,4].
 */
package com.welnorex.weather.view;

public final class Coordinate {
	final LJYB_View view;
	public int x;
	public int y;
	
	public Coordinate(LJYB_View p_view, int x, int y) {
		view = p_view;
		this.x=x; this.y=y;
	}
	
	@Override
	public final String toString(){
		return "Coordinate: ["+x+","+y+"]";
	}
}
