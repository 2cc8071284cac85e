// Stand-in for ShareSDK's entry point: hands out the two platforms the app names (QQ, SinaWeibo), neither reachable.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {

	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void stopSDK(Context context) {
	}

	public static void stopSDK() {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static Platform getPlatform(Context context, String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ(context);
		}
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		}
		return null;
	}

	public static Platform[] getPlatformList() {
		return new Platform[] { new QQ(appContext), new SinaWeibo(appContext) };
	}
}
