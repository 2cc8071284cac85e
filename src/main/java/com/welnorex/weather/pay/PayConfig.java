/*
 * Holds payment state in static fields and works out the channel code the app was installed with.
 * PayResultHandler writes the order id, SMS text and keys from each order reply.
 * Vip_service_Activity reads comboOrderId back when it reports a payment, so these fields always
 * hold the latest order. getMarketCode reads the "CHANNEL" meta-data entry and falls back to
 * "android_public".
 */
package com.welnorex.weather.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welnorex.weather.Mtq_Application;

public final class PayConfig {
	/** 回单参数 */
	public static String payUrl;
	public static String emptyA = "";
	public static String emptyB = "";
	public static String emptyC = "";
	public static String payPublicKey = "";
	/** 标准渠道表 */
	public static String[][] channelTable = { { "android_sp", "" }, { "android_public", "" }, { "android_pay", "" }, { "android_important", "" },
			{ "android_generally", "" }, { "android_sc_sp", "" }, { "android_sx_sp", "" }, { "android_jx_sp", "" }, { "android_hn_sp", "" },
			{ "android_gz_sp", "" }, { "android_yn_sp", "" }, { "android_wandoujia", "" }, { "android_qq", "" }, { "android_360", "" },
			{ "android_baidu", "" }, { "android_gfan", "" }, { "", "" }, { "android_hiapk", "" }, { "android_mumayi", "木蚂蚁应用市场18" },
			{ "", "" }, { "android_appchina", "" }, { "", "" }, { "android_nduo", "" }, { "android_lenovomm", "联想开发者社区23" },
			{ "android_oppo", "" }, { "android_m163", "网易开发者中心25" }, { "android_91", "" }, { "", "魅族应用商店27" }, { "android_eoe", "" },
			{ "android_htq_public", "" }, { "android_unicom", "" } };

	public static String emptyG = "";
	/** 计费短信内容 **/
	public static String payContent = "";
	/**
	 * Set from "prirsakey" for both SP and UnionPay orders; for SP the same value is used as the
	 * SMS destination.
	 */
	public static String paySecret = "";
	/** 订单号 **/
	public static String comboOrderId = "";
	public static String codeId = "";
	public static String emptyK = "";
	/** 支付场景 **/
	public static String payScene = "";

	/**
	 * 获取渠道号
	 */
	public static String getMarketCode() {
		String marketCode = readMetaData(Mtq_Application.appContext, "CHANNEL");
		Mtq_Application.syncPoint();
		// A missing entry and a failed lookup both reach this point, so the default channel also
		// covers an unreadable manifest.
		if (marketCode == null) {
			marketCode = "android_public";
		}
		return marketCode;
	}

	private static String readMetaData(Context context, String metaName) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data; the exception this causes is
			// caught below and turns into null. toString also returns numeric meta-data values as
			// text.
			Object value = ai.metaData.get(metaName);
			if (value != null)
				return value.toString();
		} catch (Exception e) {

		}
		return null;
	}

}
