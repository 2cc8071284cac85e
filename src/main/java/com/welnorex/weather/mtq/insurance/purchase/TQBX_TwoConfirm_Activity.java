/*
 * Confirmation and payment screen for an insurance order. It reads a BuyData from the
 * "buyDataInfo" extra, shows the insured persons, the total price and a coupon list, and requests
 * the user's coupons when it opens. PaymentClick posts the order with the chosen payment method,
 * coupon ids and persons to the payment endpoint. Listener classes in this package set payMethod,
 * discount, couponIds and extraInfo, which this class reads when it prices and builds the order.
 * The back key, the title button, the animation-finished callback and removing the last person all
 * return the persons list to the caller.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.CouponAdapter;
import com.welnorex.weather.adapter.InsuredPersonAdapter2;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.Coupon;
import com.welnorex.weather.model.InsuredPersonInfo;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.My_ListView;
import com.welnorex.weather.view.OnAnimationFinishedListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TQBX_TwoConfirm_Activity extends SwipeBackActivity implements OnClickListener,OnAnimationFinishedListener{
	
	Context context;	
	private RelativeLayout rootView;
	private TextView tvButton;
	
	TextView priceText;
	/**
	 * Unit price per person, parsed from the app state; the displayed total is this value times
	 * the number of persons.
	 */
	Double price;
	RadioButton wxCheckBox;
	private TextView wxPayButton;
	RadioButton alipayCheckBox;
	private TextView alipayPayButton;
	
	PayReq payReq;
	IWXAPI wxApi;
	
	private My_ListView confirmListView;
	private InsuredPersonAdapter2 confirmAdapter;
	
	TextView couponSpinner;
	My_ListView couponListView;
	CouponAdapter couponAdapter;
	
	private ImageRequester requestManager;
	

	/**
	 * Enter animation passed to overridePendingTransition when closing; 0 means no enter
	 * animation.
	 */
	private final int defaultValue = 0;
	/**
	 * Payment method key. This class recognizes "weixinpay" and "alipay", and an empty value
	 * blocks PaymentClick.
	 */
	String payMethod = "";
	
	/**
	 * Order being confirmed. onCreate replaces it with the intent extra, so this default instance
	 * only exists before that call.
	 */
	BuyData orderInfo = new BuyData();
	
	/**
	 * Rows of the coupon dropdown; onCreate puts the no-coupon entry first.
	 */
	List<Coupon> couponList = new ArrayList<Coupon>();
	/**
	 * Discount in the same unit as price. The order's policyPrice is kept at 100 times that unit,
	 * which is why PaymentClick subtracts discount * 100.
	 */
	int discount;
	/**
	 * Coupon names joined by appendCouponName.
	 */
	String extraInfo;
	/**
	 * Coupon ids joined by appendCouponId and sent as couponIds; resetCouponSelection clears it
	 * back to empty.
	 */
	String couponIds = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_confirm);
		// The activity registers itself in the application's pendingList here, and onDestroy
		// removes it.
		Mtq_Application.pendingList.add(this);
		context = this;
		
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
		priceText = (TextView)findViewById(R.id.tqbx_confirm_price);
		
		wxCheckBox = (RadioButton)findViewById(R.id.box_wx);
		wxCheckBox.setOnCheckedChangeListener(new TwoConfirmWeixinCheckListener(this));	
		
		wxPayButton = (TextView)findViewById(R.id.tv_pay_wx);
		wxPayButton.setOnClickListener(new TwoConfirmWeixinClickListener(this));
		
		alipayCheckBox = (RadioButton)findViewById(R.id.box_zfb);
		alipayCheckBox.setOnCheckedChangeListener(new TwoConfirmAlipayCheckListener(this));		
		
		alipayPayButton = (TextView)findViewById(R.id.tv_pay_zfb);
		alipayPayButton.setOnClickListener(new TwoConfirmAlipayClickListener(this));
		
		// The caller must pass a BuyData under "buyDataInfo", because the next line reads it
		// without a null check.
		orderInfo = (BuyData)getIntent().getSerializableExtra("buyDataInfo");
		// Prefixing "" turns a null pay method into the text "null", which matches neither option,
		// so no radio button starts checked.
		payMethod = "" + orderInfo.getPayMethod();
		if (payMethod.equals("weixinpay")) {
			wxCheckBox.setChecked(true);
		}else if (payMethod.equals("alipay")) {
			alipayCheckBox.setChecked(true);
		}
			
		
		// The unit price is a decimal string from global app state; for example, 5.0 with 3
		// persons displays ￥15.0.
		price = Double.parseDouble(Mtq_Application.appState.getUnitPrice());
		priceText.setText("￥" + price * orderInfo.getPersons().size());
		
		confirmListView = (My_ListView)findViewById(R.id.confirm_listview);
		confirmAdapter = new InsuredPersonAdapter2(context, orderInfo.getPersons());
		confirmListView.setAdapter(confirmAdapter);
		
		couponSpinner = (TextView)findViewById(R.id.confirm_coupon_spinner);
		couponSpinner.setOnClickListener(new TwoConfirmToggleListener(this));
		couponSpinner.setText("不使用美天券");
		
		// Placeholder entry, selected by default, with amount 0 and an empty coupon id.
		Coupon coupon = new Coupon();
		coupon.setSelected(true);
		coupon.setName("不使用美天券");
		coupon.setAmount(0);
		coupon.setCouponId("");
		couponList.add(coupon);
		couponListView = (My_ListView)findViewById(R.id.confirm_coupon_listview);
		couponAdapter = new CouponAdapter(context, couponList);
		couponListView.setAdapter(couponAdapter);
		couponListView.setOnItemClickListener(new TwoConfirmCouponClickListener(this));
		
		setontouch(this);
		((TextView) findViewById(R.id.tv_title_text)).setText("信息确认");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		tvButton = (TextView) findViewById(R.id.tv_btn);
		tvButton.setVisibility(View.INVISIBLE);
		
		int statusHeight = AppUtils.getStatusBarHeight(context);
		// On KitKat and later the status bar is translucent, so the statusLayout spacer is sized
		// to the status bar height to keep the title clear of it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			((RelativeLayout) findViewById(R.id.statusLayout)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight)); 
		}
		
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "查找美天券信息...");
		// The request manager is created lazily, and PaymentClick reuses the same instance.
		if (requestManager == null) {
			requestManager = new ImageRequester(TQBX_TwoConfirm_Activity.this);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Mtq_Application.deviceId);
		// Fetches coupons for this device token. The tag set next lets onDestroy cancel the
		// request, and TwoConfirmCouponResponseHandler receives the reply.
		requestManager.postRequest(ApiEndpoints.findCouponByPhone(), map);
		requestManager.setRequestTag("TQBX_FINDCOUPON");
		requestManager.setListener(new TwoConfirmCouponResponseHandler(this));
		
		
	}
	
	// 标题栏返回按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_finish:
				returnWithResult();
			break;
		}
	}


	/**
	 * Returns the possibly edited persons list under "PolicyPersonDatas" with result code 1 and
	 * closes with a slide-out animation.
	 */
	private void returnWithResult() {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("PolicyPersonDatas", (Serializable)orderInfo.getPersons());
		intent.putExtras(mBundle);
		setResult(1, intent);
		finish();
		overridePendingTransition(defaultValue, R.anim.base_slide_right_out);
	}	
	
	
	/**
	 * Submits the order only if a payment method is chosen and the login state is "1"; otherwise
	 * it shows a toast or the login dialog and returns.
	 */
	public void PaymentClick(View v) {
		if (TextUtils.isEmpty(payMethod)) {
			Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (Mtq_Application.userInfo.getLoginState() == null || !Mtq_Application.userInfo.getLoginState().equals("1")) {
			Mtq_Application.showLoginDialog(context, "");
			return;
		}
		
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "正在生成订单...");
		if (requestManager == null) {
			requestManager = new ImageRequester(TQBX_TwoConfirm_Activity.this);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityName", orderInfo.getCityName());
		map.put("cityid", orderInfo.getCityId());
		map.put("destinationImg", orderInfo.getDestinationImg());
		map.put("destinationName", orderInfo.getDestinationName());
		map.put("destinationid", orderInfo.getDestinationId());
		map.put("payMethod", payMethod);
		// nowPrice is the integer part of policyPrice minus 100 × discount, floored at 0. For
		// example, policyPrice "3000.0" with discount 5 gives 3000 − 500 = 2500.
		int price = (int)Double.parseDouble(orderInfo.getPolicyPrice()) - discount * 100;
		map.put("nowPrice", "" + (price < 0 ? 0 : price));
		// policyPrice is sent as its integer part, without the coupon deduction.
		map.put("policyPrice", "" + (int)Double.parseDouble(orderInfo.getPolicyPrice())); // 没带美天券的价格
		map.put("travelBeginDate", orderInfo.getTravelBeginDate());
		map.put("travelEndDate", orderInfo.getTravelEndDate());
		// uniqueStr is a random digit from 0 to 9.
		map.put("uniqueStr", ""+new Random().nextInt(10));
		map.put("token", Mtq_Application.deviceId);

		map.put("policyId", orderInfo.getPolicyId());
		map.put("couponIds", couponIds);
		
		JSONArray jsonArray = new JSONArray();
		// Each person becomes a JSON object of code, isPolicyHolder, name and phone. A person
		// whose put throws is left out of the array.
		for (int i=0; i<orderInfo.getPersons().size(); i++) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", ((InsuredPersonInfo) orderInfo.getPersons().get(i)).getCode());
				obj.put("isPolicyHolder", ((InsuredPersonInfo) orderInfo.getPersons().get(i)).getIsPolicyHolder());
				obj.put("name", ((InsuredPersonInfo) orderInfo.getPersons().get(i)).getName());
				obj.put("phone", ((InsuredPersonInfo) orderInfo.getPersons().get(i)).getPhone());
				jsonArray.put(obj);
			} catch (Exception e) {
			}
		}
		map.put("persons", "" + jsonArray.toString());
		
		
		// TwoConfirmPayResponseHandler receives the reply, and the tag lets onDestroy cancel the
		// request.
		requestManager.postRequest(ApiEndpoints.twoPayment(), map);
		requestManager.setRequestTag("TQBX_INSERTPOLICY");
		requestManager.setListener(new TwoConfirmPayResponseHandler(this));
	}	


	@Override
	public void onFinished() {
		returnWithResult();
	}

	/**
	 * Removes the person at the index, refreshes the list and recomputes the displayed total and
	 * policyPrice. With price 5, 2 persons left and discount 3, it shows ￥7.0 and stores
	 * policyPrice "1000.0".
	 */
	public final void removePerson(int prosition) {
		orderInfo.getPersons().remove(prosition);
		confirmAdapter.setItems(orderInfo.getPersons());
		// Only the displayed total subtracts the discount. policyPrice is set the same way in both
		// branches and stays undiscounted, because PaymentClick applies the coupon.
		if (discount > 0) {
			priceText.setText("￥" + (price * orderInfo.getPersons().size() - discount));
			orderInfo.setPolicyPrice("" + price * orderInfo.getPersons().size() * 100);
		}else {
			priceText.setText("￥" + price * orderInfo.getPersons().size());
			orderInfo.setPolicyPrice("" + price * orderInfo.getPersons().size() * 100);
		}
		// When the last person is removed, the screen returns the empty list to the caller.
		if (orderInfo.getPersons().size() == 0) {
			returnWithResult();
		}
	}
	
	
	// 重新选择美天券前清空已累计的优惠金额和券id
	static void resetCouponSelection(TQBX_TwoConfirm_Activity activity) {
		activity.discount = 0;
		activity.couponIds = "";
	}

	/**
	 * Names are appended with no separator added here.
	 */
	static void appendCouponName(TQBX_TwoConfirm_Activity activity, String name) {
		activity.extraInfo = activity.extraInfo + name;
	}

	/**
	 * Ids are appended with no separator added here.
	 */
	static void appendCouponId(TQBX_TwoConfirm_Activity activity, String id) {
		activity.couponIds = activity.couponIds + id;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Mtq_Application.pendingList.remove(this);
		// Cancels both tagged requests and drops the manager.
		if (requestManager != null) {
			requestManager.cancelRequests("TQBX_FINDCOUPON");
			requestManager.cancelRequests("TQBX_INSERTPOLICY");
			requestManager = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key, with repeat count 0, is handled here; held-key
		// repeats go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			returnWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/** Umeng统计代码  */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name matches the one passed to onPageStart in onResume.
		MobclickAgent.onPageEnd("TQBX_TwoConfirm_Activity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_TwoConfirm_Activity");
	}

	
}
