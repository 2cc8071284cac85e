/*
 * Serves as the hub of the weather insurance plan. On creation it asks the server for the premium
 * with the device token, then offers buttons for buying, claims, history, details and status. Each
 * button method starts its own activity with the same slide-in animation. All of them except
 * ChitDetailsClick first require login state 1 and show the login dialog otherwise, and some also
 * log a Umeng event. The premium reply goes to PriceResponseHandler, which is given this activity.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TQBX_ITEM_Activity extends SwipeBackActivity implements OnClickListener{
	private final int defaultCode = 0;
	private RelativeLayout rootLayout;
	private TextView rightButton;
	/**
	 * Created in onCreate for the premium request, which is tagged TQBX_GETPRICE.
	 */
	private ImageRequester requestClient;

	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx);
		Mtq_Application.pendingList.add(this);
		context = this;
		//设置截屏模糊视图 
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		BitmapDrawable bd = new BitmapDrawable(Mtq_Application.maskBitmap);
		rootLayout.setBackgroundDrawable(bd);
		if (requestClient == null) {
			requestClient = new ImageRequester(this);
		}
		// The only parameter is the device id, sent under the key token.
		Map params = new HashMap();
		params.put("token", Mtq_Application.deviceId);
		requestClient.postRequest(ApiEndpoints.queryPremium(), params);
		requestClient.setRequestTag("TQBX_GETPRICE");
		requestClient.setListener(new PriceResponseHandler(this));
		//修改界面文字
		((TextView)findViewById(R.id.tv_title_text)).setText("天气保障计划");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		//去掉 图片右功能
		((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		rightButton = ((TextView)findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		//setStatusBar
		int statusHeight = AppUtils.getStatusBarHeight(context);
		int currentapiVersion=android.os.Build.VERSION.SDK_INT;
		// On KitKat and later the status bar turns translucent, and statusLayout takes the bar's
		// height to fill the space behind it.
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
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟渠道商记录
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_ITEM_Activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟渠道商记录
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_ITEM_Activity");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	/**
	 * The login check is repeated in each gated method: a null or non-1 login state shows the
	 * login dialog and opens nothing.
	 */
	public void PayForClick(View v){
		if (Mtq_Application.userInfo.getLoginState()!=null&&Mtq_Application.userInfo.getLoginState().equals("1")) {
			startActivity(new Intent(this,TQBX_PayFor_Activity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}else{
			Mtq_Application.showLoginDialog(context, "");
		}
	}
	/**
	 * Opens the purchase flow and logs the insurace_purchase event, but only for a logged-in user.
	 */
	public void BuyInsureClick(View v){
		if (Mtq_Application.userInfo.getLoginState()!=null&&Mtq_Application.userInfo.getLoginState().equals("1")) {
			startActivity(new Intent(this,TQBX_Buy_Activity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			MobclickAgent.onEvent(context, "insurace_purchase");
		}else{
			Mtq_Application.showLoginDialog(context, "");
		}
	}
	/**
	 * Opens the policy history and logs insurance_history when the user is logged in.
	 */
	public void InsureNotesClick(View v){
		if (Mtq_Application.userInfo.getLoginState()!=null&&Mtq_Application.userInfo.getLoginState().equals("1")) {
			startActivity(new Intent(this,TQBX_Notes_Activity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			MobclickAgent.onEvent(context, "insurance_history");
		}else{
			Mtq_Application.showLoginDialog(context, "");
		}
	}
	/**
	 * Details need no login, so this opens the page and logs insurance_detail for every user.
	 */
	public void ChitDetailsClick(View v){
		startActivity(new Intent(this,TQBX_Details_Activity.class));
		this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain); 
		MobclickAgent.onEvent(context, "insurance_detail");
	}
	/**
	 * Opens the claim status screen and logs insurance_status, again only for a logged-in user.
	 */
	public void ChitStateClick(View v){
		if (Mtq_Application.userInfo.getLoginState()!=null&&Mtq_Application.userInfo.getLoginState().equals("1")) {
			startActivity(new Intent(this,TQBX_ChitState_Activity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			MobclickAgent.onEvent(context, "insurance_status");
		}else{
			Mtq_Application.showLoginDialog(context, "");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			// Title back button: finishes with the slide-out animation and sets no result for the
			// caller.
			finish();
			this.overridePendingTransition(0,R.anim.base_slide_right_out);
			break;
		}
	}
}
