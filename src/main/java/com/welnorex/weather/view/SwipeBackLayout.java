/*
 * Lets the user drag an activity's whole content to the right; a release past half the width
 * slides it off and finishes the activity. attachToActivity must be called first, to move the
 * decor view's first child into this layout and put this layout in its place. onLayout collects
 * pagers, slider layouts, map views and swipe list views among the descendants.
 * onInterceptTouchEvent leaves touches on those to the children and otherwise claims a rightward
 * horizontal move. onTouchEvent scrolls the content with the finger, a Scroller animates the
 * release, and computeScroll finishes the activity when an off-screen run ends.
 */
package com.welnorex.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.baidu.mapapi.map.MapView;
import com.daimajia.slider.library.SliderLayout;
import com.welnorex.weather.mtq.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

	private static final String TAG = SwipeBackLayout.class.getSimpleName();

	private int viewWidth;

	private Activity activity;

	private Scroller scroller;

	private int touchSlop;

	private int downRawX, downRawY, lastRawX;

	private boolean isSwiping;

	private boolean isFinishing;

	private View contentView;

	private Drawable shadowDrawable;

	private OnAnimationFinishedListener swipeBackListener;

	/**
	 * These lists are only appended to in onLayout, so a view present across several changed
	 * layouts is listed more than once. Each lookup returns the first touched entry, so repeats do
	 * not change the result.
	 */
	private List viewPagers = new LinkedList();

	private List mapViews = new LinkedList();

	private List swipeListViews = new LinkedList();

	private List sliderLayouts = new LinkedList();

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public final void attachToActivity(Activity activity) {
		this.activity = activity;
		// The theme's windowBackground goes onto the moved content, so the background scrolls
		// along with it.
		TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int backgroundResId = typedArray
				.getResourceId(0, 0);
		typedArray.recycle();
		ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup localView = (ViewGroup) viewGroup.getChildAt(0);
		localView.setBackgroundResource(backgroundResId);
		viewGroup.removeView(localView);
		addView(localView);
		// After addView, localView's parent is this layout, so contentView is this view. Scrolling
		// it shifts every child, and the shadow is drawn in the same scrolled coordinates.
		contentView = (View) localView.getParent();
		viewGroup.addView(this);
	}

	public final void setSwipeBackListener(
			OnAnimationFinishedListener onAnimationFinishedListener) {
		swipeBackListener = onAnimationFinishedListener;
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();

			if (scroller.isFinished()) {
				// isFinishing is set only by a release past half the width. The listener, if any,
				// is called before the activity finishes.
				if (isFinishing) {
					if (swipeBackListener != null) {
						swipeBackListener.onFinished();
					}
					activity.finish();
				}
			}
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && contentView != null) {
			// The strip is one intrinsic width wide and ends at the content's left edge, so it
			// shows beside the content once the content has moved right.
			int left = contentView.getLeft()
					- shadowDrawable.getIntrinsicWidth();
			int right = left + shadowDrawable.getIntrinsicWidth();
			int top = contentView.getTop();
			int bottom = contentView.getBottom();
			shadowDrawable.setBounds(left, top, right, bottom);
			shadowDrawable.draw(canvas);
		}
	}

	/**
	 * Returns the first pager in list order whose on-screen rectangle contains the raw touch
	 * point, or null when the list is empty or nothing is hit.
	 */
	private ViewPager findViewPager(List list, MotionEvent motionEvent) {
		if (list == null || list.size() == 0) {
			return null;
		}

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ViewPager viewPager = (ViewPager) iterator.next();
			if (isTouched(viewPager, motionEvent)) {
				return viewPager;
			}
		}
		return null;
	}

	/** A nested view's hit rect is in its parent's coordinates, so the raw touch is compared on screen. */
	private static boolean isTouched(View view, MotionEvent motionEvent) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight()).contains((int) motionEvent.getRawX(),
				(int) motionEvent.getRawY());
	}

	/**
	 * Walks the children depth-first. A matched view's own children are not searched, so a pager
	 * nested inside another pager is not collected; the other collectors follow the same rule.
	 */
	private void collectViewPagers(List list, ViewGroup viewGroup) {
		int i = 0;
		do {
			if (i >= viewGroup.getChildCount()) {
				return;
			}
			View view = viewGroup.getChildAt(i);
			if ((view instanceof ViewPager)) {
				list.add((ViewPager) view);
			} else if ((view instanceof ViewGroup)) {
				collectViewPagers(list, (ViewGroup) view);
			}
			i++;
		} while (true);
	}

	/**
	 * Same first-hit search as findViewPager, applied to slider layouts.
	 */
	private SliderLayout findSliderLayout(List list, MotionEvent motionEvent) {

		if ((list == null) || (list.size() == 0))
			return null;
		Iterator iterator = list.iterator();

		SliderLayout sliderLayout = null;

		do {
			if (!iterator.hasNext())
				return null;
			sliderLayout = (SliderLayout) iterator.next();
		} while (!isTouched(sliderLayout, motionEvent));
		return sliderLayout;
	}


	private void collectSliderLayouts(List list, ViewGroup viewGroup) {
		int i = 0;
		do {
			if (i >= viewGroup.getChildCount()) {
				return;
			}
			View view = viewGroup.getChildAt(i);
			if ((view instanceof SliderLayout)) {
				list.add((SliderLayout) view);
			} else if ((view instanceof ViewGroup)) {
				collectSliderLayouts(list, (ViewGroup) view);
			}
			i++;
		} while (true);
		
	}

	/**
	 * Same first-hit search, applied to map views.
	 */
	private MapView findMapView(List list, MotionEvent motionEvent) {

		if ((list == null) || (list.size() == 0))
			return null;
		Iterator iterator = list.iterator();

		MapView mapView = null;

		do {
			if (!iterator.hasNext())
				return null;
			mapView = (MapView) iterator.next();
		} while (!isTouched(mapView, motionEvent));
		return mapView;
	}

	private void collectMapViews(List list, ViewGroup viewGroup) {
		int i = 0;
		do {
			if (i >= viewGroup.getChildCount()) {
				return;
			}
			View view = viewGroup.getChildAt(i);
			if ((view instanceof MapView)) {
				list.add((MapView) view);
			} else if ((view instanceof ViewGroup)) {
				collectMapViews(list, (ViewGroup) view);
			}
			i++;
		} while (true);
	}
	
	private wdxcSwipeListView findSwipeListView(List list, MotionEvent event) {
		if ((list == null) || (list.size() == 0))
			return null;

		wdxcSwipeListView swipeListView;

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			swipeListView = (wdxcSwipeListView) iter.next();
			if (isTouched(swipeListView, event)) {
				return swipeListView;
			}
		}
		return null;
	}
	
	private void collectSwipeListViews(List list, ViewGroup viewGroup) {
		int i = 0;
		do {
			if (i >= viewGroup.getChildCount()) {
				return;
			}
			View view = viewGroup.getChildAt(i);
			if ((view instanceof wdxcSwipeListView)) {
				list.add((wdxcSwipeListView) view);
			} else if ((view instanceof ViewGroup)) {
				collectSwipeListViews(list, (ViewGroup) view);
			}
			i++;
		} while (true);
	}

	/**
	 * A touch over a pager past its first page, or over any slider, map or swipe list, goes to the
	 * children on every event, so no back swipe can start there. A pager showing page 0 still
	 * allows the swipe.
	 */
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		ViewPager mViewPager = findViewPager(viewPagers, motionEvent);
		Log.i(TAG, "mViewPager = " + mViewPager);
		if ((mViewPager != null) && (mViewPager.getCurrentItem() != 0)) {
			return super.onInterceptTouchEvent(motionEvent);
		}
		
		if(findSliderLayout(sliderLayouts, motionEvent) != null) {
			return super.onInterceptTouchEvent(motionEvent);
		}
		if (findMapView(mapViews, motionEvent) != null) {
			return super.onInterceptTouchEvent(motionEvent);
		}
		if (findSwipeListView(swipeListViews, motionEvent) != null) {
			return super.onInterceptTouchEvent(motionEvent);
		}
		
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastRawX = downRawX = (int) motionEvent.getRawX();
			downRawY = (int) motionEvent.getRawY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int moveRawX = (int) motionEvent.getRawX();
			int moveRawY = (int) motionEvent.getRawY();
			// Claims only a rightward move beyond the touch slop that stayed within the slop
			// vertically. Leftward or diagonal moves stay with the children.
			if (moveRawX - downRawX > touchSlop
					&& Math.abs(moveRawY - downRawY) < touchSlop) {
				return true;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(motionEvent);
	}

	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		// Runs only when the layout changed. The width sets the release threshold, and the lists
		// feed onInterceptTouchEvent.
		if (paramBoolean) {
			viewWidth = getWidth();
			collectViewPagers(viewPagers, this);
			collectSliderLayouts(sliderLayouts, this);
			collectMapViews(mapViews, this);
			collectSwipeListViews(swipeListViews, this);
			Log.i(TAG, "ViewPager size = " + viewPagers.size());
		}
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			int moveRawX = (int) motionEvent.getRawX();
			// lastRawX follows the finger, so dx is the step since the previous move. Moving right
			// gives a negative dx, and scrollBy then shifts the content right.
			int dx = lastRawX - moveRawX;
			lastRawX = moveRawX;
			if (moveRawX - downRawX > touchSlop
					&& Math.abs((int) motionEvent.getRawY() - downRawY) < touchSlop) {
				isSwiping = true;
			}

			// Scrolling is skipped whenever the finger is left of its down point.
			if (moveRawX - downRawX >= 0 && isSwiping) {
				contentView.scrollBy(dx, 0);
			}

			break;
		}
		case MotionEvent.ACTION_UP: {
			isSwiping = false;
			// Past half the width, the content slides to scrollX = -(viewWidth - 1): with width
			// 1080 and scrollX -600, dx is 480 and the run takes 480 ms. Otherwise it returns to 0
			// at one millisecond per pixel of offset.
			if (contentView.getScrollX() <= -viewWidth / 2) {
				isFinishing = true;
				int dx = viewWidth + contentView.getScrollX();
				scroller.startScroll(contentView.getScrollX(), 0, -dx + 1, 0, Math.abs(dx));
				postInvalidate();
			} else {
				int dx = contentView.getScrollX();
				scroller.startScroll(contentView.getScrollX(), 0, -dx, 0, Math.abs(dx));
				postInvalidate();
				isFinishing = false;
			}
			break;
		}
		}
		// Every event is consumed, including a down that no child handled, so the later moves of
		// that gesture arrive here.
		return true;
	}
}
