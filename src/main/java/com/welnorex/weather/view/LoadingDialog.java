/*
 * Shows a centred, semi-transparent progress dialog with an animated image and a caption. The
 * layout is inflated, its image started on the loading animation and its text set before the view
 * becomes the content. The window attributes are then changed so the dialog sits at screen centre
 * at 70% opacity. Releasing the back key dismisses the dialog and consumes the event, while other
 * keys get the default handling.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

@SuppressLint("InflateParams")
public final class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context, String loadingTxt) {
		super(context, R.style.my_progress_dialog_style);
		
		View v = LayoutInflater.from(context).inflate(R.layout.my_progress_dialog, null);
		ImageView imageView = (ImageView)v.findViewById(R.id.dialog_loading_img);
		TextView textView = (TextView)v.findViewById(R.id.dialog_txt);
		textView.setText(loadingTxt);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.cu_progress_dialog_anim);
		imageView.startAnimation(animation);
		setContentView(v);
		
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		localLayoutParams.gravity = Gravity.CENTER;
		// The alpha applies to the whole dialog window, including the text and image, not just its
		// background.
		localLayoutParams.alpha = 0.7F;
		localWindow.setAttributes(localLayoutParams);
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();;
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
