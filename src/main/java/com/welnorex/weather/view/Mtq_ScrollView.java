/*
 * Vertical scroll view that reports each scroll change to a MapCallback, logs an analytics event
 * when scrolled to the bottom, and tracks finger direction. onTouchEvent records where a touch
 * starts and sets scrollingUp during moves. On release, it posts a message carrying this view to
 * ScrollStopHandler after 5ms. onSizeChanged computes maxHeight and hitRect, which are passed on
 * through the scroll callback and getHitBounds.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MapCallback;
import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

public class Mtq_ScrollView extends ScrollView implements View.OnTouchListener {
	int offset;
	private MapCallback scrollCallback;
	private int startY;
	private int maxHeight;
	private float touchStartY;
	float scrollY;
	boolean scrollingUp;
	private Rect hitRect;
	Handler handler = new ScrollStopHandler(this);

	public Mtq_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
	}

	public Mtq_ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
	}

	public final Rect getHitBounds() {
		// Null until the first onSizeChanged.
		return this.hitRect;
	}

	public final void setOffset(int off) {
		this.offset = off;
	}

	public final void setScrollCallback(MapCallback callback) {
		this.scrollCallback = callback;
	}

	protected int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	public void fling(int velocityY) {
		super.fling(velocityY);
	}

	/**
	 * 在滑动时响应
	 */
	protected void onScrollChanged(int currentX, int currentY, int previousX,
			int previousY) {
		super.onScrollChanged(currentX, currentY, previousX, previousY);
		View localView = this.getChildAt(this.getChildCount() - 1);
		int i = localView.getBottom();
		int j = this.getHeight() + this.getScrollY();
		int kk = this.getChildCount();
		// The bottom is reached when the last child's bottom equals the visible bottom, height
		// plus scrollY.
		if ((i - j) == 0) {
			Mtq_Application.syncPoint();
			MobclickAgent.onEvent(this.getContext(), "main_upslide");
		}

		// scrollCallback must be set before any scroll happens. The first argument is currentY
		// scaled by 4/3 in integer math, so 100 becomes 133.
		this.scrollCallback.onLocationChanged(currentY * 4 / 3, maxHeight,
				currentY, this.offset);
	}

	/**
	 * 改变大小
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.maxHeight = (int) (h - AppUtils.dipToPx(this.getContext(), 60F));
		this.hitRect = new Rect();
		// hitRect is in the parent's coordinates; its bottom is then raised by 120dp.
		this.getHitRect(this.hitRect);
		this.hitRect.bottom -= (int) AppUtils.dipToPx(this.getContext(), 120F);
		Mtq_Application.syncPoint();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets every event continue to onTouchEvent.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:

			this.startY = (int) ev.getY();

			break;

		case MotionEvent.ACTION_UP:

			this.startY = 0;

			this.touchStartY = this.getScrollY();

			Message message = new Message();

			message.obj = this;

			// The short delay lets the release settle before ScrollStopHandler handles the
			// message.
			this.handler.sendMessageDelayed(message, 5L);

			break;
		case MotionEvent.ACTION_MOVE:

			int currentY = (int) ev.getY();

			// Measured from the ACTION_DOWN position, not from the previous move; a negative value
			// means the finger moved up.
			int disY = currentY - this.startY;

			Mtq_Application.syncPoint();

			if (disY < 0) {

				this.scrollingUp = true;

			}

			else if (disY >= 0) {

				this.scrollingUp = false;

			}

			break;
		default:
			break;

		}

		// Always passes the event to ScrollView, so normal scrolling and flinging still happen.
		return super.onTouchEvent(ev);
	}

}
