/*
 * Draws a red dot near the image's top-right corner when the badge is on, at a small or large size
 * chosen by setBadge. onSizeChanged creates the badge paint, so a size change must come before the
 * first badge draw. onDraw reapplies the radius and offset from the size flag on every pass.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnorex.tools.AppUtils;

public class MessageImageView extends ImageView {
	private int viewWidth;
	private int viewHeight;
	private Paint badgePaint;
	private int badgeRadius;
	private int badgeOffset;
	private boolean showBadge;
	private boolean largeBadge;

	public MessageImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.badgeRadius = (int) AppUtils.dipToPx(this.getContext(), 4F);
		this.badgeOffset = (int) AppUtils.dipToPx(this.getContext(), 5F);
		this.showBadge = false;
		this.largeBadge = false;

	}

	public final void setBadge(boolean shown, boolean large) {
		this.showBadge = shown;
		this.largeBadge = large;
		// postInvalidate may be called from any thread and schedules a redraw with the new flags.
		this.postInvalidate();
	}

	/**
	 * 画出红点
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.showBadge) {
			if (this.largeBadge) {
				this.badgeRadius = (int) AppUtils
						.dipToPx(this.getContext(), 4.5F);
				this.badgeOffset = (int) AppUtils.dipToPx(this.getContext(), 16F);
			} else {
				this.badgeRadius = (int) AppUtils.dipToPx(this.getContext(), 4F);
				this.badgeOffset = (int) AppUtils.dipToPx(this.getContext(), 5F);
			}
			// The centre sits inward from both the right and top edges by the same offset: 16dp
			// for the large badge and 5dp for the small one.
			canvas.drawCircle(this.viewWidth - this.badgeOffset,
					this.badgeOffset + 0, this.badgeRadius, this.badgePaint);
		}
	}

	/**
	 * 设置大小
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		this.badgePaint = new Paint();
		this.badgePaint.setColor(Color.parseColor("#F40D0D"));
		this.badgePaint.setAntiAlias(true);
		this.badgePaint.setStyle(Paint.Style.FILL);

	}
}
