/*
 * Forwards a tap, with the position captured at bind time, to NotesAdapter's
 * PositionClickListener, and does nothing when none was given.
 */
package com.welnorex.weather.adapter;

import android.view.View;

final class NotesItemClickListener implements View.OnClickListener{
	final NotesAdapter adapter;
	final int position;
	
	NotesItemClickListener(NotesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.listener!=null){
			adapter.listener.onPositionClick(position);
		}
	}
}
