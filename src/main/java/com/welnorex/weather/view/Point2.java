/*
 * Weighted point for an LJYB_View that holds its coordinate and a weight; a weight of 0 is stored
 * as 1.
 */
package com.welnorex.weather.view;

public final class Point2 {
	final LJYB_View view;
	Coordinate coordinate;
	int weight;
	
	public Point2(LJYB_View p_view, int initX, int initY, int initWeight) {
		view = p_view;
		coordinate = new Coordinate(p_view, initX, initY);
		weight = initWeight;
		if(weight==0) weight=1;
	}
}
