/*
 * Builds a two-button confirmation dialog from a layout resource, filling in the title and message
 * text and keeping the confirm and cancel buttons for later wiring. Callers construct it, attach
 * click handlers through the two setters, then show it. No handler is attached by default, so a
 * button press does nothing until its setter is called.
 */
package com.welnorex.weather.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

public final class CommonDialog extends Dialog {
	private TextView titleView;
	private TextView contentView;
	private Button sureButton;
	private Button cancelButton;
	
	public CommonDialog(Context mContext, String title, String content) {
		super(mContext, R.style.dialogLayouStyle);
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		// Inflated with no parent because setContentView on the next line makes this view the
		// dialog's root.
		View embeddedView = inflater.inflate(R.layout.dialog_layout, null);
		setContentView(embeddedView);
		
		titleView = (TextView) embeddedView.findViewById(R.id.dialog_title);
		titleView.setText(title);
		
		contentView = (TextView) embeddedView.findViewById(R.id.dialog_content);
		contentView.setText(content);
		
		sureButton = (Button) embeddedView.findViewById(R.id.dialog_sure);
		cancelButton = (Button) embeddedView.findViewById(R.id.dialog_canel);
	}
	
	public final void setSureListener(View.OnClickListener listener) {
		sureButton.setOnClickListener(listener);
	}
	
	public final void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
}
