/*
 * Receives the position of a clicked item; ScenicRecyclerAdapter reports its clicks through it.
 */
package com.welnorex.weather.adapter;

public interface OnItemClickListener2 {
	 void onItemClick(int position);
}
