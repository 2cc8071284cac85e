/*
 * Full-screen popup that shows a message with one or two text buttons, built from a string array.
 * Index 0 is the message, 1 is the confirm label and an optional 2 is the cancel label. Both
 * buttons share one click listener, so the caller tells them apart by the clicked view. With only
 * two strings, the cancel button and its divider are hidden. The popup is focusable and drawn over
 * a translucent dark background.
 */
package com.welnorex.weather.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

public final class MessagePopupWindow extends PopupWindow  {
	private View popupView;
	
	private TextView messageView;
	private TextView confirmButton;
	private TextView cancelButton;
	private TextView divider;
	
	public MessagePopupWindow(Activity context, View.OnClickListener listener, String[] message) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.message_popwindow, null);
		
		this.messageView = (TextView) popupView.findViewById(R.id.tv_message);
		this.confirmButton = (TextView)popupView.findViewById(R.id.tv_btn_01);
		this.cancelButton = (TextView)popupView.findViewById(R.id.tv_btn_02);
		this.divider = (TextView)popupView.findViewById(R.id.tv_line1);
		
		// The array must hold at least two entries; a shorter one throws
		// ArrayIndexOutOfBoundsException here or on the next line.
		this.messageView.setText(message[0]);
		this.confirmButton.setText(message[1]);
		this.confirmButton.setOnClickListener(listener);
		
		if (message.length > 2) {
			this.cancelButton.setText(message[2]);
			this.cancelButton.setOnClickListener(listener);
		} else {
			this.cancelButton.setVisibility(View.GONE);
			this.divider.setVisibility(View.GONE);
		}
		
		this.setContentView(popupView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation2);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
	}
	
}
