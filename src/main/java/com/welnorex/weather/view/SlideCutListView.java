/*
 * Lets the user drag a list row sideways and fling it off screen. dispatchTouchEvent records the
 * pressed row and decides whether the gesture is horizontal. onTouchEvent then moves that row with
 * the finger and, on release, either snaps it back or starts a Scroller run toward one edge.
 * computeScroll steps that run and, when it ends, resets the row and reports the direction and
 * adapter position to the listener. The down-row fields, isSwiping, the tracker and the scroller
 * are shared across these calls, so only one row is handled at a time.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideCutListView extends ListView {

	private int screenWidth;
	private Scroller scroller;

	private int touchSlop;
	private int downY;
	private int downX;

	private View downView;
	private int downPosition;

	private VelocityTracker velocityTracker;

	private boolean isSwiping = false; 
	private OnDirectionChangedListener removeListener;
	private Direction slideDirection;

	public SlideCutListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void slideOutLeft() {
		slideDirection = Direction.LEFT;
		// Positive scrollX shifts the row's content left. The run ends at scrollX == screenWidth
		// and lasts one millisecond per pixel: on a 1080-wide screen, scrollX 300 gives dx 780
		// over 780 ms.
		int dx = screenWidth - downView.getScrollX();
		scroller.startScroll(downView.getScrollX(), 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	private void slideOutRight() {
		slideDirection = Direction.RIGHT;
		// This mirrors slideOutLeft but ends at scrollX == -screenWidth: scrollX -300 on a 1080
		// screen gives dx 780, so the row travels from -300 to -1080 in 780 ms.
		int dx = screenWidth + downView.getScrollX();
		scroller.startScroll(downView.getScrollX(), 0, -dx, 0, Math.abs(dx));
		postInvalidate();
	}

	public final void setRemoveListener2(OnDirectionChangedListener removeListener) {
		this.removeListener = removeListener;
	}

	/**
	 * Once the run ends, the row is scrolled back to 0 before the listener is called. The listener
	 * must therefore be set before the first slide finishes, or a NullPointerException is thrown.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			downView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				if (removeListener == null) {
					throw new NullPointerException(
							"RemoveListener is null, we should called setRemoveListener()");
				}
				downView.scrollTo(0, 0);
				removeListener.onDirectionChanged(slideDirection, downPosition);
			}
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * The units value 1000 makes the result pixels per second; the 600 thresholds below are
	 * measured in these units.
	 */
	private int computeXVelocity() {
		final int pixelsPerSecond = 1000;
		velocityTracker.computeCurrentVelocity(pixelsPerSecond);
		return (int) velocityTracker.getXVelocity();
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			trackVelocity(event);
			// ignore new touches while a slide animation is still running
			if (!scroller.isFinished()) {
				return super.dispatchTouchEvent(event);
			}
			downX = (int) event.getX();
			downY = (int) event.getY();
			downPosition = pointToPosition(downX, downY);
			// A touch outside any row keeps the previous downView but marks downPosition invalid,
			// which stops onTouchEvent from swiping.
			if (downPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(event);
			}
			downView = getChildAt(downPosition - getFirstVisiblePosition());
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// a fast fling or a mostly horizontal move starts a swipe
			trackVelocity(event);
			if (Math.abs(computeXVelocity()) > 600
					|| (Math.abs(event.getX() - downX) > touchSlop
							&& Math.abs(event.getY() - downY) < touchSlop)) {
				isSwiping = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// super delivers this release to onTouchEvent, which still reads the velocity, so the
			// tracker can only be recycled afterwards.
			boolean handled = super.dispatchTouchEvent(event);
			recycleVelocityTracker();
			return handled;
		}
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// requestDisallowInterceptTouchEvent stops ancestor views from taking over the rest of the
		// gesture.
		if ((isSwiping)&&(downPosition != AdapterView.INVALID_POSITION)){
			requestDisallowInterceptTouchEvent(true);
			trackVelocity(event);
			final int action = event.getAction();
			int x = (int) event.getX();
			final int screenWidth2 = screenWidth / 2;
			switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// cancel the list's own handling of this gesture
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				// The pointer index bits are kept and the action becomes ACTION_CANCEL. The
				// recursive call matches neither case below, so it falls through to ListView's own
				// handler.
				cancelEvent.setAction(event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT
						| MotionEvent.ACTION_CANCEL);
				onTouchEvent(cancelEvent);
				// downX advances to the current x, so each move scrolls by the step since the
				// previous event. Dragging right gives a negative delta and moves the row right.
				final int deltaX = downX - x;
				downX = x;
				downView.scrollBy(deltaX, 0);
				return true;
			}
			case MotionEvent.ACTION_UP: {
				int velocityX = computeXVelocity();
				// On a slow release the offset decides instead. With a 1080 screen, scrollX 540 or
				// more slides left and -540 or less slides right. Anything between jumps to 0
				// without animation.
				if (velocityX > 600) {
					slideOutRight();
				} else if (velocityX < -600) {
					slideOutLeft();
				} else {
					if (downView.getScrollX() >= screenWidth2) {
						slideOutLeft();
					} else if (downView.getScrollX() <= -screenWidth2) {
						slideOutRight();
					} else {
						downView.scrollTo(0, 0);
					}
				}

				recycleVelocityTracker();
				isSwiping = false;
				break;
			}

			}
		}
		return super.onTouchEvent(event);
	}

}
