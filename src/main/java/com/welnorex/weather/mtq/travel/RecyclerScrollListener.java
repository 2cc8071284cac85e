/*
 * Links the list's scroll position to the map markers through fields shared with the activity.
 * While dataLoaded is false (TouchUpListener clears it on release), onScrolled hides every item's
 * mark and shows one, then calls showMarkerInfo with the marker at the matching list position in
 * activity.markers. Once dataLoaded is true, onScrollStateChanged redraws the marks when scrolling
 * stops and refreshes the items around pendingOffset.
 */
package com.welnorex.weather.mtq.travel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.welnorex.weather.mtq.R;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final Lxj_LD_Activity activity;
	RecyclerScrollListener(Lxj_LD_Activity activity){
		this.activity=activity;
	}
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

		if (activity.listAdapter != null) {

			int firstVisible = activity.listLayoutManager
					.findFirstVisibleItemPosition();
			int lastVisible = activity.listLayoutManager
					.findLastVisibleItemPosition();

			// Mark the first visible item when it changes
			if (!activity.dataLoaded) {
				// Acts only when the first visible position changes, so repeated scroll events
				// over the same item do not redo the marks or the marker info.
				if (activity.pendingIndex != firstVisible) {
					activity.pendingIndex = firstVisible;
					for (int index = 0; index < activity.recyclerView
							.getChildCount(); index++) {
						View rootView = activity.recyclerView
								.getChildAt(index);
						View mark = rootView
								.findViewById(R.id.listitem_ld_mark);
						mark.setVisibility(View.GONE);
					}
					View rootView = activity.recyclerView.getChildAt(0);
					View mark = rootView
							.findViewById(R.id.listitem_ld_mark);
					mark.setVisibility(View.VISIBLE);
					activity.showMarkerInfo((Marker) activity.markers.get(firstVisible));
				}
			}
			// Mark the item before the last visible one
			if (!activity.dataLoaded) {
				// When activity.computeScrollOffset() returns 0, the item before the last visible
				// one is chosen. For example, a last visible position of 5 gives pendingIndex 4,
				// the mark on child 1 and the marker at index 4.
				if (activity.computeScrollOffset() == 0) {
					lastVisible -= 1;
					activity.pendingIndex = lastVisible;
					for (int index = 0; index < activity.recyclerView
							.getChildCount(); index++) {
						View rootView = activity.recyclerView
								.getChildAt(index);
						View mark = rootView
								.findViewById(R.id.listitem_ld_mark);
						mark.setVisibility(View.GONE);
					}
					View rootView = activity.recyclerView.getChildAt(1);
					View mark = rootView
							.findViewById(R.id.listitem_ld_mark);
					mark.setVisibility(View.VISIBLE);
					activity.showMarkerInfo((Marker) activity.markers.get(lastVisible));
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (activity.listAdapter != null && activity.dataLoaded) {
			// 0 is RecyclerView.SCROLL_STATE_IDLE, so marks are only redrawn once scrolling has
			// stopped.
			if (newState == 0) {
				for (int index = 0; index < activity.recyclerView
						.getChildCount(); index++) {
					View rootView = activity.recyclerView.getChildAt(index);
					View mark = rootView
							.findViewById(R.id.listitem_ld_mark);
					mark.setVisibility(View.GONE);
				}
				if (activity.pendingOffset == activity.markers.size()
						|| activity.pendingOffset != activity.listLayoutManager
								.findFirstVisibleItemPosition()) {
					View rootView = activity.recyclerView.getChildAt(1);
					View mark = rootView
							.findViewById(R.id.listitem_ld_mark);
					mark.setVisibility(View.VISIBLE);
				} else {
					View rootView = activity.recyclerView.getChildAt(0);
					View mark = rootView
							.findViewById(R.id.listitem_ld_mark);
					mark.setVisibility(View.VISIBLE);
				}
				activity.listAdapter.setShowMarks(true);
				// Rebinding pendingOffset and its two neighbours lets setShowMarks(true) take
				// effect on the items around the selection.
				activity.listAdapter.notifyItemChanged(activity.pendingOffset);
				activity.listAdapter.notifyItemChanged(activity.pendingOffset - 1);
				activity.listAdapter.notifyItemChanged(activity.pendingOffset + 1);
			}
		}
	}
}
