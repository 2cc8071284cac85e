/*
 * Shows the order confirmation step for weather insurance. It takes the BuyData and insured-person
 * list from the launching Intent and shows the total as unit price times head count. It then
 * fetches the user's coupons and lets the user pick a coupon and a payment method. PaymentClick
 * requires a chosen method and a logged-in user, then posts the order through submitOrder or, when
 * isTwoStep is set, to the two-step payment endpoint with policyId. One ImageRequester carries
 * every request, each under a tag that onDestroy cancels, and each exit path goes through
 * returnResult, which hands the possibly shortened person list back to the caller.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.adapter.CouponAdapter;
import com.welnorex.weather.adapter.InsuredPersonAdapter;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.Coupon;
import com.welnorex.weather.model.InsuredPerson;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.My_ListView;
import com.welnorex.weather.view.OnAnimationFinishedListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TQBX_Confirm_Activity extends SwipeBackActivity implements OnClickListener, OnAnimationFinishedListener{
	private final int defaultCode = 0;
	private RelativeLayout rootLayout;
	private TextView rightButton;

	TextView priceText;
	/**
	 * Parsed once in onCreate from the app-wide unit price string, where a non-numeric string
	 * makes parseDouble throw; every displayed total is this value times the size of
	 * insuredPersons.
	 */
	Double unitPrice;
	RadioButton wxRadio;
	private TextView payWxText;
	RadioButton zfbRadio;
	private TextView payZfbText;
	Context context;
	PayReq payReq;
	IWXAPI wxApi;
	private My_ListView insuredListView;
	private InsuredPersonAdapter insuredAdapter;
	/**
	 * Raw list of InsuredPerson read from the Intent; removeInsured shrinks it in place and
	 * returnResult sends it back, so the caller sees removals.
	 */
	ArrayList insuredPersons;
	TextView couponSpinner;
	My_ListView couponListView;
	CouponAdapter couponAdapter;
	/**
	 * Sent only by the two-step branch of PaymentClick; nothing in this class assigns it.
	 */
	String policyId;
	private ImageRequester requestClient;
	/**
	 * Coupon amount in display units; submitOrder and PaymentClick multiply it by 100 to match
	 * policyPrice, and resetCouponSelection sets it back to 0.
	 */
	int discount;
	/**
	 * Starts null, so under Java string concatenation the first appendCouponName yields the text
	 * null followed by the name.
	 */
	String payLog;
	/**
	 * Empty until a payment method is chosen; while it is empty PaymentClick only shows a toast
	 * and sends nothing.
	 */
	String payMethod = "";
	BuyData buyDataInfo = new BuyData();
	List couponList = new ArrayList();
	/**
	 * Built up by appendCouponId from empty; left empty it sends no coupon with the order.
	 */
	String couponIds = "";
	/**
	 * Static, so it is shared by every instance; onCreate resets it to false, and while it is true
	 * PaymentClick sends the two-step payment request instead of calling submitOrder.
	 */
	public static boolean isTwoStep = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_confirm);
		// Kept in the app-wide pendingList for the activity's lifetime; onDestroy removes it.
		Mtq_Application.pendingList.add(this);
		isTwoStep = false;
		context = this;
		//设置截屏模糊视图 
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		BitmapDrawable bd = new BitmapDrawable(Mtq_Application.maskBitmap);
		rootLayout.setBackgroundDrawable(bd);
		priceText = (TextView) findViewById(R.id.tqbx_confirm_price);

		//支付方式监听事件
		wxRadio = (RadioButton) findViewById(R.id.box_wx);
		wxRadio.setOnCheckedChangeListener(new WeixinPayCheckListener(this));
		payWxText = (TextView) findViewById(R.id.tv_pay_wx);
		payWxText.setOnClickListener(new WeixinPayClickListener(this));
		zfbRadio = (RadioButton) findViewById(R.id.box_zfb);
		zfbRadio.setOnCheckedChangeListener(new AlipayCheckListener(this));
		payZfbText = (TextView) findViewById(R.id.tv_pay_zfb);
		payZfbText.setOnClickListener(new AlipayClickListener(this));
		buyDataInfo = (BuyData) getIntent().getSerializableExtra("buyDataInfo");

		unitPrice = Double.parseDouble(Mtq_Application.appState.getUnitPrice());
		insuredPersons = (ArrayList) getIntent().getSerializableExtra("insuredPersonInfos");
		// Initial total, e.g. unitPrice 5.0 with two persons shows ￥10.0; a missing
		// insuredPersonInfos extra makes size() throw here.
		priceText.setText("￥" + unitPrice*insuredPersons.size());
		insuredListView = (My_ListView) findViewById(R.id.confirm_listview);
		insuredAdapter = new InsuredPersonAdapter(context,insuredPersons);
		insuredListView.setAdapter(insuredAdapter);
		//选择优惠券
		couponSpinner = (TextView) findViewById(R.id.confirm_coupon_spinner);
		couponSpinner.setOnClickListener(new ToggleVisibilityListener(this));
		couponSpinner.setText("不使用美天券");
		//优惠券单选按钮
		Coupon c = new Coupon();
		c.setChecked(true);
		c.setName("不使用美天券");
		c.setAmount(0);
		c.setCouponId("");
		couponList.add(c);
		couponListView = (My_ListView) findViewById(R.id.confirm_coupon_listview);
		couponAdapter = new CouponAdapter(context,couponList);
		couponListView.setAdapter(couponAdapter);
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));

		setontouch(this);
		((TextView)findViewById(R.id.tv_title_text)).setText("信息确认");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		//去掉 图片右功能
		((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		rightButton = ((TextView)findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		//setStatusBar
		int statusHeight = AppUtils.getStatusBarHeight(context);
		int currentapiVersion=android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion>=android.os.Build.VERSION_CODES.KITKAT)
		{
			//获得window的实例
			Window w=getWindow();
			//设置透明的状态栏
			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			//设置状态栏的高度
			RelativeLayout rl=(RelativeLayout) findViewById(R.id.statusLayout);
			LayoutParams para=new LayoutParams(LayoutParams.MATCH_PARENT, statusHeight);
			rl.setLayoutParams(para);
		}
		
		//查找美天券
		Mtq_Application.showLoading(context, null, "查找美天券信息...");
		// Created lazily and then shared by the coupon lookup, the order and the two-step payment
		// requests.
		if (requestClient == null) {
			requestClient = new ImageRequester(this);
		}
		Map params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		requestClient.postRequest(ApiEndpoints.findCouponByPhone(), params);
		// This tag is one of the three that onDestroy cancels.
		requestClient.setRequestTag("TQBX_FINDCOUPONBYPHONE");
		requestClient.setListener(new CouponResponseHandler(this));
	}
	
	/**
	 * Posts a new policy order using buyDataInfo, payMethod, discount, couponIds and
	 * insuredPersons as they stand at call time; the reply goes to ConfirmPayResponseHandler.
	 */
	private void submitOrder(){
		Mtq_Application.showLoading(context, null, "正在生成订单...");
		if (requestClient == null) {
			requestClient = new ImageRequester(this);
		}
		Map params = new HashMap();
		params.put("cityName",buyDataInfo.getCityName());
		params.put("cityid",buyDataInfo.getCityId());
		params.put("destinationImg",buyDataInfo.getDestinationImg());
		params.put("destinationName",buyDataInfo.getDestinationName());
		params.put("destinationid",buyDataInfo.getDestinationId());
		params.put("payMethod", payMethod);
		// The cast binds to parseDouble before the subtraction, so policyPrice is truncated and
		// then reduced by the discount in hundredths: policyPrice 1500.0 with discount 5 gives
		// 1500 - 500 = 1000, and a result below zero is sent as 0.
		int nowPrice = (int) Double.parseDouble(buyDataInfo.getPolicyPrice()) - discount*100;
		params.put("nowPrice",(nowPrice < 0 ? 0 : nowPrice) + "");
		params.put("policyPrice",(int) Double.parseDouble(buyDataInfo.getPolicyPrice()) + "");
		params.put("travelBeginDate",buyDataInfo.getTravelBeginDate());
		params.put("travelEndDate",buyDataInfo.getTravelEndDate());
		// A random digit from 0 to 9.
		params.put("uniqueStr",new Random().nextInt(10) + "");
		params.put("token",Mtq_Application.deviceId);
		params.put("couponIds",couponIds);
		//保存选中的用户数据
		JSONArray array = new JSONArray();
		for(int i = 0; i<insuredPersons.size();i++){
			JSONObject obj=new JSONObject();
			try {
				obj.put("code", ((InsuredPerson)insuredPersons.get(i)).getCode());
				obj.put("isPolicyHolder", ((InsuredPerson)insuredPersons.get(i)).getIsPolicyHolder());
				obj.put("name", ((InsuredPerson)insuredPersons.get(i)).getName());
				obj.put("phone", ((InsuredPerson)insuredPersons.get(i)).getPhone());
				array.put(obj);
			} catch (Exception e) {
			}
		}
		//设置参数
		params.put("persons", array.toString() + "");
		requestClient.postRequest(ApiEndpoints.insertPolicyAttachCoupon(), params);
		requestClient.setRequestTag("TQBX_INSERTPOLICY");
		requestClient.setListener(new ConfirmPayResponseHandler(this));
	}

	/**
	 * Public with one View parameter, the form Android expects for a layout onClick handler.
	 * Checks run in order: a payment method is chosen, then the login state equals 1, then
	 * isTwoStep picks the request.
	 */
	public void PaymentClick(View v){
		if (TextUtils.isEmpty(payMethod)){
			Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}else{
			//判断是否已登录
			if (Mtq_Application.userInfo.getLoginState()!=null&& Mtq_Application.userInfo.getLoginState().equals("1")) {
				// Builds the same parameters as submitOrder plus policyId and sends them to the
				// two-step payment endpoint under its own tag, with ConfirmPayResponseHandlerAlt
				// handling the reply.
				if(isTwoStep){
					Mtq_Application.showLoading(context, null, "正在生成订单...");
					if (requestClient == null) {
						requestClient = new ImageRequester(this);
					}
					Map params = new HashMap();
					params.put("cityName",buyDataInfo.getCityName());
					params.put("cityid",buyDataInfo.getCityId());
					params.put("destinationImg",buyDataInfo.getDestinationImg());
					params.put("destinationName",buyDataInfo.getDestinationName());
					params.put("destinationid",buyDataInfo.getDestinationId());
					params.put("payMethod", payMethod);
					int nowPrice = (int) Double.parseDouble(buyDataInfo.getPolicyPrice()) - discount*100;
					params.put("nowPrice",(nowPrice < 0 ? 0 : nowPrice) + "");
					params.put("policyPrice",(int) Double.parseDouble(buyDataInfo.getPolicyPrice()) + "");
					params.put("travelBeginDate",buyDataInfo.getTravelBeginDate());
					params.put("travelEndDate",buyDataInfo.getTravelEndDate());
					params.put("uniqueStr",new Random().nextInt(10) + "");
					params.put("token",Mtq_Application.deviceId);
					params.put("policyId",policyId);
					params.put("couponIds",couponIds);
					//保存选中的用户数据
					JSONArray array = new JSONArray();
					for(int i = 0; i<insuredPersons.size();i++){
						JSONObject obj=new JSONObject();
						try {
							obj.put("code", ((InsuredPerson)insuredPersons.get(i)).getCode());
							obj.put("isPolicyHolder", ((InsuredPerson)insuredPersons.get(i)).getIsPolicyHolder());
							obj.put("name", ((InsuredPerson)insuredPersons.get(i)).getName());
							obj.put("phone", ((InsuredPerson)insuredPersons.get(i)).getPhone());
							array.put(obj);
						} catch (Exception e) {
						}
					}
					//设置参数
					params.put("persons", array.toString() + "");
					requestClient.postRequest(ApiEndpoints.twoPayment(), params);
					requestClient.setRequestTag("TQBX_TWO_INSERTPOLICY");
					requestClient.setListener(new ConfirmPayResponseHandlerAlt(this));
				}else{
					submitOrder();
				}
			}else{
				// Not logged in: nothing is sent and the login dialog is shown instead.
				Mtq_Application.showLoginDialog(context, "");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟渠道商记录
		MobclickAgent.onResume(this);
		// The page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("TQBX_Confirm_Activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟渠道商记录
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_Confirm_Activity");
	}

	@Override
	public final void onFinished() {
		returnResult();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		// Cancels every tag this screen posts under, then drops the client.
		if(requestClient != null) {
			requestClient.cancelRequests("TQBX_TWO_INSERTPOLICY");
			requestClient.cancelRequests("TQBX_INSERTPOLICY");
			requestClient.cancelRequests("TQBX_FINDCOUPONBYPHONE");
			requestClient = null;
		}
	}
	/**
	 * Removes the person at index i (an out-of-range index makes ArrayList throw), refreshes the
	 * list, and recomputes the shown total and policyPrice. policyPrice is stored in hundredths
	 * and leaves out the discount: unitPrice 5.0 with three persons left stores 1500.0, while
	 * discount 3 shows ￥12.0. An empty list ends the screen through returnResult.
	 */
	public final void removeInsured(int i) {
		insuredPersons.remove(i);
		insuredAdapter.setItems(insuredPersons);
		if (discount > 0) {
			priceText.setText("￥" + (unitPrice*insuredPersons.size()-discount));
			buyDataInfo.setPolicyPrice(unitPrice*insuredPersons.size()*100 + "");
		} else {
			priceText.setText("￥" + unitPrice*insuredPersons.size());
			buyDataInfo.setPolicyPrice(unitPrice*insuredPersons.size()*100 + "");
		}
		if (insuredPersons.size() == 0) {
			returnResult();
		}
	}

	//返回按钮事件回调
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Handles only the first back press, returning the person list; repeats from a held key
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			returnResult();
			break;
		}
	}

	// 重新选择美天券前清空已累计的优惠金额和券id
	static void resetCouponSelection(TQBX_Confirm_Activity activity) {
		activity.discount = 0;
		activity.couponIds = "";
	}

	/**
	 * Static with the activity passed in, so other code in this package can extend payLog.
	 */
	static void appendCouponName(TQBX_Confirm_Activity activity, String name) {
		activity.payLog = activity.payLog + name;
	}

	/**
	 * Appends id exactly as given; two calls with 12 and then 34 give 1234, so any separator has
	 * to come with id.
	 */
	static void appendCouponId(TQBX_Confirm_Activity activity, String id) {
		activity.couponIds = activity.couponIds + id;
	}

	/**
	 * Returns the current person list with result code 1; setResult has to run before finish for
	 * the caller to receive it, and the slide-out animation is applied after finish.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("insuredPersonInfos", insuredPersons);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
		this.overridePendingTransition(0,R.anim.base_slide_right_out);
	}
}
