/*
 * Callback that receives the list position of a tapped row; NotesAdapter uses it.
 */
package com.welnorex.weather.adapter;

public interface PositionClickListener {
	 void onPositionClick(int position);
}
