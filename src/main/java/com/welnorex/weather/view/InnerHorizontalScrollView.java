/*
 * A HorizontalScrollView placed inside the vertical ScrollView held in parentScrollView. During a
 * drag it asks that parent not to intercept touches, so horizontal moves stay with this view; when
 * the drag pushes against an edge the view has already reached, onTouchEvent returns false without
 * scrolling. Each time the scroll lands with the last child's right side at the view's right edge,
 * it records an analytics event.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class InnerHorizontalScrollView extends HorizontalScrollView {
	Handler handler;
	int lastX, downX, edgeSlop = 10;
	private int pendingOffset = 0;
	public ScrollView parentScrollView;

	public InnerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	private void disallowParentIntercept() {
		if (parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentScrollView == null) {
			Mtq_Application.syncPoint();
			return super.onInterceptTouchEvent(ev);
		}

		if ((ev.getAction()) == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			return super.onInterceptTouchEvent(ev);
		}

		// A lift is never intercepted here, so children receive the ACTION_UP.
		if ((ev.getAction()) == MotionEvent.ACTION_UP) {
			Mtq_Application.syncPoint();
			return false;
		}

		if ((ev.getAction()) == MotionEvent.ACTION_MOVE) {
			Mtq_Application.syncPoint();
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(final int l, final int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(getChildCount() - 1);
		// Zero means the view is scrolled fully right; for example, a child right of 1500 with a
		// width of 720 and a scrollX of 780.
		int diff = (child.getRight() - (getWidth() + getScrollX()));
		if (diff == 0) {
			Mtq_Application.syncPoint();
			MobclickAgent.onEvent(getContext(), "main_24hours");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = false;
		View child = getChildAt(0);
		if (parentScrollView != null) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				Mtq_Application.syncPoint();
				int scrollX = getScrollX();
				// The furthest scrollX possible: the width of the first child minus the width of
				// this view.
				int scrollRange = child.getMeasuredWidth() - getMeasuredWidth();
				lastX = (int) ev.getX();
				// A finger moving right scrolls toward the start, so at scrollX 0 the move is
				// returned as unhandled and is not passed to super.
				if (downX < lastX) {
					if (scrollX <= 0) {
						disallowParentIntercept();
						Mtq_Application.syncPoint();
						return flag;
					}
					disallowParentIntercept();
					Mtq_Application.syncPoint();
				} else if (downX > lastX) {
					if (scrollX >= scrollRange) {
						disallowParentIntercept();
						Mtq_Application.syncPoint();
						return flag;
					}
					disallowParentIntercept();
					Mtq_Application.syncPoint();
				}
				// The next move compares against this one, so the direction follows the latest
				// step rather than the initial press.
				downX = lastX;
			}
		}

		return super.onTouchEvent(ev);
	}
}
