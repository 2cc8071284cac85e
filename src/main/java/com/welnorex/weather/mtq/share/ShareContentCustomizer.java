package com.welnorex.weather.mtq.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

/**
 * 按平台调整分享内容：新浪微博只收文字，链接并入正文
 */
public class ShareContentCustomizer {

	public void onShare(Platform platform, HashMap<String, Object> params) {
		if (SinaWeibo.NAME.equals(platform.getName()) && params.get("url") != null) {
			Object text = params.get("text");
			params.put("text", (text == null ? "" : text + " ") + params.get("url"));
		}
	}
}
