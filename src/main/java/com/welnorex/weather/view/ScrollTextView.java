/*
 * TextView that always reports itself focused, so marquee-ellipsized text keeps scrolling even
 * while another view holds focus.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends  TextView{
	
	public ScrollTextView(Context paramContext, AttributeSet paramAttributeSet)
	{
	    super(paramContext, paramAttributeSet);
	}

	public ScrollTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
	    super(paramContext, paramAttributeSet, paramInt);
	}
	public boolean isFocused()
	{
	    return true;
	}
}
