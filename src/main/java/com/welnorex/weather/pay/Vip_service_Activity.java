/*
 * Shows the VIP purchase page and drives payment through helper objects that share its
 * package-private fields. onCreate requests the product list under code 200, and PayResultHandler
 * then enables the offered methods and records their list indexes. Before ordering,
 * resolveSelectedPayment must set payType and selectedProduct, because buildProductParams and the
 * handling of the 555 order reply read them. After a successful payment, from the SMS result or
 * the UnionPay return, buildOrderParams is posted to the renewal endpoint under code 202.
 */
package com.welnorex.weather.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Vip_service_Activity是vip服务的page
 * 用户可以进行会员支付的界面
 * @Title Vip_service_Activity.java
 * 
 */

public class Vip_service_Activity extends SwipeBackActivity {
	private ImageRequester requestTask;
	/**
	 * 请求的tag数组
	 */
	final String[] requestTags = { "PAY_MODE", "BUILD_PAY" };
	/**
	 * 支持的支付方式
	 */
	boolean hasWeixin;
	boolean hasAlipay;
	boolean hasSpPay;
	boolean hasUnionPay;
	private final String defaultText = "";
	private final int defaultCode = 0;
	/**
	 * 对应的服务类别
	 */
	private String serviceId;
	RadioButton wxCheck;
	RadioButton alipayCheck;
	RadioButton spCheck;
	RadioButton unionPayCheck;
	TextView wxIcon;
	TextView alipayIcon;
	TextView spIcon;
	TextView unionPayIcon;
	/** 选中的计费点在列表中的位置 **/
	int selectedProduct;
	/** 支付类型 1:SP 2:支付宝 3:微信 4:银联 **/
	int payType;
	private RadioButton option1Button;
	private RadioButton option2Button;
	private RadioButton option3Button;
	private RadioButton option4Button;

	/** 用于适配微信支付SDK **/
	IWXAPI wxApi;
	PayReq wxPayReq;
	/** 计费点和支付方式对应表 **/
	List products;
	Context context;
	/** 是否开通SP支付，"1"表示开通 **/
	String spPay;
	/** 默认产品ID编号 **/
	String productId = "1175";
	
	/** 信息底板的背景图 */
	private LinearLayout rootLayout;

	/**
	 * -1 means the method was not in the last product list; resolveSelectedPayment only accepts a
	 * checked method whose index is not -1.
	 */
	int spIndex = -1;
	int alipayIndex = -1;
	int unionPayIndex = -1;
	int wxIndex = -1;

	/**
	 * Both handlers are built in field initializers, so they exist before onCreate and are bound
	 * to the thread that constructs the activity.
	 */
	Handler smsHandler = new VipResultHandler(this);
	Handler payHandler = new PayResultHandler(this);
	View.OnClickListener clickListener = new PayClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The "pay_result" extra is compared with the UnionPay outcome words; any other value
		// leaves the message empty, but the dialog is still shown.
		if (data != null) {
			String msgString = "";
			// 用银联的返回值比较
			String result = data.getExtras().getString("pay_result");
			// "success" - 支付成功
			if (result.equalsIgnoreCase("success")) {
				msgString = "";
				// On success the order is reported at once, so the renewal request runs while the
				// dialog is on screen.
				requestServer(ApiEndpoints.renewVipStatus(), buildOrderParams(), requestTags[1], 202);
			} else if (result.equalsIgnoreCase("fail")) {
				msgString = "";
			} else if (result.equalsIgnoreCase("cancel")) {
				msgString = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			builder.setMessage(msgString);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("", new PayDismissListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_sercice_activity);
		// Added to the app-wide pendingList here and removed again in onDestroy.
		Mtq_Application.pendingList.add(this);
		context = this;

		serviceId = getIntent().getStringExtra("serviceid");
		spPay = getIntent().getStringExtra("spPay");
		// A missing or empty productId falls back to "1175", overwriting the field default.
		productId = getIntent().getStringExtra("productId");
		if (productId == null || productId.equals("")) {
			productId = "1175";
		}

		TextView titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText("");
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		ImageView rightBtn = (ImageView) findViewById(R.id.image_btn);
		rightBtn.setVisibility(View.INVISIBLE);

		// 沉浸状态栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = AppUtils.getStatusBarHeight(context);
		// From KitKat on, the status bar is made translucent and a spacer is sized to its height,
		// so content starts below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusBarDiv = (RelativeLayout) findViewById(R.id.statusLayout);
			statusBarDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
		}
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		wxIcon = (TextView) findViewById(R.id.tv_pay_wx);
		alipayIcon = (TextView) findViewById(R.id.tv_pay_zfb);
		spIcon = (TextView) findViewById(R.id.tv_pay_sp);
		unionPayIcon = (TextView) findViewById(R.id.tv_pay_yl);
		wxCheck = (RadioButton) findViewById(R.id.box_wx);
		alipayCheck = (RadioButton) findViewById(R.id.box_zfb);
		spCheck = (RadioButton) findViewById(R.id.box_sp);
		unionPayCheck = (RadioButton) findViewById(R.id.box_yl);
		option1Button = (RadioButton) findViewById(R.id.rbtn_1);
		option2Button = (RadioButton) findViewById(R.id.rbtn_2);
		option3Button = (RadioButton) findViewById(R.id.rbtn_3);
		option4Button = (RadioButton) findViewById(R.id.rbtn_4);
		findViewById(R.id.tv_pay).setOnClickListener(clickListener);
		// Index -1 asks for the product list by channel code rather than for a specific product.
		requestServer(ApiEndpoints.queryOperatorCode(), buildProductParams(-1), requestTags[0], 200);
	}

