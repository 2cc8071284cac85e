/*
 * Shows a short toast when a broadcast reports a key check failure or a network error, and ignores
 * any other action.
 */
package com.welnorex.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 百度 SDK 广播监听：key 校验失败或网络出错时提示。
 */
public class BDSDKReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Because equals is called on the literal, a null action matches neither branch and shows
		// nothing.
		if ("permission check error".equals(action)) {
			Toast.makeText(context, "key 验证出错! 请检查 key 设置", Toast.LENGTH_SHORT).show();
		} else if ("network error".equals(action)) {
			Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
		}
	}
}
