/*
 * Covers the view with a translucent mask everywhere except a rectangular crop window, then
 * outlines that window with a white stroke. If no size was set before the first draw, the window
 * is sized from the view: in portrait its width is the view width minus 50 and its height follows
 * the aspect ratio; in landscape its height is the view height minus 50 and its width follows the
 * ratio. While centered is false the window is recentred on every draw. The inner getters describe
 * the area inside the stroke, and a registered listener is called after one draw and then dropped.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这个类做了一件事，就是覆盖掉图片预览界面，只剩裁剪区域。
 */
public class ClipView extends View {
	private Paint maskPaint = new Paint();
	private Paint borderPaint = new Paint();

	/**
	 * The top mask band starts at this y instead of 0, so rows above it are left uncovered.
	 */
	private int windowTop = 0;
	// 裁剪框的宽高比，默认为4：3
	private double aspectRatio = 0.75;
	// 裁剪框的宽和高
	private int clipWidth = -1, clipHeight = -1;
	private int clipLeft = 0;
	private int clipTop = 0;
	private int strokeWidth = 1;

	// 为false时裁剪框居中，为true时使用已有的clipTop和clipLeft
	private boolean centered = false;
	private ActionListener listener;

	public ClipView(Context context) {
		super(context);
	}
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public final int getWindowTop() {
		return this.windowTop;
	}

	public final void setWindowTop(final int windowTop) {
		this.windowTop = windowTop;
	}
	
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}
	/**
	 * Before the first draw clipWidth is still -1, so this returns -2; afterwards, with a
	 * 670-pixel window and a stroke of 1, it returns 669.
	 */
	public final int getInnerWidth() {
		return clipWidth - strokeWidth;
	}
	public final int getInnerHeight() {
		return clipHeight - strokeWidth;
	}

	public final int getInnerLeft() {
		return clipLeft + strokeWidth;
	}
	
	public final int getInnerTop() {
		return clipTop + strokeWidth;
	}
	
	public final void removeListener() {
		this.listener = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int viewWidth = this.getWidth();
		final int viewHeight = this.getHeight();

		// Example for a 720x1280 view: the width is 670 and the height is (int)(670*0.75) = 502;
		// for 1280x720 the height is 670 and the width is (int)(670/0.75) = 893.
		if (clipWidth == -1 || clipHeight == -1) {
			// ------ 默认宽是屏的宽减去50，高按宽高比计算
			clipWidth = viewWidth - 50;
			clipHeight = (int) (clipWidth * aspectRatio);
			if (viewWidth > viewHeight) {
				// 横屏时候
				clipHeight = viewHeight -50;
				clipWidth = (int) (clipHeight / aspectRatio);
			}
		}
		// Example: a 720-wide view with a 670-wide window gives clipLeft (720-670)/2 = 25.
		if (!centered) {
			this.clipLeft = (viewWidth - this.clipWidth) / 2;
			this.clipTop = (viewHeight - this.clipHeight) / 2;
		}
		// 画边框上下左右四块背景
		maskPaint.setAlpha(100);
		// 上方
		canvas.drawRect(0, windowTop, viewWidth, clipTop, this.maskPaint);
		// 左方
		canvas.drawRect(0, clipTop, clipLeft, clipTop + clipHeight, this.maskPaint);
		// 右方
		canvas.drawRect(clipLeft + clipWidth, clipTop, viewWidth, clipTop + clipHeight, this.maskPaint);
		// 下方
		canvas.drawRect(0, clipTop + clipHeight, viewWidth, viewHeight, this.maskPaint);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setStrokeWidth(strokeWidth);
		// 画边框
		canvas.drawRect(clipLeft, clipTop, clipLeft + clipWidth, clipTop + clipHeight, this.borderPaint);
		// Fires once, after the first draw has placed the frame; later draws leave the image matrix alone.
		if(listener != null) {
			listener.onAction();
			removeListener();
		}
	}
	
}