	/**
	 * comboOrderId comes from the last order reply stored in PayConfig, so this must run after a
	 * 555 reply.
	 */
	final HashMap buildOrderParams() {
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		params.put("comboorderId", PayConfig.comboOrderId);
		Mtq_Application.syncPoint();
		params.put("paytype", payTypeName(payType));
		return params;
	}

	final HashMap buildProductParams(int selectedIndex) {
		HashMap params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		// -1 sends marketCode; any other value must be a valid index into products, which the
		// product-list reply fills.
		if (selectedIndex == -1) {
			params.put("marketCode", PayConfig.getMarketCode());
		} else {
			ExtraCodeInfo extraCodeInfo = (ExtraCodeInfo) products.get(selectedIndex);
			params.put("codeid", extraCodeInfo.getCodeId());
			params.put("type", payTypeName(payType));

			params.put("serviceId", serviceId);
			// 后选中的选项优先
			int position = 1;
			if (option1Button.isChecked()) {
				position = 1;
			}
			if (option2Button.isChecked()) {
				position = 3;
			}
			if (option3Button.isChecked()) {
				position = 6;
			}
			if (option4Button.isChecked()) {
				position = 12;
			}
			params.put("position", (new StringBuilder()).append(position).toString());
		}
		params.put("productid", productId);

		return params;
	}

	public static void startUnionPay(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
	}

	/**
	 * One ImageRequester is created lazily and reused; each call sets a fresh listener carrying
	 * responseCode, so the reply reaches payHandler under that code.
	 */
	final void requestServer(String requestUrl, HashMap requestParams, String requestTag, int responseCode) {
		// The loading dialog stays up until PayRequestCallback dismisses it when the reply
		// arrives.
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");

		if (requestTask == null) {
			requestTask = new ImageRequester(context);
		}
		requestTask.postRequest(requestUrl, requestParams);
		requestTask.setRequestTag(requestTag);
		requestTask.setListener(new PayRequestCallback(this, responseCode));
	}

	/**
	 * Maps payType to the name the server expects; types 1 and 3, and any unknown type, send an
	 * empty name.
	 */
	private static String payTypeName(int payType) {
		switch (payType) {
		case 1: // SP支付
			return "";
		case 2: // 支付宝
			return "pay";
		case 3: // 微信
			return "";
		case 4: // 银联
			return "upmp";
		}
		return "";
	}

	/** 清除支付方式的选中状态 **/
	void clearPayChecks() {
		wxCheck.setChecked(false);
		alipayCheck.setChecked(false);
		spCheck.setChecked(false);
		unionPayCheck.setChecked(false);
	}

	/** 根据选中的支付方式确定支付类型和计费点，没有选中可用的支付方式时返回false **/
	boolean resolveSelectedPayment() {
		// The outer test checks that at least one checked method was offered; false means nothing
		// usable is selected, and payType and selectedProduct are left unchanged.
		if (wxCheck.isChecked() && wxIndex != -1 || alipayCheck.isChecked() && alipayIndex != -1
				|| spCheck.isChecked() && spIndex != -1 || unionPayCheck.isChecked() && unionPayIndex != -1) {
			// If several boxes are checked, the last match wins, in the order WeChat, Alipay, SP,
			// UnionPay. payType is parsed from that product's type string, with 0 as the fallback.
			if (wxCheck.isChecked() && wxIndex != -1) {
				payType = AppUtils.parseInt(((ExtraCodeInfo) products.get(wxIndex)).getType(), 0);
				selectedProduct = wxIndex;
			}
			if (alipayCheck.isChecked() && alipayIndex != -1) {
				payType = AppUtils.parseInt(((ExtraCodeInfo) products.get(alipayIndex)).getType(), 0);
				selectedProduct = alipayIndex;
			}
			if (spCheck.isChecked() && spIndex != -1) {
				payType = AppUtils.parseInt(((ExtraCodeInfo) products.get(spIndex)).getType(), 0);
				selectedProduct = spIndex;
			}
			if (unionPayCheck.isChecked() && unionPayIndex != -1) {
				payType = AppUtils.parseInt(((ExtraCodeInfo) products.get(unionPayIndex)).getType(), 0);
				selectedProduct = unionPayIndex;
			}
			return true;
		}
		return false;
	}

	/** 当页面销毁时，需要取消网络请求 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling under both tags stops pending requests whose replies would otherwise reach
		// the handlers of a destroyed page.
		if (requestTask != null) {
			for (int i = 0; i < requestTags.length; i++) {
				requestTask.cancelRequests(requestTags[i]);
			}
			requestTask = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session and page tracking are ended here and restarted in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Vip_service_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Vip_service_Activity");
	}

}
