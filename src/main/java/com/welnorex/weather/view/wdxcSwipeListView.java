/*
 * List whose rows slide left to uncover a menu of width menuWidth behind them.
 * onInterceptTouchEvent records the press, the row under it and the row touched before, and closes
 * an open row on release; onTouchEvent settles a direction once per gesture, drags the row with
 * scrollTo while horizontal, and on release opens it fully or closes it. Opening and closing are
 * posted as messages to a WdxcSwipeScrollHandler carrying the row, its current scroll X and the
 * target X, and swiped records that a row was left open. onMeasure lets the list take the full
 * height of all its rows.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welnorex.tools.AppUtils;

/**
 * 可左右滑动条目以显示菜单的ListView
 */
public class wdxcSwipeListView extends ListView {

	private View currentItem; // 当前的行
	private View previousItem; // 上一个行
	private float downX, downY;
	/**
	 * null until the first decisive move of a gesture, and reset on every press.
	 */
	private Boolean swipeDirection; // 移动方向： true为水平方向，false为垂直方向
	private int menuWidth = 300; // 菜单宽度
	private boolean swiped; // 是否已滑动。为true和previousItem不相等的时候隐藏

	private final int maxSwipe = 100;

	private final int minSwipe = 10;

	private boolean footerLocked = false;

	private boolean headerLocked = false;

	/**
	 * true 时第一行（如定位城市）不能滑出菜单
	 */
	private boolean firstItemLocked = false;

	public wdxcSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 菜单宽度
		menuWidth = (int)AppUtils.dipToPx(context, 80);
	}

	public wdxcSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 菜单宽度
		menuWidth = (int)AppUtils.dipToPx(context, 80);
	}

	/**
	 * Posts a scroll from the row's current scrollX to 0 and clears swiped at once, before the row
	 * has moved.
	 */
	private void closeItem(View item) {
		if (item != null) {
			Handler handler = new WdxcSwipeScrollHandler(this);
			Message msg = handler.obtainMessage();
			msg.obj = item;
			msg.arg1 = item.getScrollX();
			msg.arg2 = 0;
			msg.sendToTarget();
			swiped = false;
		}
	}

	public final int getMenuWidth() {
		return menuWidth;
	}

	public final void disableFirstItemSwipe() {
		firstItemLocked = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				swipeDirection = null;
				downX = x;
				downY = y;
				// Off any row pointToPosition gives -1, and both item fields keep their values
				// from the last press on a row.
				int position = this.pointToPosition((int)downX, (int)downY);
				if (position >= 0) {
					View item = this.getChildAt(position - this.getFirstVisiblePosition());
					previousItem = this.currentItem;
					currentItem = item;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				float dx = x - downX;
				float dy = y - downY;
				// 横向和纵向都移动了至少5像素时拦截
				if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
					return true;
				}
				break;

		// click happened, dismiss menu
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (swiped) {
					// Pressing a different row always closes the open one; on the same row it
					// closes only when x is less than the list width.
					boolean moveCancel = (previousItem == currentItem) ? x < this.getWidth() : true;
					if (moveCancel) {
						System.out.println("1---> hiddenRight");
						closeItem(previousItem);
						break;
					}
				}
			default:
				break;
		}

		return super.onInterceptTouchEvent(event);

	}

	// 重写这个方法才能实现正常的LisetView高度
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, and AT_MOST with it lets the
		// list measure every row and report their total height, as needed inside a ScrollView.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		int pos;
		// A press on a footer row gets plain list handling; the check below does the same for
		// header rows.
		boolean find = footerLocked||((pos = pointToPosition((int)downX, (int)downY)) < getCount() - getFooterViewsCount());
		if (find) {
			find = headerLocked||!((pos = pointToPosition((int)downX, (int)downY)) >= 0
					&& pos < getHeaderViewsCount());
		}else
			return super.onTouchEvent(event);
		if (!find)
			return super.onTouchEvent(event);
		// Once disableFirstItemSwipe is called, the row right after the headers never swipes.
		if (firstItemLocked && pointToPosition((int)downX, (int)downY) == getHeaderViewsCount())
			return super.onTouchEvent(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// reset pressed background state
				if (currentItem != null) {
					currentItem.setPressed(false);
					setPressed(false);
					refreshDrawableState();
				}
				// restore scroll
				if (swiped) {
					// An open row is closed before the release is judged, so swiped is false again
					// unless this release opens a row.
					closeItem(previousItem);
				}
				if( swipeDirection!=null&&swipeDirection ){
					// Opening needs a left drag of more than half the menu: with menuWidth 160, 81
					// px opens and 80 px closes.
					if (downX - x > menuWidth / 2) {// 向左滑过半个菜单宽度，展开菜单
						View item = currentItem;
						Handler handler = new WdxcSwipeScrollHandler(this);
						Message msg = handler.obtainMessage();
						msg.obj = item;
						msg.arg1 = item.getScrollX();
						msg.arg2 = menuWidth; // to
						msg.sendToTarget();
						swiped = true;
					} else { // 否则收起
						closeItem(currentItem);
					}
					// A copy of the event goes to the list as a cancel, so the release is not
					// taken as a click on the row.
					event = MotionEvent.obtain(event);
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(event);
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				float dx = x - downX;
				float dy = y - downY;
				if (swipeDirection == null) {
					// Direction is fixed once one axis passes 30 px and more than twice the other,
					// e.g. dx 40 with dy 15 is horizontal; a horizontal drag that began off any
					// row counts as vertical.
					if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
						swipeDirection = pointToPosition((int) downX, (int) downY) >= 0;
					} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
						swipeDirection = false;
					} else {
						break;
					}
				}
				if (swipeDirection) {
					if (swiped && previousItem != currentItem) {
						closeItem(previousItem);
					}
					if (swiped && previousItem == currentItem) {
						// When the touched row is already open, the offset starts at menuWidth, so
						// with menuWidth 160 a 50 px drag right gives scrollX 110.
						dx -= menuWidth;
					}
					// The row follows only while the offset is strictly between -menuWidth and 0;
					// with menuWidth 160, dx -80 shifts it 80 px left and dx -200 leaves it where
					// it was.
					if (dx < 0 && dx > -menuWidth) {
						currentItem.scrollTo((int)-dx, 0);
					}
					return true;
				}else if (swiped) {
					closeItem(previousItem);
				}
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
