/*
 * Applies download updates for DownloadService; each message's obj is cast to DownloadMessage
 * before the code is checked. Code 1 updates the task's progress notification, and code 2 shows a
 * toast chosen by task key and then passes the file Uri to install. Code -1 shows the error text
 * from the message bundle.
 */
package com.welnorex.weather;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnorex.tools.MyToast;

final class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService downloadService) {
		super();
		service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		String msgStr;
		DownloadMessage data = (DownloadMessage) msg.obj;
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 1: // '\001'
				Log.i("TAG", "handlemessage中的 case 1: data.count     " + data.progress);
				Log.i("TAG", "handlemessage中的 case 1: flag          " + data.notificationId);
				// Progress of 99 or more cancels the notification by id and stores nothing. For
				// example, progress 99 on id 3 removes notification 3, while 98 rebuilds it.
				if (data.progress >= 99) {
					service.notificationManager.cancel(data.notificationId);
					break;
				}

				// The map keeps the latest notification per task key, so data.notification is read
				// only for a key not yet in the map.
				if (service.notificationMap.containsKey(data.taskKey)) {

					Notification notificationA = (Notification) service.notificationMap
							.get(data.taskKey);
					Notification notificationB = service.doBuildNotificationT(
							notificationA, data.progress,
							data.notificationId, data.taskKey);
					service.notificationMap.put(data.taskKey, notificationB);
				} else {

					Notification notificationA = data.notification;
					Notification notificationB = service.doBuildNotificationT(
							notificationA, data.progress,
							data.notificationId, data.taskKey);
					service.notificationMap.put(data.taskKey, notificationB);
				}
				break;
			case 2: // '\002'

				// 下载完成的提示
				if(data.taskKey.equals(service.firstDownloadKey)){
					new MyToast(service.getApplication(), "mtq1", 1);
				}
				if(data.taskKey.equals(service.secondDownloadKey)){
					new MyToast(service.getApplication(), "mtq2", 1);
				}
				if(data.taskKey.equals(service.thirdDownloadKey)){
					new MyToast(service.getApplication(), "mtq3", 1);
				}
				if(data.taskKey.equals(service.fourthDownloadKey)){
					new MyToast(service.getApplication(), "mtq4", 1);
				}
				Log.i("TAG", "case 2中Uri ：  " + data.uri);
				service.install(data.uri);
				break;
			case -1:
				msgStr = msg.getData().getString("error");
				new MyToast(service.getApplication(), msgStr, 1);
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
		return;

	}

}
