package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.mtq.R;

final class ClipHandler extends Handler {
	final ClipPictureActivity activity;

	ClipHandler(ClipPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 上传成功，返回裁剪后的图片路径
		case 222:
			Intent intent = new Intent();
			intent.putExtra("path", ClipPictureActivity.clipFilePath);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 上传失败
		case 10000:
			new MyToast(activity.context, "头像上传失败", 500);
			activity.sureButton.setEnabled(true);
			break;
		}
	}
}
