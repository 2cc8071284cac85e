/*
 * Draws a copy of a section header over a ListView. The header belongs to the section that holds
 * the first visible item, and a GroupedAdapter supplies it. onScroll finds that section, fetches
 * or reuses its header view and measures it. It also computes headerOffset when the next section's
 * header row reaches the pinned one. dispatchDraw then draws the header after the list's children,
 * shifted by that offset and optionally over a background bitmap. The view is its own scroll
 * listener and forwards events to any listener given through setOnScrollListener.
 */
package com.welnorex.weather.view;

import com.welnorex.weather.adapter.GroupedAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：顶部始终画着第一可见项所在组的组头；下一组的组头上来时把它顶上去。
 * setPinnedHeaderBitmap 给的图画在悬停组头的下面（列表透明时用页面截图作组头背景）。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
	private GroupedAdapter adapter;
	private OnScrollListener scrollListener;
	private Bitmap headerBitmap;
	private View currentHeader;
	private int currentSection = -1;
	private float headerOffset;
	private final Rect bitmapRect = new Rect();

	public PinnedHeaderListView(Context context) {
		super(context);
		// Registers with the superclass directly, because the overridden setOnScrollListener only
		// stores the outer listener and would never install this view.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// An adapter that is not a GroupedAdapter leaves this field null, which turns the pinned
		// header off in both onScroll and dispatchDraw.
		this.adapter = adapter instanceof GroupedAdapter ? (GroupedAdapter) adapter : null;
		currentHeader = null;
		// Clearing the cached header and section makes the next onScroll request a fresh header
		// view from the new adapter.
		currentSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Kept here and not passed up, so this view stays the superclass's scroll listener; both
		// scroll callbacks forward to it.
		this.scrollListener = l;
	}

	/** 只报告组内子项的点击 */
	public final void setOnItemSelectListener(SectionItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	/** 悬停组头的背景图 */
	public final void setPinnedHeaderBitmap(Bitmap bitmap) {
		this.headerBitmap = bitmap;
		invalidate();
	}

	/** 当前悬停的组，没有时为 -1 */
	public final int getPinnedSection() {
		return currentHeader == null ? -1 : currentSection;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Skips the list's header views. For example, with one header view and firstVisibleItem 0,
		// position is -1 and no pinned header is drawn.
		int position = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || adapter.getCount() == 0 || position < 0 || position >= adapter.getCount()) {
			currentHeader = null;
			headerOffset = 0;
			invalidate();
			return;
		}
		int section = adapter.getSectionForPosition(position);
		if (section != currentSection || currentHeader == null) {
			// The old header is passed as the reusable view, so the adapter may return the same
			// object refilled for the new section.
			currentHeader = adapter.getSectionHeaderView(section, currentHeader, this);
			currentSection = section;
		}
		measureHeader();
		headerOffset = 0;
		// 下一组的组头进入悬停组头的范围时，把悬停组头往上顶
		for (int i = 1; i < visibleItemCount; i++) {
			int next = position + i;
			if (next >= adapter.getCount()) {
				break;
			}
			if (adapter.isSectionHeader(next)) {
				// Child i on screen is adapter position position + i, because child 0 is the first
				// visible item.
				View child = getChildAt(i);
				if (child == null) {
					break;
				}
				int top = child.getTop();
				int height = currentHeader.getMeasuredHeight();
				// Example: a pinned header 40 px tall and a next header row whose top is at 25
				// give an offset of -15, which pushes the pinned header 15 px up. A top of 0 or
				// less leaves the offset at 0.
				if (top > 0 && top <= height) {
					headerOffset = top - height;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private void measureHeader() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams params = currentHeader.getLayoutParams();
		if (params == null) {
			// 组头不在列表里，给它列表项的默认参数（宽度填满、高度自适应）
			params = generateDefaultLayoutParams();
			currentHeader.setLayoutParams(params);
		}
		// A positive fixed height in the params is measured exactly; otherwise the header is
		// measured unbounded and takes its own wanted height.
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		currentHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
		currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (adapter == null || currentHeader == null) {
			return;
		}
		// Measures again when the list's inner width no longer matches the header, for example
		// after the list was laid out at a new size since the last scroll.
		if (currentHeader.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
			measureHeader();
		}
		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), headerOffset);
		// The clip keeps both the bitmap and the header inside the header's box after the
		// translate.
		canvas.clipRect(0, 0, currentHeader.getWidth(), currentHeader.getHeight());
		if (headerBitmap != null) {
			bitmapRect.set(0, 0, currentHeader.getWidth(), currentHeader.getHeight());
			canvas.drawBitmap(headerBitmap, null, bitmapRect, null);
		}
		currentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
