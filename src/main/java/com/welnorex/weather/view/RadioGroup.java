/*
 * Collects each RadioButton added directly, or found inside an added ViewGroup at any depth, into
 * buttons, and gives each one a touch listener. Only buttons already inside a group when that
 * group is added are found; buttons put into that group later are not collected.
 */
package com.welnorex.weather.view;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在嵌套的布局里，组内同时只有一个被选中，选中时通知 IndexListener。
 */
public class RadioGroup extends LinearLayout {
	IndexListener indexListener;
	private final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();

	public RadioGroup(Context context) {
		super(context);
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnIndexListener(IndexListener listener) {
		this.indexListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (child instanceof RadioButton) {
			buttons.add((RadioButton) child);
			child.setOnTouchListener(new RadioButtonTouchListener(this, (RadioButton) child));
		} else if (child instanceof ViewGroup) {
			addInnerButtons((ViewGroup) child);
		}
	}

	private void addInnerButtons(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof RadioButton) {
				buttons.add((RadioButton) view);
				view.setOnTouchListener(new RadioViewTouchListener(this, view));
			} else if (view instanceof ViewGroup) {
				addInnerButtons((ViewGroup) view);
			}
		}
	}

	/** 选中 checked，取消组内其它按钮 */
	final void fireCheckedForListener(RadioButton checked) {
		// Compares by identity, so the checked button keeps its state. This method neither checks
		// that button nor calls indexListener.
		for (RadioButton button : buttons) {
			if (button != checked) {
				button.setChecked(false);
			}
		}
	}
}
