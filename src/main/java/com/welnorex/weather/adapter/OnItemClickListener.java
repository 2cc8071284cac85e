/*
 * Callback that receives the index of the journey row whose right-hand view was clicked.
 */
package com.welnorex.weather.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
