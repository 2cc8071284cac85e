/*
 * Handles taps in the avatar-source popup. It closes that popup first, then either launches the
 * camera or the gallery picker for a result, or opens the built-in icon screen with a slide
 * transition.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class AvatarSourceClickListener implements View.OnClickListener {
	Intent intent;
	
	final User_Information_Activity activity;
	
	AvatarSourceClickListener(User_Information_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {	
		// progressHolder is the popup UserInfoClickListener creates to show these choices, so it
		// is dismissed before any choice runs.
		activity.progressHolder.dismiss();
		switch (v.getId()) {
		case R.id.linear_take_photo:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full picture to activity.cameraImageUri
			// instead of returning a thumbnail in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
			activity.startActivityForResult(intent, 23);
			break;
		case R.id.linear_pick_photo:
			intent = new Intent();  
		    intent.setAction(Intent.ACTION_PICK);
	        intent.setType("image/*");  
	        // Request code 17 marks the gallery pick and 23 the camera, so the two results can be
	        // told apart.
	        activity.startActivityForResult(intent, 17); 
			break;
		case R.id.linear_system_img:
			intent = new Intent(activity, User_IconSet_Activity.class);
			// Started without a result, unlike the two photo sources.
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.base_slide_right_in, 
					R.anim.base_slide_remain);
			break;
		default:
			break;
		}
	}

}
