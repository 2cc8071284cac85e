/*
 * List that measures to its full content height, for use inside a scrolling parent.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class My_ListView extends ListView {

	public My_ListView(Context context, AttributeSet attribute) {
		super(context, attribute);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultMeasure = MeasureSpec.AT_MOST;
		// The very large AT_MOST bound lets every item count toward the measured height.
		int makeMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, defaultMeasure);
		super.onMeasure(widthMeasureSpec, makeMeasureSpec);
	}
}
