/*
 * Lays adapter items out side by side and scrolls them horizontally, keeping only the children
 * that overlap the view and passing removed ones back to adapter.getView for reuse. All movement
 * happens in onLayout: fling starts the Scroller and requests a layout, and each pass clamps
 * currentScroll to 0..maxScroll, drops children that left the view, adds new ones at either edge,
 * and shifts them all by the distance between lastScrollX and currentScroll. The pass reposts
 * itself while the Scroller is still running. Touches reach a GestureDetector after normal
 * dispatch, and each pass shows a mark in either the first or the second visible child.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView {
    public  boolean scrollable = true;

    /**
     * These hold the adapter positions just before the first child and just after the last child;
     * -1 and 0 mean that nothing is shown yet.
     */
    int leftIndex = -1;
    private int rightIndex = 0;

    protected int lastScrollX;
    protected int currentScroll;
    /**
     * Stays at Integer.MAX_VALUE until fillRight adds the last adapter item, so no right limit
     * applies before then.
     */
    private int maxScroll = Integer.MAX_VALUE;
    private int leftEdge = 0;


    protected ListAdapter adapter;

    private GestureDetector gestureDetector;
    OnItemSelectedListener itemSelectedListener;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    /**
     * Removed children are queued here and polled as the convertView; an empty queue yields null.
     */
    private Queue recycledViews = new LinkedList();

    /**
     * 坐标指针图标（mark）对应的项位置
     */
    private int selectedIndex;

    public static boolean debug = false;
    /**
     * Static, so this flag is shared by every instance.
     */
    public static boolean selectFirst = true;
    protected Scroller scroller;

    private Marker2 callback;

    /**
     * When true, the next layout rebuilds all children and keeps lastScrollX as the scroll
     * position.
     */
    boolean needsReset = false;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    /**
     * Moves leftEdge by delta and then lays the children one after another from there, advancing
     * each by its measured width plus its right padding.
     */
    private void offsetChildren(int delta) {
        if (getChildCount() > 0) {
            leftEdge += delta;
            int newleft = leftEdge;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childwidth = child.getMeasuredWidth();
                child.layout(newleft, 0, newleft + childwidth, child.getMeasuredHeight());
                newleft += childwidth + child.getPaddingRight();
            }
        }
    }

    /**
     * Appends children while the right edge, shifted by the pending scroll, is still inside the
     * view. When the last item is added, maxScroll becomes lastScrollX + rightedge - width; for
     * example 300 + 1500 - 720 = 1080. It is raised to 0 when the content is narrower than the
     * view.
     */
    private void fillRight(int left, int scrolled) {
        int rightedge = left;
        while (rightedge + scrolled < this.getWidth() && rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, (View) recycledViews.poll(), this);

            addAndMeasure(child, -1);
            rightedge = rightedge + child.getMeasuredWidth() + child.getPaddingRight();

            if (rightIndex == adapter.getCount() - 1) {
                maxScroll = lastScrollX + rightedge - this.getWidth();
            }

            if (maxScroll < 0) {
                maxScroll = 0;
            }

            rightIndex++;
        }
    }

    /**
     * A position of -1 appends the child and 0 prepends it; each child is measured with at most
     * the size of this view.
     */
    private void addAndMeasure(View child, int position) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        addViewInLayout(child, position, lp, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(),
                MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(),
                MeasureSpec.AT_MOST));
    }

    /**
     * Clears the indices and scroll state and replaces the Scroller, which drops any running
     * fling, but it leaves the children in place; reload also removes them.
     */
    private synchronized void reset() {
        leftIndex = -1;
        rightIndex = 0;
        leftEdge = 0;
        lastScrollX = 0;
        currentScroll = 0;
        maxScroll = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());

        gestureDetector = new GestureDetector(getContext(),
                gestureListener);
    }

    /**
     * Prepends children until the first one reaches x 0 or position 0 has been added. Each
     * prepended child moves leftEdge left by its width so that offsetChildren places it before the
     * others.
     */
    private void fillLeft(int left, int scrolled) {
        int leftedge = left + scrolled;
        while (leftedge > 0 && leftIndex >= 0) {
            View child = adapter.getView(leftIndex, (View) recycledViews.poll(), this);
            addAndMeasure(child, 0);

            leftedge -= child.getMeasuredWidth() + child.getPaddingRight();
            leftIndex--;
            leftEdge -= child.getMeasuredWidth() + child.getPaddingRight();
        }
    }

    final synchronized void reload() {
        reset();
        removeAllViewsInLayout();
        requestLayout();
    }

    protected final boolean stopScrolling() {
        scroller.forceFinished(true);
        return true;
    }

    /**
     * The velocity is negated so that a leftward fling, which has a negative velocityX, increases
     * the scroll offset within 0..maxScroll.
     */
    protected final boolean fling(float velocityX) {
        synchronized (this) {
            scroller.fling(currentScroll, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
        }

        requestLayout();
        return true;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected synchronized void onLayout(boolean changed, int left, int top,
                                         int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter != null) {
            if (needsReset) {
                int scroll = lastScrollX;
                reset();
                removeAllViewsInLayout();
                currentScroll = scroll;
                needsReset = false;
            }
            // While a fling runs, its current x becomes the scroll target for this pass.
            if (scroller.computeScrollOffset()) {
                currentScroll = scroller.getCurrX();
            }
            if (currentScroll <= 0) {
                currentScroll = 0;
                scroller.forceFinished(true);
            }
            // At the right limit the scroll stops; with debug on, the first such pass clears
            // selectFirst, which moves the mark to the second child. Any pass short of the limit
            // sets selectFirst back to true.
            if (currentScroll >= maxScroll) {
                currentScroll = maxScroll;
                if (debug && selectFirst) {
                    selectFirst = false;
                    selectedIndex = adapter.getCount()-2;
                }
                scroller.forceFinished(true);
            } else {
                selectFirst = true;
                if(selectedIndex == adapter.getCount()-2){
                    selectedIndex--;
                }
            }
            // Example: with lastScrollX 200 and currentScroll 260, dx is -60 and every child moves
            // 60 pixels left.
            int dx = lastScrollX - currentScroll;
            removeNonVisibleItems(dx);
            fillList(dx);
            positionItems(dx);

            lastScrollX = currentScroll;

            // The Scroller only advances when layout runs, so another pass is queued until the
            // fling ends.
            if (!scroller.isFinished()) {
                post(new HorizontalListViewLayoutRunnable(this));
            }
        }
    }

    /**
     * The right edge is the last child's right side plus its padding; with no children both fills
     * start from 0.
     */
    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight() + child.getPaddingRight();
        }
        fillRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillLeft(edge, dx);

    }

    /**
     * A child is removed on the left once its right side, shifted by dx, is at or before 0, and on
     * the right once its left side reaches the view width. leftEdge advances past each child
     * removed on the left.
     */
    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            leftEdge += child.getMeasuredWidth() + child.getPaddingRight();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftIndex++;
            selectedIndex = leftIndex+1;
            if (debug) {
                Mtq_Application.syncPoint();
            }

            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightIndex--;
            selectedIndex = rightIndex-3;
            if (debug) {
                Mtq_Application.syncPoint();
            }
            child = getChildAt(getChildCount() - 1);
        }
        
        // Every child must contain a view with id listitem_ld_mark, because its visibility is set
        // without a null check.
        for (int ii = 0; ii < getChildCount(); ii++) {
        	getChildAt(ii).findViewById(R.id.listitem_ld_mark).setVisibility(View.INVISIBLE);
		}
        
        if (selectFirst) {
        	if (getChildAt(0) != null)
        		getChildAt(0).findViewById(R.id.listitem_ld_mark).setVisibility(View.VISIBLE);
		}else {
			if (getChildAt(1) != null)
			getChildAt(1).findViewById(R.id.listitem_ld_mark).setVisibility(View.VISIBLE);
		}
    }

    private void positionItems(final int dx) {
        offsetChildren(dx);
    }

    /**
     * The adapter must be a non-null ListAdapter, because of the cast and the observer
     * registration.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        ListAdapter listAdapter = (ListAdapter) adapter;
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = listAdapter;
        this.adapter.registerDataSetObserver(dataObserver);
        this.reload();

    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnItemSelectedListener(
            OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(
            OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    private DataSetObserver dataObserver = new HorizontalAdapterObserver(this);

    private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(this);

    /**
     * The gesture detector sees every event even when a child has handled it, and the two results
     * are ORed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

}
