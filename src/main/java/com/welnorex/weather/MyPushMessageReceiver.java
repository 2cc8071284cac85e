/*
 * Handles callbacks from the Baidu push SDK. A bind stores the push user and channel ids in
 * AppConfig, posts device details to the device-info endpoint and, on code 0, saves the bind flag;
 * an unbind with code 0 clears it. Notification arrival and click both copy type, id and title
 * from the custom JSON into instance fields, and a click then opens a screen chosen from the type
 * and flagN.
 */
package com.welnorex.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.usercenter.User_message_Activity;
import com.welnorex.weather.mtq.forecast.WarnActivity;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_History_List_Activity;
import com.welnorex.weather.net.ImageRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * These start empty, so the equals checks in openClickedActivity never meet null. A key that
	 * is absent from later JSON keeps the earlier value.
	 */
	String notificationType = "";
	String notificationId = "";
	String notificationTitle = "";

	/**
	 * 接收绑定结果。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Mtq_Application.syncPoint();
		// The ids are stored before the null check, so a null from the SDK replaces an earlier
		// value and then skips the upload.
		AppConfig.pushUserId = userId;
		AppConfig.channelId = channelId;
		// The upload depends only on both ids being non-null, not on errorCode.
		if (AppConfig.pushUserId != null && AppConfig.channelId != null) {
			Mtq_Application.syncPoint();
			/***** 1.上传设备信息到服务器 ****/
			ImageRequester deviceInfo = new ImageRequester(context);
			Map<String, String> postParams1 = new HashMap<String, String>();
			postParams1.put("deviceUnique", Mtq_Application.deviceId);
			postParams1.put("deviceCode", Mtq_Application.deviceId);
			postParams1.put("pushCode", AppConfig.pushUserId);
			postParams1.put("channelId", AppConfig.channelId);
			postParams1.put("model", "andriod");
			postParams1.put("width", Mtq_Application.screenWidth + "");
			postParams1.put("height", Mtq_Application.screenHeight + "");
			postParams1.put("product", Mtq_Application.deviceModel);
			postParams1.put("system", "andriod");
			postParams1.put("version", Mtq_Application.platformVersion);

			deviceInfo.postRequest(ApiEndpoints.registerDeviceInfo(),
					postParams1);
			// Responses go to DeviceInfoCallback, which takes no action for any message code.
			deviceInfo.setListener(new DeviceInfoCallback(MyPushMessageReceiver.this));
		}
		// Only code 0 writes the flag; any other code leaves a stored flag as it was.
		if (errorCode == 0) {
			// 绑定成功
			AppConfig.saveBindFlag(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;

		Mtq_Application.syncPoint();
		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Mtq_Application.syncPoint();

		if (customContentString != null) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);

				// Each key is read only if present. For example, content with only type 6 sets the
				// type but keeps the earlier id and title.
				if (customJson.has("type")) {
					notificationType = customJson.getString("type");
				}
				if (customJson.has("id")) {
					notificationId = customJson.getString("id");
				}
				if (customJson.has("title")) {
					notificationTitle = customJson.getString("title");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Mtq_Application.syncPoint();
			}
		}
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Mtq_Application.syncPoint();

		// The same parsing as on arrival is repeated, so the click routes on its own content. The
		// screen still opens when the content is null or malformed, using whatever the fields
		// hold.
		if (customContentString != null) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.has("type")) {
					notificationType = customJson.getString("type");
				}
				if (customJson.has("id")) {
					notificationId = customJson.getString("id");
				}
				if (customJson.has("title")) {
					notificationTitle = customJson.getString("title");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Mtq_Application.syncPoint();
			}
		}

		Mtq_Application.syncPoint();

		openClickedActivity(context);

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Mtq_Application.syncPoint();

		// Code 0 saves the flag as not; other codes leave it unchanged.
		if (errorCode == 0) {
			// 解绑定成功
			AppConfig.saveBindFlag(context, false);
		}

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		// The tag callbacks only call syncPoint and change no state.
		Mtq_Application.syncPoint();
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Mtq_Application.syncPoint();
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Mtq_Application.syncPoint();
	}

	// 根据推送的类型打开对应的界面，未登录时先进入登录界面
	private void openClickedActivity(Context context) {
		Log.d(TAG, "updateContent");

		// A non-empty lastMessage gains a trailing newline and an empty one stays empty, so abc
		// becomes abc plus a newline. A null becomes the text null plus a newline, because
		// concatenation turns null into null.
		String logText = "" + AppConfig.lastMessage;
		AppConfig.lastMessage = logText.equals("") ? "" : (logText + "\n");

		Intent i = new Intent();
		Mtq_Application.syncPoint();
		// When flagN is true, the type picks the screen: 2 opens the history list with serviceId
		// and title, 6 opens WarnActivity, 5 opens User_message_Activity, and anything else opens
		// LoginActivity with no extras. When flagN is false, LoginActivity always receives the
		// extras.
		if (Mtq_Application.flagN) {

			if (notificationType.equals("2")) {
				i.setClass(context.getApplicationContext(),
						TQZL_History_List_Activity.class);
				i.putExtra("serviceId", notificationId);
				i.putExtra("title", notificationTitle);
				Mtq_Application.syncPoint();
			} else if (notificationType.equals("6")) {
				i.setClass(context.getApplicationContext(), WarnActivity.class);
				Bundle data = new Bundle();
				// A comma is appended to the id, so id 123 becomes warnId 123 followed by a comma,
				// sent inside the MTQ_DATA bundle.
				data.putString("warnId", notificationId + ",");
				data.putString("title", notificationTitle);
				i.putExtra("MTQ_DATA", data);
				Mtq_Application.syncPoint();
			} else if (notificationType.equals("5")) {
				i.setClass(context.getApplicationContext(),
						User_message_Activity.class);
				Mtq_Application.syncPoint();
			} else {
				// 登录后
				i.setClass(context.getApplicationContext(),
						LoginActivity.class);
			}
			
		} else {
			i.setClass(context.getApplicationContext(), LoginActivity.class);
			// These keys are ID and TITLE in upper case plus type, unlike the history branch's
			// serviceId and title.
			i.putExtra("type", notificationType);
			i.putExtra("ID", notificationId);
			i.putExtra("TITLE", notificationTitle);
			Mtq_Application.syncPoint();

		}

		// Starting an activity from the application context, which is not an activity, requires
		// FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(i);

	}

}
