/*
 * Handles the reply to the avatar change. A result of 200 writes the chosen head into the
 * in-memory user info, refreshes the shared head bitmap, stores head state and index in this
 * user's table row, and closes the screen. Any other result changes nothing and leaves the screen
 * open.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.RequestCallback;

final class IconSetRequestListener implements RequestCallback {

	final User_IconSet_Activity	activity;

	IconSetRequestListener(User_IconSet_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void getRequestData(Message message)
	{
		switch (message.what) {
			case 200:
				Mtq_Application.userInfo.setHeadState("1");
				Mtq_Application.userInfo.setHeadIndex(activity.selectedHead + "");

				try {
					// The parsed value is discarded. The call only throws when the stored head
					// index is not numeric, which skips the bitmap refresh and runs syncPoint
					// instead.
					Integer.valueOf(Mtq_Application.userInfo.getHeadIndex()).intValue();
					AppUtils.prepareHeadBitmaps();
					// 添加新头像
					Mtq_Application.headBitmap = AppUtils.getHeadBitmap(activity.context,
							Integer.valueOf(Mtq_Application.userInfo.getHeadIndex()).intValue());

				} catch (Exception e) {
					Mtq_Application.syncPoint();
				}
				// 更新数据库:接口请求后，更新数据库
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.userTable, Mtq_Application.userColumns[0],
						Mtq_Application.userInfo.getUserId(), Mtq_Application.userColumns[3], "1");
				// Both updates find the row whose column 0 equals the user id. Column 3 gets "1"
				// and column 4 the selected index, matching the in-memory values set above.
				DbTableUtils.updateValue(Mtq_Application.mainDatabase, Mtq_Application.userTable, Mtq_Application.userColumns[0],
						Mtq_Application.userInfo.getUserId(), Mtq_Application.userColumns[4], activity.selectedHead + "");

				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);

				break;
			default:
				break;
		}
	}

}
