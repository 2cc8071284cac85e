/*
 * Any click on the attached view calls ScenicMapFragment.startLocation with the fragment given at
 * construction.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.View;

final class OwnerClickListener
	implements android.view.View.OnClickListener
{

	OwnerClickListener(ScenicMapFragment scenicmapfragment)
	{
		owner = scenicmapfragment;
	}

	@Override
	public final void onClick(View view)
	{
		ScenicMapFragment.startLocation(owner);
	}

	final ScenicMapFragment owner;
}
