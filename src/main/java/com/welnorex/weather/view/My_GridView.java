/*
 * Grid that measures to its full content height, for use inside a scrolling parent.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class My_GridView extends GridView {

	public My_GridView(Context context, AttributeSet attribute) {
		super(context, attribute);
	}

	public My_GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultMeasure = MeasureSpec.AT_MOST;
		// An AT_MOST height with a very large bound lets GridView measure every row instead of
		// stopping at the parent's height.
		int makeMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, defaultMeasure);
		super.onMeasure(widthMeasureSpec, makeMeasureSpec);
	}
}
