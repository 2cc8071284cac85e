/*
 * A ListView whose rows can be dragged left to reveal a menu rightMenuWidth wide, with the list's
 * height capped by maxWidth in onMeasure. onInterceptTouchEvent records the press point and the
 * row under it, keeping the previously pressed row so an open one can be closed. onTouchEvent then
 * decides once per gesture whether the drag is horizontal and, if so, scrolls the row directly.
 * Opening and closing animations are posted as messages to a WdfwSwipeScrollHandler. An optional
 * parent ScrollView is kept from intercepting while the list handles a gesture, except on a
 * downward drag with the list at its top.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

public class wdfwSwipeListView extends ListView {

    /**
     * These hold the row views under the last two presses; currentItem keeps its old value when a
     * press lands outside any row.
     */
    private View previousItem;
    private View currentItem;
    private float downX;
    private float downY;
    /**
     * True while a row is held open at rightMenuWidth; animateSwipe clears it.
     */
    private boolean rightHidden;

    /**
     * 为 true 时底部视图上也处理滑动
     */
    private boolean swipeDisabled;

    /**
     * 为 true 时头部视图上也处理滑动
     */
    private boolean headerSwipeBlocked;

    private int rightMenuWidth = 300;

    /**
     * Despite its name, this caps the list's height in onMeasure; a negative value removes the
     * cap.
     */
    private int maxWidth;

    private final int swipeThreshold = 100;
    private final int minSlop = 10;
    /**
     * Null until a move decides the gesture's direction; reset on each press.
     */
    private Boolean isHorizontalSwipe;
    private float lastY;
    private ScrollView parentScrollView;

    public wdfwSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height cap: the application's screen height, less dpToPx(50), less a further 38.
        maxWidth = (int) (Mtq_Application.screenHeight - AppUtils.dpToPx(getContext(), 50)) - 38;
        rightMenuWidth = (int) AppUtils.dpToPx(context, 80);
    }

    public wdfwSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxWidth = (int) (Mtq_Application.screenHeight - AppUtils.dpToPx(getContext(), 50)) - 38;
        rightMenuWidth = (int) AppUtils.dpToPx(context, 80);
    }

    /**
     * 将项滚动回原位，收起右侧菜单
     * 
     * @param view
     */
    private void animateSwipe(View view) {
        if (currentItem != null) {
            // Posts the row and its current horizontal scroll, with 0 in arg2, to a new
            // WdfwSwipeScrollHandler; opening sends the same message with rightMenuWidth in arg2.
            // Nothing is sent while currentItem is null.
            int s = view.getScrollX();
            Message msg = new WdfwSwipeScrollHandler(this).obtainMessage();
            msg.obj = view;
            msg.arg1 = s;
            msg.arg2 = 0;
            msg.sendToTarget();
            rightHidden = false;
        }
    }

    private void allowParentIntercept(boolean allow) {
        if (parentScrollView != null) {
            // The flag is inverted because the ScrollView call takes a "disallow" argument.
            parentScrollView.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private int getListScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Serves only to tell whether the list is at its top (a result of 0). With first visible
        // position 0 the loop adds nothing, and the result is how far the first child's top sits
        // above the list's top.
        int offset = -getChildAt(0).getTop();
        try {
            for (int i = 0; i < getFirstVisiblePosition(); ++i) {
                offset += getChildAt(i).getHeight();
            }
        } catch (Exception e) {
        }
        return offset;
    }

    public final int getRightMenuWidth() {
        return rightMenuWidth;
    }

    public final void setMaxWidth(int width) {
        maxWidth = width;
    }

    public final void setParentScrollView(ScrollView scrollView) {
        parentScrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        {

            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isHorizontalSwipe = null;
                    downX = x;
                    downY = y;

                    // pointToPosition returns an adapter position, so subtracting the first
                    // visible position turns it into a child index. A result of -1 (no row) leaves
                    // both item fields unchanged.
                    int position = pointToPosition((int) downX, (int) downY);
                    if (position >= 0) {
                        View view = getChildAt(position
                                - getFirstVisiblePosition());
                        previousItem = currentItem;
                        currentItem = view;
                    }
                    allowParentIntercept(false); // 禁止父 ScrollView 拦截事件
                    Mtq_Application.syncPoint();
                    break;
                }
                // There is no break here, so a release falls through to the cancel handling below.
                case MotionEvent.ACTION_UP: {
                    Mtq_Application.syncPoint();
                }
                case MotionEvent.ACTION_CANCEL: {
                    if (rightHidden) {
                        // 点击在别的项上
                        if (previousItem != currentItem || x < getWidth()) {
                            System.out.println("1---> hiddenRight");
                            animateSwipe(previousItem);
                        }
                    }
                    Mtq_Application.syncPoint();
                    allowParentIntercept(true); // 允许父 ScrollView 拦截事件
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = x - downX;
                    float dy = y - downY;
                    Mtq_Application.syncPoint();
                    // A move of at least 5 px on both axes at once takes the gesture from the
                    // rows, so onTouchEvent handles it.
                    if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
                        return true;
                    }
                    break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        // AT_MOST lets the list be shorter than maxWidth but never taller.
        if (maxWidth >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                    MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
        View view = this.getChildAt(0);
        System.out.println(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // downX and downY come from the press seen in onInterceptTouchEvent. With swipeDisabled
        // false, a press that started on a footer row gets default handling.
        if (!swipeDisabled
                && (pointToPosition((int) downX, (int) downY) >= getCount()
                        - getFooterViewsCount())) {
            return super.onTouchEvent(ev);
        }
        int position;
        // With headerSwipeBlocked false, a press on a header row likewise goes to default ListView
        // handling.
        final boolean swipeBlocked = !headerSwipeBlocked
                && (position = pointToPosition((int) downX, (int) downY)) >= 0 && position < getHeaderViewsCount();
        if (swipeBlocked) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                return super.onTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                if (currentItem != null) {
                    currentItem.setPressed(false);
                    setPressed(false);
                    refreshDrawableState();
                }

                // 收起之前展开的项
                if (rightHidden) {
                    animateSwipe(previousItem);
                }
                if (isHorizontalSwipe == null || !isHorizontalSwipe) {
                    return super.onTouchEvent(ev);
                } else {

                    // 展开右侧菜单
                    if (downX - x > rightMenuWidth / 2) {
                        View item = currentItem;
                        int start = item.getScrollX();
                        Message msg = new WdfwSwipeScrollHandler(this)
                                .obtainMessage();
                        msg.obj = item;
                        msg.arg1 = start;
                        msg.arg2 = rightMenuWidth;
                        msg.sendToTarget();
                        rightHidden = true;
                    } else {
                        // 恢复原位
                        animateSwipe(currentItem);
                    }
                    // A copy of the event turned into ACTION_CANCEL lets ListView clear its
                    // pressed and click state without performing an item click.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);

                    return true;
                }
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - downX;
                float dy = y - downY;

                // Moving down while the list is at its top lets the parent ScrollView take the
                // gesture.
                if (ev.getY() > lastY) {
                    if (this.getListScrollOffset() == 0) {
                        allowParentIntercept(true);
                    }
                }
                lastY = ev.getY();
                if (isHorizontalSwipe == null) {
                    // The direction is fixed once one axis passes 30 px and is more than twice the
                    // other: dx -40 and dy 15 decide horizontal. Until then, moves go to default
                    // handling.
                    if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy)
                            * 2) {
                        // A horizontal drag that began outside any row counts as not horizontal.
                        isHorizontalSwipe = pointToPosition((int) downX, (int) downY) >= 0;
                    } else if (Math.abs(dy) > 30
                            && Math.abs(dy) > Math.abs(dx) * 2) {
                        isHorizontalSwipe = false;
                    } else {
                        break;
                    }
                }
                if (isHorizontalSwipe) {

                    // 双层左滑恢复
                    if (rightHidden && previousItem != currentItem) {
                        animateSwipe(previousItem);
                    }

                    // When the pressed row is already open, the menu width is subtracted so the
                    // drag continues from the open position: with a 240 px menu, a 100 px drag to
                    // the right gives dx -140 and scrolls the row to 140.
                    if (rightHidden && previousItem == currentItem) {
                        dx = dx - rightMenuWidth;
                    }
                    // Only offsets strictly between 0 and the menu width are applied, so the row
                    // never scrolls right of its rest position or past the menu.
                    if (dx < 0 && dx > -rightMenuWidth) {
                        currentItem.scrollTo((int) -dx, 0);
                    }
                    return true;
                } else {
                    // 恢复
                    if (rightHidden) {
                        animateSwipe(previousItem);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }
}
