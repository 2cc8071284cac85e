/*
 * Passes every horizontal scroll position to an optional FloatListener. When end reporting is on,
 * it also logs an analytics event each time the view is scrolled exactly to its right end.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.FloatListener;
import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

public class Mtq_HorizontalScrollView extends HorizontalScrollView {

	private boolean reportAtEnd;
	private FloatListener scrollListener;

	public Mtq_HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Mtq_HorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void enableEndReport() {
		this.reportAtEnd = true;
	}

	public final void setScrollListener(FloatListener listener) {
		this.scrollListener = listener;
	}

	protected void onScrollChanged(int currentX, int currentY,
			int previousX, int previousY) {
		super.onScrollChanged(currentX, currentY, previousX, previousY);
		String message = "返回=" + currentX + "*" + currentY + "*" + previousX
				+ "*" + previousY + "*"
				+ (Mtq_Application.screenWidth - AppUtils.dipToPx(
						this.getContext(), 20F)) + "*"
				+ ((Mtq_Application.screenWidth - AppUtils.dipToPx(
						this.getContext(), 20F)) / 7F);
		Mtq_Application.syncPoint();
		int i;
		if (this.scrollListener != null)
			this.scrollListener.onLevelChanged(currentX);
		if (this.reportAtEnd) {
			// The end is reached when the last child's right edge equals the visible right edge,
			// width plus scrollX. This needs at least one child, because getChildAt returns null
			// for index -1.
			i = this.getChildAt(this.getChildCount() - 1).getRight();
			int j = this.getWidth() + this.getScrollX();
			if ((i - j) == 0) {
				Mtq_Application.syncPoint();
				MobclickAgent.onEvent(this.getContext(), "main_15days");
			}
		}

	}
}
