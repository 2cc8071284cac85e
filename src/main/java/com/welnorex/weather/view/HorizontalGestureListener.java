/*
 * Turns touch gestures on a HorizontalListView into list actions. A touch-down stops any running
 * scroll, and a fling passes its horizontal velocity on. A drag adds its x distance to the shared
 * currentScroll offset and requests a new layout. Taps and long presses are hit-tested against the
 * visible children to fire the item listeners. Item positions are leftIndex + 1 + child index, so
 * leftIndex is the adapter position just before the first visible child.
 */
package com.welnorex.weather.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;
	
	HorizontalGestureListener(HorizontalListView p_listView) {
		listView = p_listView;
	}
	
	/**
	 * Compares in screen coordinates on both sides, the child's on-screen box against the event's
	 * raw x/y, so the list's local offsets play no part.
	 */
	private static boolean isInsideView(MotionEvent e, View child) {
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
	
	@Override
    public final boolean onDown(MotionEvent e) {
        HorizontalListView.debug = true;
        return listView.stopScrolling();
    }
	
	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.fling(velocityX);
    }
	
	@Override
    public final void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isInsideView(e, child)) {
                if (listView.itemLongClickListener != null) {
                    listView.itemLongClickListener.onItemLongClick(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));
                }
                break;
            }
        }
    }
	
	@Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // currentScroll is changed under the list view's monitor; a positive distanceX, from the
        // finger moving left, raises the offset.
        synchronized (listView) {
        	listView.currentScroll += (int) distanceX;
        }
        
        listView.requestLayout();
        return true;
    }
	
	@Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            
            if (HorizontalGestureListener.isInsideView(e, child)) {
                if (listView.itemClickListener != null) {
                    // Example: with leftIndex -1 and a tap on child 2, position 2 goes to both the
                    // click and the selection listener.
                    listView.itemClickListener.onItemClick(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));
                }
                
                if (listView.itemSelectedListener != null) {
                    listView.itemSelectedListener.onItemSelected(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));
                }
                
                break;
            }
        }
        
        return true;
    }
}
