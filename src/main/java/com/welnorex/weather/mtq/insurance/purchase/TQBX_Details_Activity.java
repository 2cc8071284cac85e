/*
 * Shows the insurance details page over the shared blurred background, with links to two
 * policy-terms pages and a claim form. Each link method starts another activity with a
 * right-slide-in animation. The terms pages reuse TQBX_WebView_Activity, which is told what to
 * show through the name and loadUrl extras pointing at bundled asset HTML. The title back button
 * finishes the screen with the matching slide-out.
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
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class TQBX_Details_Activity extends SwipeBackActivity implements OnClickListener{
	private final int defaultCode = 0;
	private RelativeLayout rootLayout;
	private TextView rightButton;

	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_details);
		// Registered in the app-wide pendingList while alive; onDestroy removes it.
		Mtq_Application.pendingList.add(this);
		context = this;
		//设置截屏模糊视图 
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		BitmapDrawable bd = new BitmapDrawable(Mtq_Application.maskBitmap);
		rootLayout.setBackgroundDrawable(bd);
		//修改界面文字
		((TextView)findViewById(R.id.tv_title_text)).setText("保险详情");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		//去掉 图片右功能
		((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		rightButton = ((TextView)findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		//setStatusBar
		int statusHeight = AppUtils.getStatusBarHeight(context);
		int currentapiVersion=android.os.Build.VERSION.SDK_INT;
		// On KitKat and later the status bar turns translucent, and statusLayout is given exactly
		// the bar's height to fill the space behind it.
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
		MobclickAgent.onPageStart("TQBX_Details_Activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟渠道商记录
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_Details_Activity");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
	/**
	 * Public with one View parameter, as Android requires for a layout onClick handler, and
	 * nothing in this class calls it. The name extra gives the page title and loadUrl gives the
	 * local asset to open.
	 */
	public void AccidentClick(View v){
		Intent intent = new Intent(this,TQBX_WebView_Activity.class);
		intent.putExtra("name", "国内旅游意外伤害保险条款");
		intent.putExtra("loadUrl", "file:///android_asset/accident.html");
		startActivity(intent);
		this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	/**
	 * Opens the claim form directly, passing no extras.
	 */
	public void ClaimFormClick(View v){
		startActivity(new Intent(this,TQBX_ClaimForm_Activity.class));
		this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	/**
	 * Same pattern as AccidentClick, pointing at the medical-expense terms asset.
	 */
	public void MedicalExpenseClick(View v){
		Intent intent = new Intent(this,TQBX_WebView_Activity.class);
		intent.putExtra("name", "附加意外伤害医疗费用保险条款");
		intent.putExtra("loadUrl", "file:///android_asset/medicalexpense.html");
		startActivity(intent);
		this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			// finish runs before overridePendingTransition so the exit uses the slide-out
			// animation instead of the default.
			finish();
			this.overridePendingTransition(0,R.anim.base_slide_right_out);
			break;
		}
	}
}
