/*
 * Vertical letter index: letters come from CityGroup items or a plain string list and are drawn
 * one per equal slot down the view. A touch maps its y position to a slot and, when that slot
 * differs from the last one reported, notifies the listener and shows the letter in the hint view.
 * Lifting the finger clears the last slot so the same letter can fire again, and selectIndex lets
 * code mark a slot as current.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnorex.model.CityGroup;
import com.welnorex.tools.AppUtils;

import java.util.List;

public class SideBar extends View {
	public String[] letters = { "" };
	public List items;
	private int currentIndex;
	private Paint paint = new Paint();
	private int lastIndex = 0;
	private float touchY = -1;
	private TextView hintView;
	private OnValueChangedListener letterListener;
	private boolean touchEnded = true;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 设置选中的索引
	public final void selectIndex(int index) {
		this.currentIndex = index;
		if (this.currentIndex < 0 || this.currentIndex >= this.letters.length) {
			return;
		}
		lastIndex = this.currentIndex;
		touchY = -1;
		invalidate();
	}

	public final void setLetterChangeListener(OnValueChangedListener listener) {
		letterListener = listener;
	}

	public final void setItems(List items) {
		this.items = items;
		int size = items.size();
		letters = new String[size];
		for (int i = 0; i < size; i++)
			letters[i] = ((CityGroup) items.get(i)).getLetter();
	}

	public final void setLetters(List letters) {
		if (letters == null) {
			return;
		}
		int size = letters.size();
		this.letters = new String[size];
		for (int i = 0; i < size; i++)
			this.letters[i] = (String) letters.get(i);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldIndex = lastIndex;// 上次点击的index
		final OnValueChangedListener listener = letterListener;
		// Example: height 510 px with 10 dp = 20 px leaves 490 px; with 26 letters y 245 maps to
		// 13. Touches below the last slot give indexes past the end, which are checked below.
		final int index = (int) (y / (getHeight() - (int) AppUtils.dpToPx(
				getContext(), 10))
				* letters.length);// 点击y坐标所占总高度的比例乘以字母数就是点击字母的索引
		this.currentIndex = index;
		touchEnded = false;
		switch (action) {
		case MotionEvent.ACTION_UP:
			touchEnded = true;
			lastIndex = -1;
			touchY = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		default:
			// 当oldIndex！=index时，才算是真正移动，否则不做任何操作
			if (oldIndex != this.currentIndex) {
				// 判断索引合法性
				if (this.currentIndex >= 0 && this.currentIndex < letters.length) {
					if (listener != null) {
						listener.onValueChanged(this.currentIndex);
					}
					if (hintView != null) {
						hintView.setText(letters[this.currentIndex]);
						hintView.setVisibility(View.VISIBLE);
					}
					lastIndex = this.currentIndex;
					touchY = event.getY();
					invalidate();
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer slot height; each letter's baseline sits at the bottom of its slot,
		// perHeight*(i+1).
		int perHeight = (height - (int) AppUtils.dpToPx(getContext(), 10))
				/ letters.length;
		for (int i = 0; i < letters.length; ++i) {
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(AppUtils
					.dpToPx(getContext(), 1));
			// Lists of 20 or more letters use the smaller 12 dp text.
			if (letters.length >= 20) {
				paint.setTextSize(AppUtils
						.dpToPx(getContext(), 12));
			} else {
				paint.setTextSize(AppUtils
						.dpToPx(getContext(), 13.5f));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = perHeight * i + perHeight;
			canvas.drawText(this.letters[i], xPos, yPos, paint);
			// reset clears every setting, which is why colour, antialias, stroke and size are set
			// again for each letter.
			paint.reset();
		}
	}
}
