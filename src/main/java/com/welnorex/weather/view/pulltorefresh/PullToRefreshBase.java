/*
 * Stacks a LoadingLayout header of zero height above the subclass's refreshable view, which fills
 * the remaining space by weight. While the subclass reports its view at the top, a downward drag
 * grows the header to half the finger's travel. On release, a header at least refreshHeight tall
 * locks into the refreshing state, which ignores all touches until onRefreshComplete resets it.
 */
package com.welnorex.weather.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新的外壳：上面是头部，下面是可刷新的视图（getRefreshableView）。
 * 可刷新的视图在顶部时向下拉动，头部随手指展开；松手时超过头部高度就开始刷新并通知监听者，
 * 刷新完毕由调用者 onRefreshComplete() 收起头部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** 拉动距离与头部展开高度之比 */
	static final float FRICTION = 2.0f;

	private final LoadingLayout headerLayout;
	private final T refreshableView;
	private final int refreshHeight;
	private final int touchSlop;
	private PullRefreshListener refreshListener;
	private boolean refreshing;
	private boolean beingDragged;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60 dp in pixels. For example, at density 1.5 it is 90 px, so the finger must
		// travel 180 px below the down point.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context);
		// Uses super.addView because the override below forwards into the refreshable view, which
		// is still null here and would throw.
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已经在最顶端 */
	protected abstract boolean isReadyForPull();

	/** 布局里写在本视图内的子视图放进可刷新的视图 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children written inside this layout in XML arrive here and go into the refreshable view;
		// a refreshable view that is not a ViewGroup rejects them.
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	public final void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** 刷新结束：收起头部 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerLayout.pullToRefresh();
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Steals the gesture only on a downward move past the touch slop while the child is at
			// its top; other moves stay with the child.
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				beingDragged = true;
			}
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claims the gesture only at the top, so later move events come to this method.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				if (event.getY() - downY > touchSlop && isReadyForPull()) {
					beingDragged = true;
				} else {
					return false;
				}
			}
			// Example: a finger 150 px below downY gives a 75 px header; a finger above downY is
			// clamped to 0.
			int height = (int) Math.max(0, (event.getY() - downY) / FRICTION);
			setHeaderHeight(height);
			if (height >= refreshHeight) {
				headerLayout.releaseToRefresh();
			} else {
				headerLayout.pullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				// Uses the height set by the last move, not the position of the release event.
				if (headerLayout.getLayoutParams().height >= refreshHeight) {
					refreshing = true;
					headerLayout.refreshing();
					// Snaps the header to exactly refreshHeight while refreshing, however far it
					// was pulled.
					setHeaderHeight(refreshHeight);
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				} else {
					onRefreshComplete();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
		params.height = height;
		headerLayout.setLayoutParams(params);
	}
}
