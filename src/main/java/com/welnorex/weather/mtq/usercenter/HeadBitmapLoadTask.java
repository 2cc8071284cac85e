/*
 * Loads one avatar bitmap off the main thread, scales it and crops it round, then shows it in the
 * given ImageView on the main thread. When it finishes, it stores the bitmap in the activity's
 * headBitmaps and removes itself from the activity's tasks.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welnorex.tools.AppUtils;

/**
 * 加载头像图片
 */
final class HeadBitmapLoadTask extends AsyncTask {

	final User_IconSet_Activity	activity;
	private ImageView			imageView;								// 显示头像

	public HeadBitmapLoadTask(User_IconSet_Activity activity, ImageView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// params must be a real Integer[] with the head index at position 0, because a plain
		// Object[] fails this cast.
		Integer[] integers = (Integer[]) params;
		Bitmap bitmap = AppUtils.readHeadBitmap(activity.context, integers[0].intValue());

		bitmap = AppUtils.scaleBitmap(bitmap);
		bitmap = AppUtils.toRoundBitmap(bitmap);
		return bitmap;
	}
	@Override
	protected final void onPostExecute(Object object)
	{
		Bitmap bitmap = (Bitmap) object;
		// A null result leaves the ImageView unchanged and adds nothing to headBitmaps, but the
		// task is still removed from tasks below.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			activity.headBitmaps.add(bitmap);
		}
		// 删除任务
		activity.tasks.remove(this);
	}

}
