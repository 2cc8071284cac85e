package com.welnorex.weather.mtq.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，弹出平台列表，选中后交给该平台分享
 */
public class ShareHelper {
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private PlatformActionListener callback;
	private ShareContentCustomizer customizer;
	private boolean disableSso = false;
	private boolean silent = false;

	public void reset() {
		params.clear();
		callback = null;
		customizer = null;
		disableSso = false;
		silent = false;
	}

	/** 授权时不使用客户端 SSO */
	public void prepare() {
		disableSso = true;
	}

	/** 直接分享，不经编辑页 */
	public void applySettings() {
		silent = true;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setExtraText(String extraText) {
		params.put("extraText", extraText);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	/** 分享内容带图片 */
	public void enableImage() {
		params.put("shareImage", true);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setCustomizer(ShareContentCustomizer customizer) {
		this.customizer = customizer;
	}

	public void show(Context context) {
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!silent && params.get("title") != null) {
			builder.setTitle(params.get("title").toString());
		}
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(platforms[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.onCancel(null, 0);
				}
			}
		});
		builder.create().show();
	}

	final void share(Platform platform) {
		if (customizer != null) {
			customizer.onShare(platform, params);
		}
		platform.SSOSetting(disableSso);
		platform.setPlatformActionListener(callback);
		platform.share(new Platform.ShareParams(params));
	}
}
